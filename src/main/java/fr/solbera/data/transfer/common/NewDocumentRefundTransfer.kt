/*
 * Bundles the inputs of a transfer (sender account, beneficiary, amount, currency, label and
 * attached documents) with the inputs for a new document (picture file, selection mode, mode,
 * category, comment and tags) in one parcelable value that extends Transfer.
 */
package fr.solbera.data.transfer.common

import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.Tag
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.io.File
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores each primary-constructor property, so the var fields reassigned
 * after construction are carried across in their current state.
 */
@Parcelize
data class NewDocumentRefundTransfer(
    val childId: Long? = null,
    var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
    var childBeneficiary: WalletBeneficiary? = null,
    var childAmount: BigDecimal? = null,
    val childCurrency: String = "EUR",
    var childLabel: String? = null,
    var childDocuments: List<TransferDocument>? = null,
    val newDocumentPictureFile: File? = null,
    val newDocumentSelectionMode: NewDocumentSelectionMode? = null,
    val newDocumentMode: NewDocumentMode? = null,
    val newDocumentCategory: DocumentCategory? = null,
    val newDocumentComment: String = "",
    val newDocumentTags: List<Tag>? = null
) : Transfer() {
}
