/*
 * Drives a transfer recap screen: it builds a Recap view state from the transfer, keeps it current
 * as the beneficiary changes, and on confirmation authenticates the user and submits the transfer.
 * At start-up it may upload a newly attached RIB and, for transfers compatible with a personal
 * beneficiary, waits for the beneficiary list before the first Recap. Beneficiary edits replace
 * the mutable transfer with a copy and re-push the state. A successful code or password check
 * leads to createOrEditTransfer. That method chains beneficiary saving, document uploads and
 * TransferPost building into one request, then emits a navigation event.
 */
package fr.solbera.wallettransfer.recap.standard

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentPost
import fr.solbera.data.transfer.common.DocumentRefundTransfer
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.SimpleTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferDocument.DocumentToMatch
import fr.solbera.data.transfer.common.TransferDocument.NewDocument
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.data.wallettransfer.network.TransferDocumentPost
import fr.solbera.data.wallettransfer.network.TransferPost
import fr.solbera.wallettransfer.recap.standard.TransferRecapActionEvent.LogOut
import fr.solbera.wallettransfer.recap.standard.TransferRecapActionEvent.ShowAuthenticateWithCodeError
import fr.solbera.wallettransfer.recap.standard.TransferRecapActionEvent.ShowAuthenticateWithPasswordError
import fr.solbera.wallettransfer.recap.standard.TransferRecapNavigationEvent.GoToLargeTransferValidatedScreen
import fr.solbera.wallettransfer.recap.standard.TransferRecapNavigationEvent.GoToTransferValidatedScreen
import fr.solbera.wallettransfer.recap.standard.TransferRecapViewState.Error
import fr.solbera.wallettransfer.recap.standard.TransferRecapViewState.Loading
import fr.solbera.wallettransfer.recap.standard.TransferRecapViewState.Recap

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.math.BigDecimal
import java.util.Calendar

import timber.log.Timber

/**
 * The transfer argument only seeds the mutable property below. Start-up work in init observes on
 * the Android main thread directly, while the authentication and submit paths use
 * schedulerProvider.ui().
 */
