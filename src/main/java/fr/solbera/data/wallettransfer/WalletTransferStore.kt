/*
 * Wraps the wallet transfer REST service for one company: transfers, scheduled transfers,
 * beneficiaries and their bank-detail files through Rx types, and transfer initiations through
 * suspend calls. Most Rx methods subscribe on the io scheduler. On success, most of them call
 * refreshBeneficiaries or refreshScheduledTransfers, and some push Unit onto the injected
 * PublishSubjects so other stores can reload. Each refresh keeps the last fetched list in a
 * private field and emits Loading, then Result or Error, into a BehaviorSubject. Observers read
 * these through observeBeneficiaries and scheduledTransfersStream, and the refresh subscriptions
 * are added to the base class's compositeDisposable.
 */
package fr.solbera.data.wallettransfer

import androidx.core.content.FileProvider

import com.squareup.moshi.Moshi

import fr.solbera.core.BaseApplication
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.baseEnvironment
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.banks.models.BankTransactionShortBankId
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferStepGet
import fr.solbera.data.wallettransfer.models.RibEnvelope
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.data.wallettransfer.network.BeneficiaryPost
import fr.solbera.data.wallettransfer.network.PersonalBeneficiaryGet
import fr.solbera.data.wallettransfer.network.PersonalBeneficiaryPost
import fr.solbera.data.wallettransfer.network.TransferDocumentPost
import fr.solbera.data.wallettransfer.network.TransferInitiationPatch
import fr.solbera.data.wallettransfer.network.TransferInitiationPost
import fr.solbera.data.wallettransfer.network.TransferPatchDocuments
import fr.solbera.data.wallettransfer.network.TransferPost
import fr.solbera.data.wallettransfer.network.WalletTransferService

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit

import timber.log.Timber

/**
 * The three PublishSubjects carry no data and only signal that the bank, documents or home data
 * should be reloaded; this store emits into them and never reads them.
 */
