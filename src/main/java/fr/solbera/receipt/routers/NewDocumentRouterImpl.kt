/*
 * Implements NewDocumentRouter for any AppCompatActivity, so unlike the documents router it does
 * not require BaseActivity. Each route builds its screen through the fragment's newInstance
 * factory and shows it with showModal on the activity's support fragment manager. It never swaps
 * content and never starts another activity. The link phone and transfer routes open the same
 * fragments as the documents router. The only state kept is the activity.
 */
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

class NewDocumentRouterImpl(
    private val activity: AppCompatActivity,
) : NewDocumentRouter {
    /**
     * An empty comment is forwarded as is; the comment screen handles it.
     */
    override fun routeToAddCommentScreen(comment: String) {
        val fragment = DocumentCommentFragment.newInstance(comment)
        // The modal is opened without a back stack tag, as are all routes in this class.
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        val fragment = LinkPhoneIntroFragment.newInstance(
            isPhoneLinked = isPhoneLinked,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    /**
     * amountToMatch and the currency are passed through unchanged. Either may
     * be null.
     */
    override fun routeToPickDocumentScreen(
        amountToMatch: BigDecimal?,
        currency: String?,
        pickDocumentMode: PickDocumentMode,
    ) {
        val fragment = PickDocumentFragment.newInstance(
            amountToMatch = amountToMatch,
            currency = currency,
            pickDocumentMode = pickDocumentMode,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    /**
     * The given tags are forwarded as the picker's current selection, and the origin tells the
     * picker which flow opened it.
     */
    override fun routeToTagPickerScreen(tags: List<Tag>, tagPickerOrigin: TagPickerOrigin) {
        val fragment = TagPickerFragment.newInstance(
            selectedTags = tags,
            tagPickerOrigin = tagPickerOrigin,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransferScreen(transferOrigin: TransferOrigin, transfer: Transfer) {
        // Here the parameter order already matches the factory, origin first and transfer second,
        // so the arguments are passed by position.
        val fragment = TransferFragment.newInstance(transferOrigin, transfer)
        fragment.showModal(activity.supportFragmentManager)
    }
}
