/*
 * Declares the Retrofit HTTP endpoints for a company's documents, document categories, files, tags
 * and currencies. Each endpoint returns an RxJava Single, Maybe or Completable that makes the call
 * when subscribed. Paths are relative to the base URL set on the Retrofit instance, and
 * company-scoped routes take the company id as their first path segment. Several endpoints come in
 * pairs: a company-wide route and a users/me route for the current user's own documents, with the
 * same parameters. Listing calls narrow results through nullable query parameters and page through
 * a Range header, while single-document calls choose the response shape through Accept headers.
 */
package fr.solbera.data.documents.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.Filter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface DocumentsService {

    /**
     * Fetches all of the company's document categories in one call, with no paging or filter
     * parameters.
     */
    @GET("companies/{company_id}/document_categories")
    fun getDocumentsCategories(@Path("company_id") companyId: Long): Single<List<DocumentCategory>>

    // region File

    @Streaming
    @GET("companies/{company_id}/documents/{document_id}/file")
    fun getDocumentFile(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.documents.show-linked-imputation+json",
    ): Single<Response<ResponseBody>>

    @Streaming
    @GET("companies/{company_id}/users/me/documents/{document_id}/file")
    fun getUserDocumentFile(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
    ): Single<Response<ResponseBody>>

    /**
     * Requests only the status and headers of the company document's file, with no body. Retrofit
     * requires Void for HEAD calls, so only the Response metadata carries information.
     */
    @HEAD("companies/{company_id}/documents/{document_id}/file")
    fun headDocumentFile(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.documents.show-linked-imputation+json",
    ): Single<Response<Void?>>

    /**
     * Current-user counterpart of the HEAD call above, sent without an Accept header.
     */
    @HEAD("companies/{company_id}/users/me/documents/{document_id}/file")
    fun headUserDocumentFile(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long
    ): Single<Response<Void?>>

    // endregion

    // region Regular Documents

    @GET("companies/{company_id}/documents")
    fun getDocuments(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("document_categories") categories: String? = null,
        @Query("linked_entities.has_bank_transactions") matchType: Boolean? = null,
        @Query("matchable") isMatchable: Boolean? = null,
        @Query("tmp_third_parties") billers: String? = null,
        @Query("tags") tags: String? = null,
        @Query("sorts") sortType: String? = null,
        @Query("date") date: String? = null,
        @Query("amount") amount: String? = null,
        @Query("source") source: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Single<List<Document>>

    /**
     * Sends the same request as getDocuments, with identical filters, but returns the whole
     * Response so the caller can read the status code and response headers along with the list.
     * Retrofit leaves null filter arguments out of the query string. mapOf keeps the last value
     * for a repeated key, so the default header map holds a single Accept entry, the
     * show-linked-imputation type.
     */
    @GET("companies/{company_id}/documents")
    fun getDocumentsRanged(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("document_categories") categories: String? = null,
        @Query("linked_entities.has_bank_transactions") matchType: Boolean? = null,
        @Query("matchable") isMatchable: Boolean? = null,
        @Query("tmp_third_parties") billers: String? = null,
        @Query("tags") tags: String? = null,
        @Query("sorts") sortType: String? = null,
        @Query("date") date: String? = null,
        @Query("amount") amount: String? = null,
        @Query("source") source: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Maybe<Response<List<Document>>>

    /**
     * Lists third-party filter options for the company. ocrStatus is required and is sent as the
     * ocr_status query value.
     */
    @GET("companies/{company_id}/filters/third_parties")
    fun getDocumentsBillersFilters(
        @Path("company_id") companyId: Long,
        @Query("ocr_status") ocrStatus: String
    ): Single<List<Filter>>

    /**
     * Calls the same tags route as getTags, but without the expand parameter.
     */
    @GET("companies/{company_id}/tags")
    fun getDocumentsTagsFilters(
        @Path("company_id") companyId: Long
    ): Single<List<Tag>>

    /**
     * Fetches one company document by id. As in the other header maps, the second Accept entry
     * replaces the first, so only show-linked-imputation is sent.
     */
    @GET("companies/{company_id}/documents/{document_id}")
    fun getDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Single<Document>

    /**
     * Creates a document in a category from a JSON body written by the Retrofit converter. It
     * shares its route with the multipart upload below, and only the request encoding tells the
     * two apart.
     */
    @POST("companies/{company_id}/document_categories/{category_id}/documents")
    fun addDocumentManuallyToCategory(
        @Path("company_id") companyId: Long,
        @Path("category_id") categoryId: Long,
        @Body document: Document,
    ): Single<Document>

    @Multipart
    @POST("companies/{company_id}/document_categories/{category_id}/documents")
    fun addDocumentToCategory(
        @Path("company_id") companyId: Long,
        @Path("category_id") categoryId: Long,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part,
        @Header("Accept") accept: String = "application/vnd.solbera.documents.show-linked-imputation+json",
    ): Single<Document>

    /**
     * Sends a bodyless PUT to the document's analysis route and returns the document as the server
     * reports it afterwards.
     */
    @PUT("companies/{company_id}/documents/{document_id}/send_to_mindee")
    fun uploadDocumentForAnalysis(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
    ): Single<Document>

    /**
     * Replaces the company document with the given body and returns the stored version. Only the
     * last Accept entry in the default map is sent.
     */
    @PUT("companies/{company_id}/documents/{document_id}")
    fun updateDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @Body document: Document,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Single<Document>

    /**
     * Deletes a company document. The Completable signals only success or failure, and no response
     * body is read.
     */
    @DELETE("companies/{company_id}/documents/{document_id}")
    fun deleteDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
    ): Completable

    /**
     * Reads the company's ocr_counter as a bare integer. startDate is a preformatted string sent
     * as the start_date query, with no conversion here.
     */
    @GET("companies/{company_id}/documents/ocr_counter")
    fun getDocumentsNewOcrCountSince(
        @Path("company_id") companyId: Long,
        @Query("start_date") startDate: String,
    ): Single<Int>

    // endregion

    // region User Documents

    @GET("companies/{company_id}/users/me/documents")
    fun getUserDocuments(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("document_categories") categories: String? = null,
        @Query("linked_entities.has_bank_transactions") matchType: Boolean? = null,
        @Query("matchable") isMatchable: Boolean? = null,
        @Query("tmp_third_parties") billers: String? = null,
        @Query("tags") tags: String? = null,
        @Query("sorts") sortType: String? = null,
        @Query("date") date: String? = null,
        @Query("amount") amount: String? = null,
        @Query("source") source: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json",
            "Accept" to "application/vnd.solbera.documents.v3+json",
        ),
    ): Single<List<Document>>

    /**
     * Current-user version of getDocument. getUserDocuments lists its two Accept types in the
     * reverse order, so its default keeps v3, while this default keeps show-linked-imputation.
     */
    @GET("companies/{company_id}/users/me/documents/{document_id}")
    fun getUserDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Single<Document>

    /**
     * Updates a document owned by the current user. The body and default headers follow
     * updateDocument.
     */
    @PUT("companies/{company_id}/users/me/documents/{document_id}")
    fun updateUserDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
        @Body document: Document,
        @HeaderMap headers: Map<String, String> = mapOf(
            "Accept" to "application/vnd.solbera.documents.v3+json",
            "Accept" to "application/vnd.solbera.documents.show-linked-imputation+json"
        ),
    ): Single<Document>

    /**
     * Deletes a document owned by the current user. Like deleteDocument, it completes on success
     * and errors on failure.
     */
    @DELETE("companies/{company_id}/users/me/documents/{document_id}")
    fun deleteUserDocument(
        @Path("company_id") companyId: Long,
        @Path("document_id") documentId: Long,
    ): Completable

    /**
     * Counter for the current user's documents, taking the same start_date string as the
     * company-wide counter.
     */
    @GET("companies/{company_id}/users/me/documents/ocr_counter")
    fun getUserDocumentsNewOcrCountSince(
        @Path("company_id") companyId: Long,
        @Query("start_date") startDate: String,
    ): Single<Int>

    // endregion

    @GET("tag_suggestions")
    fun getTagSuggestions(): Single<List<TagSuggestion>>

    /**
     * Lists company tags. The expand query is optional and omitted when null.
     */
    @GET("companies/{company_id}/tags")
    fun getTags(
        @Path("company_id") companyId: Long,
        @Query("expand") expand: String? = null,
    ): Single<List<Tag>>

    /**
     * Creates a tag from the given body and returns the tag as stored by the server.
     */
    @POST("companies/{company_id}/tags")
    fun addTag(
        @Path("company_id") companyId: Long,
        @Body tag: Tag
    ): Single<Tag>

    /**
     * Lists currencies as plain strings; this route is not scoped to a company.
     */
    @GET("currencies")
    fun getCurrencies(): Single<List<String>>

    /**
     * Creates a category from a DocumentCategoryPost body that holds only the name, and returns
     * the created category.
     */
    @POST("companies/{company_id}/document_categories")
    fun createDocumentCategory(
        @Path("company_id") companyId: Long,
        @Body categoryName: DocumentCategoryPost
    ): Single<DocumentCategory>
}
