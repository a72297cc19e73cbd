/*
 * Declares the navigation actions of the new-document flow. Picking a document, adding a comment
 * and picking tags must be implemented. Transfer and link-phone default to throwing
 * routerException, so implementers override only the routes they use.
 */
package fr.solbera.newdocument

import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.Tag
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import java.math.BigDecimal

interface NewDocumentRouter {
    fun routeToPickDocumentScreen(
        amountToMatch: BigDecimal? = null,
        currency: String? = null,
        pickDocumentMode: PickDocumentMode = PickDocumentMode.SINGLE_DOCUMENT
    )
    fun routeToAddCommentScreen(comment: String)

    fun routeToTransferScreen(transferOrigin: TransferOrigin, transfer: Transfer) {
        throw routerException
    }
    fun routeToTagPickerScreen(tags: List<Tag>, tagPickerOrigin: TagPickerOrigin)

    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        throw routerException
    }

    /**
     * A new exception is built on each access; its message names the implementing class, e.g. a
     * FooRouter gives "FooRouter doesn't implement a used router method".
     */
    val routerException: RouterException
        get() = RouterException("${javaClass.simpleName} doesn't implement a used router method")
}
