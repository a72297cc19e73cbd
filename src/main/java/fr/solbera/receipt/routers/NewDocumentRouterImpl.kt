package fr.solbera.receipt.routers

import androidx.appcompat.app.AppCompatActivity
import fr.solbera.core.model.Tag
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.documents.detail.comment.DocumentCommentFragment
import fr.solbera.documents.detail.tagpicker.TagPickerFragment
import fr.solbera.newdocument.NewDocumentRouter
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.transactions.pickdocument.PickDocumentFragment
import fr.solbera.wallettransfer.transfer.TransferFragment
import java.math.BigDecimal

/**
 * Needs only an AppCompatActivity for its supportFragmentManager, and every route here opens a
 * modal.
 */
class NewDocumentRouterImpl(
    private val activity: AppCompatActivity,
) : NewDocumentRouter {
    /**
     * A null comment is forwarded, which leaves the comment screen to handle a missing comment.
     */
    override fun routeToAddCommentScreen(comment: String?) {
        val fragment = DocumentCommentFragment.newInstance(comment)
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        val fragment = LinkPhoneIntroFragment.newInstance(
            isPhoneLinked = isPhoneLinked,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    /**
     * amountToMatch becomes the fragment's transactionTotalAmount. Either it or the currency may
     * be null.
     */
    override fun routeToPickDocumentScreen(
        amountToMatch: BigDecimal?,
        currency: String?,
        pickDocumentMode: PickDocumentMode,
    ) {
        val fragment = PickDocumentFragment.newInstance(
            transactionTotalAmount = amountToMatch,
            currency = currency,
            mode = pickDocumentMode,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTagPickerScreen(tags: List<Tag>, tagPickerOrigin: TagPickerOrigin) {
        val fragment = TagPickerFragment.newInstance(
            tags = tags,
            tagPickerOrigin = tagPickerOrigin,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransferScreen(transferOrigin: TransferOrigin, transfer: Transfer) {
        // The factory takes the origin first, matching this method's own parameter order.
        val fragment = TransferFragment.newInstance(transferOrigin, transfer)
        fragment.showModal(activity.supportFragmentManager)
    }
}
