/*
 * Holds the customer search query, archive toggle and open-search flag, parcelable for saving
 * state.
 */
package fr.solbera.data.customers.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerSearchRequest(
    val query: String? = null,
    val showArchivedCustomers: Boolean? = false,
    val isSearchOpen: Boolean = false
) : Parcelable {
    fun hasFilter(): Boolean = !hasNoFilter()

    fun hasNoFilter(): Boolean = showArchivedCustomers != null

    /**
     * A non-null query counts even when empty.
     */
    fun isInSearchModeOrHasFilters() = query != null || hasFilter()
}
