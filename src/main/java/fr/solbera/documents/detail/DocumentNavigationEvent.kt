/*
 * Describes each navigation request as one subtype of a sealed class, and each subtype carries
 * exactly the arguments its target screen needs. Because the hierarchy is sealed, a `when` over an
 * event can cover every case without an else branch.
 */
package fr.solbera.documents.detail

import fr.solbera.core.model.Tag
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin

sealed class DocumentNavigationEvent {
    data class GoToUpsellWalletWebViewScreen(
        val upsellWalletUrl: String,
        val appSource: UpsellWalletRequestAppSource,
        val previousOfferCode: String?,
        val nextOfferCode: String?
    ) : DocumentNavigationEvent()

    /**
     * Has no payload, so it is a single shared instance, and data object gives it readable
     * toString and equality.
     */
    data object Close : DocumentNavigationEvent()

    data class GoToTransferScreen(
        val transfer: Transfer,
        val transferOrigin: TransferOrigin
    ) : DocumentNavigationEvent()

    data class GoToDocumentEditScreen(
        val document: Document
    ) : DocumentNavigationEvent()

    data class GoToTagListScreen(
        val document: Document
    ) : DocumentNavigationEvent()

    data class GoToTagPickerScreen(
        val tags: List<Tag>,
        val tagPickerOrigin: TagPickerOrigin
    ) : DocumentNavigationEvent()

    /**
     * The comment is nullable, so the target screen can open with no existing text.
     */
    data class GoToDocumentCommentScreen(
        val comment: String?
    ) : DocumentNavigationEvent()

    /**
     * Passes on whether a phone is already linked, so the intro screen can branch on it.
     */
    data class GoToLinkPhoneIntroScreen(val isPhoneLinked: Boolean): DocumentNavigationEvent()
}
