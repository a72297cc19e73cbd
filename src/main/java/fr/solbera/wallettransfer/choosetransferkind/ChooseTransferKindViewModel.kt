/*
 * Drives the transfer-kind screen. On creation it subscribes to the beneficiary stream, requests a
 * refresh, caches each delivered list, and then shows the choose state with the company's transfer
 * email. When a document is picked, it loads the full document, builds a transfer from it using
 * the wallet IBAN, and navigates to the transfer screen. Errors are logged and pushed as Error
 * events. Results are observed on the main thread, and every subscription is added to
 * compositeDisposable.
 */
package fr.solbera.wallettransfer.choosetransferkind

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentOcrStatus
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ChooseTransferKindViewModel(
    userStore: UserStore,
    walletTransferStore: WalletTransferStore,
    private val walletStore: WalletStore,
    private val documentsStore: DocumentsStore
) : BaseViewModel<ChooseTransferKindViewState, ChooseTransferKindNavigationEvent, ChooseTransferKindActionEvent>() {

    /**
     * Holds the last list from observeBeneficiaries. It stays empty until the first Result, so a
     * document picked earlier gets no beneficiary prefilled.
     */
    private var beneficiaries: List<WalletBeneficiary> = emptyList()
    /**
     * Read once at construction; the !! throws if no active company is set when this view model is
     * created.
     */
    private val documentForTransferEmail = userStore.getActiveCompany()!!.documentForTransferEmail
    private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()

    init {
        walletTransferStore
            .observeBeneficiaries()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(ChooseTransferKindActionEvent.Error(it))
                },
                onNext = { lre ->
                    when (lre) {
                        is Lre.Loading -> {}
                        is Lre.Result -> {
                            beneficiaries = lre.result
                            // Each Result pushes the same state again, while Loading emissions are
                            // ignored.
                            pushViewState(ChooseTransferKindViewState.ChooseTransferKind(documentForTransferEmail))
                        }
                        is Lre.Error -> {
                            Timber.e(lre.throwable)
                            pushActionEvent(ChooseTransferKindActionEvent.Error(lre.throwable))
                        }
                    }
                }
            ).addTo(compositeDisposable)

        // Requested after subscribing, so anything this refresh emits on observeBeneficiaries
        // already has a listener.
        walletTransferStore.refreshBeneficiaries()
    }

    private fun startSimpleTransfer(document: Document) {
        val transfer = DocumentTransfer(
            childSenderBankAccount = WalletTransferBankAccount(iban = walletStore.wallet.bankAccountWallet?.iban),
            childLabel = document.invoiceNumberFormatted,
            childDocuments = listOf(TransferDocument.DocumentToMatch(document)),
            childAmount = document.amountIncludingTaxes
        )

        // A beneficiary is prefilled only when OCR succeeded and a beneficiary's iban equals the
        // document's; find keeps the first match. For example, OCR OK with an iban held by no
        // beneficiary gives null, so the plain transfer is sent.
        val transferWithBeneficiary = if (document.ocrStatus == DocumentOcrStatus.OK) {
            beneficiaries
                .find { it.iban == document.iban }
                ?.let {
                    transfer.copy(childBeneficiary = it)
                }
        } else null

        pushNavigationEvent(
            ChooseTransferKindNavigationEvent.GoToTransferScreen(
                transfer = transferWithBeneficiary ?: transfer
            )
        )
    }

    /**
     * Shows loading, then fetches the full document by the picked match's id with the user's
     * all-documents access flag. On success the transfer is started; on failure loading is cleared
     * and an Error event is pushed.
     */
    fun onDocumentSelectedFromPicker(document: BankTransactionMatching) {
        pushLoadingState(isLoading = true)
        documentsStore
            .getDocument(document.id, hasAccessToAllDocuments)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Get document failed")
                    pushLoadingState(isLoading = false)
                    pushActionEvent(ChooseTransferKindActionEvent.Error(throwable))
                },
                onSuccess = {
                    Timber.d("Get document successful with id : ${it.id}")
                    startSimpleTransfer(it)
                }
            )
            .addTo(compositeDisposable)
    }
}
