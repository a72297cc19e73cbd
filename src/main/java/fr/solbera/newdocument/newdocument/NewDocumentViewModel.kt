/*
 * Drives the new-document screen: it loads the allowed document categories and the phone-link
 * state, keeps the user's category, comment and tags in mutable fields, and rebuilds the whole
 * view state from those fields after every change. The init block pushes Loading, then combines
 * three streams, so the first full state appears only once each stream has emitted.
 * selectedDocumentCategory is lateinit and is first set by that combined emission, so
 * createDocument, onCommentUpdated and refundDocument depend on it having arrived. createDocument
 * either schedules background upload work or returns one file, depending on newDocumentMode, and
 * refundDocument routes either to phone linking or to a transfer screen.
 */
package fr.solbera.newdocument.newdocument

import androidx.work.WorkManager
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.newdocument.createAndScheduleNewDocumentsUpload
import fr.solbera.data.newdocument.createNewDocument
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.LinkedPhone
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.wallet.WalletStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.io.File

/**
 * selectionMode and newDocumentMode are fixed for the life of the instance and decide
 * isRefundable, the analytics values and which branch createDocument takes.
 */
class NewDocumentViewModel(
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    documentStore: DocumentsStore,
    securityStore: SecurityStore,
    firebaseStore: FirebaseStore,
    private val analyticsManager: AnalyticsManager,
    applicationIdentifier: ApplicationIdentifier,
    private val workManager: WorkManager,
    private val uploadDocumentDao: UploadDocumentDao,
    private val selectionMode: NewDocumentSelectionMode,
    private val newDocumentMode: NewDocumentMode,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<
    NewDocumentViewState,
    NewDocumentNavigationEvent,
    NewDocumentActionEvent>() {

    /**
     * Stays null until the user edits the comment; it is replaced by an empty string wherever a
     * non-null comment is required.
     */
    private var comment: String? = null
    /**
     * Refreshed by every combined emission; refundDocument reads this flag and isPhoneLinked to
     * choose its destination.
     */
    private var isCurrentPhoneLinked = false
    private var isPhoneLinked = false
    private lateinit var selectedDocumentCategory: DocumentCategory
    private var documentsCategories = listOf<DocumentCategory>()
    /**
     * onTagsUpdated clears and refills this list in place and never reassigns it.
     */
    private val tags = mutableListOf<Tag>()
    /**
     * Evaluated once at construction, so later changes to the wallet or the remote flags are not
     * picked up; for example, a MULTIPLE selection mode makes it false whatever the other flags
     * are.
     */
    private val isRefundable = applicationIdentifier.isAccountsApplication &&
        firebaseStore.documentRefund &&
        firebaseStore.featureTransfer &&
        walletStore.wallet.transferActivated &&
        selectionMode != NewDocumentSelectionMode.MULTIPLE &&
        newDocumentMode == NewDocumentMode.TakeAndUploadMultipleDocuments
    /**
     * Read once, at construction.
     */
    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    init {
        // Shown until the combined streams below have each emitted once.
        pushViewState(NewDocumentViewState.Loading)

        // combineLatest emits only after all three sources have emitted, then again whenever any
        // one of them emits.
        Observables.combineLatest(
            documentStore.getAllowedDocumentsCategories().toObservable(),
            // A phone counts as linked once a linked phone with a unique id is loaded
            securityStore.linkedPhoneStream().map { it is Lre.Result && (it.result as LinkedPhone).uniqueId != null },
            securityStore.isCurrentPhoneLinkedStream()
        ) { documentsCategories, isPhoneLinked, isCurrentPhoneLinked ->
            this.documentsCategories = documentsCategories
            // The first emission selects the first category and later emissions keep the user's
            // choice; an empty category list throws here, which reaches onError and shows
            // the error snackbar.
            if (!::selectedDocumentCategory.isInitialized) selectedDocumentCategory = documentsCategories.first()
            this.isPhoneLinked = isPhoneLinked
            this.isCurrentPhoneLinked = isCurrentPhoneLinked

            // Each re-emission keeps the current comment and tags, because the state is rebuilt
            // from the fields.
            createAndPushViewState()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(NewDocumentActionEvent.ShowErrorSnackbar(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Builds a complete state from the current fields, so every caller shows the latest category,
     * comment and tags; showLoading is true only while the upload task is being created.
     */
    private fun createAndPushViewState(showLoading: Boolean = false) = pushViewState(
        NewDocumentViewState.NewDocument(
            documentsCategories = documentsCategories,
            selectedDocumentCategory = selectedDocumentCategory,
            comment = comment,
            tags = tags,
            isRefundable = isRefundable,
            showLoading = showLoading,
            featureFlagTags = featureFlagTags
        )
    )

    /**
     * Used only in the return-single-document mode: the created file goes back through a
     * navigation event, and no upload is scheduled.
     */
    private fun createAndReturnDocument(tempFile: File) {
        val file: File = createNewDocument(tempFile)
        pushNavigationEvent(NewDocumentNavigationEvent.ReturnDocument(file))
    }

    /**
     * Requires an active company id, because of the !!. doOnSubscribe shows loading, and both the
     * success and the error path push the state again without loading.
     */
    private fun createAndScheduleNewDocumentsUpload(picturesFiles: List<File>, comment: String) {
        createAndScheduleNewDocumentsUpload(
            workManager = workManager,
            picturesFiles = picturesFiles,
            selectionMode = selectionMode,
            newDocumentMode = newDocumentMode,
            category = selectedDocumentCategory,
            comment = comment,
            tags = tags,
            activeCompanyId = userStore.getActiveCompanyId()!!,
            uploadDocumentDao = uploadDocumentDao
        )
            .subscribeOn(schedulerProvider.io())
            .doOnSubscribe { createAndPushViewState(showLoading = true) }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = { documentGroupIdentifiers ->
                    Timber.d("Successfully created the Upload Document task")
                    createAndPushViewState()
                    if (newDocumentMode == NewDocumentMode.TakeAndUploadSingleDocumentSynchronously) {
                        // In synchronous single-document mode the identifiers are expected to be
                        // non-null, because of the !!.
                        pushNavigationEvent(NewDocumentNavigationEvent.GoToUploadSingleDocumentScreen(documentGroupIdentifiers!!))
                    } else {
                        // Passes the number of pictures; for example, three files give 3.
                        pushNavigationEvent(NewDocumentNavigationEvent.FinishNewDocumentFlow(picturesFiles.size))
                    }
                },
                onError = {
                    Timber.e(it, "Failed to create the Upload Document task")
                    createAndPushViewState()
                    pushActionEvent(NewDocumentActionEvent.ShowErrorSnackbar(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Analytics are sent before branching, whatever the mode; withComment is false for a blank
     * comment such as "  ".
     */
    fun createDocument(picturesFiles: List<File>) {
        Timber.d("Create ${picturesFiles.size} documents for selection mode $selectionMode")

        analyticsManager.sendCameraFiles(
            cameraMode = selectionMode.backendValue,
            withComment = !comment.isNullOrBlank(),
            withTag = tags.isNotEmpty(),
            withTransaction = newDocumentMode is NewDocumentMode.TakeUploadAndMatchDocumentToEntity,
            documentCategoryIdentifier = selectedDocumentCategory.identifier
        )

            // exhaustive turns this when into an expression, so every NewDocumentMode must be
            // handled here.
            when (newDocumentMode) {
                NewDocumentMode.TakeAndUploadMultipleDocuments,
                is NewDocumentMode.TakeUploadAndMatchDocumentToEntity,
                NewDocumentMode.TakeAndUploadSingleDocumentSynchronously -> createAndScheduleNewDocumentsUpload(picturesFiles, comment ?: "")
                // Only the first file is used; an empty list throws an IndexOutOfBoundsException
                // here.
                NewDocumentMode.TakeAndReturnSingleDocument -> createAndReturnDocument(picturesFiles[0])
            }.exhaustive
    }

    fun onCommentUpdated(comment: String?) {
        Timber.d("On comment updated")

        // Analytics fire only when the comment goes from null or empty to non-empty: null to "a"
        // sends an event, "a" to "ab" does not, and "ab" to "" and then to "c" sends another.
        if (this.comment.isNullOrEmpty() && !comment.isNullOrEmpty()) {
            // Categories without a specific mapping are reported as DOCUMENTS.
            val commentaireAppliqueSur = when (selectedDocumentCategory.identifier) {
                DocumentCategoryIdentifier.EXPENSE_REPORT -> CommentaireAjoute.CommentaireAppliqueSur.NOTE_DE_FRAIS
                DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> CommentaireAjoute.CommentaireAppliqueSur.FRAIS_KILOMETRIQUES
                DocumentCategoryIdentifier.ADVANCED_EXPENSE -> CommentaireAjoute.CommentaireAppliqueSur.FRAIS_A_REMBOURSER
                else -> CommentaireAjoute.CommentaireAppliqueSur.DOCUMENTS
            }

            analyticsManager.addComment(commentaireAppliqueSur)
        }

        this.comment = comment
        createAndPushViewState()
    }

    /**
     * A null list clears all tags.
     */
    fun onTagsUpdated(newTags: List<Tag>?) {
        Timber.d("On newTags updated")
        tags.clear()
        newTags?.let { tags.addAll(it) }
        createAndPushViewState()
    }

    fun refundDocument(label: String) {
        // Requires an active company, because of the !!. When the current phone is not linked and
        // the company has a wallet, the user goes to the link-phone intro, and isPhoneLinked tells
        // that screen whether some phone is already linked.
        if (!isCurrentPhoneLinked && userStore.getActiveCompany()!!.hasWallet()) {
            pushNavigationEvent(NewDocumentNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
        } else {
            pushNavigationEvent(
                NewDocumentNavigationEvent.GoToTransferScreen(
                    NewDocumentRefundTransfer(
                        childSenderBankAccount = WalletTransferBankAccount(walletStore.wallet.bankAccountWallet?.iban),
                        childLabel = label,
                        newDocumentMode = newDocumentMode,
                        newDocumentCategory = selectedDocumentCategory,
                        newDocumentComment = comment ?: "",
                        newDocumentTags = tags
                    ),
                    documentCategoryIdentifier = selectedDocumentCategory.identifier
                )
            )
        }
    }

    /**
     * The category is not checked against documentsCategories, and later combined emissions keep
     * this choice because the field is already initialized.
     */
    fun selectCategory(selectedDocumentCategory: DocumentCategory) {
        this.selectedDocumentCategory = selectedDocumentCategory
        createAndPushViewState()
    }
}
