/*
 * Shows bank connectors filtered by search text and an optional brand, with popular single-brand
 * banks first. Lists given to submitList go only to the filter. Its publishResults reports empty
 * results to the callback and hands the sorted list to the underlying ListAdapter, which matches
 * rows by uuid.
 */
package fr.solbera.aggregation.bank.create.bankpicker

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.Filters
import fr.solbera.core.widget.ListFilter
import fr.solbera.data.banks.models.Connector

class BankPickerAdapter(val callback: Callback) : ListAdapter<Connector, BankPickerViewHolder>(DiffCallback()) {

    /**
     * Null matches every brand; otherwise only connectors with exactly this brand pass.
     */
    var selectedBrand: String? = null
    var popularBankConnectors = emptyList<Connector>()

    val filter = object : ListFilter<Connector>() {
        override fun performFiltering(items: List<Connector>, constraint: CharSequence): List<Connector> {
            // The query and each name are cleaned the same way, so matching is a contains test on
            // cleaned text.
            val filteredQuery = Filters.clean(constraint)

            return items
                    .filter { selectedBrand == null || it.brand == selectedBrand }
                    .filter { Filters.clean(it.name).contains(filteredQuery) }
        }

        override fun publishResults(items: List<Connector>?) {
            // Null and empty results both report no result.
            callback.toggleNoResult(items.isNullOrEmpty())
            super@BankPickerAdapter.submitList(items?.sortedBy {
                // A false key sorts first, meaning the connector is in the popular list and its
                // name equals its brand; sortedBy is stable, so the rest keep their filtered
                // order.
                !popularBankConnectors.contains(it) || it.name != it.brand
            })
        }
    }

    override fun onBindViewHolder(holder: BankPickerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindView(item, callback::onConnectorSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankPickerViewHolder {
        return BankPickerViewHolder.createViewHolder(parent)
    }

    override fun submitList(list: MutableList<Connector>?) {
        // Skips direct submission; the list becomes the filter's source and reaches the screen
        // only through publishResults.
        filter.items = list
    }

    interface Callback {

        fun toggleNoResult(noResult: Boolean)

        fun onConnectorSelected(connector: Connector)
    }

    private class DiffCallback : DiffUtil.ItemCallback<Connector>() {

        override fun areItemsTheSame(oldItem: Connector, newItem: Connector): Boolean {
            // The same uuid means the same row; full equality then decides whether it is rebound.
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItem: Connector, newItem: Connector): Boolean {
            return oldItem == newItem
        }
    }
}
