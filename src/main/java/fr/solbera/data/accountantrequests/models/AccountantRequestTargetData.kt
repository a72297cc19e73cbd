/*
 * Models the payload attached to an accountant request as a sealed set of Parcelable variants: a
 * transaction or imputation, an expense report, a document request, or the empty Default. Each
 * variant has its own Moshi-generated adapter and maps snake_case JSON keys to Kotlin properties
 * through @Json.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.MessagingThreadShort
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

sealed class AccountantRequestTargetData: Parcelable {

    /**
     * Used for both bank transactions and imputations. Wording, amount and realizationDate have no
     * defaults, so Moshi rejects JSON that lacks them. The nullable lists and the parent id fall
     * back to null. The JSON keys "label", "threads" and "main_bank_transaction_id" are renamed
     * here.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestTransactionOrTransactionImputationTargetData(
        val wording: String,
        val amount: BigDecimal,
        @Json(name = "realization_date") val realizationDate: Date,
        val imputations: List<BankTransactionImputation>? = null,
        @Json(name = "label")
        val thirdParty: ThirdParty? = null,
        val tags: List<Tag>? = null,
        @Json(name = "threads")
        val messagingThreads: List<MessagingThreadShort>? = null,

        @Json(name = "main_bank_transaction_id")
        val parentTransactionId: Long? = null
    ): AccountantRequestTargetData()

    /**
     * Both totals default to null, so an expense report with neither key still parses.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestDocumentExpenseReportTargetData(
        @Json(name = "total_amount") val totalAmount: BigDecimal? = null,
        @Json(name = "total_distance") val totalDistance: Long? = null
    ): AccountantRequestTargetData()

    /**
     * Title and description have no defaults, so JSON missing either one fails to parse.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestDocumentRequestTargetData(
        val title: String,
        val description: String
    ): AccountantRequestTargetData()

    /**
     * Carries no fields, and as a data object it exists as a single instance.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data object Default: AccountantRequestTargetData()
}
