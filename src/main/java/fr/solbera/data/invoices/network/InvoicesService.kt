/*
 * Declares the Retrofit endpoints for a company's invoices, credit notes, reminders and schedules.
 * Each returns an RxJava type that performs the call when subscribed. Every path carries the
 * company id. List calls return Maybe<Response<...>> so status and headers stay readable, and they
 * take an optional Range header that defaults to RANGE_ALL. Calls whose reply body is not needed
 * return Completable, while create, update and duplicate calls return the server's full invoice or
 * schedule.
 */
package fr.solbera.data.invoices.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceReminder
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.data.invoices.models.SendByEmailBody
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface InvoicesService {

    /**
     * Retrofit leaves null query arguments out of the URL, but toBeValidated is a non-null
     * Boolean, so scheduled_to_validate=false is sent unless the caller passes true. The expand
     * parameter is fixed in the path.
     */
    @GET("/v1/companies/{company_id}/invoices?expand=bank_transactions")
    fun getInvoicesRanged(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("client") client: String? = null,
        @Query("status") status: String? = null,
        @Query("scheduled_to_validate") toBeValidated: Boolean = false,
        @Query("amount_type") amountType: String? = null,
        @Query("matched") matched: Boolean? = null,
        @Query("emission_date") emissionDate: String? = null,
        @Query("total_including_taxes") amount: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<Invoice>>>

    @GET("/v1/companies/{company_id}/invoices/{invoice_id}?expand=quotation")
    fun getInvoiceDetails(@Path("company_id") companyId: Long, @Path("invoice_id") invoiceId: Long): Single<InvoiceFull>

    /**
     * The status filter is fixed in the path as saved|sent|paid, so only the search text and the
     * range vary.
     */
    @GET("/v1/companies/{company_id}/invoices?status=saved|sent|paid&expand=bank_transactions")
    fun getSavedAndPaidInvoices(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<Invoice>>>

    /**
     * Returns the raw response so the caller can read the PDF bytes and headers; the invoice id
     * goes in the query, not the path.
     */
    @GET("/v1/companies/{company_id}/invoices/pdf")
    fun downloadInvoice(@Path("company_id") companyId: Long, @Query("id") invoiceId: Long): Single<Response<ResponseBody>>

    @POST("/v1/companies/{company_id}/invoices")
    fun createInvoice(@Path("company_id") companyId: Long, @Body request: InvoicePost): Single<InvoiceFull>

    /**
     * updateInvoice, updateInvoiceTags and updateInvoiceComment hit the same PATCH URL and differ
     * only in the body type sent.
     */
    @PATCH("/v1/companies/{company_id}/invoices/{invoice_id}")
    fun updateInvoice(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body request: InvoicePost
    ): Single<InvoiceFull>

    @DELETE("/v1/companies/{company_id}/invoices/{invoice_id}")
    fun deleteInvoice(@Path("company_id") companyId: Long, @Path("invoice_id") invoiceId: Long): Completable

    @PATCH("/v1/companies/{company_id}/invoices/{invoice_id}")
    fun updateInvoiceTags(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body request: InvoiceTagsPost
    ): Single<InvoiceFull>

    @PATCH("/v1/companies/{company_id}/invoices/{invoice_id}")
    fun updateInvoiceComment(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body request: InvoiceCommentPost
    ): Single<InvoiceFull>

    /**
     * When no body is given, a default CreateCreditNoteBody() is serialized and posted.
     */
    @POST("/v1/companies/{company_id}/invoices/{invoice_id}/credit_note")
    fun createCreditFromInvoice(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body createCreditNoteBody: CreateCreditNoteBody = CreateCreditNoteBody()
    ): Single<InvoiceFull>

    /**
     * The /v1 paths above start with a slash and so resolve from the host root. This path and the
     * ones after it are relative and are appended to the Retrofit base URL.
     */
    @GET("companies/{company_id}/dunnings")
    fun getInvoiceReminders(
        @Path("company_id") companyId: Long,
        @Query("invoice") invoiceId: Long? = null,
        @Query("client") customerId: Long? = null
    ): Single<List<InvoiceReminder>>

    @POST("companies/{company_id}/dunnings")
    fun sendInvoiceReminder(
        @Path("company_id") companyId: Long,
        @Body request: InvoiceReminder
    ): Single<InvoiceReminder>

    @POST("companies/{company_id}/invoices/{invoice_id}/send")
    fun sendInvoiceByEmail(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body request: SendByEmailBody
    ): Completable

    @POST("companies/{company_id}/invoices/{invoice_id}/duplicate")
    fun duplicateInvoice(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long
    ): Single<InvoiceFull>

    /**
     * The fixed filters return only draft invoices that have a schedule.
     */
    @GET("companies/{company_id}/invoices?status=draft&has_schedule=true")
    fun getScheduledInvoices(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<Invoice>>>

    /**
     * The credit note id travels in the invoiceId parameter, which is bound to credit_note_id.
     */
    @POST("companies/{company_id}/credit_notes/{credit_note_id}/cancel")
    fun cancelCreditNote(
        @Path("company_id") companyId: Long,
        @Path("credit_note_id") invoiceId: Long
    ): Single<InvoiceFull>

    @POST("companies/{company_id}/invoices/{invoice_id}/schedules")
    fun createSchedule(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Body request: InvoiceSchedule
    ): Single<InvoiceSchedule>

    /**
     * Updating a schedule needs both the invoice id and the schedule id, while deleteSchedule
     * addresses it by schedule id alone under the company.
     */
    @PUT("companies/{company_id}/invoices/{invoice_id}/schedules/{schedule_id}")
    fun updateSchedule(
        @Path("company_id") companyId: Long,
        @Path("invoice_id") invoiceId: Long,
        @Path("schedule_id") scheduleId: Long,
        @Body request: InvoiceSchedule
    ): Single<InvoiceSchedule>

    @DELETE("companies/{company_id}/schedules/{schedule_id}")
    fun deleteSchedule(
        @Path("company_id") companyId: Long,
        @Path("schedule_id") scheduleId: Long
    ): Completable
}
