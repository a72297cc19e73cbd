/*
 * Shows wallet beneficiaries in a RecyclerView grouped into alphabetical sections. Rows come from
 * ListAdapter's diffed list, while a second copy, kept after each commit, feeds the section
 * provider. peekSectionId groups positions by initial, and header binding renders that same
 * initial. onCreateViewHolder maps the row and header view types to two holder classes, and any
 * other type or holder is logged and thrown.
 */
package fr.solbera.wallettransfer.beneficiaries.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.security.InvalidParameterException
import timber.log.Timber

/**
 * callback is handed to every beneficiary row and fired with that row's beneficiary when it is
 * tapped.
 */
class BeneficiariesAdapter(
    private val callback: (WalletBeneficiary) -> Unit
) : ListAdapter<WalletBeneficiary, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    companion object {

        /**
         * getItemViewType isn't overridden, so ListAdapter's default of 0 gives every list row
         * this type.
         */
        private const val VIEW_TYPE_BENEFICIARY = 0
        private const val VIEW_TYPE_HEADER = 1
    }

    private class DiffCallback : DiffUtil.ItemCallback<WalletBeneficiary>() {

        /**
         * Matching by id lets DiffUtil treat an edited beneficiary as an update rather than a
         * remove plus insert; full equality then decides whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: WalletBeneficiary, newItem: WalletBeneficiary): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: WalletBeneficiary, newItem: WalletBeneficiary): Boolean = oldItem == newItem
    }

    /**
     * Copy of the list currently displayed, read by position for section ids and header letters.
     */
    private var list: List<WalletBeneficiary>? = null

    override fun getSectionViewType(position: Int): Int = VIEW_TYPE_HEADER

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BeneficiariesViewHolder) {
            holder.bindView(getItem(position))
        } else if (holder is TextHeadlineViewHolder) {
            // Uses the same initial rule as peekSectionId, so a header shows the letter its
            // section is keyed by; when acronym is null the name must not be empty, or first()
            // throws.
            val initial = list!![position].acronym?.first() ?: list!![position].name.first()
            holder.bindView(if (initial.isLetter()) initial.toString() else "#", true)
        } else {
            Timber.e("Unknown ViewType in onBindViewHolder: ${holder::class.java}")
            throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_BENEFICIARY -> BeneficiariesViewHolder.createViewHolder(parent, callback)
            VIEW_TYPE_HEADER -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    // Sections are keyed by the first character of the acronym (or name), '#' for non-letters
    override fun peekSectionId(position: Int): Long {
        // Example: acronym "Db" gives 'D', id 68; no acronym and name "2Pay" gives '2', which is
        // not a letter, so id 35 for '#'. Ids are case-sensitive, so 'd' (100) and 'D' (68) start
        // different sections. A null list or a position past its end returns 0.
        return if (list != null && position < list?.size!!) {
            val initial = list!![position].acronym?.first() ?: list!![position].name.first()
            if (initial.isLetter()) {
                initial.toInt().toLong()
            } else {
                '#'.toInt().toLong()
            }
        } else {
            0
        }
    }

    override fun submitList(list: List<WalletBeneficiary>?) {
        // Stored once the list is committed so section lookups match the displayed rows.
        super.submitList(list) { this.list = list }
    }
}
