/*
 * Feeds bank connections into a RecyclerView through ListAdapter diffing and creates
 * BankConnectionViewHolder rows that report taps through Callback.
 */
package fr.solbera.aggregation.bank.connections

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.data.banks.models.BankConnection
import java.security.InvalidParameterException
import timber.log.Timber

class BankConnectionsAdapter(
    private val callback: Callback,
) : ListAdapter<BankConnection, BankConnectionViewHolder>(DiffCallback) {

    /**
     * The view holder calls these from row, options-icon and action-button taps.
     */
    interface Callback {
        fun onBankConnectionClick(bankConnection: BankConnection)
        fun onBankConnectionOptionsClick(bankConnection: BankConnection)
        fun onBankConnectionUpdateClick(bankConnection: BankConnection)
        fun onFaqClick()
    }

    override fun onBindViewHolder(holder: BankConnectionViewHolder, position: Int) {
        // A null item is logged, and InvalidParameterException is thrown instead of binding an
        // empty row.
        val item = getItem(position) ?: run {
            Timber.e("Unknown holder")
            throw InvalidParameterException("Unknown holder")
        }
        holder.bindView(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankConnectionViewHolder {
        return BankConnectionViewHolder.createViewHolder(parent, callback)
    }

    private object DiffCallback : DiffUtil.ItemCallback<BankConnection>() {
        override fun areItemsTheSame(oldItem: BankConnection, newItem: BankConnection): Boolean {
            // Rows are matched by providerId, so two connections that share one are treated as the
            // same row.
            return oldItem.providerId == newItem.providerId
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: BankConnection,
            newItem: BankConnection
        ): Boolean {
            // Contents are compared with ==, so whether an update rebinds a row depends on
            // BankConnection's equals.
            return oldItem == newItem
        }
    }
}
