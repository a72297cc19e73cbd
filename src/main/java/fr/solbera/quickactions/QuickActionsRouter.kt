/*
 * Defines how quick-action screens navigate: the host activity supplies a QuickActionsRouter and
 * fragments fetch it through the extension property. Only invoice editing must be implemented, and
 * every other route throws routerException unless the implementer overrides it.
 */
package fr.solbera.quickactions

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.DocumentRequest
import fr.solbera.data.documents.models.Document

interface QuickActionsRouter {
    fun routeToInvoiceEditScreen()

    fun routeToQuotationEditScreen() {
        throw routerException
    }

    fun routeToTravelEditScreen() {
        throw routerException
    }

    fun routeToNewDocumentScreen(documentRequest: DocumentRequest) {
        throw routerException
    }

    fun routeToChooseTransferKindScreen() {
        throw routerException
    }

    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        throw routerException
    }

    fun routeToNewCustomerScreen() {
        throw routerException
    }

    fun routeToDocumentScreen(documentId: Long) {
        throw routerException
    }

    fun routeToDocumentEditScreen(document: Document) {
        throw routerException
    }

    /**
     * This is a getter, so each access builds a new exception naming the implementing class.
     */
    val routerException: RouterException get() = RouterException("${javaClass.simpleName} doesn't implement a used router method")
}

val Fragment.quickActionsRouter: QuickActionsRouter
    get() {
        val activity = requireActivity()
        // Fails with RouterException when the host activity does not provide a router.
        if (activity !is ActivityQuickActionsRouterProvider) {
            throw RouterException(ActivityQuickActionsRouterProvider::class.java)
        }
        return activity.quickActionsRouter
    }

/**
 * Java callers see requireQuickActionsRouter, which avoids a clash with the property getter's JVM
 * name.
 */
@JvmName("requireQuickActionsRouter")
fun Fragment.getQuickActionsRouter(): QuickActionsRouter = quickActionsRouter
