/*
 * Drives the recap screen of a one-off wallet transfer: it loads the beneficiaries, lets the user
 * change the amount, label, beneficiary and notification, authenticates them, and then posts the
 * transfer. The `transfer` property is never mutated field by field; each edit swaps in a copy of
 * the same subtype and then pushes a fresh `Recap` state built from that copy. The raw amount text
 * is kept apart from the parsed amount, so partial input such as "12," can stay on screen. The
 * expected order of calls is authentication by code or password, then `createOrEditTransfer`,
 * which ends in navigation or an error state; `isPerformingTransfer` mutes the beneficiary stream
 * while that runs.
 */
package fr.solbera.wallettransfer.recap.special

import androidx.work.WorkManager
import fr.solbera.components.extension.toBigDecimal
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.models.Document
import fr.solbera.data.newdocument.createAndScheduleNewDocumentsUpload
import fr.solbera.data.transfer.common.DocumentRefundTransfer
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import fr.solbera.data.transfer.common.SalaryTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.data.wallettransfer.network.TransferDocumentPost
import fr.solbera.data.wallettransfer.network.TransferPost
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.Buffer
import java.math.BigDecimal
import java.util.Calendar
import timber.log.Timber

class SpecialTransferRecapViewModel(
    private val userStore: UserStore,
    private val walletTransferStore: WalletTransferStore,
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    private val workManager: WorkManager,
    private val uploadDocumentDao: UploadDocumentDao,
    private val cacheFileWriter: CacheFileWriter,
    private var transfer: Transfer
) : BaseViewModel<SpecialTransferRecapViewState, SpecialTransferRecapNavigationEvent, SpecialTransferRecapActionEvent>() {

    /**
     * Id of the personal beneficiary found when the beneficiary list loaded, or null if there was
     * none; `createOrEditTransfer` compares it with the chosen beneficiary to decide whether the
     * personal beneficiary must be saved again.
     */
    private var initialBeneficiaryId: Long? = null
    /**
     * Text shown in the amount field. `getFormattedAmountString` returns it unchanged to reject a
     * keystroke, so it must always hold the last accepted input.
     */
    private var amountString: String? = transfer.amount?.let { Formats.amountFormat.format(it) }

    /**
     * Set to true when submission starts and reset only on failure. While it is true, beneficiary
     * emissions and errors are dropped, so a refresh cannot overwrite the Loading state or the
     * result.
     */
    private var isPerformingTransfer = false
    /**
     * Counts code attempts, including the current one, and is never reset here. With a maximum of
     * 3, the first two wrong codes show an error and the third one logs the user out.
     */
    private var retriesCount = 0
    private val maxRetriesCount = 3

    init {
        // Once the beneficiaries are loaded, the personal beneficiary is preselected when the transfer allows it

        walletTransferStore.observeBeneficiaries()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (!isPerformingTransfer) {
                        // Errors from the stream only surface when no submission is in progress.
                        Timber.e(it)
                        pushViewState(SpecialTransferRecapViewState.Error(it))
                    }
                },
                onNext = { result ->
                    if (!isPerformingTransfer) {
                        when (result) {
                            is Lre.Loading -> pushViewState(SpecialTransferRecapViewState.Loading)
                            is Lre.Error -> pushViewState(SpecialTransferRecapViewState.Error(result.throwable))
                            is Lre.Result -> {
                                // With no personal beneficiary in the list, null is passed on,
                                // which clears any beneficiary already on the transfer.
                                if (transfer.isCompatibleWithPersonalBeneficiary()) {
                                    val personalBeneficiary = result.result.firstOrNull { it.isPersonalBeneficiary }
                                    initialBeneficiaryId = personalBeneficiary?.id
                                    // This is the only caller that asks for the existing RIB, so
                                    // it is fetched once when the list loads and not on later
                                    // manual picks.
                                    setBeneficiary(personalBeneficiary, retrieveExistingRibIfNeeded = true)
                                } else {
                                    // Transfers that cannot use a personal beneficiary keep their
                                    // current beneficiary, and the recap is simply redrawn.
                                    pushRecapViewState()
                                }
                            }
                        }.exhaustive
                    }
                }
            )
            .addTo(compositeDisposable)

        // The refresh starts only after the observer above is attached.
        walletTransferStore.refreshBeneficiaries()
    }

    /**
     * Recomputed on every recap push. `== true` treats an unknown biometric flag as false, so
     * biometrics win, then a stored code, and the password is the fallback.
     */
    private val authenticationMode: TransferAuthenticationMode
        get() = when {
            accountRepository.hasSecurityBiometric == true -> TransferAuthenticationMode.CODE_BIOMETRIC
            accountRepository.securityCode != null -> TransferAuthenticationMode.CODE
            else -> TransferAuthenticationMode.PASSWORD
        }

    private val isAmountValid: Boolean
        get() {
            val amount = transfer.amount
            // An amount of zero, for example from the input "0,", is invalid just like a missing
            // one.
            return amount != null && amount > BigDecimal.ZERO
        }

    private val isDocumentValid: Boolean
        get() = if (transfer.requireDocumentForLargeTransfer && transfer.documents != null) {
            true
        } else {
            transfer.requireDocumentForLargeTransfer.not()
        }

    private val isTransferValid: Boolean
        get() = isAmountValid && transfer.beneficiary != null && isDocumentValid

    /**
     * Accepts input with exactly one separator of either kind, and the caller always passes the
     * separator that is present, so the split yields two parts. Examples: "12,5" gives "12,5",
     * "12," keeps the trailing comma, and "12,345" or "1,2.3" fall back to the previous
     * `amountString`.
     */
    private fun getFormattedAmountString(updatedAmountString: String, decimalSeparator: String): String? {
        return if (updatedAmountString.count { it == ',' || it == '.' } == 1) {
            val splitAmount = updatedAmountString.split(decimalSeparator)
            val decimalPart = splitAmount[1]
            when {
                decimalPart.length > 2 -> amountString
                decimalPart.isBlank() -> splitAmount[0] + decimalSeparator
                else -> "${splitAmount[0]}$decimalSeparator$decimalPart"
            }
        } else {
            amountString
        }
    }

    /**
     * Fetches the beneficiary's RIB preview and saves it in the cache as "rib.pdf". The document
     * is first listed in a loading state and then marked as loaded on the main thread. A failure
     * is only logged, and no error state is shown. Both the beneficiary id and the RIB must be
     * non-null.
     */
    private fun downloadRibPdf() {
        walletTransferStore.getBeneficiaryRibPreview(
            beneficiaryId = transfer.beneficiary!!.id!!,
            ribId = transfer.beneficiary!!.rib!!.id
        )
            .map { responseBody: ResponseBody ->
                val contentBytes = responseBody.bytes()
                val pdfFile = cacheFileWriter.writeNewFile(filename = "rib.pdf", Buffer().write(contentBytes))
                // Set before the hop to the main thread, because the success handler looks up this
                // entry to clear its loading flag.
                transfer.documents = listOf(TransferDocument.ExistingRib(file = pdfFile, isLoading = true))
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "Download rib pdf failed") },
                onSuccess = { _ ->
                    Timber.d("Download rib pdf successful")
                    val rib = transfer.documents?.firstOrNull { it is TransferDocument.ExistingRib } as TransferDocument.ExistingRib
                    transfer.documents = listOf(rib.copy(isLoading = false))
                    pushRecapViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * A PDF RIB is downloaded to a local file. Any other type is referenced by a URL from the
     * store and attached at once, so the recap pushed right after already shows it.
     */
    private fun retrieveExistingRib() {
        val rib = transfer.beneficiary!!.rib!!
        if (rib.mimeType == "application/pdf") {
            downloadRibPdf()
        } else {
            transfer.documents = listOf(
                TransferDocument.ExistingRib(
                    fileUrl = walletTransferStore.getRibFileUrl(
                        beneficiaryId = transfer.beneficiary!!.id!!,
                        ribId = rib.id
                    )
                )
            )
        }
    }

    /**
     * Builds every Recap from the current fields. The cursor index is null unless `updateAmount`
     * supplies one.
     */
    private fun pushRecapViewState(amountCursorIndex: Int? = null) {
        pushViewState(
            SpecialTransferRecapViewState.Recap(
                transfer = transfer,
                amountString = amountString,
                amountCursorIndex = amountCursorIndex,
                authenticationMode = authenticationMode,
                isTransferValid = isTransferValid
            )
        )
    }

    fun authenticateWithCode(code: String) {
        // Incremented before the comparison. A correct code still succeeds after earlier failures,
        // as long as logout has not happened yet.
        retriesCount += 1
        val securityCode = accountRepository.securityCode
        if (securityCode == code) {
            createOrEditTransfer()
        } else if (retriesCount < maxRetriesCount) {
            pushActionEvent(SpecialTransferRecapActionEvent.ShowAuthenticateWithCodeError)
        } else {
            pushActionEvent(SpecialTransferRecapActionEvent.LogOut)
        }
    }

    /**
     * A blank password is rejected locally with no network call. Otherwise the user logs in again
     * with their stored email, and only a successful login leads to submission.
     */
    fun authenticateWithPassword(password: String) {
        if (password.isNotBlank()) {
            pushViewState(SpecialTransferRecapViewState.Loading)
            val email = userStore.user!!.email!!
            accountRepository.logIn(
                email = email,
                password = password
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The recap is restored before submission, which then pushes Loading again
                        // straight away.
                        pushRecapViewState()
                        createOrEditTransfer()
                    },
                    {
                        pushViewState(SpecialTransferRecapViewState.Error(it))
                    }
                )
                .addTo(compositeDisposable)
        } else {
            pushActionEvent(SpecialTransferRecapActionEvent.ShowAuthenticateWithPasswordError)
        }
    }

    /**
     * Chain: optionally save the personal beneficiary, save the edited beneficiary, pick the first
     * document to match, build the post, and send it to the endpoint for this transfer type.
     * Success leads to analytics and navigation; failure leads to an Error state.
     */
    fun createOrEditTransfer() {
        // Set before any state push, so the beneficiary stream cannot replace the Loading state
        // below.
        isPerformingTransfer = true
        pushViewState(SpecialTransferRecapViewState.Loading)

        val savePersonalBeneficiary = when {
            // Skipped when a personal beneficiary existed and the choice is unchanged or cleared.
            // For example, if the initial id is 7 and the user keeps 7, nothing is saved; if the
            // user picks 9, then 9 is saved as the personal beneficiary, provided the transfer
            // allows one.
            initialBeneficiaryId != null && (transfer.beneficiary == null || initialBeneficiaryId == transfer.beneficiary!!.id) -> Completable.complete()
            transfer.isCompatibleWithPersonalBeneficiary() -> walletTransferStore.savePersonalBeneficiary(transfer.beneficiary!!.id!!)
            else -> Completable.complete()
        }

        // `andThen` subscribes to the beneficiary edit only after the save has completed.
        savePersonalBeneficiary
            .andThen(
                walletTransferStore.editBeneficiary(beneficiary = transfer.beneficiary!!)
                    // The document to match that the transfer carries, if any, goes with the post.
                    .flatMap { beneficiary ->
                        val document = transfer.documents?.filterIsInstance<TransferDocument.DocumentToMatch>()?.firstOrNull()?.document
                        // Pairs the beneficiary returned by the edit with the optional document,
                        // because both are needed to build the post.
                        Single.just(Pair<WalletBeneficiary, Document?>(beneficiary, document))
                    }
            )
            .flatMapCompletable { (beneficiary, document) ->
                val transferPost = TransferPost(
                    id = transfer.id,
                    beneficiary = beneficiary.id!!,
                    amount = transfer.amount!!,
                    label = transfer.label,
                    startDate = Calendar.getInstance().time,
                    endDate = null,
                    frequency = TransferFrequency.ONCE,
                    documents = if (document?.category != null) {
                        // A document with a category is posted with its id and its type name in
                        // lowercase. A document without a category is posted with its id only, and
                        // with no document the list is null.
                        listOf(
                            TransferDocumentPost(
                                id = document.id,
                                type = document.type.name.toDefaultLowerCase()
                            )
                        )
                    } else {
                        document?.let { listOf(TransferDocumentPost(id = it.id)) }
                    }
                )
                // Copied into a local value so that the `is` checks below can smart-cast it.
                val currentTransfer = transfer
                when {
                    // The order of these checks decides the endpoint. Salary transfers come first,
                    // even large ones. Any other large transfer, including a new-document refund,
                    // goes to the document endpoint.
                    currentTransfer is SalaryTransfer -> walletTransferStore.createSalaryTransfer(
                        salaryId = currentTransfer.salaryId!!,
                        transferPost = transferPost
                    )
                    currentTransfer.isLargeTransfer() -> walletTransferStore.createDocumentTransfer(transferPost)
                    currentTransfer is DocumentRefundTransfer -> walletTransferStore.createDocumentTransfer(transferPost)
                    currentTransfer is DocumentTransfer -> walletTransferStore.createDocumentTransfer(transferPost)
                    // This branch does not use `transferPost`. The picture is handed to a
                    // WorkManager upload that carries the transfer.
                    currentTransfer is NewDocumentRefundTransfer -> {
                        val newDocumentsIds = createAndScheduleNewDocumentsUpload(
                            workManager = workManager,
                            picturesFiles = listOf(currentTransfer.newDocumentPictureFile!!),
                            selectionMode = currentTransfer.newDocumentSelectionMode!!,
                            newDocumentMode = currentTransfer.newDocumentMode!!,
                            category = currentTransfer.newDocumentCategory!!,
                            comment = currentTransfer.newDocumentComment,
                            tags = currentTransfer.newDocumentTags!!,
                            activeCompanyId = userStore.getActiveCompanyId()!!,
                            uploadDocumentDao = uploadDocumentDao,
                            transfer = transfer
                        )
                        // The returned ids are discarded, and only completion matters here.
                        newDocumentsIds.flatMapCompletable { Completable.complete() }
                    }
                    else -> throw currentTransfer.exception
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The transfer is logged before navigating, and large transfers also log their
                    // own event. The flag stays true on success, so later emissions are ignored
                    // while the screen is left.
                    analyticsManager.validateTransfer()
                    if (transfer.isLargeTransfer()) {
                        analyticsManager.validateLargeTransfer()
                        pushNavigationEvent(SpecialTransferRecapNavigationEvent.GoToLargeTransferValidatedScreen(transfer))
                    } else {
                        pushNavigationEvent(SpecialTransferRecapNavigationEvent.GoToTransferValidatedScreen(transfer))
                    }
                },
                {
                    // Reset so the beneficiary updates resume and the user can try again.
                    isPerformingTransfer = false
                    pushViewState(SpecialTransferRecapViewState.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun openBeneficiaryPicker() {
        pushNavigationEvent(SpecialTransferRecapNavigationEvent.GoToBeneficiariesScreen(transfer))
    }

    /**
     * Works as a toggle: an existing label is cleared, and otherwise the label dialog opens.
     */
    fun requestLabel() {
        if (transfer.label != null) {
            updateLabel(null)
        } else {
            pushNavigationEvent(SpecialTransferRecapNavigationEvent.OpenRequestLabelDialog)
        }
    }

    /**
     * Replaces the transfer with a copy of the same subtype. Any other subtype throws its
     * `exception`. Every call ends with a recap push; a PDF RIB causes a second push once it has
     * downloaded.
     */
    fun setBeneficiary(beneficiary: WalletBeneficiary?, retrieveExistingRibIfNeeded: Boolean = false) {
        transfer = when (transfer) {
            is DocumentTransfer -> (transfer as DocumentTransfer).copy(childBeneficiary = beneficiary)
            is DocumentRefundTransfer -> (transfer as DocumentRefundTransfer).copy(childBeneficiary = beneficiary)
            is NewDocumentRefundTransfer -> (transfer as NewDocumentRefundTransfer).copy(childBeneficiary = beneficiary)
            is SalaryTransfer -> (transfer as SalaryTransfer).copy(childBeneficiary = beneficiary)
            else -> throw transfer.exception
        }

        // A salary transfer that requires a document uses the beneficiary's existing RIB
        if (
            retrieveExistingRibIfNeeded &&
            transfer is SalaryTransfer &&
            (transfer as SalaryTransfer).requireDocumentForLargeTransfer &&
            transfer.beneficiaryHasARib
        ) {
            // Relies on `beneficiaryHasARib`, since `retrieveExistingRib` dereferences the RIB
            // without checking it.
            retrieveExistingRib()
        }
        pushRecapViewState()
    }

    fun setBeneficiaryEmail(email: String?) {
        val beneficiary = transfer.beneficiary
        // Without a beneficiary, null is passed on and the transfer stays without one.
        val newBeneficiary = beneficiary?.copy(email = email)
        setBeneficiary(newBeneficiary)
    }

    // Turning the notification off clears the beneficiary's email
    fun setBeneficiaryMustBeNotified(mustBeNotified: Boolean) {
        val transferBeneficiary = transfer.beneficiary
        val newBeneficiary = transferBeneficiary?.let {
            val email = if (mustBeNotified) {
                // Turning the notification on keeps whatever email the beneficiary already has.
                transfer.beneficiary?.email
            } else {
                null
            }
            it.copy(
                email = email,
                mustBeNotified = mustBeNotified
            )
        }
        setBeneficiary(newBeneficiary)
    }

    /**
     * Turns the raw field text and cursor into a display string, an amount and a cursor index.
     * Example: "12,345" with the cursor at 6 falls back to the previous "12,34", and the cursor is
     * clamped to its length of 5.
     */
    fun updateAmount(tempAmountString: String, tempAmountCursorIndex: Int) {
        val calculatedAmount: BigDecimal?
        val calculatedAmountCursorIndex: Int?

        val newAmountString = when {
            // A lone separator becomes "0," or "0." with the cursor placed after it
            tempAmountString == "," -> {
                calculatedAmount = BigDecimal.ZERO
                // A fixed index of 2 places the cursor after the separator in "0,".
                calculatedAmountCursorIndex = 2
                "0,"
            }
            tempAmountString == "." -> {
                calculatedAmount = BigDecimal.ZERO
                calculatedAmountCursorIndex = 2
                "0."
            }
            tempAmountString.contains(",") -> {
                calculatedAmountCursorIndex = null
                val formattedAmountString = getFormattedAmountString(tempAmountString, ",")
                calculatedAmount = formattedAmountString?.toBigDecimal()
                formattedAmountString
            }
            tempAmountString.contains(".") -> {
                calculatedAmountCursorIndex = null
                val formattedAmountString = getFormattedAmountString(tempAmountString, ".")
                calculatedAmount = formattedAmountString?.toBigDecimal()
                formattedAmountString
            }
            // Clearing the field leaves both the text and the amount null, so the transfer becomes
            // invalid.
            tempAmountString == "" -> {
                calculatedAmountCursorIndex = null
                calculatedAmount = null
                null
            }
            else -> {
                calculatedAmountCursorIndex = null
                // With no separator, the digits are parsed as they are.
                calculatedAmount = tempAmountString.toBigDecimal()
                tempAmountString
            }
        }

        val amountCursorIndex = newAmountString?.let {
            // A fixed index computed above wins. Otherwise the caller's index is kept, clamped to
            // the new text length, and it is null when there is no text.
            if (calculatedAmountCursorIndex == null) {
                if (tempAmountCursorIndex < it.length) tempAmountCursorIndex else it.length
            } else {
                calculatedAmountCursorIndex
            }
        }
        // Stored before the copy below, so the recap shows the new text.
        amountString = newAmountString

        // The amount may be null here, which makes `isAmountValid` false in the recap.
        transfer = when (transfer) {
            is DocumentTransfer -> (transfer as DocumentTransfer).copy(childAmount = calculatedAmount)
            is DocumentRefundTransfer -> (transfer as DocumentRefundTransfer).copy(childAmount = calculatedAmount)
            is NewDocumentRefundTransfer -> (transfer as NewDocumentRefundTransfer).copy(childAmount = calculatedAmount)
            is SalaryTransfer -> (transfer as SalaryTransfer).copy(childAmount = calculatedAmount)
            else -> throw transfer.exception
        }
        pushRecapViewState(amountCursorIndex)
    }

    fun updateLabel(label: String?) {
        // A null label clears it, which is how `requestLabel` removes an existing one.
        transfer = when (transfer) {
            is DocumentTransfer -> (transfer as DocumentTransfer).copy(childLabel = label)
            is DocumentRefundTransfer -> (transfer as DocumentRefundTransfer).copy(childLabel = label)
            is NewDocumentRefundTransfer -> (transfer as NewDocumentRefundTransfer).copy(childLabel = label)
            is SalaryTransfer -> (transfer as SalaryTransfer).copy(childLabel = label)
            else -> throw transfer.exception
        }
        pushRecapViewState()
    }
}
