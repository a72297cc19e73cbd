/*
 * Lists statements in a ListAdapter and acts as a SectionedAdapter provider, grouping rows by the
 * calendar year of each emission date. Statement rows get StatementViewHolder, and section headers
 * get TextHeadlineViewHolder, which shows the year of the item at that position. A tap is passed
 * on to the Callback.
 */
package fr.solbera.wallet.statements

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.data.wallet.models.Statement

import java.security.InvalidParameterException
import java.util.Calendar

import timber.log.Timber

class StatementsAdapter(private val callback: Callback) :
    ListAdapter<Statement, RecyclerView.ViewHolder>(DiffCallback), SectionedAdapter.Provider {

    interface Callback {
        fun onStatementClick(statement: Statement)
    }

    /**
     * Every section header uses the date view type.
     */
    override fun getSectionViewType(position: Int) = VIEW_TYPE_DATE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatementViewHolder -> holder.bindView(getItem(position))
            is TextHeadlineViewHolder -> holder.bindView(yearDateFormat.format(getItem(position).emissionDate))
            else -> {
                Timber.e("Unknown holder")
                throw InvalidParameterException("Unknown holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Statement rows use type 0, the value RecyclerView.Adapter returns by default because
            // this class does not override getItemViewType.
            VIEW_TYPE_STATEMENT -> StatementViewHolder.createViewHolder(parent) {
                callback.onStatementClick(it)
            }
            VIEW_TYPE_DATE -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown viewType")
                throw InvalidParameterException("Unknown viewType")
            }
        }
    }

    /**
     * The section id is the emission year in the device's default time zone, so all statements
     * from one year share an id.
     */
    override fun peekSectionId(position: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.time = getItem(position).emissionDate
        return calendar[Calendar.YEAR].toLong()
    }

    /**
     * Both checks use full equality, so a statement with any changed field counts as a different
     * item and is removed and reinserted rather than updated in place.
     */
    private object DiffCallback : DiffUtil.ItemCallback<Statement>() {
        override fun areItemsTheSame(oldItem: Statement, newItem: Statement): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Statement, newItem: Statement): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val VIEW_TYPE_STATEMENT = 0
        private const val VIEW_TYPE_DATE = 1
        /**
         * Header text uses the "yyyy" pattern.
         */
        private val yearDateFormat = ("yyyy").defaultSimpleDateFormat()
    }
}
