package fr.solbera.data.documents

import androidx.core.content.FileProvider
import fr.solbera.core.BaseApplication
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.data.api.retrofit.CountingRequestBody
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre as LoadResult
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.data.banks.models.TagFilterDetailState
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentCategoryFilePolicy
import fr.solbera.data.documents.models.DocumentItems
import fr.solbera.data.documents.models.DocumentOcrStatus
import fr.solbera.data.documents.models.DocumentPost
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.Filter
import fr.solbera.data.documents.network.DocumentCategoryPost
import fr.solbera.data.documents.network.DocumentsService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import java.util.TimeZone

/**
 * Observes documents of a given company.
 *
 * @param retrofit An instance of [Retrofit] that allows to make the remote calls.
 * @param uploadDocumentDao An instance of a dao that manages documents in local storage.
 * @param companyId The ID of the company to observe documents on.
 * @param documentsStoreToAccountantRequestsStorePublish A publish subject to notify the accountants request store.
 * @param documentsStoreToBankStorePublish A publish subject to notify the bank store.
 * @param documentsStoreToHomeStorePublish A publish subject to notify the home store.
 * @param bankStoreToDocumentsStoreObservable An observable to observe changes in the bank store.
 * @param billersStoreToDocumentsStoreObservable An observable to observe changes in the billers store.
 * @param walletTransferStoreToDocumentsStoreObservable An observable to observe changes in the wallet transfer store.
 */
