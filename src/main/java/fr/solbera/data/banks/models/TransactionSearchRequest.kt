/*
 * Holds an immutable, parcelable set of bank transaction search criteria: an optional free-text
 * query plus filters. The formatting methods each turn one criterion into a query value, joining
 * lists with "|" and writing ranges as ">=min,<=max". Each returns null when its criterion is
 * absent or empty. hasNoFilter, hasFilter and isInSearchModeOrHasFilters decide whether any
 * criterion differs from its default; isSearchOpen is used by none of them.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.core.utils.toDefaultLowerCase
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionSearchRequest(
    val query: String? = null,
    val requestsTypes: List<TransactionFilterRequestsType> = emptyList(),
    val bankAccounts: List<ChronosBankAccount>? = null,
    val operationTypes: List<BankTransactionOperationType>? = null,
    val hasTag: Boolean? = null,
    val tags: List<Tag>? = null,
    val thirdPartyState: TransactionFilterThirdPartyState = TransactionFilterThirdPartyState.ALL,
    val amountType: TransactionFilterAmountType = TransactionFilterAmountType.ALL,
    val matchType: TransactionFilterMatchType = TransactionFilterMatchType.ALL,
    val dateMin: Date? = null,
    val dateMax: Date? = null,
    val amountMin: BigDecimal? = null,
    val amountMax: BigDecimal? = null,
    val isSearchOpen: Boolean = false
) : Parcelable {
    /**
     * Example: amountMin 10 and amountMax 50 give ">=10,<=50", while amountMin 10 alone gives
     * ">=10". BigDecimal's toString keeps the scale, so 10.00 stays "10.00".
     */
    fun getAmountFormatted(): String? = when {
        amountMin != null && amountMax != null -> ">=$amountMin,<=$amountMax"
        amountMin != null -> ">=$amountMin"
        amountMax != null -> "<=$amountMax"
        else -> null
    }

    fun getBankAccountsFormatted(): String? =
        bankAccounts?.takeIf { it.isNotEmpty() }?.map { it.id }?.joinToString("|")

    fun getDateFormatted(): String? {
        val defaultSdf = "yyyy-MM-dd".defaultSimpleDateFormat()

        return when {
            dateMin != null && dateMax != null -> {
                ">=${defaultSdf.format(dateMin)},<=${defaultSdf.format(dateMax)}"
            }

            // Unlike amounts, a single date bound is written as the bare yyyy-MM-dd date with no
            // ">=" or "<=" prefix, in both this branch and the next.
            dateMin != null -> {
                defaultSdf.format(dateMin)
            }

            dateMax != null -> {
                defaultSdf.format(dateMax)
            }

            else -> {
                null
            }
        }
    }

    fun getOperationTypesFormatted(): String? =
        operationTypes?.takeIf { it.isNotEmpty() }?.joinToString("|") { it.name.toDefaultLowerCase() }

    fun getRequestsTypesFormatted() = requestsTypes.takeIf { it.isNotEmpty() }?.map { it.value }?.joinToString("|")

    /**
     * Every "#" is removed from tag names, so "#food" becomes "food".
     */
    fun getTagsFormatted(): String? =
        tags?.takeIf { it.isNotEmpty() }?.joinToString("|") { it.name.replace("#", "") }

    fun hasFilter(): Boolean = !hasNoFilter()

    /**
     * Null and empty lists both count as unset, matching the formatters. hasTag set to false still
     * counts as a filter. query and isSearchOpen are not checked.
     */
    fun hasNoFilter() =
        requestsTypes.isEmpty() &&
                bankAccounts.isNullOrEmpty() &&
                operationTypes.isNullOrEmpty() &&
                hasTag == null &&
                tags.isNullOrEmpty() &&
                thirdPartyState == TransactionFilterThirdPartyState.ALL &&
                amountType == TransactionFilterAmountType.ALL &&
                matchType == TransactionFilterMatchType.ALL &&
                dateMin == null &&
                dateMax == null &&
                amountMin == null && amountMax == null

    /**
     * Only null counts as no query, so an empty string still counts as search mode.
     */
    fun isInSearchModeOrHasFilters(): Boolean = query != null || hasFilter()
}
