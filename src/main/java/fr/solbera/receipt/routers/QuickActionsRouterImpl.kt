/*
 * Implements quick-actions navigation on one MainActivity and holds nothing but that reference.
 * Each route either checks camera permission before capture, hands off to an external app or its
 * store page, or builds a fragment through its newInstance factory. Fragments are shown modally on
 * the activity's supportFragmentManager, so every call acts on whatever fragment manager the
 * activity has at that moment.
 */
package fr.solbera.receipt.routers

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.utils.openApplicationOrStoreAtApplicationPage
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.data.documents.models.Document
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.detail.edit.DocumentEditFragment
import fr.solbera.home.travel.TravelEditFragment
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.quickactions.QuickActionsRouter
import fr.solbera.receipt.MainActivity
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.wallettransfer.choosetransferkind.ChooseTransferKindFragment

@StabilityInferred(parameters = 0)
class QuickActionsRouterImpl(private val activity: MainActivity) : QuickActionsRouter {
	override fun routeToNewDocumentScreen(documentRequest: DocumentRequest) {
		// The DocumentRequest is forwarded untouched, so the permission check and the camera
		// screen decide what to do with it; nothing here inspects it.
		activity.checkCameraPermissionThenGoToCameraScreen(documentRequest)
	}

	override fun routeToInvoiceEditScreen() {
		// The URL embeds the active company id read from the user store at call time, so it
		// targets whichever company is active when the action fires. The invoicing app's package
		// name and this URL go together to the helper that opens an app or a store page.
		activity.openApplicationOrStoreAtApplicationPage(
			SolberaApplicationName.INVOICE.packageName,
			"https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/invoices/new"
		)
	}

	override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
		LinkPhoneIntroFragment
			.newInstance(isPhoneLinked = isPhoneLinked)
			.showModal(activity.supportFragmentManager)
	}

	override fun routeToDocumentScreen(documentId: Long) {
		DocumentFragment.newInstance(documentId).showModal(activity.supportFragmentManager)
	}

	override fun routeToDocumentEditScreen(document: Document) {
		DocumentEditFragment.newInstance(document).showModal(activity.supportFragmentManager)
	}

	override fun routeToTravelEditScreen() {
		TravelEditFragment.newInstance().showModal(activity.supportFragmentManager)
	}

	override fun routeToChooseTransferKindScreen() {
		ChooseTransferKindFragment.newInstance().showModal(activity.supportFragmentManager)
	}
}
