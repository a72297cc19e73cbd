/*
 * A parcelable, Moshi-serialized document record with read-only getters that pull typed values out
 * of its metadata list by key, and out of its linked entities by subclass. Each getter scans the
 * list on every call and takes the first entry whose subtype and key match, so a later duplicate
 * key is ignored. Callers can strip default entries, replace one metadata entry (including inside
 * amount groups) and turn the document into a bank-transaction match.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.R as DataResources
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionMatchingType
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Document(
    val id: Long,
    val parent: DocumentShort?,
    val category: DocumentCategory?,
    val type: DocumentType,
    @Json(name = "ocr_status") val ocrStatus: DocumentOcrStatus,
    val name: String?,
    @Json(name = "created_at") val createdAt: Date,
    @SerializeNull val metadata: List<DocumentMetadata>?,
    @SerializeNull @Json(name = "label") val thirdParty: ThirdParty?,
    @SerializeNull @Json(name = "payment_status") val paymentStatus: DocumentPaymentStatus?,
    @Json(name = "linked_entities") val linkedEntities: List<DocumentLinkedEntity>?,
    val owner: CompanyUser?,
    val comment: String?,
    val tags: List<Tag>,
) : Parcelable {
    /**
     * Falls back to the generic category drawable when no category is set.
     */
    val categoryIcon: Int
        get() = category?.icon ?: DataResources.drawable.ic_document_category

    /**
     * Returns a copy without Default metadata or linked-entity entries, while null lists stay
     * null.
     */
    fun filterDefaultMetadataAndLinkedEntity() = copy(
        metadata = metadata?.filterNot { it is DocumentMetadata.Default },
        linkedEntities = linkedEntities?.filterNot { it is DocumentLinkedEntity.Default },
    )

    val wording: String?
        get() = (metadata?.firstOrNull { it is DocumentMetadata.Str && it.key == "wording" } as? DocumentMetadata.Str)?.value
    val amountIncludingTaxes: BigDecimal?
        get() = amountIncludingTaxesObject?.value
    val amountIncludingTaxesObject: DocumentMetadataObject.Amount?
        get() = (metadata?.firstOrNull { it is DocumentMetadata.Amount && it.key == "amount" } as? DocumentMetadata.Amount)?.value
    /**
     * A Date-typed "date" entry takes priority over a DateTime one with the same key. If neither
     * exists, the result is null.
     */
    val date: java.util.Date?
        get() = ((metadata?.firstOrNull { it is DocumentMetadata.Date && it.key == "date" } as? DocumentMetadata.Date)?.value ?: (metadata?.firstOrNull { it is DocumentMetadata.DateTime && it.key == "date" } as? DocumentMetadata.DateTime)?.value)
    val dueDate: java.util.Date?
        get() = ((metadata?.firstOrNull { it is DocumentMetadata.Date && it.key == "due_date" } as? DocumentMetadata.Date)?.value
            ?: (metadata?.firstOrNull { it is DocumentMetadata.DateTime && it.key == "due_date" } as? DocumentMetadata.DateTime)?.value)
    val iban: String?
        get() = (metadata?.firstOrNull { it is DocumentMetadata.Str && it.key == "iban" } as? DocumentMetadata.Str)?.value
    /**
     * Returns the display value of the "total" item inside the "vat_amount" group, so the result
     * is a formatted string rather than a number.
     */
    val vatAmount: String?
        get() = (metadata?.firstOrNull { it is DocumentMetadata.Amounts && it.key == "vat_amount" } as? DocumentMetadata.Amounts)
            ?.value
            ?.firstOrNull { it.key == "total" }?.displayValue
    val invoiceNumberFormatted: String?
        get() {
            val invoiceNumber = metadata?.firstOrNull { it is DocumentMetadata.Str && it.key == "invoice_number" } as? DocumentMetadata.Str
            val value = invoiceNumber?.value
            // A null or blank value gives null. Otherwise each degree sign in the label becomes a
            // space, so label "N°" and value "42" yield "N  42".
            return if (invoiceNumber != null && !value.isNullOrBlank()) "${invoiceNumber.label.replace('°', ' ')} ${invoiceNumber.value}" else null
        }
    val expenseReport: DocumentLinkedEntityObject.ExpenseReport?
        get() = linkedEntities?.filterIsInstance<DocumentLinkedEntity.ExpenseReport>()?.firstOrNull()?.value

    val transactions: List<DocumentLinkedEntityObject.Transaction>
        get() = linkedEntities?.filterIsInstance<DocumentLinkedEntity.Transaction>()?.map { it.value }.orEmpty()

    val transactionImputations: List<DocumentLinkedEntityObject.TransactionImputation>
        get() = linkedEntities?.filterIsInstance<DocumentLinkedEntity.TransactionImputation>()?.map { it.value }.orEmpty()

    /**
     * Each amount group is replaced in place by its items, while a group whose value is null is
     * kept as itself. An empty result becomes null.
     */
    val metadataWithFlattenedAmounts: List<DocumentMetadata>?
        get() = metadata
            ?.flatMap { (it as? DocumentMetadata.Amounts)?.value ?: listOf(it) }
            ?.takeIf { it.isNotEmpty() }

    /**
     * True when there is at least one transaction or one transaction imputation.
     */
    fun hasTransactions(): Boolean = transactions.plus(transactionImputations).isNotEmpty()

    /**
     * A top-level entry whose parent key matches is swapped for the given entry. Otherwise, when
     * the given entry is AmountTyped, any item with a matching parent key inside a non-null
     * Amounts group is swapped. Null metadata returns null.
     */
    fun getMetadataWithUpdatedSingleMetadata(singleMetadata: DocumentMetadata): List<DocumentMetadata>? {
        return metadata?.map {
            when {
                it.getParentKey() == singleMetadata.getParentKey() -> singleMetadata
                it is DocumentMetadata.Amounts && it.value != null && singleMetadata is DocumentMetadata.AmountTyped ->
                    it.copy(value = it.value.map { amountTyped ->
                        if (amountTyped.getParentKey() == singleMetadata.getParentKey()) singleMetadata else amountTyped
                    })

                else -> it
            }
        }
    }

    /**
     * A document without a category is matched as RECEIPT.
     */
    fun toBankTransactionMatching() =
        BankTransactionMatching(
            id,
            category?.toBankTransactionMatchingType() ?: BankTransactionMatchingType.RECEIPT,
            name,
            amountIncludingTaxes,
            date,
        )
}
