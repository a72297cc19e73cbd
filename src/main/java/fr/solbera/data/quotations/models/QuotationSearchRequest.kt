/*
 * Keeps the filter state of a quotation search as a Parcelable and turns each filter into a text
 * form. Each formatted property is null when its filter is unset. hasNoFilter looks at neither
 * query nor isSearchOpen.
 */
package fr.solbera.data.quotations.models

import android.os.Parcelable

import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.customers.models.CustomerList

import java.math.BigDecimal
import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class QuotationSearchRequest(
    val query: String? = null,
    val customers: List<CustomerList>? = null,
    val status: List<QuotationStatus>? = null,
    val emissionDateMin: Date? = null,
    val emissionDateMax: Date? = null,
    val amountMin: BigDecimal? = null,
    val amountMax: BigDecimal? = null,
    val isSearchOpen: Boolean = false
) : Parcelable {
    /**
     * Joins customer ids with a pipe, so ids 4 and 9 give "4|9". A null or empty list gives null.
     */
    val customersFormatted: String?
        get() = customers
            .takeUnless { it.isNullOrEmpty() }
            ?.joinToString("|") { it.id.toString() }

    val statusFormatted: String?
        get() = status
            .takeUnless { it.isNullOrEmpty() }
            ?.joinToString("|") { quotationStatus -> quotationStatus.name.toDefaultLowerCase() }

    val emissionDateFormatted: String?
        get() {
            val format = "yyyy-MM-dd".defaultSimpleDateFormat()

            return when {
                // With both bounds set, the result wraps two yyyy-MM-dd days in >= and <=. A
                // single bound is written bare with no comparison sign, unlike amountFormatted.
                emissionDateMin != null && emissionDateMax != null -> ">=${format.format(emissionDateMin)},<=${format.format(emissionDateMax)}"
                emissionDateMin != null -> format.format(emissionDateMin)
                emissionDateMax != null -> format.format(emissionDateMax)
                else -> null
            }
        }

    val amountFormatted: String?
        get() = when {
            // Uses BigDecimal's toString and keeps the stored scale, so 10.50 and 200 give
            // ">=10.50,<=200".
            amountMin != null && amountMax != null -> ">=$amountMin,<=$amountMax"
            amountMin != null -> ">=$amountMin"
            amountMax != null -> "<=$amountMax"
            else -> null
        }

    fun hasFilter() = !hasNoFilter()

    fun hasNoFilter(): Boolean {
        return (
                customers.isNullOrEmpty()
                        && status.isNullOrEmpty()
                        && emissionDateMin == null
                        && emissionDateMax == null
                        && amountMin == null
                        && amountMax == null
                )
    }

    /**
     * A blank but non-null query still counts as search mode.
     */
    fun isInSearchModeOrHasFilters() = query != null || hasFilter()
}
