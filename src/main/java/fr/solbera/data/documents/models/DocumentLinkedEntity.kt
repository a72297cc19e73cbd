/*
 * Wraps what a document is linked to: Default, an expense report, a transaction or a transaction
 * imputation, each parcelable and given a generated Moshi adapter.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

sealed class DocumentLinkedEntity : Parcelable {
    /**
     * Default has no payload and exists as a single instance.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data object Default : DocumentLinkedEntity()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ExpenseReport(val value: DocumentLinkedEntityObject.ExpenseReport) : DocumentLinkedEntity()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Transaction(val value: DocumentLinkedEntityObject.Transaction) : DocumentLinkedEntity()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TransactionImputation(val value: DocumentLinkedEntityObject.TransactionImputation) : DocumentLinkedEntity()
}