class DocumentsStore(
    retrofit: Retrofit,
    private val uploadDocumentDao: UploadDocumentDao,
    companyId: Long,
    @Communicator(name = "DocumentsStoreToAccountantRequestsStore")
    val documentsStoreToAccountantRequestsStorePublish: PublishSubject<Unit>,
    @Communicator(name = "DocumentsStoreToBankStore")
    val documentsStoreToBankStorePublish: PublishSubject<Boolean>,
    @Communicator(name = "DocumentsStoreToHomeStore")
    val documentsStoreToHomeStorePublish: PublishSubject<Unit>,
    @Communicator(name = "BankStoreToDocumentsStore")
    val bankStoreToDocumentsStoreObservable: Observable<Unit>,
    @Communicator(name = "BillersStoreToDocumentsStore")
    val billersStoreToDocumentsStoreObservable: Observable<Unit>,
    @Communicator(name = "WalletTransferStoreToDocumentsStore")
    val walletTransferStoreToDocumentsStoreObservable: Observable<Unit>
) : CompanyBaseStore<DocumentsService>(companyId) {

    /**
     * A single service instance backs every call made by this store and by the data sources it
     * creates.
     */
    override val service = retrofit.create<DocumentsService>(DocumentsService::class.java)
    /**
     * A BehaviorSubject replays its latest LoadResult, so late subscribers get the current list at
     * once.
     */
    internal val documentsSubject: BehaviorSubject<LoadResult<List<DocumentItems>>> = BehaviorSubject.create()

    /**
     * This shared request is overwritten by refreshDocuments whenever a non-null request is
     * passed.
     */
    var searchRequest = DocumentSearchRequest()

    private val weakDocumentsDataSources =
        mutableListOf<WeakReference<StatefulDataSourceFactory<Int, Document, DocumentsSource>>>()
    private val documentsBillersFiltersSubject: BehaviorSubject<LoadResult<List<Filter>>> = BehaviorSubject.create()
    private val documentsTagsFiltersSubject: BehaviorSubject<LoadResult<List<Tag>>> = BehaviorSubject.create()
    private val refreshDocumentSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    /**
     * This is the cache used as the Loading payload and for the emptiness check in
     * currenciesStream.
     */
    private var currencies: List<String> = listOf()
    private val currenciesSubject: BehaviorSubject<LoadResult<List<String>>> = BehaviorSubject.create()
    private var latestDocuments: List<Document> = emptyList()
    private val latestDocumentsSubject: BehaviorSubject<LoadResult<List<Document>>> = BehaviorSubject.create()
    private var documentsDisposable: Disposable? = null

    init {
        // When the bank store signals a change, refresh the documents and the tags filters, then notify the
        // document refresh stream.
        bankStoreToDocumentsStoreObservable
            .subscribeBy { refreshDocuments().also { refreshDocumentsTagsFilters() }; refreshDocumentSubject.onNext(Unit) }
            .addTo(compositeDisposable)

        // When the billers store signals a change, refresh the billers filters.
        billersStoreToDocumentsStoreObservable
            .subscribeBy { refreshDocumentsBillersFilters() }
            .addTo(compositeDisposable)

        // When the wallet transfer store signals a change, refresh the documents and notify the document refresh
        // stream.
        walletTransferStoreToDocumentsStoreObservable
            .subscribeBy { refreshDocuments(); refreshDocumentSubject.onNext(Unit) }
            .addTo(compositeDisposable)
    }

    /**
     * hasAccessToAllDocuments picks the company-wide endpoints over the per-user ones and defaults
     * to false. Every returned document passes through filterDefaultMetadataAndLinkedEntity.
     */
    private fun getDocuments(
        searchRequest: DocumentSearchRequest? = null,
        source: String? = null,
        range: IntRange = RangedList.RANGE_ALL,
        hasAccessToAllDocuments: Boolean = false
    ) =
        if (hasAccessToAllDocuments) {
            service.getDocuments(
                companyId = companyId,
                query = searchRequest?.queryFormatted,
                categories = searchRequest?.category?.id?.toString(),
                matchType = searchRequest?.matchType?.value,
                isMatchable = searchRequest?.isMatchable,
                billers = searchRequest?.billersFormatted,
                tags = searchRequest?.tagsFormatted,
                sortType = searchRequest?.sortType?.value,
                date = searchRequest?.dateFormatted,
                amount = searchRequest?.amountFormatted,
                source = source,
                range = range
            )
        } else {
            service.getUserDocuments(
                companyId = companyId,
                query = searchRequest?.queryFormatted,
                categories = searchRequest?.category?.id?.toString(),
                matchType = searchRequest?.matchType?.value,
                isMatchable = searchRequest?.isMatchable,
                billers = searchRequest?.billersFormatted,
                tags = searchRequest?.tagsFormatted,
                sortType = searchRequest?.sortType?.value,
                date = searchRequest?.dateFormatted,
                amount = searchRequest?.amountFormatted,
                source = source,
                range = range
            )
        }.map { documents -> documents.map { it.filterDefaultMetadataAndLinkedEntity() } }
            .subscribeOn(Schedulers.io())
            .toObservable()

    private fun refreshCurrencies() {
        service.getCurrencies()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh currencies")
                // Loading carries the previously fetched currencies, so observers can keep showing
                // them during the reload.
                currenciesSubject.onNext(LoadResult.Loading(currencies))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Refresh currencies successful. Retrieved ${it.size} currencies")
                    currencies = it
                    currenciesSubject.onNext(LoadResult.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh currencies failed")
                    currenciesSubject.onNext(LoadResult.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Retrieves a list of filters of billers associated with the company
     */
    private fun refreshDocumentsBillersFilters(ocrStatus: DocumentOcrStatus = DocumentOcrStatus.OK) {
        Timber.d("Refresh documents billers filters")
        // The OCR status defaults to OK. Results are delivered on the main thread whatever the
        // order of observeOn and subscribeOn.
        service.getDocumentsBillersFilters(companyId, ocrStatus.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Successfully retrieved documents billers filters. Number of filters: ${it.size}")
                    documentsBillersFiltersSubject.onNext(LoadResult.Result(it))
                },
                onError = {
                    Timber.e("Failed to retrieve documents billers filters. Error: $it")
                    documentsBillersFiltersSubject.onNext(LoadResult.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun refreshDocumentsTagsFilters() {
        Timber.d("Refresh documents tags filters")
        // Failures are pushed as LoadResult.Error, so observers of the tags filters see them
        // instead of a silent stop.
        service.getDocumentsTagsFilters(companyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Successfully retrieved documents tags filters. Number of filters: ${it.size}")
                    documentsTagsFiltersSubject.onNext(LoadResult.Result(it))
                },
                onError = {
                    Timber.e("Failed to retrieve documents tags filters. Error: $it")
                    documentsTagsFiltersSubject.onNext(LoadResult.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Add a document to a category
     *
     * @param document The document we want to add to the category.
     * @return A single that emits the added document.
     */
    fun addDocumentManuallyToCategory(document: Document) =
        service.addDocumentManuallyToCategory(
            companyId = companyId,
            categoryId = document.category!!.id!!,
            document = document
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshDocuments() }

    /**
     * Add a document to a company category.
     * @param documentPost The document POST entity to send along the file for the creation.
     * @param categoryId The id of the category in which we want to add the document.
     * @param file An instance of a file selected by the user with its meta data
     * @param listener A listener to observe the progress of the upload.
     */
    fun addDocumentToCategory(
        documentPost: DocumentPost,
        categoryId: Long,
        file: File,
        listener: (bytesWritten: Long, contentTotal: Long) -> Unit = { _, _ -> }
    ): Single<Document> =
        Single.just(file)
            .flatMap { safeFile ->
                val context = BaseApplication.instance
                // The authority must equal packageName + ".provider", the FileProvider declared
                // for the app. getUriForFile throws for files outside its configured paths. Inside
                // flatMap, that exception becomes an error of the returned Single.
                val fileUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    safeFile
                )
                // getType can return null. The body is then sent without a content type.
                val mimeType = context.contentResolver.getType(fileUri)
                val mediaType = mimeType?.toMediaTypeOrNull()
                val requestBody = CountingRequestBody(
                    safeFile.asRequestBody(mediaType),
                    object : CountingRequestBody.Listener {
                        override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                            listener(bytesWritten, contentLength)
                        }
                    }
                )
                // The part is always named "file" with the fixed filename "Document", so the local
                // file name is never sent.
                val multipartFile = MultipartBody.Part.createFormData("file", "Document", requestBody)
                service.addDocumentToCategory(
                    companyId,
                    categoryId,
                    documentPost.toPartMap(),
                    multipartFile
                )
            }
            .map { document: Document ->
                document.filterDefaultMetadataAndLinkedEntity()
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // The list is reloaded with the stored search request, and the home store is told
                // a document was added.
                refreshDocuments()
                documentsStoreToHomeStorePublish.onNext(Unit)
            }

    /**
     * @param tag name of the tag to be added
     * @return A single that emits the created tag.
     */
    fun addTag(tag: Tag): Single<Tag> =
        service.addTag(
            companyId, tag
        ).subscribeOn(Schedulers.io())

    fun createDocumentCategory(categoryName: String): Single<DocumentCategory> =
        service.createDocumentCategory(
            companyId,
            DocumentCategoryPost(
                name = categoryName
            )
        ).subscribeOn(Schedulers.io())

    /**
     * Create documents data source factory
     *
     * @param searchRequest The search request with arguments for the query.
     * @return A documents data source factory for the search request.
     */
    fun createDocumentsDataSourceFactory(
        searchRequest: DocumentSearchRequest? = null
    ): StatefulDataSourceFactory<Int, Document, DocumentsSource> =
        StatefulDataSourceFactory {
            // Each new data source captures the search request given at factory creation. Changing
            // searchRequest afterwards does not affect it.
            DocumentsSource(service, companyId, searchRequest)
        }.also { factory ->
            if (searchRequest != null) {
                // Cleared references are pruned before each add, so the list only grows with live
                // factories. Only factories built with a search request are tracked.
                weakDocumentsDataSources.removeAll { source -> source.get() == null }
                weakDocumentsDataSources.add(WeakReference(factory))
            }
        }

    /**
     * Observe list of currencies.
     *
     * @return An observable of result that contains a list of currency
     */
    fun currenciesStream(): Observable<LoadResult<List<String>>> =
        currenciesSubject
            .hide()
            .doOnSubscribe {
                // A fetch is triggered only when no value was ever emitted, when the last value is
                // an error, or when the cached list is empty. Otherwise new subscribers just
                // receive the cached value.
                if (!currenciesSubject.hasValue() || currenciesSubject.value is LoadResult.Error ||
                    currencies.isEmpty()
                ) {
                    refreshCurrencies()
                }
            }

    /**
     * Delete a document.
     * @param document The document to be deleted.
     * @return A completable event.
     */
    fun deleteDocument(document: Document, hasAccessToAllDocuments: Boolean): Completable =
        if (hasAccessToAllDocuments) {
            // Deletions reload the list only on successful completion. A failed delete leaves
            // documentsSubject as it was.
            service.deleteDocument(companyId, document.id)
        } else {
            service.deleteUserDocument(companyId, document.id)
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshDocuments() }

    /**
     * Observe list of documents.
     *
     * @return An observable of result that contains a list of documents.
     */
    fun documentsStream(): Observable<LoadResult<List<DocumentItems>>> =
        documentsSubject.hide()

    /**
     * Retrieve all documents categories where there is an allowed file policy.
     *
     * @return A single that emits a list of allowed document categories.
     */
    fun getAllowedDocumentsCategories(): Single<List<DocumentCategory>> =
        getDocumentsCategories().flatMap { documentCategories ->
            documentCategories.filter { category -> category.filePolicy != DocumentCategoryFilePolicy.FORBIDDEN }
                .takeIf { it.isNotEmpty() }
                ?.let { allowedDocumentsCategories -> Single.just(allowedDocumentsCategories) }
                ?: Single.error(Throwable("No allowed document category found"))
        }

    /**
     * Get all the tags for an user with their details
     *
     * @return A single list of tag.
     */
    fun getDetailedTags(): Single<List<Tag>> =
        service
            .getTags(companyId, TagFilterDetailState.EXPAND_DETAIL.key)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { throwable ->
                Timber.e(throwable, "Failed to get tags")
                // Errors are logged and turned into an empty list, so callers cannot tell a
                // failure from a company with no tags.
                Single.just(listOf())
            }

    /**
     * Retrieve the document corresponding to the given document ID.
     *
     * @param documentId The ID of the document to retrieve.
     * @return A single that emits the document.
     */
    fun getDocument(documentId: Long, hasAccessToAllDocuments: Boolean): Single<Document> =
        if (hasAccessToAllDocuments) {
            service.getDocument(companyId, documentId)
        } else {
            service.getUserDocument(companyId, documentId)
        }.map { document: Document ->
            document.filterDefaultMetadataAndLinkedEntity()
        }.subscribeOn(Schedulers.io())

    /**
     * Retrieve a document file corresponding to the given document ID.
     *
     * @param documentId The ID of the document to retrieve.
     * @return A single that emits the document file in HTTP response body.
     */
    fun getDocumentFile(
        documentId: Long,
        hasAccessToAllDocuments: Boolean
    ): Single<Response<ResponseBody>> =
        if (hasAccessToAllDocuments) {
            service.getDocumentFile(companyId, documentId)
                .subscribeOn(Schedulers.io())
        } else {
            service.getUserDocumentFile(companyId, documentId)
                .subscribeOn(Schedulers.io())
        }

    /**
     * Request the list of document categories and update them in the local database.
     */
    fun getDocumentsCategories(): Single<List<DocumentCategory>> =
        service.getDocumentsCategories(companyId)
            .subscribeOn(Schedulers.io())
            .map { documentCategories ->
                try {
                    // The mapped values are discarded; the map is run only to write each category
                    // to the local database.
                    documentCategories.map { documentCategory ->
                        val categoryFilePolicy = documentCategory.filePolicy!!
                        uploadDocumentDao.updateCategory(
                            documentCategory.id,
                            documentCategory.identifier?.name,
                            categoryFilePolicy.name,
                            documentCategory.name
                        )
                    }
                } catch (exception: Exception) {
                    Timber.e(exception, "Failed to update documents in database with categories : $documentCategories")
                }
                // The network list is returned as it is, whether or not the database update
                // succeeded.
                documentCategories
            }

    fun getDocumentsNewOcrCountSince(startDate: Date, hasAccessToAllDocuments: Boolean): Single<Int> {
        // The instant is sent as UTC text. For example, 10:00:00 local time in a UTC+2 zone is
        // sent with the time part 08:00:00.
        val formattedStartDate: String = "yyyy-MM-dd HH:mm:ss".defaultSimpleDateFormat().apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(startDate)
        return if (hasAccessToAllDocuments) {
            service.getDocumentsNewOcrCountSince(companyId, formattedStartDate)
                .subscribeOn(Schedulers.io())
        } else {
            service.getUserDocumentsNewOcrCountSince(companyId, formattedStartDate)
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Head a document file corresponding to the given document ID.
     *
     * @param documentId The ID of the document to head.
     * @return A single that emits the HTTP response.
     */
    fun headDocumentFile(
        documentId: Long,
        hasAccessToAllDocuments: Boolean
    ): Single<Response<Void?>> =
        if (hasAccessToAllDocuments) {
            service.headDocumentFile(companyId, documentId)
                .subscribeOn(Schedulers.io())
        } else {
            service.headUserDocumentFile(companyId, documentId)
                .subscribeOn(Schedulers.io())
        }

    /**
     * Observe list of latest documents.
     *
     * @return An observable of result that contains a list of latest documents.
     */
    fun latestDocumentsStream(): Observable<LoadResult<List<Document>>> =
        latestDocumentsSubject.hide()

    /**
     * Observe documents billers filters
     */
    fun observeDocumentsBillersFilters(): Observable<LoadResult<List<Filter>>> =
        documentsBillersFiltersSubject.hide()

    /**
     * Observe documents tags filters
     */
    fun observeDocumentsTagsFilters(): Observable<LoadResult<List<Tag>>> =
        documentsTagsFiltersSubject.hide()

    /**
     * Get tag suggestions.
     *
     * @return A single list of tag suggestion
     */
    fun observeTagSuggestions(): Single<List<TagSuggestion>> =
        service.getTagSuggestions().subscribeOn(Schedulers.io())

    /**
     * Get all the tags for an user
     *
     * @return A single list of tag.
     */
    fun observeTags(): Single<List<Tag>> =
        service.getTags(companyId).subscribeOn(Schedulers.io())

    /**
     * Observable for a document to be refreshed.
     *
     * @return An observable that emits when documents should be refreshed.
     */
    fun refreshDocumentStream(): Observable<Unit> =
        refreshDocumentSubject.hide()

    /**
     * Ask to refresh document list.
     *
     * @param searchRequest [DocumentSearchRequest] The search request with arguments for the query.
     */
    fun refreshDocuments(searchRequest: DocumentSearchRequest? = null) {
        // A null argument keeps the last stored request. The store listeners in init rely on this
        // to reload with the current filters.
        searchRequest?.let { this.searchRequest = it }
        documentsDisposable?.let { compositeDisposable.remove(it) }
        // If no permissions are loaded, the user-only endpoints are used.
        val hasAccessToAllDocuments =
                appSharedPreferences.featuresPermissions?.hasAccessToAllDocuments() ?: false

        // With no category, no query and the search closed, the list is built as a per-category
        // overview. Any other state falls through to a single flat request.
        if (this.searchRequest.category == null && this.searchRequest.query.isNullOrBlank() &&
            !this.searchRequest.isSearchOpen
        ) {
            documentsDisposable = getDocumentsCategories()
                .subscribeOn(Schedulers.io())
                .flatMapObservable { categories ->
                    val requests = categories.filter { category -> category.id != null }.map { category ->
                        getDocuments(
                            searchRequest = this.searchRequest.copy(category = category),
                            range = IntRange(0, 3),
                            hasAccessToAllDocuments = hasAccessToAllDocuments
                        )
                    }
                    // combineLatest over an empty list of sources completes without ever calling
                    // the combiner, so this empty result is the only value subscribers get when no
                    // category has an id.
                    if (requests.isEmpty()) {
                        documentsSubject.onNext(LoadResult.Result(ArrayList()))
                    }
                    // Each request is a single response turned into an Observable, so this emits
                    // once, after every category request has answered. The output keeps the order
                    // of the categories list, and an error from any one request goes to onError
                    // for the whole overview.
                    Observable.combineLatest(
                        requests
                    ) { result ->
                        val documentItems: List<DocumentItems> = result.fold(listOf()) { items, response ->
                            @Suppress("UNCHECKED_CAST")
                            val documents = response as List<Document>
                            // Each category is fetched with IntRange(0, 3), and getting more than
                            // three documents back means there are more to see. Only three are
                            // shown, followed by an entry that opens the category. For example, 4
                            // documents give 3 DocumentItem entries and 1 OpenDocumentCategory.
                            // This relies on the first document carrying a non-null category.
                            if (documents.size > 3) {
                                items + documents.take(3)
                                    .map { DocumentItems.DocumentItem(it) } + DocumentItems.OpenDocumentCategory(
                                    documents.first().category!!
                                )
                            } else {
                                // Categories with zero documents add nothing, so an empty category
                                // has no entry at all in the overview.
                                items + documents.map { DocumentItems.DocumentItem(it) }
                            }
                        }
                        // Nothing here switches to the main thread, so documentsSubject emits on a
                        // background scheduler thread in both branches.
                        documentsSubject.onNext(LoadResult.Result(documentItems))
                    }
                }
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to retrieve documents")
                        documentsSubject.onNext(LoadResult.Error(it))
                    }
                ).addTo(compositeDisposable)
        } else {
            documentsDisposable = getDocuments(
                searchRequest = this.searchRequest,
                range = if (this.searchRequest.category == null &&
                    this.searchRequest.query.isNullOrBlank() &&
                    this.searchRequest.isSearchOpen
                ) {
                    // The search is open but nothing has been typed or picked yet, so only a short
                    // first page is requested instead of the whole list.
                    IntRange(0, 4)
                } else {
                    RangedList.RANGE_ALL
                },
                hasAccessToAllDocuments = hasAccessToAllDocuments
            )
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to retrieve documents")
                        documentsSubject.onNext(LoadResult.Error(it))
                    },
                    onNext = { documents ->
                        documentsSubject.onNext(LoadResult.Result(documents.map { DocumentItems.DocumentItem(it) }))
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    fun refreshDocumentsFilters() {
        // Billers and tags filters are fetched independently, and a failure in one does not stop
        // the other.
        refreshDocumentsBillersFilters()
        refreshDocumentsTagsFilters()
    }

    fun refreshLatestDocuments() {
        // This always uses the company-wide endpoint with source "accountant", whatever the user's
        // permissions. It fetches the first page only, with IntRange(0, 3).
        getDocuments(searchRequest = null, source = "accountant", range = IntRange(0, 3), true)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh latestDocuments")
                // Loading carries the last fetched list, so observers keep their content while the
                // reload runs.
                latestDocumentsSubject.onNext(LoadResult.Loading(latestDocuments))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    Timber.d("Refresh latestDocuments successful")
                    latestDocuments = it
                    latestDocumentsSubject.onNext(LoadResult.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh latestDocuments failed")
                    latestDocumentsSubject.onNext(LoadResult.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Update a document.
     *
     * @param updatedDocument The document update information.
     * @return A single document.
     */
    fun updateDocument(
        updatedDocument: Document,
        hasAccessToAllDocuments: Boolean,
        refreshAfterUpdate: Boolean = true
    ): Single<Document> =
        if (hasAccessToAllDocuments) {
            service.updateDocument(
                companyId,
                updatedDocument.id,
                updatedDocument
            )
        } else {
            service.updateUserDocument(
                companyId,
                updatedDocument.id,
                updatedDocument
            )
        }
            .map { document: Document ->
                document.filterDefaultMetadataAndLinkedEntity()
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // When refreshAfterUpdate is false, the document list is left untouched and only
                // the updated document is emitted.
                if (refreshAfterUpdate) refreshDocuments()
            }

    /**
     * Ask for a document to be analysed by the remote server.
     *
     * @param documentId The ID of the document to upload for analysis.
     * @return A single that emits the document.
     */
    fun uploadDocumentForAnalysis(documentId: Long): Single<Document> =
        service.uploadDocumentForAnalysis(companyId, documentId)
            .subscribeOn(Schedulers.io())

    /**
     * Warn other stores of document upload.
     *
     * @param isDocumentUploading True if the document is uploading and false otherwise.
     */
    fun warnOtherStoresOnDocumentUpload(isDocumentUploading: Boolean) {
        // The accountant requests store is notified on every call, while the bank store also
        // receives whether an upload is in progress.
        documentsStoreToAccountantRequestsStorePublish.onNext(Unit)
        documentsStoreToBankStorePublish.onNext(isDocumentUploading)
    }

    /**
     * A data source.
     *
     * @property service An instance of a documents service for network access.
     * @property companyId The ID of the company.
     * @property searchRequest The search request with arguments for the query.
     */
    class DocumentsSource(
        private val service: DocumentsService,
        private val companyId: Long,
        private val searchRequest: DocumentSearchRequest? = null
    ) : RangedSource<Document>() {

        /**
         * This always uses the ranged company endpoint, with no access flag and no source filter,
         * unlike getDocuments.
         */
        override fun getItems(range: IntRange) =
            service.getDocumentsRanged(
                companyId = companyId,
                query = searchRequest?.queryFormatted,
                categories = searchRequest?.category?.id?.toString(),
                matchType = searchRequest?.matchType?.value,
                isMatchable = searchRequest?.isMatchable,
                billers = searchRequest?.billersFormatted,
                tags = searchRequest?.tagsFormatted,
                sortType = searchRequest?.sortType?.value,
                date = searchRequest?.dateFormatted,
                amount = searchRequest?.amountFormatted,
                range = range
            )
                .map { documentsResponse ->
                    documentsResponse.body()?.map {
                        // A null body gives a null document list. RangedList still receives the
                        // response headers.
                        it.filterDefaultMetadataAndLinkedEntity()
                    }.let { documents ->
                        RangedList(documentsResponse.headers(), documents)
                    }
                }
                .subscribeOn(Schedulers.io())
    }
}
