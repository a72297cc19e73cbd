/*
 * Declares the Retrofit endpoints for one company's quotations, each returning an RxJava type that
 * emits once the HTTP call completes. Most paths start from the company id and add a quotation id
 * for single-quotation work. Reads return parsed quotation models or a raw response. Writes cover
 * patching, creating, duplicating, turning a quotation into an invoice, downloading its PDF and
 * emailing it.
 */
package fr.solbera.data.quotations.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.SendByEmailBody
import fr.solbera.data.quotations.models.Quotation
import fr.solbera.data.quotations.models.QuotationFull
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QuotationsService {

    @GET("/v1/companies/{company_id}/quotations/{quotation_id}")
    fun getQuotationDetail(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") id: Long
    ): Single<QuotationFull>

    /**
     * Each filter defaults to null, and Retrofit drops a null query parameter. So a bare call
     * sends only expand=tags and the RangedList.RANGE_ALL Range header. The Response wrapper lets
     * callers read status and headers along with the list.
     */
    @GET("/v1/companies/{company_id}/quotations")
    fun getQuotations(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("client") client: String? = null,
        @Query("status") status: String? = null,
        @Query("emission_date") issueDate: String? = null,
        @Query("total_including_taxes") amount: String? = null,
        @Query("expand") expand: String? = "tags",
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<Quotation>>>

    /**
     * This method and the next three PATCH the same URL; only the body type differs.
     */
    @PATCH("/v1/companies/{company_id}/quotations/{quotation_id}")
    fun updateQuotationTags(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") quotationId: Long,
        @Body request: QuotationTagsPost
    ): Single<QuotationFull>

    @PATCH("/v1/companies/{company_id}/quotations/{quotation_id}")
    fun updateQuotationStatus(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") quotationId: Long,
        @Body request: QuotationStatusPost
    ): Single<QuotationFull>

    @PATCH("/v1/companies/{company_id}/quotations/{quotation_id}")
    fun updateQuotationComment(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") quotationId: Long,
        @Body request: QuotationCommentPost
    ): Single<QuotationFull>

    @PATCH("/v1/companies/{company_id}/quotations/{quotation_id}")
    fun updateQuotation(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") quotationId: Long,
        @Body quotationPost: QuotationPost
    ): Single<QuotationFull>

    @POST("/v1/companies/{company_id}/quotations")
    fun createQuotation(
        @Path("company_id") companyId: Long,
        @Body quotationPost: QuotationPost
    ): Single<QuotationFull>

    @POST("/v1/companies/{company_id}/quotations/{quotation_id}/duplicate")
    fun duplicateQuotation(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") id: Long
    ): Single<QuotationFull>

    /**
     * The result is the created invoice, not the quotation.
     */
    @POST("/v1/companies/{company_id}/quotations/{quotation_id}/invoice")
    fun createInvoiceFromQuotation(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") id: Long
    ): Single<InvoiceFull>

    /**
     * The body comes back unparsed in a Response, so the caller handles status and raw PDF bytes.
     */
    @GET("/v1/companies/{company_id}/quotations/{quotation_id}/pdf")
    fun downloadQuotation(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") id: Long
    ): Single<Response<ResponseBody>>

    /**
     * Completable reports only success or error; no response body is parsed.
     */
    @POST("companies/{company_id}/quotations/{quotation_id}/send")
    fun sendQuotationByEmail(
        @Path("company_id") companyId: Long,
        @Path("quotation_id") id: Long,
        @Body sendByEmailBody: SendByEmailBody
    ): Completable
}
