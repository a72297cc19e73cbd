/*
 * Opens the wallet transfer feature's screens and prompts from the host activity given to the
 * constructor. Most routes build a fragment with newInstance and show it as a modal on that
 * activity's supportFragmentManager. Others hand off to activity extension functions, start
 * MainActivity in a fresh task, or swap the transactions list into the content container. The
 * bottom sheet route only returns a composable lambda, so nothing appears until a caller invokes
 * it inside a composition. No state is kept apart from the activity reference.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.replaceFragment
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.documents.models.Document
import fr.solbera.data.security.models.BiometricPromptResult
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.documents.detail.TransferDocumentFragment
import fr.solbera.feedback.showFeedbackFromTrigger
import fr.solbera.newdocument.bottomsheet.NewDocumentBottomSheet
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentFragment
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.biometric.BiometricPrompt
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.passwordauthentication.PasswordAuthenticationFragment
import fr.solbera.settings.support.ContactSupportFragment
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.list.TransactionsFragment
import fr.solbera.transactions.pickdocument.PickDocumentFragment
import fr.solbera.wallettransfer.WalletTransferRouter
import java.math.BigDecimal

/**
 * Every route hosts its screens on this activity. routeToTransactionsScreen also casts it to
 * NavigationInterface, so that route throws a ClassCastException for an activity that does not
 * implement it.
 */
class WalletTransferRouterImpl(private val activity: BaseActivity) : WalletTransferRouter {
    /**
     * Nothing is composed when this method runs. Each time the returned lambda is invoked, it
     * composes NewDocumentBottomSheet with these arguments. The three action flags are renamed to
     * showDocuments, showCamera and showGallery, and pickDocumentMode is passed as mode. The sheet
     * is attached to baseMainActivity rather than the constructor's activity.
     */
    override fun getNewDocumentBottomSheet(
        fragment: NavigationFragment,
        baseMainActivity: BaseMainActivity,
        onChooseDocumentActionSelected: (showTransactions: Boolean, showGeneric: Boolean, showGallery: Boolean) -> Unit,
        onChooseDocumentFromDocumentsResult: (bankTransactionMatching: List<BankTransactionMatching>) -> Unit,
        onDismissRequest: () -> Unit,
        showDocumentsAction: Boolean,
        showCameraAction: Boolean,
        showGalleryAction: Boolean,
        pickDocumentMode: PickDocumentMode,
        documentRequest: DocumentRequest,
    ): @Composable () -> Unit = {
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
            request = documentRequest
        )
    }

    override fun routeToBiometricPrompt(
        fragment: Fragment,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onFailure: () -> Unit,
    ) {
        // Each prompt result is routed to exactly one callback: Success to onSuccess, Error to
        // onError and Failure to onFailure. Success and Error are matched by type, while Failure
        // is matched as a single object.
        val biometricPrompt = BiometricPrompt(fragment) { result ->
            when (result) {
                is BiometricPromptResult.Success -> onSuccess()
                is BiometricPromptResult.Error -> onError()
                BiometricPromptResult.Failure -> onFailure()
            }
        }
        // A new prompt is built on every call and started at once. This method keeps no reference
        // to it afterwards.
        biometricPrompt.authenticate()
    }

    override fun routeToContactSupportScreen() {
        ContactSupportFragment.newInstance().showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToFeedbackScreen(
        triggerCondition: Boolean,
        snackbarMessage: String?,
    ) {
        // Both arguments are passed through unchanged, and any decision to show feedback is left
        // to showFeedbackFromTrigger.
        activity.showFeedbackFromTrigger(
            triggerCondition = triggerCondition,
            snackbarMessage = snackbarMessage,
        )
    }

    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        LinkPhoneIntroFragment.newInstance(isPhoneLinked = isPhoneLinked).showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToMainScreen(snackbarMessage: String?) {
        // A null message skips the snackbar. The message goes with the intent, for the new
        // MainActivity to show, since this activity is finished with the task.
        activity.startActivity(MainActivity.newIntent(activity, snackbarMessage = snackbarMessage).apply {
            // NEW_TASK combined with CLEAR_TASK removes the current task's activities, so
            // MainActivity becomes the new root and Back cannot return to the transfer screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun routeToNewDocumentScreen(
        documentRequest: DocumentRequest,
        openGallery: Boolean,
    ) {
        // The camera permission is checked before the camera screen opens. documentRequest and
        // openGallery are forwarded unchanged.
        activity.checkCameraPermissionThenGoToCameraScreen(
            documentRequest = documentRequest,
            openGallery = openGallery,
        )
    }

    override fun routeToPasswordAuthenticationScreen() {
        PasswordAuthenticationFragment.newInstance().showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToPickDocumentScreen(
        amountToMatch: BigDecimal?,
        currency: String?,
    ) {
        // The picker always opens in SINGLE_DOCUMENT mode here. A null amount or currency is
        // handed to the fragment as null.
        PickDocumentFragment.newInstance(
            amountToMatch = amountToMatch,
            currency = currency,
            pickDocumentMode = PickDocumentMode.SINGLE_DOCUMENT,
        ).showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToSecurityAuthenticationScreen() {
        // Always opened as an auth request.
        AuthSecurityFragment.newInstance(isAuthRequest = true).showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToTransactionDocumentScreen(document: Document) {
        TransferDocumentFragment.newInstance(document = document).showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToTransactionScreen(
        transactionId: Long?,
        scheduledTransferId: Long?,
        transferInitiation: TransferInitiation?,
        showTransferValidatedSnackbar: Boolean,
    ) {
        // All three identifiers are nullable and are forwarded as given. The flag only tells the
        // fragment whether to show the transfer-validated snackbar.
        TransactionFragment.newInstance(
            transactionId = transactionId,
            transferInitiation = transferInitiation,
            scheduledTransferId = scheduledTransferId,
            showTransferValidatedSnackbar = showTransferValidatedSnackbar
        ).showModal(
            activity.supportFragmentManager,
        )
    }

    override fun routeToTransactionsScreen(
        bankAccountId: Long?,
        operationTypes: List<BankTransactionOperationType>,
    ) {
        (activity as NavigationInterface).setSelectedTab(R.id.navigation_transactions)

        // The new list replaces whatever occupies R.id.content. The account id and operation types
        // become its filter values, and the tab is selected just before so the navigation shows
        // the transactions tab.
        activity.replaceFragment(
            TransactionsFragment.newInstance(
                transactionFilterAccountId = bankAccountId,
                transactionFilterOperationTypes = operationTypes,
            ),
            R.id.content,
            false,
        )
    }

    override fun routeToUploadSingleDocumentScreen(documentId: Long) {
        UploadSingleDocumentFragment.newInstance(
            documentId = documentId,
        ).showModal(
            activity.supportFragmentManager,
        )
    }
}
