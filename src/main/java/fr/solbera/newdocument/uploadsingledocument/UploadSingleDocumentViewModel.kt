/*
 * Drives the single-document screen from upload through analysis to a prefilled transfer. A
 * WorkManager job reports the upload, and on success the document id in its output starts an
 * analysis that races a four-second timer. currentStep is reflected in every pushed view state and
 * also blocks a second analysis. When the analysed document arrives, or cancel fetches it, a
 * transfer is built with the first beneficiary whose iban matches, then a navigation event is
 * pushed.
 */
package fr.solbera.newdocument.uploadsingledocument

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.CANCELLED
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.newdocument.uploadsingledocument.UploadDocumentStep.ANALYSIS_PENDING
import fr.solbera.newdocument.uploadsingledocument.UploadDocumentStep.ANALYSIS_TAKING_TOO_LONG
import fr.solbera.newdocument.uploadsingledocument.UploadDocumentStep.UPLOAD_FAILED
import fr.solbera.newdocument.uploadsingledocument.UploadDocumentStep.UPLOAD_PENDING
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit

class UploadSingleDocumentViewModel(
  walletTransferStore: WalletTransferStore,
  userStore: UserStore,
  private val walletStore: WalletStore,
  private val documentsStore: DocumentsStore,
  workManager: WorkManager,
  workRequestIds: List<UUID>? = null,
  private var documentId: Long? = null
) : BaseViewModel<
  UploadSingleDocumentViewState,
  UploadSingleDocumentNavigationEvent,
  Unit
  >() {

  // Key for the document id in the worker's output data; a missing entry reads as 0L.
  private val WORKER_RESULT_DOCUMENT_ID = "worker_result_document_id"
  // Read once at construction and passed when the document is fetched on cancel.
  private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()

  private var beneficiaries: List<WalletBeneficiary> = emptyList()
  private var currentStep: UploadDocumentStep = UPLOAD_PENDING

  // Kept with its observer so onCleared can detach the observeForever registration, which no
  // lifecycle removes.
  private var documentUploadLiveData: LiveData<WorkInfo?>? = null
  private var documentUploadObserver: Observer<WorkInfo?>? = null
  private var analysisDisposable: Disposable? = null

  init {

    // Beneficiaries are matched by iban to pre-fill the transfer created from the document
    walletTransferStore
      .observeBeneficiaries()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = { Timber.e(it) },
        onNext = { beneficiariesResult ->
          beneficiaries = if (beneficiariesResult is Lre.Result) {
            // Each emission replaces the list; any Lre other than Result leaves it empty, so no
            // beneficiary is matched.
            beneficiariesResult.result as List<WalletBeneficiary>
          } else {
            emptyList()
          }
          if (documentId != null) {
            // With an id given up front, analysis waits for the first beneficiaries emission so
            // matching has data; later emissions hit the step guard in launchDocumentAnalysis.
            launchDocumentAnalysis(documentId!!)
          } else {
            createAndPushViewState()
          }
        }
      )
      .addTo(compositeDisposable)
    walletTransferStore.refreshBeneficiaries()

    if (!workRequestIds.isNullOrEmpty()) {
      // Only the first request id is observed. States other than the three handled ones change
      // nothing.
      val lifecycleObserver = Observer<WorkInfo?> { workInfo ->
        when (workInfo?.state) {
          // Reaching SUCCEEDED implies workInfo is non-null.
          SUCCEEDED -> launchDocumentAnalysis(workInfo!!.outputData.getLong(WORKER_RESULT_DOCUMENT_ID, 0L))
          FAILED, CANCELLED -> onUploadDocumentFailed()
          else -> Unit
        }
      }
      documentUploadObserver = lifecycleObserver
      documentUploadLiveData = workManager.getWorkInfoByIdLiveData(workRequestIds.first())
        .also { it.observeForever(lifecycleObserver) }
    }
  }

  private fun createAndPushViewState() {
    pushViewState(
      UploadSingleDocumentViewState.UploadSingleDocumentStep(
        step = currentStep
      )
    )
  }

  private fun onUploadDocumentFailed() {
    currentStep = UPLOAD_FAILED
    createAndPushViewState()
  }

  private fun startSimpleTransfer(document: Document) {
    // The sender is the wallet's own iban, and the amount and label come from the document. If no
    // beneficiary shares the document's iban, or the list is still empty, the transfer has none.
    val simpleTransfer = DocumentTransfer(
      childSenderBankAccount = WalletTransferBankAccount(walletStore.wallet.bankAccountWallet?.iban),
      childAmount = document.amountIncludingTaxes,
      childLabel = document.invoiceNumberFormatted,
      childDocuments = listOf(TransferDocument.DocumentToMatch(document))
    ).let { transfer ->
      beneficiaries.firstOrNull { it.iban == document.iban }?.let { beneficiary ->
        transfer.copy(childBeneficiary = beneficiary)
      } ?: transfer
    }
    pushNavigationEvent(UploadSingleDocumentNavigationEvent.GoToTransferScreen(simpleTransfer))
  }

  fun launchDocumentAnalysis(documentId: Long) {
    // Calls while the step is ANALYSIS_PENDING or ANALYSIS_TAKING_TOO_LONG return without effect,
    // so retries and beneficiary emissions cannot start a second request.
    if (currentStep != ANALYSIS_PENDING && currentStep != ANALYSIS_TAKING_TOO_LONG) {
      // If the analysis answers at 1.5 s, the Document comes first and takeUntil ends the stream
      // before the timer fires. If it answers at 6 s, the Long at 4 s switches to
      // ANALYSIS_TAKING_TOO_LONG and the Document at 6 s still opens the transfer.
      currentStep = ANALYSIS_PENDING
      // The timer emits a Long when the analysis takes longer than 4 seconds
      analysisDisposable = Single.merge(
        Single.timer(4000, TimeUnit.MILLISECONDS),
        documentsStore.uploadDocumentForAnalysis(documentId)
      )
        .takeUntil(Predicate<Any> { it is Document })
        .doOnSubscribe {
          // Storing the id lets cancel and retry reuse an id that came from the worker.
          this.documentId = documentId
          createAndPushViewState()
        }
        .subscribe(
          { result ->
            when (result) {
              is Long -> {
                currentStep = ANALYSIS_TAKING_TOO_LONG
                createAndPushViewState()
              }
              is Document -> startSimpleTransfer(result)
            }
          },
          {
            // An analysis error shows the same step as a slow analysis.
            currentStep = ANALYSIS_TAKING_TOO_LONG
            createAndPushViewState()
          }
        )
        .addTo(compositeDisposable)
    }
  }

  fun onAnalysisCancelClicked() {
    // Stops the analysis and its timer, then fetches the stored document and opens the transfer.
    // documentId must already be set by the constructor or an analysis start.
    analysisDisposable?.dispose()
    documentsStore.getDocument(documentId!!, hasAccessToAllDocuments)
      .subscribeBy(
        onError = { error -> Timber.e(error) },
        onSuccess = { document -> startSimpleTransfer(document) }
      )
      .addTo(compositeDisposable)
  }

  override fun onCleared() {
    super.onCleared()
    // The observer is set together with the LiveData, so it is non-null whenever this call runs.
    documentUploadLiveData?.removeObserver(documentUploadObserver!!)
  }

  fun onRetryUploadClicked() {
    documentId?.let {
      // Does nothing when no document id is known, or while the step guard blocks a new analysis.
      launchDocumentAnalysis(it)
    }
  }
}
