/*
 * Loads one document together with its allowed categories, company users, wallet beneficiaries,
 * phone-link state and current offer, downloads the document file when it is a PDF or an image,
 * and pushes a DocumentViewState.Document built from the mutable fields below. The init block
 * combines all sources and fills the fields; getDocumentFile then fetches the file and pushes the
 * first full state. Each user action calls a store, pushes a loading state on subscribe, and on
 * success replaces `document` and pushes state again; on failure it restores state and shows an
 * error snack bar. Public actions read the lateinit `document`, so they must not run before the
 * first combined result has arrived.
 */
package fr.solbera.documents.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.Offer
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentFileFamily
import fr.solbera.data.documents.models.DocumentOcrStatus
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.transfer.common.DocumentRefundTransfer
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import timber.log.Timber

/**
 * `documentId` is used only for the initial load and for refreshDocument; every other call uses
 * `document.id` from the loaded document.
 */
class DocumentViewModel(
    private val userStore: UserStore,
    private val documentsStore: DocumentsStore,
    private val bankStore: BankStore,
    private val walletStore: WalletStore,
    walletTransferStore: WalletTransferStore,
    securityStore: SecurityStore,
    private val analyticsManager: AnalyticsManager,
    private val firebaseStore: FirebaseStore,
    private val applicationIdentifier: ApplicationIdentifier,
    private val cacheFileWriter: CacheFileWriter,
    private val tagsFormatter: TagsFormatter,
    private val documentId: Long
) : BaseViewModel<DocumentViewState, DocumentNavigationEvent, DocumentActionEvent>() {

    /**
     * Set from each offer stream result; onDisabledTransferClicked uses it for the upsell URL code
     * and as the price baseline, and it stays null until the first result.
     */
    private var currentOffer: Offer? = null
    /**
     * Assigned once from the combined stream, then replaced only by the results of actions and by
     * refreshDocument.
     */
    private lateinit var document: Document
    /**
     * Stays null when the file family is neither PDF nor IMAGE, or when the download never
     * succeeded.
     */
    private var documentFile: File? = null
    /**
     * Acts as the "file metadata known" flag in the combined stream: while it is null, each
     * combined emission starts getDocumentFile again.
     */
    private var documentFileFamily: DocumentFileFamily? = null
    /**
     * Filtered once against the first loaded document and never recomputed.
     */
    private lateinit var documentsCategories: List<DocumentCategory>
    /**
     * Gates startTransfer: when it is false and the company has a wallet, the user is sent to the
     * phone-link intro instead.
     */
    private var isCurrentPhoneLinked: Boolean = false
    /**
     * Only forwarded to the phone-link intro screen.
     */
    private var isPhoneLinked: Boolean = false
    private var companyUsers: List<CompanyUser> = emptyList()
    private var beneficiaries: List<WalletBeneficiary> = emptyList()
    /**
     * Passed unchanged to every view state until onBottomSheetStateChanged replaces it.
     */
    private var bottomSheetState = 6

    /**
     * Read once at construction; the `!!` makes construction throw when there is no active
     * company.
     */
    private val companyIsInitializationInProgress = userStore.getActiveCompany()!!.isInitializationInProgress
    /**
     * Decides whether company users are streamed, and is passed to every documentsStore call as
     * the access scope.
     */
    private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()
    /**
     * Captured once; it changes which snack bar overrideThirdPartyOrTag shows.
     */
    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    init {
        // The screen shows Loading until the first emission in which all three Lre sources are
        // Result.
        pushViewState(DocumentViewState.Loading)

        // Without access, an already-complete empty Result stands in, because combineLatest emits
        // nothing until every source has emitted at least once.
        val companyUsersObservable =
            if (hasAccessToAllDocuments) userStore.companyUsersStream() else Observable.just<Lre<List<CompanyUser>>>(Lre.Result(emptyList()))
        // getDocument is a Single, so this emits once; combineLatest keeps that value and reuses
        // it on every later emission of the other sources.
        val documentObservable = documentsStore.getDocument(documentId, hasAccessToAllDocuments).toObservable()
        val categoriesObservable = documentsStore.getAllowedDocumentsCategories().toObservable()
        val beneficiariesObservable = walletTransferStore.observeBeneficiaries()
        // Only a Result whose uniqueId is non-null counts as linked; Loading and Error both map to
        // false.
        val isPhoneLinkedObservable = securityStore.linkedPhoneStream().map {
            it is Lre.Result && it.result.uniqueId != null
        }
        val isCurrentPhoneLinkedObservable = securityStore.isCurrentPhoneLinkedStream()

        val offerSingleObservable = userStore.currentOfferStream()

        // The lambda returns Unit and works through side effects; it runs again whenever any
        // source emits, for example on each beneficiaries update.
        Observables.combineLatest(
            documentObservable,
            categoriesObservable,
            companyUsersObservable,
            beneficiariesObservable,
            isPhoneLinkedObservable,
            isCurrentPhoneLinkedObservable,
            offerSingleObservable
        ) { loadedDocument,
            loadedDocumentsCategories,
            loadedCompanyUsers,
            loadedBeneficiaries,
            loadedIsPhoneLinked,
            loadedIsCurrentPhoneLinked,
            loadedOffer ->

            if (loadedCompanyUsers is Lre.Loading) return@combineLatest
            // Together with the company-users check above, any Loading value skips the emission
            // entirely, so neither state nor error is pushed for it.
            if (loadedBeneficiaries is Lre.Loading) return@combineLatest
            if (loadedOffer is Lre.Loading) return@combineLatest

            when {
                // All three streams are in Result here; documents and categories have no Lre
                // wrapper, so they never block this branch.
                loadedCompanyUsers is Lre.Result && loadedBeneficiaries is Lre.Result && loadedOffer is Lre.Result -> {
                    // The first result sets the document and logs openDocument only once; later
                    // emissions would otherwise overwrite local edits with the stale initially
                    // loaded document.
                    if (!::document.isInitialized) {
                        loadedDocument.category?.identifier?.let { analyticsManager.openDocument(it) }
                        document = loadedDocument
                    }

                    // Categories are filtered against the document as first loaded; later category
                    // changes on the document do not filter them again.
                    if (!::documentsCategories.isInitialized) {
                        documentsCategories = loadedDocumentsCategories.filter { category ->
                            category.allowsCategoryDisplaying(loadedDocument)
                        }
                    }

                    this.companyUsers = loadedCompanyUsers.result
                    beneficiaries = loadedBeneficiaries.result
                    isPhoneLinked = loadedIsPhoneLinked
                    isCurrentPhoneLinked = loadedIsCurrentPhoneLinked
                    currentOffer = loadedOffer.result.offer

                    // Until the file family is known, every emission retries the download; after
                    // that, only the view state is rebuilt with the fresh users, beneficiaries and
                    // offer.
                    if (documentFileFamily == null) getDocumentFile() else createAndPushViewState()
                }
                // The branches are checked in order, so at most one error snack bar is shown per
                // emission, with company-user errors taking precedence.
                loadedCompanyUsers is Lre.Error -> pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(loadedCompanyUsers.throwable))
                loadedBeneficiaries is Lre.Error -> pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(loadedBeneficiaries.throwable))
                loadedOffer is Lre.Error -> pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(loadedOffer.throwable))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            }).addTo(compositeDisposable)

        // Each refresh signal refetches the document, but signals that arrive before the first
        // document is set are ignored.
        documentsStore.refreshDocumentStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            }, onNext = {
                if (::document.isInitialized) refreshDocument()
            }).addTo(compositeDisposable)

        // Only starts a refresh; the new list arrives through observeBeneficiaries in the combined
        // stream above.
        walletTransferStore.refreshBeneficiaries()
    }

    /**
     * Reads every field at call time, so callers must update `document` or the other fields before
     * calling it; showLoading is true only while a request is running.
     */
    private fun createAndPushViewState(showLoading: Boolean = false) {
        // Recomputed on every push, so changes to the remote flags or the wallet show up on the
        // next state.
        val isTransferFeatureAvailable = isTransferFeatureAvailable()

        pushViewState(
            DocumentViewState.Document(
                document = document,
                documentsCategories = documentsCategories,
                isTransferFeatureAvailable = isTransferFeatureAvailable,
                documentFileFamily = documentFileFamily,
                documentFile = documentFile,
                bottomSheetState = bottomSheetState,
                companyIsInitializationInProgress = companyIsInitializationInProgress,
                featuresPermissions = userStore.featuresPermissions,
                companyUsers = companyUsers,
                showLoading = showLoading,
                featureFlagTags = featureFlagTags
            )
        )
    }

    /**
     * A HEAD request supplies the file family through a response header; only PDF and IMAGE
     * families trigger a body download written to the cache, and any other family yields a wrapper
     * with no file.
     */
    private fun getDocumentFile() {
        // The wrapper lets the Single emit a "no file" result, since an RxJava Single cannot emit
        // null.
        class DocumentFileWrapper(val file: File? = null)

        documentsStore.headDocumentFile(document.id, hasAccessToAllDocuments)
            .flatMap {
                /**
                 * The header is required: if it is missing, the `!!` throws inside flatMap and
                 * reaches the error callback. valueOf needs an exact enum constant name and throws
                 * IllegalArgumentException for any other value.
                 */
                val familyName = it.headers()["solbera-file-family"]!!.toDefaultUpperCase()
                val documentFileFamily = DocumentFileFamily.valueOf(familyName)
                /**
                 * Set before the download starts, so a failed download still leaves the family
                 * non-null and the combined stream no longer retries.
                 */
                this.documentFileFamily = documentFileFamily
                if (documentFileFamily == DocumentFileFamily.PDF || documentFileFamily == DocumentFileFamily.IMAGE) {
                    documentsStore.getDocumentFile(document.id, hasAccessToAllDocuments)
                        .map {
                            // For the header `attachment; filename=report.pdf; size=10`,
                            // substringAfter gives "report.pdf; size=10" and substringBefore gives
                            // "report.pdf"; if "filename=" is absent, substringAfter returns the
                            // whole header.
                            val fileName = it.headers()["content-disposition"]!!.substringAfter("filename=")
                                .substringBefore(";")
                            // A null body makes the `!!` throw and sends the flow to the error
                            // callback.
                            val file = cacheFileWriter.writeNewFile(fileName, it.body()!!.source())
                            DocumentFileWrapper(file)
                        }
                } else Single.just(DocumentFileWrapper())
            }
            .subscribe({ wrapper ->
                Timber.d("Successfully retrieved document")
                // Null for non-PDF and non-image families, which the view state receives as no
                // file.
                documentFile = wrapper.file
                createAndPushViewState()
            }, {
                // A 404 is not reported as an error: state is pushed with whatever documentFile
                // currently holds.
                if (it is ApiException && it.statusCode == 404) createAndPushViewState()
                else {
                    Timber.e(it, "Failed to retrieve document")
                    pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
                }
            }).addTo(compositeDisposable)
    }

    /**
     * All four conditions must hold; any one false hides the transfer feature.
     */
    private fun isTransferFeatureAvailable(): Boolean =
        applicationIdentifier.isAccountsApplication &&
                firebaseStore.documentRefund &&
                firebaseStore.featureTransfer &&
                walletStore.wallet.transferActivated

    /**
     * Creates the third party first, then attaches the returned entity, which comes from the
     * server, to the document.
     */
    fun addAndMatchThirdParty(thirdPartyName: String) {
        val thirdParty = ThirdParty(label = thirdPartyName)
        // External invoices get a customer third party; every other category, including a null
        // one, uses the generic creation.
        val add = if (document.category?.identifier == DocumentCategoryIdentifier.EXTERNAL_INVOICE) {
            bankStore.addThirdPartyCustomer(thirdPartyName)
        } else bankStore.addThirdParty(thirdParty)
        // On success, the document is replaced with the updated document returned by the server,
        // not with a local copy.
        add
            .flatMap { newThirdParty -> documentsStore.updateDocument(document.copy(thirdParty = newThirdParty), hasAccessToAllDocuments) }
            .doOnSubscribe {
                Timber.d("Add and match third party")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it, "Add and match third party failed")
                createAndPushViewState()
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            }, onSuccess = {
                Timber.d("Add and match third party successful")
                document = it
                createAndPushViewState()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Loading is pushed immediately and again on subscribe; both show the same state.
     */
    fun addFirstTag(tag: Tag) {
        createAndPushViewState(showLoading = true)
        // The new tag is merged into the existing tags through tagsFormatter before being sent.
        val tags = tagsFormatter.mergeTags(document.tags, listOf(tag))
        documentsStore
            .updateDocument(
                updatedDocument = document.copy(tags = tags),
                hasAccessToAllDocuments = hasAccessToAllDocuments,
            )
            .map { it.tags }
            .doOnSubscribe {
                Timber.d("Update tags")
                createAndPushViewState(showLoading = true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    createAndPushViewState()
                    pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
                },
                onSuccess = {
                    document = document.copy(tags = it)
                    createAndPushViewState()
                    pushNavigationEvent(DocumentNavigationEvent.GoToTagListScreen(document))
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Clears the third party and adds the tag in a single update through updateDocument.
     */
    fun addTagAsThirdParty(tag: Tag) {
        val tags = tagsFormatter.mergeTags(document.tags, document.tags + tag)
        updateDocument(document = document.copy(thirdParty = null, tags = tags))
    }

    /**
     * On success, the screen closes with a snack bar and no new state is pushed; on failure, the
     * loading state is cleared.
     */
    fun deleteDocument() {
        documentsStore.deleteDocument(document, hasAccessToAllDocuments)
            .doOnSubscribe {
                Timber.d("Delete document")
                createAndPushViewState(true)
            }.subscribe({
                Timber.d("Successfully deleted document")
                pushActionEvent(DocumentActionEvent.ShowDeleteDocumentSnackBar)
                pushNavigationEvent(DocumentNavigationEvent.Close)
            }, { throwable ->
                Timber.e(throwable, "Failed to delete document")
                createAndPushViewState()
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(throwable))
            }).addTo(compositeDisposable)
    }

    /**
     * Sends a copy with no third party and takes the returned document as the new local one.
     */
    fun deleteThirdParty() {
        documentsStore.updateDocument(document.copy(thirdParty = null), hasAccessToAllDocuments)
            .doOnSubscribe {
                Timber.d("Delete third party")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Delete third party successful")
                document = it
                createAndPushViewState()
            }, {
                Timber.e(it, "Delete third party failed")
                createAndPushViewState()
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * Same flow as deleteThirdParty, but the document is updated with the chosen third party.
     */
    fun matchThirdParty(thirdParty: ThirdParty) {
        documentsStore.updateDocument(document.copy(thirdParty = thirdParty), hasAccessToAllDocuments)
            .doOnSubscribe {
                Timber.d("Match third party")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it, "Match third party failed")
                createAndPushViewState()
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            }, onSuccess = {
                Timber.d("Match third party successful")
                document = it
                createAndPushViewState()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Stores the sheet state so that every later push carries it.
     */
    fun onBottomSheetStateChanged(bottomSheetState: Int) {
        this.bottomSheetState = bottomSheetState
        createAndPushViewState()
    }

    fun onDisabledTransferClicked() {
        // The app source records whether the user may reach the wallet upsell feature or sees it
        // locked.
        val requestAppSource = if (userStore.featuresPermissions.hasAccessToWalletUpsellFeature()) {
            UpsellWalletRequestAppSource.BUSINESS_ACCOUNT
        } else UpsellWalletRequestAppSource.BUSINESS_ACCOUNT_LOCKED

        // The previous code comes from the subscription, while the URL uses the code of
        // currentOffer.
        val currentOfferCode = userStore.featuresPermissions.subscription.offer
        val nextOfferPrice = currentOffer?.offerData?.price?.customer?.value
        // Picks the cheapest available offer priced strictly above the current one: with a current
        // price of 20 and offers at 10, 20, 35 and 50, the result is the offer at 35. It is null
        // when there is no current offer or no pricier offer.
        val nextOfferCode = nextOfferPrice?.let { price ->
            userStore.availableOffers.sortedBy { it.offerData.price.customer.value }
                .firstOrNull { it.offerData.price.customer.value > price }
        }?.code

        pushNavigationEvent(
            DocumentNavigationEvent.GoToUpsellWalletWebViewScreen(
                upsellWalletUrl = userStore.getUpsellUrl(upsellWebViewSource = UpsellWebViewSource.DOCUMENT, code = currentOffer?.code),
                appSource = requestAppSource,
                previousOfferCode = currentOfferCode,
                nextOfferCode = nextOfferCode,
            )
        )
    }

    /**
     * The request runs on the io scheduler; nextOfferCode is sent as the current offer code and
     * the subscription offer as the previous one.
     */
    fun onUpsellWebViewDismiss(appSource: UpsellWalletRequestAppSource, nextOfferCode: String?) {
        userStore
            .postUpsellWalletRequest(
                previousOfferCode = userStore.featuresPermissions.subscription.offer,
                currentOfferCode = nextOfferCode,
                appSource = appSource
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it)) },
                onComplete = { Timber.d("Successful post upsell wallet request") }
            )
            .addTo(compositeDisposable)
    }

    fun openDocumentCommentScreen() {
        // Passes only the comment, which may be null.
        pushNavigationEvent(DocumentNavigationEvent.GoToDocumentCommentScreen((document.comment)))
    }

    fun openDocumentEditScreen() {
        pushNavigationEvent(DocumentNavigationEvent.GoToDocumentEditScreen(document))
    }

    fun openTagPickerScreen(tags: List<Tag>) {
        // A null category falls back to the generic DOCUMENT origin.
        val origin = when (document.category?.identifier) {
            DocumentCategoryIdentifier.ADVANCED_EXPENSE -> TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE
            DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE
            else -> TagPickerOrigin.DOCUMENT
        }
        pushNavigationEvent(DocumentNavigationEvent.GoToTagPickerScreen(tags, origin))
    }

    /**
     * Sends this one transaction as a non-imputation match, together with the chosen third party
     * or tag.
     */
    fun overrideThirdPartyOrTag(transaction: BankTransactionShort, thirdParty: ThirdParty?, tag: Tag?) {
        bankStore
            .updateTransactionsToDocumentMatching(document.id, listOf(transaction.id), emptyList(), thirdParty, tag)
            .doOnSubscribe {
                Timber.d("Updating transactions matching with document ${document.id}")
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Updating transactions matching failed")
                    createAndPushViewState()
                    pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
                },
                onComplete = {
                    Timber.d("Updated transactions matching successfully")
                    if (thirdParty != null && !featureFlagTags) {
                        pushActionEvent(DocumentActionEvent.ShowTransactionsMatchedAndThirdPartyOverriddenSnackBar)
                    } else if (tag != null) {
                        pushActionEvent(DocumentActionEvent.ShowTransactionsMatchedAndTagOverriddenSnackBar)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Refetches by the constructor id and then reloads the file, which pushes the new state.
     */
    fun refreshDocument() {
        documentsStore.getDocument(documentId, hasAccessToAllDocuments).subscribeBy(onError = {
            pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
        }, onSuccess = {
            document = it
            getDocumentFile()
        }).addTo(compositeDisposable)
    }

    fun startTransfer(refundLabel: String? = null) {
        // Linking the phone comes before any amount check; `!!` assumes an active company exists.
        if (!isCurrentPhoneLinked && userStore.getActiveCompany()!!.hasWallet()) {
            pushNavigationEvent(DocumentNavigationEvent.GoToLinkPhoneIntroScreen(isPhoneLinked))
            return
        }

        val amountIncludingTaxes = document.amountIncludingTaxes
        // compareTo ignores scale, so 0.00 counts as zero; zero, negative or missing amounts show
        // the no-amount snack bar.
        if (amountIncludingTaxes == null || amountIncludingTaxes.compareTo(BigDecimal.ZERO) != 1) {
            pushActionEvent(DocumentActionEvent.ShowNoAmountSnackBar)
            return
        }
        // A non-null refundLabel, even an empty one, selects the refund transfer and the refund
        // origin.
        val isRefund = refundLabel != null
        val transfer: Transfer = if (isRefund) DocumentRefundTransfer() else DocumentTransfer()
        val transferOrigin = if (isRefund) TransferOrigin.DOCUMENT_REFUND else TransferOrigin.DOCUMENT_PAYMENT
        transfer.senderBankAccount = WalletTransferBankAccount(walletStore.wallet.bankAccountWallet?.iban)
        // A beneficiary is prefilled only when OCR succeeded and a saved beneficiary's IBAN equals
        // the document IBAN; the first match in the list wins.
        transfer.beneficiary = if (document.ocrStatus == DocumentOcrStatus.OK) {
            beneficiaries.find { beneficiary -> beneficiary.iban == document.iban }
        } else null
        transfer.amount = amountIncludingTaxes
        // The formatted invoice number takes priority over the refund label; for a payment without
        // an invoice number, the label stays null.
        transfer.label = document.invoiceNumberFormatted ?: refundLabel
        transfer.documents = listOf(TransferDocument.DocumentToMatch(document))

        pushNavigationEvent(DocumentNavigationEvent.GoToTransferScreen(transfer, transferOrigin))
    }

    fun updateComment(comment: String?) {
        // Goes through updateDocument, which also logs comment analytics.
        updateDocument(document.copy(comment = comment))
    }

    /**
     * On success, the local document and the view state are replaced with the server response.
     */
    fun updateDocument(document: Document) {
        documentsStore.updateDocument(document, hasAccessToAllDocuments)
            .doOnSubscribe {
                Timber.d("Update document")
                createAndPushViewState(true)
            }
            .subscribe({
                // Compares the old local comment with the returned one before `document` is
                // replaced below, so analytics fire only when a comment goes from null or empty to
                // non-empty.
                if (this.document.comment.isNullOrEmpty() && !it.comment.isNullOrEmpty()) {
                    // The analytics target follows the category of the returned document, with
                    // DOCUMENTS for other or missing categories.
                    val commentaireAppliqueSur: CommentaireAjoute.CommentaireAppliqueSur = when (it.category?.identifier) {
                        DocumentCategoryIdentifier.ADVANCED_EXPENSE -> CommentaireAjoute.CommentaireAppliqueSur.FRAIS_A_REMBOURSER
                        DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> CommentaireAjoute.CommentaireAppliqueSur.FRAIS_KILOMETRIQUES
                        DocumentCategoryIdentifier.EXPENSE_REPORT -> CommentaireAjoute.CommentaireAppliqueSur.NOTE_DE_FRAIS
                        else -> CommentaireAjoute.CommentaireAppliqueSur.DOCUMENTS
                    }
                    analyticsManager.addComment(commentaireAppliqueSur)
                }
                Timber.d("Successfully updated document")
                this.document = it
                createAndPushViewState()
            }, {
                Timber.e(it, "Failed to update document")
                createAndPushViewState()
                pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
            })
            .addTo(compositeDisposable)
    }

    fun updateDocumentCategory(category: DocumentCategory) {
        // A category without an id is new and is created on the server first; an existing one is
        // passed straight through.
        val observable = if (category.id == null) {
            documentsStore.createDocumentCategory(category.name)
        } else {
            Single.just(category)
        }
        observable
            .doOnSubscribe {
                Timber.d("Add new category")
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to add new category")
                    createAndPushViewState()
                    pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(throwable))
                },
                onSuccess = {
                    Timber.d("Add new category successful")
                    updateDocument(document = document.copy(category = it, thirdParty = null))
                }
            )
            .addTo(compositeDisposable)
    }

    fun updateTags(tags: List<Tag>) {
        // Merges through tagsFormatter rather than replacing the tags outright.
        val newTags = tagsFormatter.mergeTags(document.tags, tags)
        updateDocument(document.copy(tags = newTags))
    }

    fun updateTransactionsMatching(transactions: List<BankTransactionShort>) {
        val newTransactionIds = transactions.map { it.id }
        // The old matches include both plain transactions and imputations, so both kinds count in
        // the added and removed totals.
        val oldTransactionIds = document.transactions.map { it.id } + document.transactionImputations.map { it.id }
        // With old [1,2,3] and new [2,3,4], added is [4] and removed is [1], so the snack bar
        // receives 1 and 1.
        val addedTransactionIds = newTransactionIds.filterNot { oldTransactionIds.contains(it) }
        val numberOfAddedTransactions = addedTransactionIds.size
        val removedTransactionIds = oldTransactionIds.filterNot { newTransactionIds.contains(it) }
        val numberOfRemovedTransactions = removedTransactionIds.size
        // List equality depends on order, so old [1,2] and new [2,1] still send a request,
        // reporting 0 added and 0 removed.
        if (newTransactionIds == oldTransactionIds) return
        // The full new selection is sent, split by isImputation into plain transaction ids and
        // imputation ids.
        bankStore.updateTransactionsToDocumentMatching(
            document.id,
            transactions.filterNot { it.isImputation() }.map { it.id },
            transactions.filter { it.isImputation() }.map { it.id }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Updating transactions matching with document ${document.id}")
                createAndPushViewState(showLoading = true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Updating transactions matching failed")
                    createAndPushViewState()
                    pushActionEvent(DocumentActionEvent.ShowErrorSnackBar(it))
                },
                onComplete = {
                    Timber.d("Updated transactions matching successfully")
                    pushActionEvent(
                        DocumentActionEvent.ShowTransactionsMatchedSnackBar(
                            numberOfAddedTransactions,
                            numberOfRemovedTransactions
                        )
                    )
                }
            )
            .addTo(compositeDisposable)
    }
}
