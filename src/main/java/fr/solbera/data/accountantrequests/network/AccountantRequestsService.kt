/*
 * Declares the Retrofit endpoints for a company's accountant requests: listing them, reading their
 * count, and marking a request's document as unavailable or matched. Each call puts the company id
 * in the path and returns an RxJava type.
 */
package fr.solbera.data.accountantrequests.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentMatching
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailable
import fr.solbera.data.accountantrequests.models.AccountantRequestsCountGet
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountantRequestsService {

    /**
     * The raw Response is wrapped in Maybe so callers can read status and headers, not just the
     * body. The Range header defaults to RangedList.RANGE_ALL, and both filters are passed as
     * plain strings whose format is up to the caller.
     */
    @GET("companies/{company_id}/to_do_list_items")
    fun getAccountantRequests(
        @Path("company_id") companyId: Long,
        @Query("to_do_list_items_type") accountantRequestTypes: String,
        @Query("to_do_list_items_by_completed_at") accountantRequestStartDate: String,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<AccountantRequestByTarget>>>

    /**
     * The tile key is fixed in the path's query string, and the default Accept header asks for a
     * versioned tile media type that must parse into AccountantRequestsCountGet.
     */
    @GET("companies/{company_id}/tiles?keys=to_do_counts")
    fun getAccountantRequestsCount(
        @Path("company_id") companyId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.tile.todo.v3+json"
    ): Single<AccountantRequestsCountGet>

    /**
     * Completable reports only success or failure, and the request is addressed through the bank
     * transaction it belongs to.
     */
    @PATCH("companies/{company_id}/bank_transactions/{transaction_id}/accountant_detail_requests/{accountant_request_id}/document_declared_unavailable")
    fun setAccountantRequestDocumentUnavailable(
        @Path("company_id") companyId: Long,
        @Path("transaction_id") transactionId: Long,
        @Path("accountant_request_id") accountantRequestId: Long,
        @Body accountantRequestDocumentUnavailable: AccountantRequestDocumentUnavailable,
        @Header("Accept") accept: String = "application/vnd.solbera.accountant_request.document_unavailable.v2+json"
    ): Completable

    /**
     * Unlike the transaction-based call, this one sends no custom Accept header.
     */
    @PATCH("companies/{company_id}/accountant_detail_request/document_requests/{accountant_request_id}")
    fun setBalanceSheetRequestDocumentMatching(
        @Path("company_id") companyId: Long,
        @Path("accountant_request_id") accountantRequestId: Long,
        @Body accountantRequestDocumentMatching: AccountantRequestDocumentMatching
    ): Completable
}