class WalletTransferStore(
    retrofit: Retrofit,
    val moshi: Moshi,
    companyId: Long,
    @Communicator(name = "WalletTransferStoreToBankStore")
    val walletTransferStoreToBankStorePublish: PublishSubject<Unit>,
    @Communicator(name = "WalletTransferStoreToDocumentsStore")
    val walletTransferStoreToDocumentsStorePublish: PublishSubject<Unit>,
    @Communicator(name = "WalletTransferStoreToHomeStore")
    val walletTransferStoreToHomeStorePublish: PublishSubject<Unit>
) : CompanyBaseStore<WalletTransferService>(companyId) {

    /**
     * Retrofit builds the service implementation from the interface, and every request passes this
     * store's companyId.
     */
    override val service: WalletTransferService = retrofit.create(WalletTransferService::class.java)
    /**
     * Supplies the device id sent with create, edit and confirm calls, obtained through
     * getOrPutDeviceId on each call.
     */
    private val accountRepository: AccountRepository = BaseApplication.instance.accountRepository
    /**
     * A BehaviorSubject replays its latest Lre to each new subscriber, so a screen that subscribes
     * after a refresh still gets the current state.
     */
    private val scheduledTransfersSubject: BehaviorSubject<Lre<List<ScheduledTransfer>>> = BehaviorSubject.create()
    private val beneficiariesSubject: BehaviorSubject<Lre<List<WalletBeneficiary>>> = BehaviorSubject.create()

    /**
     * Both lists stay null until their first successful refresh and are then handed to
     * Lre.Loading, so observers can keep showing the old data while a reload runs.
     */
    private var scheduledTransfers: List<ScheduledTransfer>? = null
    private var beneficiaries: List<WalletBeneficiary>? = null

    /**
     * Any exception from the service call reaches the coroutine caller, and this method neither
     * refreshes lists nor notifies other stores.
     */
    suspend fun confirmTransferInitiations(
        transferInitiationsPost: TransferInitiationPost
    ) {
        service.confirmTransferInitiations(
            companyId = companyId,
            deviceId = accountRepository.getOrPutDeviceId(),
            transferInitiations = transferInitiationsPost
        )
    }

    /**
     * The returned Single is cold, so nothing is sent until it is subscribed. The refresh started
     * in doOnSuccess is fire-and-forget, so the Single succeeds whatever that refresh does.
     */
    fun createBeneficiary(name: String, iban: String, bic: String): Single<WalletBeneficiary> {
        Timber.d("Create beneficiary")

        return service.createBeneficiary(
            companyId = companyId,
            deviceId = accountRepository.getOrPutDeviceId(),
            request = BeneficiaryPost(
                name = name,
                iban = iban,
                bic = bic
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Refresh list beneficiaries
                refreshBeneficiaries()

                // Notify home store
                walletTransferStoreToHomeStorePublish.onNext(Unit)
            }
    }

    /**
     * Uses the same createTransfer endpoint as createTransfer but drops the returned
     * BankTransactionShortBankId. It notifies the bank and documents stores and does not refresh
     * scheduled transfers.
     */
    fun createDocumentTransfer(transferPost: TransferPost): Completable =
        service.createTransfer(companyId, transferPost, accountRepository.getOrPutDeviceId())
            .flatMapCompletable { Completable.complete() }
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshBeneficiaries()

                walletTransferStoreToBankStorePublish.onNext(Unit)
                walletTransferStoreToDocumentsStorePublish.onNext(Unit)
            }

    /**
     * Sends the post converted by toSalaryTransferPost under the given salaryId, then notifies the
     * bank and home stores without refreshing either local list.
     */
    fun createSalaryTransfer(salaryId: Long, transferPost: TransferPost): Completable =
        service.createSalaryTransfer(
            companyId,
            salaryId,
            accountRepository.getOrPutDeviceId(),
            transferPost.toSalaryTransferPost()
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                walletTransferStoreToBankStorePublish.onNext(Unit)
                walletTransferStoreToHomeStorePublish.onNext(Unit)
            }

    /**
     * The network result is mapped to ScheduledTransfer before it reaches the caller, and no other
     * store is notified.
     */
    fun createScheduledTransfer(transferPost: TransferPost): Single<ScheduledTransfer> =
        service.createScheduledTransfer(companyId, transferPost, accountRepository.getOrPutDeviceId())
            .map { it.toScheduledTransfer() }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                refreshBeneficiaries()

                refreshScheduledTransfers()
            }

    /**
     * On success both local lists are reloaded and only the bank store is signalled.
     */
    fun createTransfer(transferPost: TransferPost): Single<BankTransactionShortBankId> =
        service.createTransfer(companyId, transferPost, accountRepository.getOrPutDeviceId())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                refreshBeneficiaries()

                refreshScheduledTransfers()

                walletTransferStoreToBankStorePublish.onNext(Unit)
            }

    /**
     * Unlike the create and edit calls, the delete calls send no device id.
     */
    fun deleteBeneficiary(beneficiaryId: Long): Completable =
        service.deleteBeneficiary(companyId, beneficiaryId)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshBeneficiaries()
            }

    fun deleteScheduledTransfer(transferId: Long): Completable =
        service.deleteScheduledTransfer(companyId, transferId)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshScheduledTransfers()
            }

    /**
     * Nothing is refreshed afterwards, so callers holding transfer initiations must fetch them
     * again with getTransferInitiations.
     */
    suspend fun deleteTransferInitiation(transferInitiationId: Long) {
        service.deleteTransferInitiation(companyId, transferInitiationId)
    }

    /**
     * beneficiary.id!! is evaluated while the call is built, so a null id throws from
     * editBeneficiary itself instead of reaching the Single's onError.
     */
    fun editBeneficiary(beneficiary: WalletBeneficiary): Single<WalletBeneficiary> =
        service.editBeneficiary(
            companyId = companyId,
            beneficiaryId = beneficiary.id!!,
            deviceId = accountRepository.getOrPutDeviceId(),
            request = beneficiary
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Refresh list beneficiaries
                refreshBeneficiaries()

                // Notify home store
                walletTransferStoreToHomeStorePublish.onNext(Unit)
            }

    /**
     * As with editBeneficiary, a null transferPost.id throws synchronously when this method is
     * called.
     */
    fun editScheduledTransfer(transferPost: TransferPost): Single<ScheduledTransfer> =
        service.editScheduledTransfer(companyId, transferPost.id!!, transferPost)
            .map { it.toScheduledTransfer() }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                refreshBeneficiaries()

                refreshScheduledTransfers()
            }

    /**
     * The document list is wrapped in TransferPatchDocuments and replaces the documents of the
     * scheduled transfer with transferId.
     */
    fun editScheduledTransferDocuments(
        transferId: Long,
        documents: List<TransferDocumentPost>
    ): Single<ScheduledTransfer> =
        service
            .editScheduledTransferDocuments(
                companyId = companyId,
                transferId = transferId,
                request = TransferPatchDocuments(
                    documents = documents
                )
            )
            .map { it.toScheduledTransfer() }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                refreshBeneficiaries()

                refreshScheduledTransfers()
            }

    fun getAddDocumentForLargeTransferDecisionTree(): Single<AddDocumentForLargeTransferStepGet> =
        service.getAddDocumentForLargeTransferDecisionTree(companyId)
            .subscribeOn(Schedulers.io())

    /**
     * onErrorReturn turns any failure of the service call into RibEnvelope(null), so callers see a
     * missing rib and a failed request the same way.
     */
    fun getBeneficiaryRib(beneficiaryId: Long): Single<RibEnvelope> =
        service.getBeneficiaryRib(companyId, beneficiaryId)
            .map { RibEnvelope(rib = it) }
            .onErrorReturn { RibEnvelope(null) }
            .subscribeOn(Schedulers.io())

    /**
     * Returns the raw response body, and the caller is responsible for reading and closing it.
     */
    fun getBeneficiaryRibPreview(beneficiaryId: Long, ribId: Long): Single<ResponseBody> =
        service.getBeneficiaryRibPreview(
            companyId = companyId,
            beneficiaryId = beneficiaryId,
            ribId = ribId
        )
            .subscribeOn(Schedulers.io())

    /**
     * A response whose bic is null or empty is turned into an error. For example, bic "" leads to
     * an Exception whose message contains the iban.
     */
    fun getBicForIban(iban: String): Single<String> {
        Timber.d("Get bic for iban")
        return service.getBicForIban(iban)
            .flatMap {
                when (it.bic) {
                    null, "" -> Single.error(Exception("No bic found for iban $iban"))
                    else -> Single.just(it.bic)
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Get rib file URL
     */
    fun getRibFileUrl(beneficiaryId: Long, ribId: Long) =
        "${baseEnvironment.url}companies/$companyId/beneficiaries/$beneficiaryId/ribs/$ribId/preview"

    /**
     * Fetches a single transfer without touching scheduledTransfersSubject or the cached list.
     */
    fun getScheduledTransfer(transferId: Long): Single<ScheduledTransfer> =
        service.getScheduledTransfer(
            companyId = companyId,
            transferId = transferId
        )
            .map { it.toScheduledTransfer() }
            .subscribeOn(Schedulers.io())

    suspend fun getTransferInitiations(): List<TransferInitiation> =
        service.getTransferInitiations(companyId = companyId)

    /**
     * hide() keeps callers from casting the stream back to a subject and emitting into it.
     */
    fun observeBeneficiaries(): Observable<Lre<List<WalletBeneficiary>>> =
        beneficiariesSubject.hide()

    /**
     * If the user has no active company or it has no wallet, no request is made and
     * Result(emptyList) is emitted. Otherwise combineLatest emits once both single-value requests
     * have succeeded, and a failure in either one goes to onError.
     */
    fun refreshBeneficiaries() {
        // The user is read from shared preferences on every call, so a change of active company
        // takes effect at the next refresh.
        val user = appSharedPreferences.user
        val activeCompany = user?.activeCompany
        var observable = if (
            activeCompany != null &&
            activeCompany.hasWallet()
        ) {
            val beneficiaries = service.getBeneficiaries(companyId).toObservable()
            val personalBeneficiaries = service.getPersonalBeneficiary(companyId).toObservable()
            Observables.combineLatest(
                beneficiaries,
                personalBeneficiaries
            )
        } else {
            Observable.just(Pair(listOf<WalletBeneficiary>(), listOf<PersonalBeneficiaryGet>()))
        }
        // There is no subscribeOn here, so Loading is emitted on whatever thread calls this
        // method, such as the io thread inside the doOnSuccess callbacks above. Result and Error
        // arrive on the main thread.
        observable.doOnSubscribe {
            Timber.d("Refresh beneficiaries")
            beneficiariesSubject.onNext(Lre.Loading(beneficiaries))
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { responses ->
                    val beneficiariesResponse = responses.first
                    val personalBeneficiaryResponse = responses.second
                    Timber.d("Refresh beneficiaries successful. Retrieved ${beneficiariesResponse.size} beneficiaries")
                    val personalBeneficiaryId =
                        personalBeneficiaryResponse
                            .firstOrNull { it.hasPersonalBeneficiaryKey() }
                            ?.value
                            ?.id
                    beneficiaries =
                        beneficiariesResponse.map {
                            // Only the id taken from the first personal-beneficiary entry that has
                            // the key is flagged. For example, with value id 42, the beneficiary
                            // with id 42 gets true and every other beneficiary gets false.
                            it.copy(isPersonalBeneficiary = it.id == personalBeneficiaryId)
                        }

                    // Usage of !! operator, however it is safe at this point because beneficiaries is set on line just above
                    // nevertheless, Kotlin fails to infer it
                    beneficiariesSubject.onNext(Lre.Result(beneficiaries!!))
                },
                onError = {
                    Timber.e(it, "Refresh beneficiaries failed")
                    beneficiariesSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sorts the network models and then maps them, and map keeps that order, so the subject emits
     * ScheduledTransfers ordered by nextTransactionDate, earliest first.
     */
    fun refreshScheduledTransfers() {
        service.getScheduledTransfers(companyId)
            .subscribeOn(Schedulers.io())
            .map {
                it.sortedBy { transfer -> transfer.nextTransactionDate }
            }
            .doOnSubscribe {
                Timber.d("Refresh scheduled transfers")
                // Lre.Loading carries the previously cached transfers, which are null before the
                // first success.
                scheduledTransfersSubject.onNext(Lre.Loading(scheduledTransfers))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to refresh scheduled transfers")
                    scheduledTransfersSubject.onNext(Lre.Error(it))
                },
                onSuccess = { response ->
                    val transfers = response.map { it.toScheduledTransfer() }

                    Timber.d("Successfully refreshed scheduled transfers. Number of transfers: ${transfers.size}")
                    scheduledTransfers = transfers
                    scheduledTransfersSubject.onNext(Lre.Result(transfers))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The beneficiaries are reloaded so that isPersonalBeneficiary moves to the newly saved
     * beneficiary.
     */
    fun savePersonalBeneficiary(beneficiaryId: Long): Completable =
        service
            .savePersonalBeneficiary(
                companyId = companyId,
                request = PersonalBeneficiaryPost(
                    value = beneficiaryId
                )
            )
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshBeneficiaries()
            }

    /**
     * Read-only view of the scheduled transfers state, with the same replay behaviour as
     * observeBeneficiaries.
     */
    fun scheduledTransfersStream() =
        scheduledTransfersSubject.hide()

    /**
     * Single.just defers the file handling into flatMapCompletable, so URI lookup and upload run
     * on the io scheduler at subscribe time. Exceptions thrown there, including the one
     * FileProvider throws for a file outside its configured paths, arrive as onError.
     */
    fun setBeneficiaryRib(beneficiaryId: Long, ribFile: File): Completable =
        Single.just(ribFile)
            .flatMapCompletable { file ->
                val app = BaseApplication.instance
                // The authority must match a FileProvider declared as packageName plus
                // ".provider".
                val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", file)
                // If the content resolver cannot tell the type, mediaType is null and the part is
                // sent without a content type.
                val mediaType = app.contentResolver.getType(uri)?.toMediaTypeOrNull()
                val requestFile = file.asRequestBody(mediaType)
                // The multipart field name "file" and the file's own name are what the request
                // carries.
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                service.setBeneficiaryRib(
                    companyId = companyId,
                    beneficiaryId = beneficiaryId,
                    file = body
                )
            }
            .subscribeOn(Schedulers.io())

    /**
     * Like the other suspend calls, this neither refreshes cached lists nor notifies other stores.
     */
    suspend fun updateTransferInitiations(
        transferInitiationId: Long,
        transferInitiationPatch: TransferInitiationPatch
    ) {
        service.updateTransferInitiation(
            companyId = companyId,
            transferInitiationId = transferInitiationId,
            transferInitiation = transferInitiationPatch
        )
    }
}
