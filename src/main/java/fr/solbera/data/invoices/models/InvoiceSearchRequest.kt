/*
 * Holds invoice search criteria as a parcelable value and turns them into request strings. The
 * formatted properties render the amount, customer, date and status filters, and each returns null
 * when its criterion is absent. The predicates report whether any filter or search text is set.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.customers.models.CustomerList
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceSearchRequest(
    val query: String? = null,
    val customers: List<CustomerList>? = null,
    val status: List<InvoiceFilterStatus>? = null,
    val amountType: InvoiceFilterAmountType = InvoiceFilterAmountType.ALL,
    val matchType: InvoiceFilterMatchType = InvoiceFilterMatchType.ALL,
    val emissionDateMin: Date? = null,
    val emissionDateMax: Date? = null,
    val amountMin: BigDecimal? = null,
    val amountMax: BigDecimal? = null,
    val isSearchOpen: Boolean = false,
) : Parcelable {

    fun hasFilter(): Boolean = !hasNoFilter()

    /**
     * The query text and isSearchOpen are ignored here, so a request with only search text still
     * counts as having no filter.
     */
    fun hasNoFilter(): Boolean {
        return (customers.isNullOrEmpty() &&
                status.isNullOrEmpty() &&
                amountType == InvoiceFilterAmountType.ALL &&
                matchType == InvoiceFilterMatchType.ALL &&
                emissionDateMin == null &&
                emissionDateMax == null &&
                amountMin == null &&
                amountMax == null)
    }

    fun hasToBeValidatedStatusFilter(): Boolean = this.status?.contains(
        InvoiceFilterStatus.TO_BE_VALIDATED
    ) ?: false

    /**
     * Only null is checked, so an empty query string still counts as search mode.
     */
    fun isInSearchModeOrHasFilters(): Boolean = query != null || hasFilter()

    /**
     * Example: amountMin 10 and amountMax 50 give ">=10,<=50", only amountMax 50 gives "<=50", and
     * neither gives null.
     */
    val amountFormatted: String? get() {
        return if (amountMin != null && amountMax != null) {
            ">=$amountMin,<=$amountMax"
        } else if (amountMin != null) {
            ">=$amountMin"
        } else {
            amountMax?.let { "<=$it" }
        }
    }

    val customersFormatted: String? get() = if (!this.customers.isNullOrEmpty()) {
        // Example: customers with ids 3 and 7 give "3|7".
        this.customers.map { it.id }.joinToString(separator = "|")
    } else {
        null
    }

    val emissionDateFormatted: String? get() {
        val simpleDateFormat = "yyyy-MM-dd".defaultSimpleDateFormat()

        // A single date is formatted bare, with no >= or <= prefix, so a lone minimum and a lone
        // maximum yield strings of the same shape.
        return if (this.emissionDateMin != null && this.emissionDateMax != null) {
            ">=${simpleDateFormat.format(this.emissionDateMin)},<=${simpleDateFormat.format(this.emissionDateMax)}"
        } else if (this.emissionDateMin != null) {
            simpleDateFormat.format(this.emissionDateMin)
        } else if (this.emissionDateMax != null) {
            simpleDateFormat.format(this.emissionDateMax)
        } else {
            null
        }
    }

    val statusFormatted: String? get() {
        return if (!this.status.isNullOrEmpty()) {
            // TO_BE_VALIDATED is left out of the formatted status list
            val actualStatus = this.status.filter { it != InvoiceFilterStatus.TO_BE_VALIDATED }.ifEmpty { null }
            // Enum names are lower-cased and joined by pipes, and a list holding only
            // TO_BE_VALIDATED becomes null through ifEmpty.
            actualStatus?.joinToString(separator = "|") { it.name.toDefaultLowerCase() }
        } else {
            null
        }
    }

}
