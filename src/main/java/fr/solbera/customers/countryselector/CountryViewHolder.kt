/*
 * Binds one country row of a RecyclerView list through a generated view binding. The factory
 * inflates the row without attaching it to the parent, because RecyclerView attaches rows itself.
 * bindView then sets the name and a click listener that passes the item back.
 */
package fr.solbera.customers.countryselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.customers.databinding.ListitemCountrySelectorBinding
import fr.solbera.data.customers.models.Country

class CountryViewHolder(
    private val viewBinding: ListitemCountrySelectorBinding,
) : RecyclerView.ViewHolder(
    viewBinding.root
) {
    companion object {
        fun createViewHolder(
            parent: ViewGroup,
        ): CountryViewHolder {
            val viewBinding = ListitemCountrySelectorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CountryViewHolder(
                viewBinding
            )
        }
    }

    fun bindView(
        item: Country,
        callback: (country: Country) -> Unit,
    ) {
        // Rebinding replaces the listener, so a recycled row reports its current item.
        viewBinding.root.setOnClickListener { callback(item) }
        viewBinding.tvCountryName.text = item.name
    }
}
