/*
 * Router that the accountant-requests feature uses to open screens outside itself through the
 * hosting activity. It wraps the new-document bottom sheet in a composable lambda, opens the
 * messaging-thread and transaction screens as modals on the activity's fragment manager, and sends
 * new-document requests through a camera-permission check. The two modal screens are created with
 * isFromAccountantRequests set to true, so they can tell that this flow opened them.
 */
package fr.solbera.receipt.routers

import androidx.compose.runtime.Composable

import fr.solbera.accountantrequests.AccountantRequestsRouter
import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.newdocument.bottomsheet.NewDocumentBottomSheet
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadFragment

class AccountantRequestsRouterImpl(
    private val activity: BaseActivity
) : AccountantRequestsRouter {

    override fun getNewDocumentBottomSheet(
        fragment: NavigationFragment,
        baseMainActivity: BaseMainActivity,
        onChooseDocumentActionSelected: (isUploadActionSelected: Boolean, isCameraActionSelected: Boolean, isGalleryActionSelected: Boolean) -> Unit,
        onChooseDocumentFromDocumentsResult: (documents: List<BankTransactionMatching>) -> Unit,
        onDismissRequest: () -> Unit,
        showDocumentsAction: Boolean,
        showCameraAction: Boolean,
        showGalleryAction: Boolean,
        pickDocumentMode: PickDocumentMode,
        documentRequest: DocumentRequest
    ): @Composable () -> Unit {
        // Returns a lambda instead of composing straight away, so the caller chooses where in its
        // composition the sheet appears; all arguments are captured, and the show-action flags are
        // renamed to the sheet's showDocuments, showCamera and showGallery parameters.
        return {
            NewDocumentBottomSheet(
                fragment = fragment,
                activity = baseMainActivity,
                onChooseDocumentActionSelected = onChooseDocumentActionSelected,
                onChooseDocumentFromDocumentsResult = onChooseDocumentFromDocumentsResult,
                onDismissRequest = onDismissRequest,
                showDocuments = showDocumentsAction,
                showCamera = showCameraAction,
                showGallery = showGalleryAction,
                mode = pickDocumentMode,
                request = documentRequest,
            )
        }
    }

    override fun routeToMessagingThreadScreen(messagingThreadId: Long) {
        // Shown as a modal on the activity's support fragment manager, so it stacks on top of the
        // current screen.
        MessagingThreadFragment.newInstance(
            messagingThreadId = messagingThreadId,
            isFromAccountantRequests = true
        ).also { messagingThreadFragment ->
            messagingThreadFragment.showModal(
                fragmentManager = activity.supportFragmentManager
            )
        }
    }

    override fun routeToNewDocumentScreen(documentRequest: DocumentRequest) {
        // The camera screen opens only through the permission check; the document request is
        // handed along so the capture can be linked to it.
        activity.checkCameraPermissionThenGoToCameraScreen(
            documentRequest = documentRequest
        )
    }

    override fun routeToTransactionScreen(transactionId: Long, transactionImputationId: Long?) {
        // A null transactionImputationId is passed through unchanged, so the transaction screen
        // opens without a specific imputation.
        TransactionFragment.newInstance(
            transactionId = transactionId,
            transactionImputationId = transactionImputationId,
            isFromAccountantRequests = true
        ).also { transactionFragment ->
            transactionFragment.showModal(
                fragmentManager = activity.supportFragmentManager
            )
        }
    }
}
