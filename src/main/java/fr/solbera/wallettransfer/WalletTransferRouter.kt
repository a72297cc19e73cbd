package fr.solbera.wallettransfer

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.data.wallettransfer.models.TransferInitiation
import java.math.BigDecimal

/**
 * Navigation entry points for wallet transfer flows, obtained through the activity or application
 * provider extensions.
 */
interface WalletTransferRouter {
    /**
     * Navigation to TRANSACTION DETAIL
     */
    fun routeToTransactionScreen(
        transactionId: Long? = null,
        scheduledTransferId: Long? = null,
        transferInitiation: TransferInitiation? = null,
        showTransferValidatedSnackbar: Boolean = false
    )

    /**
     * Navigation to TRANSACTIONS LIST screen
     */
    fun routeToTransactionsScreen(
        bankAccountId: Long? = null,
        operationTypes: List<BankTransactionOperationType> = emptyList()
    )

    /**
     * Navigation to BIOMETRIC PROMPT screen
     */
    fun routeToBiometricPrompt(
        fragment: Fragment,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onFailure: () -> Unit
    )

    /**
     * Navigation to CONTACT SUPPORT screen
     */
    fun routeToContactSupportScreen()

    /**
     * Navigation to LINK PHONE INTRO screen
     */
    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean)

    /**
     * Navigation to feedback screen
     * @param triggerCondition condition to check
     * @param snackbarMessage message to be shown
     */
    fun routeToFeedbackScreen(triggerCondition: Boolean, snackbarMessage: String? = null)

    /**
     * Navigation to main screen
     * @param snackbarMessage message to be shown after routing
     */
    fun routeToMainScreen(snackbarMessage: String? = null)

    /**
     * Navigation to pick document screen
     */
    fun routeToPickDocumentScreen(amountToMatch: BigDecimal? = null, currency: String? = null)

    /**
     * Navigation to upload single document screen
     * @param documentId the id of the document to upload
     */
    fun routeToUploadSingleDocumentScreen(documentId: Long)

    /**
     * Navigation to new document screen
     */
    fun routeToNewDocumentScreen(documentRequest: DocumentRequest, openGallery: Boolean = false)
    /**
     * Navigation to the screen of a document attached to a transaction.
     */
    fun routeToTransactionDocumentScreen(document: Document)
    /**
     * Returns composable content instead of navigating, so the caller decides where and when to
     * render the sheet. All three action flags default to true, so every action shows unless one
     * is turned off. Defaults are single-document picking and an empty DocumentRequest. Documents
     * chosen from existing documents come back as a list through
     * onChooseDocumentFromDocumentsResult.
     */
    fun getNewDocumentBottomSheet(
        fragment: NavigationFragment,
        baseMainActivity: BaseMainActivity,
        onChooseDocumentActionSelected: (hasChoosePhotoAction: Boolean, showPhoto: Boolean, hasChooseFromDocumentsAction: Boolean) -> Unit,
        onChooseDocumentFromDocumentsResult: (List<BankTransactionMatching>) -> Unit,
        onDismissRequest: () -> Unit,
        showDocumentsAction: Boolean = true,
        showCameraAction: Boolean = true,
        showGalleryAction: Boolean = true,
        pickDocumentMode: PickDocumentMode = PickDocumentMode.SINGLE_DOCUMENT,
        documentRequest: DocumentRequest = DocumentRequest()
    ): @Composable () -> Unit

    /**
     * Router to confirm password
     */
    fun routeToPasswordAuthenticationScreen()

    /**
     * Router to confirm pin
     */
    fun routeToSecurityAuthenticationScreen()
}
