/*
 * Feeds BankTransactionList items into rows built by HomeTransactionViewHolder. The constructor's
 * flags, permissions, formatter and callback are passed unchanged to every holder it creates, so
 * all rows share them. DiffCallback lets ListAdapter work out which rows changed each time a new
 * list is submitted.
 */
package fr.solbera.home.viewholders.transactions

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionList

class HomeTransactionAdapter(
    private val companyIsInitializationInProgress: Boolean,
    val featuresPermissions: FeaturesPermissions,
    private val featureFlagTags: Boolean,
    val amountFormatter: AmountFormatter,
    val callback: (BankTransactionList) -> Unit
) : ListAdapter<BankTransactionList, HomeTransactionViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTransactionViewHolder =
        HomeTransactionViewHolder.createViewHolder(
            parent = parent,
            amountFormatter = amountFormatter,
            companyIsInitializationInProgress = companyIsInitializationInProgress,
            featuresPermissions = featuresPermissions,
            featureFlagTags = featureFlagTags,
            callback = callback,
        )

    override fun onBindViewHolder(holder: HomeTransactionViewHolder, position: Int) {
        // Takes the item at this position in the most recently submitted list and has the holder
        // redraw its row from it.
        holder.bindView(getItem(position) as BankTransactionList)
    }

    private class DiffCallback : DiffUtil.ItemCallback<BankTransactionList>() {
        override fun areContentsTheSame(
            oldItem: BankTransactionList,
            newItem: BankTransactionList
        ): Boolean = oldItem == newItem

        /**
         * Rows are matched by id alone, so a transaction that keeps its id but changes fields is
         * updated in place instead of being removed and inserted again.
         */
        override fun areItemsTheSame(
            oldItem: BankTransactionList,
            newItem: BankTransactionList
        ): Boolean = oldItem.id == newItem.id
    }
}
