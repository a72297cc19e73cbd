/*
 * Wraps either a document or a bank transaction in one parcelable type that gives the tag list its
 * tags, total amount, currency and two string resources. Each subclass maps its source fields into
 * the shared constructor, so callers can read these values without checking which kind they hold.
 */
package fr.solbera.transactions.transactiontags

import android.os.Parcelable
import fr.solbera.core.model.Tag
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.transactions.R
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
sealed class TagListType(
    val tags: List<Tag>,
    val totalAmount: BigDecimal,
    val currency: String,
    val emptyStateStringId: Int,
    val infoHeaderStringId: Int
) : Parcelable {

    data class Document(val document: fr.solbera.data.documents.models.Document) :
        TagListType(
            document.tags,
            document.amountIncludingTaxesObject?.value ?: BigDecimal.ZERO,
            document.amountIncludingTaxesObject?.currency ?: "EUR",
            R.string.tag_list_no_document_tag,
            R.string.tag_list_info_header_document
        )

    data class Transaction(val transaction: BankTransactionDetail) :
        TagListType(
            transaction.tags,
            transaction.amount,
            transaction.currency,
            R.string.tag_list_no_transaction_tag,
            R.string.tag_list_info_header_transaction
        )
}
