/*
 * Declares the navigation calls that the accountant request screens make. The host activity's
 * implementation decides where each call leads.
 */
package fr.solbera.accountantrequests

import androidx.compose.runtime.Composable
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.transactions.PickDocumentMode

/**
 * Navigation targets for the accountant requests screens; the host activity supplies the
 * implementation.
 */
interface AccountantRequestsRouter {
    /**
     * Returns a composable instead of showing the sheet, so the caller decides where it is placed.
     * The three show flags default to true, so each action appears unless a caller turns it off.
     * The mode defaults to picking a single document.
     */
    fun getNewDocumentBottomSheet(
        fragment: NavigationFragment,
        baseMainActivity: BaseMainActivity,
        onChooseDocumentActionSelected: (isUploadActionSelected: Boolean, isCameraActionSelected: Boolean, isGalleryActionSelected: Boolean) -> Unit,
        onChooseDocumentFromDocumentsResult: (documents: List<BankTransactionMatching>) -> Unit,
        onDismissRequest: () -> Unit,
        showDocumentsAction: Boolean = true,
        showCameraAction: Boolean = true,
        showGalleryAction: Boolean = true,
        pickDocumentMode: PickDocumentMode = PickDocumentMode.SINGLE_DOCUMENT,
        documentRequest: DocumentRequest = DocumentRequest()
    ): @Composable () -> Unit

    fun routeToMessagingThreadScreen(messagingThreadId: Long)

    fun routeToNewDocumentScreen(documentRequest: DocumentRequest)

    /**
     * transactionImputationId defaults to null, so a caller can open a transaction without naming
     * an imputation.
     */
    fun routeToTransactionScreen(transactionId: Long, transactionImputationId: Long? = null)
}