class TransferRecapViewModel(
    private val userStore: UserStore,
    private val documentsStore: DocumentsStore,
    private val walletTransferStore: WalletTransferStore,
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    transfer: Transfer,
    private val linkedRib: TransferDocument? = null,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<TransferRecapViewState, TransferRecapNavigationEvent, TransferRecapActionEvent>() {

    /**
     * Replaced by a copy on every beneficiary edit; createOrEditTransfer reads whatever value is
     * current when it is called.
     */
    private var transfer = transfer
    /**
     * Id of the first personal beneficiary seen in the observed list. It stays null when none
     * exists or when the transfer is not compatible, since it is only set inside the observer.
     */
    private var initialBeneficiaryId: Long? = null
    /**
     * Incremented on every code attempt, correct or not, and never reset by this class.
     */
    private var retriesCount = 0

    /**
     * With 3, the first and second wrong codes show an error and the third logs out (retriesCount
     * 1 and 2 are below 3, 3 is not).
     */
    private val maxRetriesCount = 3

    init {

        // A newly provided RIB is uploaded for the transfer's beneficiary
        when (linkedRib) {
            is TransferDocument.NewRib -> walletTransferStore.setBeneficiaryRib(transfer.beneficiary!!.id!!, linkedRib.file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.i("Rib beneficiary updated") },
                    { Timber.e(it) })
                .addTo(compositeDisposable)
            else -> Unit
        }

        // Loading results are ignored, so a compatible transfer shows no Recap until the first
        // Result arrives. refreshBeneficiaries runs after the subscription exists, so the
        // refreshed list reaches this observer.
        when (transfer.isCompatibleWithPersonalBeneficiary()) {
            true -> walletTransferStore.observeBeneficiaries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e(it); pushViewState(Error(it)) }) { beneficiaryResult ->
                    when (beneficiaryResult) {
                        is Lre.Loading -> {
                            // nothing
                        }
                        is Lre.Result -> {
                            // Null when the list has no personal beneficiary, including an empty
                            // list.
                            val beneficiary = beneficiaryResult.result.firstOrNull { it.isPersonalBeneficiary }
                            // Pushes only when the personal beneficiary id changes, or whenever
                            // there is none. For example, results with id 5, then 5 again, then
                            // none push a state, skip, then push again.
                            if (initialBeneficiaryId != beneficiary?.id || beneficiary?.id == null) {
                                initialBeneficiaryId = beneficiary?.id
                                createAndPushViewState()
                            }
                        }
                        is Lre.Error -> pushViewState(Error(beneficiaryResult.throwable))
                    }
                }
                .addTo(compositeDisposable)
                .also { walletTransferStore.refreshBeneficiaries() }
            else -> createAndPushViewState()
        }

    }

    /**
     * Rebuilt from current fields each time, after beneficiary edits and after a successful
     * submit.
     */
    private fun createAndPushViewState() {
        pushViewState(
            Recap(
                transfer = transfer,
                documentsCount = getDocumentsCount(),
                authenticationMode = getAuthenticationMode(),
                isTransferValid = isTransferValid()
            )
        )
    }

    /**
     * Checks run in priority order: biometric wins even when a security code is also set, and
     * password is used only when neither exists.
     */
    private fun getAuthenticationMode(): TransferAuthenticationMode = when {
        accountRepository.hasSecurityBiometric -> TransferAuthenticationMode.CODE_BIOMETRIC
        accountRepository.securityCode != null -> TransferAuthenticationMode.CODE
        else -> TransferAuthenticationMode.PASSWORD
    }

    /**
     * Example: two transfer documents plus any linkedRib give 3; null documents and no linkedRib
     * give 0. linkedRib counts whatever its subtype.
     */
    private fun getDocumentsCount(): Int = (transfer.documents?.size ?: 0) + listOfNotNull(linkedRib).size

    /**
     * The comparison uses compareTo, so 0.00 counts as zero and is invalid, as is a null amount.
     */
    private fun isAmountValid() = transfer.amount?.let { it > BigDecimal.ZERO } ?: false

    private fun isTransferValid(): Boolean = isAmountValid() && transfer.beneficiary != null

    /**
     * Each listed subtype is copied with the new childBeneficiary, and any other subtype throws
     * its own exception. Passing null clears the beneficiary, which makes isTransferValid false in
     * the pushed state.
     */
    private fun setBeneficiary(beneficiary: WalletBeneficiary?) {
        transfer = when (transfer) {
            is SimpleTransfer -> (transfer as SimpleTransfer).copy(childBeneficiary = beneficiary)
            is ScheduledTransfer -> (transfer as ScheduledTransfer).copy(childBeneficiary = beneficiary)
            is DocumentTransfer -> (transfer as DocumentTransfer).copy(childBeneficiary = beneficiary)
            is DocumentRefundTransfer -> (transfer as DocumentRefundTransfer).copy(childBeneficiary = beneficiary)
            is NewDocumentRefundTransfer -> (transfer as NewDocumentRefundTransfer).copy(childBeneficiary = beneficiary)
            else -> throw transfer.exception
        }
        createAndPushViewState()
    }

    fun authenticateWithCode(code: String) {
        retriesCount++
        // Too many wrong codes log the user out
        when {
            // The match is checked before the retry limit, so a correct code on the third attempt
            // still proceeds.
            accountRepository.securityCode == code -> createOrEditTransfer()
            retriesCount < maxRetriesCount -> pushActionEvent(ShowAuthenticateWithCodeError)
            else -> pushActionEvent(LogOut)
        }
    }

    fun authenticateWithPassword(password: String) {
        when {
            // A blank password is never sent to logIn; the user only sees the password error
            // event.
            password.isNotBlank() -> {
                pushViewState(Loading)
                // On success the transfer is submitted; a login error replaces the screen with an
                // Error state.
                accountRepository.logIn(userStore.user!!.email!!, password)
                    .observeOn(schedulerProvider.ui())
                    .subscribeBy(
                        onError = { pushViewState(Error(it)) },
                        onSuccess = { createOrEditTransfer() }
                    )
                    .addTo(compositeDisposable)
            }
            else -> pushActionEvent(ShowAuthenticateWithPasswordError)
        }
    }

    /**
     * Builds a cold Single of TransferPost, so nothing runs until exactly one of the branches
     * below subscribes to it.
     */
    fun createOrEditTransfer() {
        pushViewState(Loading)

        transfer.let { transfer ->

            val observableBeneficiary = if (initialBeneficiaryId != null &&
                (transfer.beneficiary == null || initialBeneficiaryId == transfer.beneficiary!!.id)
            ) {
                // The personal-beneficiary save is skipped when one already exists and the
                // transfer either has no beneficiary or already points to it.
                Completable.complete()
            } else {
                if (transfer.isCompatibleWithPersonalBeneficiary()) {
                    // Otherwise a compatible transfer marks its beneficiary as personal before the
                    // beneficiary is edited.
                    walletTransferStore.savePersonalBeneficiary(transfer.beneficiary!!.id!!)
                } else {
                    Completable.complete()
                }
            }
                .andThen(walletTransferStore.editBeneficiary(transfer.beneficiary!!))
                .flatMap { beneficiary ->
                    val transferDocuments = when (transfer) {
                        is SimpleTransfer,
                        is DocumentRefundTransfer,
                        is DocumentTransfer,
                        is NewDocumentRefundTransfer,
                        is ScheduledTransfer -> transfer.documents
                        else -> null
                    }

                    // Filled in transferDocuments order: existing documents are added as they are,
                    // and new ones are uploaded one by one with blockingGet. The list is therefore
                    // complete before the pair below is emitted.
                    val documents = mutableListOf<Document>()

                    // New documents are uploaded into their category, created first when missing
                    transferDocuments?.forEach { transferDocument ->
                        when (transferDocument) {
                            is DocumentToMatch -> documents.add(transferDocument.document)
                            is NewDocument -> documentsStore.getDocumentsCategories()
                                .flatMap { categories ->
                                    val category = categories.firstOrNull { category ->
                                        category.identifier == transferDocument.documentCategoryIdentifier
                                    }

                                    // A matching category without an id is created by name first,
                                    // and the upload goes into the returned category's id.
                                    when (category?.id) {
                                        null -> documentsStore.createDocumentCategory(category!!.name)
                                        else -> Single.just(category)
                                    }
                                }
                                .flatMap { category ->
                                    documentsStore.addDocumentToCategory(
                                        DocumentPost(),
                                        category.id!!, transferDocument.file)
                                }
                                .map { newDocument -> documents.add(newDocument) }
                                .blockingGet()
                            else -> Unit
                        }
                    }

                    // Pairs the beneficiary returned by editBeneficiary with the documents for the
                    // next step. There, non-scheduled transfers get today as start date, no end
                    // date and ONCE frequency, and each document type name is lowercased.
                    Single.just(Pair(beneficiary, documents))
                }
                .map { (beneficiary, documents) ->

                    TransferPost(
                        id = transfer.id,
                        beneficiary = beneficiary.id!!,
                        amount = transfer.amount!!,
                        label = transfer.label,
                        startDate = when (transfer) {
                            is ScheduledTransfer -> transfer.startDate!!
                            else -> Calendar.getInstance().time
                        },
                        endDate = when (transfer) {
                            is ScheduledTransfer -> transfer.endDate
                            else -> null
                        },
                        frequency = when (transfer) {
                            is ScheduledTransfer -> transfer.frequency
                            else -> TransferFrequency.ONCE
                        },
                        beneficiaryMustBeNotified = beneficiary.mustBeNotified,
                        documents = documents.map { TransferDocumentPost(it.id, it.type.name.toDefaultLowerCase()) }
                    )
                }

            when {
                // A transfer that already has an id is edited, and no analytics event is sent on
                // this path.
                transfer.id != null -> {
                    observableBeneficiary
                        .flatMap { walletTransferStore.editScheduledTransfer(it) }
                        .observeOn(schedulerProvider.ui())
                        .subscribeBy(
                            onError = { pushViewState(Error(it)) },
                            onSuccess = {
                                createAndPushViewState()
                                pushNavigationEvent(GoToTransferValidatedScreen(it))
                            }
                        )
                        .addTo(compositeDisposable)
                }
                // A new scheduled transfer is created and logged as a validated transfer before
                // navigation.
                transfer is ScheduledTransfer -> {
                    observableBeneficiary
                        .flatMap { walletTransferStore.createScheduledTransfer(it) }
                        .observeOn(schedulerProvider.ui())
                        .subscribeBy(
                            onError = { pushViewState(Error(it)) },
                            onSuccess = {
                                analyticsManager.validateTransfer()
                                createAndPushViewState()
                                pushNavigationEvent(GoToTransferValidatedScreen(it))
                            }
                        )
                        .addTo(compositeDisposable)
                }
                else -> {
                    // Any other new transfer is created as a one-off bank transaction.
                    observableBeneficiary
                        .flatMap { walletTransferStore.createTransfer(it) }
                        .observeOn(schedulerProvider.ui())
                        .subscribeBy(
                            onError = { pushViewState(Error(it)) },
                            onSuccess = { bankTransaction ->
                                analyticsManager.validateTransfer()
                                createAndPushViewState()
                                when {
                                    // Large transfers also send their own analytics event and open
                                    // a dedicated screen with the transfer itself. Other transfers
                                    // pass the transaction's short bank id.
                                    transfer.isLargeTransfer() -> {
                                        analyticsManager.validateLargeTransfer()
                                        pushNavigationEvent(GoToLargeTransferValidatedScreen(transfer))
                                    }
                                    else ->
                                        pushNavigationEvent(
                                            GoToTransferValidatedScreen(transfer, bankTransaction.shortBankId.id)
                                        )
                                }
                            }
                        )
                        .addTo(compositeDisposable)
                }
            }
        }
    }

    /**
     * With no beneficiary the copy is null, so setBeneficiary clears the beneficiary.
     */
    fun setBeneficiaryEmail(email: String?) {
        val beneficiary = transfer.beneficiary
        setBeneficiary(beneficiary?.copy(email = email))
    }

    /**
     * Turning notification off also clears the email; turning it on keeps the current email.
     */
    fun setBeneficiaryMustBeNotified(mustBeNotified: Boolean) {
        transfer.beneficiary?.copy(
            mustBeNotified = mustBeNotified,
            email = when (mustBeNotified) {
                // Reads the beneficiary before setBeneficiary replaces the transfer, so the
                // existing email is carried into the copy.
                true -> transfer.beneficiary?.email
                else -> null
            }
        ).run(::setBeneficiary)
    }
}
