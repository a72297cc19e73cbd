/*
 * Holds the editable state of a wallet transfer form: the amount being typed, the beneficiary, the
 * schedule, the label, the linked document and the wallet account that sends the money.
 * Construction logs the feature opening, seeds these fields from the incoming transfer, then
 * listens to the bank accounts stream to find the wallet account and attach its IBAN to the
 * transfer. Each setter stores its input and pushes a complete new view state, so the screen
 * always renders a full snapshot. validateTransfer turns the state into a final Transfer, choosing
 * an instant or a scheduled form, and sends it to an error snackbar, the large transfer document
 * screen or the recap screen.
 */
package fr.solbera.wallettransfer.transfer

import fr.solbera.components.extension.toBigDecimal
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.api.MessageException
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isToday
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transfer.common.DocumentRefundTransfer
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.SimpleTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.transfer.common.isLargeTransfer
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import timber.log.Timber

/**
 * transfer and beneficiary are vars because init replaces them: transfer gains the sender IBAN,
 * and beneficiary may be overwritten by initTransfer or by the personal beneficiary lookup.
 */
class TransferViewModel(
    bankStore: BankStore,
    private val walletTransferStore: WalletTransferStore,
    private val analyticsManager: AnalyticsManager,
    private val transferOrigin: TransferOrigin,
    private var transfer: Transfer,
    private var beneficiary: WalletBeneficiary?
) : BaseViewModel<TransferViewState, TransferNavigationEvent, TransferActionEvent>() {

    /**
     * Stays null until the bank accounts stream yields a wallet account; while it is null,
     * transferEnabled in the view state is false.
     */
    private var senderBankAccount: ChronosBankAccount? = null
    /**
     * Text shown in the amount field; amountDecimal is its parsed value and amountCursorIndex the
     * caret position. updateAmount is the only place that writes all three, and it writes them
     * together.
     */
    private var amountString: String? = null
    private var amountDecimal: BigDecimal? = null
    private var amountCursorIndex: Int? = null
    /**
     * Defaults to the moment of construction, so an untouched form satisfies isToday and counts as
     * an instant transfer in createTransfer.
     */
    private var startDate: Date = Calendar.getInstance().time
    private var frequency: TransferFrequency = TransferFrequency.ONCE
    private var endDate: Date? = null
    private var currentLabel: String? = null
    /**
     * Set only by initTransfer, and only for DocumentTransfer and DocumentRefundTransfer.
     */
    private var document: Document? = null

    companion object {
        /**
         * Decimal digits accepted after the separator; "12,345" has three, so
         * getFormattedAmountString keeps the previous string instead.
         */
        private const val MAX_DECIMALS_ALLOWED = 2
    }

    /**
     * initTransfer runs before the bank accounts subscription, so the first view state is pushed
     * with senderBankAccount still null and transferEnabled false.
     */
    init {
        analyticsManager.openTransferFeature(transferOrigin)
        initTransfer()
        bankStore
            .bankAccountsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is Lre.Loading -> Unit
                        is Lre.Result -> {
                            // The comparison with true treats a null isWallet as not a wallet; if
                            // several accounts qualify, the first one in the list is used.
                            val senderBankAccount = it.result.firstOrNull { bankAccount ->
                                bankAccount.isWallet == true
                            }

                            // Stored even when null, so a later emission without a wallet account
                            // clears the sender and disables the transfer again.
                            this.senderBankAccount = senderBankAccount

                            if (senderBankAccount != null) {
                                val walletTransferBankAccount = WalletTransferBankAccount(
                                    iban = senderBankAccount.iban
                                )
                                // Rebuilds the transfer as the same subtype with the wallet IBAN
                                // as sender; createTransfer copies from this field, so the sender
                                // carries into the final transfer. Any other subtype throws its
                                // own exception.
                                transfer = when (transfer) {
                                    is SimpleTransfer -> (transfer as SimpleTransfer).copy(
                                        childSenderBankAccount = walletTransferBankAccount
                                    )

                                    is ScheduledTransfer -> (transfer as ScheduledTransfer).copy(
                                        childSenderBankAccount = walletTransferBankAccount
                                    )

                                    is DocumentTransfer -> (transfer as DocumentTransfer).copy(
                                        childSenderBankAccount = walletTransferBankAccount
                                    )

                                    is DocumentRefundTransfer -> (transfer as DocumentRefundTransfer).copy(
                                        childSenderBankAccount = walletTransferBankAccount
                                    )

                                    is NewDocumentRefundTransfer -> (transfer as NewDocumentRefundTransfer).copy(
                                        childSenderBankAccount = walletTransferBankAccount
                                    )

                                    else -> throw transfer.exception
                                }

                                createAndPushViewState()
                            } else {
                                // No wallet account in the result: logged and shown as a snackbar,
                                // with no view state pushed.
                                val error = Throwable("No senderBankAccount found")
                                Timber.e(error)
                                pushActionEvent(TransferActionEvent.ShowErrorSnackBar(error))
                            }
                        }

                        is Lre.Error -> {
                            // Errors emitted as values arrive here; stream failures go to onError
                            // below with the same handling.
                            Timber.e(it.throwable, "Failed to retrieve senderBankAccount")
                            pushActionEvent(TransferActionEvent.ShowErrorSnackBar(it.throwable))
                        }
                    }
                },
                onError = {
                    Timber.e(it, "Failed to retrieve senderBankAccount")
                    pushActionEvent(TransferActionEvent.ShowErrorSnackBar(it))
                }
            )
            .addTo(compositeDisposable)

        // The refresh is requested only after the subscription is in place.
        bankStore.refreshBankAccounts()

        // When the transfer is compatible with a personal beneficiary, getPersonalBeneficiary has
        // already requested this refresh, so it is requested twice.
        walletTransferStore.refreshBeneficiaries()
    }

    /**
     * transferEnabled needs a sender, a parsed amount and a beneficiary; a zero amount counts, so
     * typing "," (amount ZERO) is enough on the amount side.
     */
    private fun createAndPushViewState() {
        val isTransferComplete =
            senderBankAccount != null &&
                amountDecimal != null &&
                beneficiary != null

        pushViewState(
            TransferViewState.Transfer(
                transfer = transfer,
                amountString = amountString,
                amountCursorIndex = amountCursorIndex,
                document = document,
                senderBankAccount = senderBankAccount,
                beneficiary = beneficiary,
                startDate = startDate,
                frequency = frequency,
                endDate = endDate,
                label = currentLabel,
                transferEnabled = isTransferComplete
            )
        )
    }

    /**
     * A transfer is instant when it starts today, runs ONCE and has no end date. For example, a
     * SimpleTransfer with a start date of tomorrow becomes a ScheduledTransfer, and a
     * ScheduledTransfer moved back to today with ONCE becomes a SimpleTransfer. The three document
     * subtypes keep their type when instant and become ScheduledTransfer otherwise.
     */
    private fun createTransfer(): Transfer {
        val isInstantTransfer = startDate.isToday() &&
            frequency == TransferFrequency.ONCE &&
            endDate == null

        return when (transfer) {
            is SimpleTransfer -> {
                val simpleTransfer = transfer as SimpleTransfer
                if (isInstantTransfer) {
                    simpleTransfer.copy(
                        childId = simpleTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = simpleTransfer.childDocuments
                    )
                } else {
                    // The factory converts the subtype first; copy then overlays the current form
                    // values and the schedule.
                    ScheduledTransfer.fromSimpleTransfer(simpleTransfer).copy(
                        childId = simpleTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = simpleTransfer.childDocuments,
                        startDate = startDate,
                        frequency = frequency,
                        endDate = endDate
                    )
                }
            }

            is ScheduledTransfer -> {
                val scheduledTransfer = transfer as ScheduledTransfer
                if (isInstantTransfer) {
                    SimpleTransfer.fromScheduledTransfer(scheduledTransfer).copy(
                        childId = scheduledTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = scheduledTransfer.childDocuments
                    )
                } else {
                    scheduledTransfer.copy(
                        childId = scheduledTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = scheduledTransfer.childDocuments,
                        startDate = startDate,
                        frequency = frequency,
                        endDate = endDate
                    )
                }
            }

            is DocumentTransfer -> {
                val documentTransfer = transfer as DocumentTransfer
                if (isInstantTransfer) {
                    documentTransfer.copy(
                        childId = documentTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = documentTransfer.childDocuments
                    )
                } else {
                    ScheduledTransfer.fromDocumentTransfer(documentTransfer).copy(
                        childId = documentTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = documentTransfer.childDocuments,
                        startDate = startDate,
                        frequency = frequency,
                        endDate = endDate
                    )
                }
            }

            is DocumentRefundTransfer -> {
                val documentRefundTransfer = transfer as DocumentRefundTransfer
                if (isInstantTransfer) {
                    documentRefundTransfer.copy(
                        childId = documentRefundTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = documentRefundTransfer.childDocuments
                    )
                } else {
                    ScheduledTransfer.fromDocumentRefundTransfer(documentRefundTransfer).copy(
                        childId = documentRefundTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = documentRefundTransfer.childDocuments,
                        startDate = startDate,
                        frequency = frequency,
                        endDate = endDate
                    )
                }
            }

            is NewDocumentRefundTransfer -> {
                val newDocumentRefundTransfer = transfer as NewDocumentRefundTransfer
                if (isInstantTransfer) {
                    newDocumentRefundTransfer.copy(
                        childId = newDocumentRefundTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = newDocumentRefundTransfer.childDocuments
                    )
                } else {
                    ScheduledTransfer.fromNewDocumentRefundTransfer(newDocumentRefundTransfer).copy(
                        childId = newDocumentRefundTransfer.childId,
                        childBeneficiary = beneficiary,
                        childAmount = amountDecimal,
                        childLabel = currentLabel,
                        childDocuments = newDocumentRefundTransfer.childDocuments,
                        startDate = startDate,
                        frequency = frequency,
                        endDate = endDate
                    )
                }
            }

            else -> throw transfer.exception
        }
    }

    /**
     * Counts both separators whatever the delimiter is, and accepts the input only when there is
     * exactly one. Otherwise it returns the previously accepted amountString, which rejects the
     * keystroke: "1.2,3" has two separators and yields the old value, which is null if nothing was
     * accepted yet.
     */
    private fun getFormattedAmountString(tempString: String, delimiter: String): String? {
        var delimiterCharactersCounter = 0
        for (char in tempString) {
            if (char.toString() == "," ||
                char.toString() == "."
            ) {
                delimiterCharactersCounter++
            }
        }

        // updateAmount only passes "," when the text contains one, and "." only when it has no
        // comma, so with one separator the delimiter is that separator and the split always gives
        // two parts.
        if (delimiterCharactersCounter == 1) {
            val stringParts = tempString.split(delimiter)
            val decimalPartString = stringParts[1]
            return when {
                // "12,345" has three decimals, so the previous string is returned; "12,34" passes
                // unchanged.
                decimalPartString.length > MAX_DECIMALS_ALLOWED -> {
                    amountString
                }

                // Covers "12," while typing, and also "12, ", where trailing whitespace is dropped
                // to give "12,".
                decimalPartString.isBlank() -> {
                    "${stringParts[0]}$delimiter"
                }

                else -> {
                    "${stringParts[0]}$delimiter$decimalPartString"
                }
            }
        }

        return amountString
    }

    /**
     * Every Result emission calls updateBeneficiary with the first personal beneficiary, or with
     * the transfer's own beneficiary when none exists, replacing whatever beneficiary is held at
     * that time. When neither exists, nothing is pushed.
     */
    private fun getPersonalBeneficiary() {
        walletTransferStore
            .observeBeneficiaries()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it) {
                        is Lre.Loading -> Unit
                        is Lre.Result -> {
                            val personalBeneficiary =
                                it.result.firstOrNull { walletBeneficiary -> walletBeneficiary.isPersonalBeneficiary }
                            if (personalBeneficiary != null || transfer.beneficiary != null) {
                                updateBeneficiary(
                                    personalBeneficiary ?: transfer.beneficiary!!
                                )
                            }
                            // Makes the Result branch evaluate to Unit, so the when expression can
                            // be checked with exhaustive.
                            Unit
                        }

                        is Lre.Error -> {
                            // A view state is pushed before the snackbar so the form still renders
                            // when the beneficiaries fail to load.
                            createAndPushViewState()
                            pushActionEvent(TransferActionEvent.ShowErrorSnackBar(it.throwable))
                        }
                    }.exhaustive
                },
                onError = {
                    Timber.e(it)
                    createAndPushViewState()
                    pushActionEvent(
                        TransferActionEvent.ShowErrorSnackBar(
                            MessageException(it.message)
                        )
                    )
                }
            )
            .addTo(compositeDisposable)

        walletTransferStore.refreshBeneficiaries()
    }

    private fun initTransfer() {
        document =
            if (transfer is DocumentTransfer || transfer is DocumentRefundTransfer) {
                // Only a DocumentToMatch entry supplies the document; other TransferDocument kinds
                // leave it null.
                transfer.documents?.filterIsInstance<TransferDocument.DocumentToMatch>()?.firstOrNull()?.document
            } else {
                null
            }

        // When compatible, the beneficiary arrives asynchronously from the store. Otherwise it is
        // taken from the transfer, and if the transfer has none, the constructor value is kept.
        if (transfer.isCompatibleWithPersonalBeneficiary()) {
            getPersonalBeneficiary()
        } else if (transfer.beneficiary != null) {
            beneficiary = transfer.beneficiary
        }

        // Restores the schedule of an existing scheduled transfer so that editing keeps it.
        if (transfer is ScheduledTransfer) {
            startDate = (transfer as ScheduledTransfer).startDate
            frequency = (transfer as ScheduledTransfer).frequency
            endDate = (transfer as ScheduledTransfer).endDate
        }

        // Only a DocumentTransfer moves its start to a later due date; a due date ten days ahead
        // makes the start ten days ahead, so createTransfer then builds a ScheduledTransfer.
        if (transfer is DocumentTransfer &&
            document?.dueDate?.after(startDate) == true
        ) {
            startDate = document!!.dueDate!!
        }

        currentLabel = transfer.label

        // This runs after the schedule is restored, so a large amount overrides a restored
        // recurring frequency and end date.
        if (transfer.amount != null) {
            if (transfer.amount.isLargeTransfer()) {
                // Reset transfer frequency
                frequency = TransferFrequency.ONCE
                endDate = null
            }
            // The BigDecimal text uses ".", so "150.5" takes the "." branch of updateAmount;
            // cursor 0 stays at the start because it is below the string length.
            updateAmount(transfer.amount.toString(), 0)
        } else {
            // Without an amount, updateAmount does not run, so the state has to be pushed here.
            createAndPushViewState()
        }
    }

    /**
     * The document wording, if any, is passed on as the suggested beneficiary name.
     */
    fun goToCreateBeneficiary() {
        pushNavigationEvent(
            TransferNavigationEvent.GoToNewBeneficiaryScreen(
                transfer = transfer,
                beneficiaryName = document?.wording
            )
        )
    }

    fun openBeneficiaryPicker() {
        pushNavigationEvent(
            TransferNavigationEvent.GoToBeneficiariesScreen(
                transfer = transfer
            )
        )
    }

    /**
     * isLargeTransfer is computed from the current parsed amount, which is null while the field is
     * empty.
     */
    fun requestDates() {
        pushNavigationEvent(
            TransferNavigationEvent.GoToTransferDetailScreen(
                startDate = startDate,
                frequency = frequency,
                endDate = endDate,
                label = currentLabel,
                isLargeTransfer = amountDecimal.isLargeTransfer()
            )
        )
    }

    /**
     * Normalises one edit of the amount field. A lone "," becomes "0," with amount ZERO and the
     * caret at 2, after the separator. An empty string clears the text, the amount and the caret.
     * Text with a separator goes through getFormattedAmountString and is parsed only if accepted;
     * text without one is parsed as it stands.
     */
    fun updateAmount(tempAmountString: String, tempAmountCursorIndex: Int) {
        var newAmountString: String? = tempAmountString
        var newAmountDecimal: BigDecimal?
        var newCursorIndex: Int? = null

        when {
            tempAmountString == "," -> {
                newAmountString = "0,"
                newAmountDecimal = BigDecimal.ZERO
                newCursorIndex = 2
            }

            tempAmountString == "." -> {
                newAmountString = "0."
                newAmountDecimal = BigDecimal.ZERO
                newCursorIndex = 2
            }

            tempAmountString == "" -> {
                newAmountString = null
                newAmountDecimal = null
            }

            tempAmountString.contains(",") -> {
                newAmountString = getFormattedAmountString(tempAmountString, ",")
                newAmountDecimal = newAmountString?.toBigDecimal()
            }

            tempAmountString.contains(".") -> {
                newAmountString = getFormattedAmountString(tempAmountString, ".")
                newAmountDecimal = newAmountString?.toBigDecimal()
            }

            else -> {
                newAmountDecimal = tempAmountString.toBigDecimal()
            }
        }

        // Keeps the caret inside the accepted text: typing "12,345" with the caret at 6 is
        // rejected back to "12,34", and the caret becomes 5.
        if (newAmountString != null) {
            newCursorIndex = newCursorIndex ?: if (tempAmountCursorIndex < newAmountString.length) {
                tempAmountCursorIndex
            } else {
                newAmountString.length
            }
        }

        amountString = newAmountString
        amountDecimal = newAmountDecimal
        amountCursorIndex = newCursorIndex

        createAndPushViewState()
    }

    /**
     * Public for the beneficiary picker result, and also called by the personal beneficiary
     * lookup.
     */
    fun updateBeneficiary(beneficiary: WalletBeneficiary) {
        this.beneficiary = beneficiary
        createAndPushViewState()
    }

    /**
     * The large transfer reset from initTransfer is not repeated here; validateTransfer blocks a
     * large transfer with a frequent schedule instead.
     */
    fun updateDatesAndLabel(
        startDate: Date,
        frequency: TransferFrequency,
        endDate: Date?,
        label: String?
    ) {
        this.startDate = startDate
        this.frequency = frequency
        this.endDate = endDate
        this.currentLabel = label

        createAndPushViewState()
    }

    /**
     * The local value shadows the field, and the field is left unchanged, so each call rebuilds
     * from the subtype held in the field. The analytics event fires for every large transfer,
     * including ones that the first branch then blocks.
     */
    fun validateTransfer() {
        val transfer = createTransfer()

        if (transfer.isLargeTransfer()) {
            analyticsManager.startLargeTransferFlow()
        }

        when {
            // The branches are tried in order: a large transfer with a frequent schedule is
            // rejected before the document requirement is checked, and the recap is reached only
            // when neither applies.
            transfer.isLargeTransfer() &&
                transfer is ScheduledTransfer &&
                transfer.frequency.isFrequent() -> {
                pushActionEvent(TransferActionEvent.ShowLargeTransferWithSchedulingErrorSnackBar)
            }

            // requireDocumentForLargeTransfer belongs to the built transfer, while the origin
            // check uses the value given to the constructor.
            transfer.requireDocumentForLargeTransfer &&
                // Should be skipped when refunding a document
                transferOrigin != TransferOrigin.DOCUMENT_REFUND &&
                // Should be skipped when paying a document
                transferOrigin != TransferOrigin.DOCUMENT_PAYMENT -> {
                pushNavigationEvent(
                    TransferNavigationEvent.GoToAddDocumentForLargeTransferScreen(
                        transfer = transfer
                    )
                )
            }

            else -> {
                pushNavigationEvent(
                    TransferNavigationEvent.GoToTransferRecapScreen(transfer = transfer)
                )
            }
        }.exhaustive
    }
}
