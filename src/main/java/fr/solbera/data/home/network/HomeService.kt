/*
 * Declares the Retrofit HTTP endpoints behind the home screen, each returning an RxJava Single for
 * a decoded response or a Completable when only success matters. Most routes are scoped by a
 * company id. The tile endpoints choose which tiles come back through a fixed keys query string,
 * and restore and delete send the same TipPost list body. The distance-matrix call takes no
 * company id and resolves against whatever base URL the Retrofit instance was built with.
 */
package fr.solbera.data.home.network

import fr.solbera.data.home.models.AccountingPeriod
import fr.solbera.data.home.models.GoogleMapsDistances
import fr.solbera.data.home.models.HomeBankAccounts
import fr.solbera.data.home.models.HomeHeader
import fr.solbera.data.home.models.HomeInputNeeded
import fr.solbera.data.home.models.HomeTips
import fr.solbera.data.home.models.ShareMessage
import fr.solbera.data.home.models.TipPost
import fr.solbera.data.home.models.Travel
import fr.solbera.data.home.models.Vehicle
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeService {

    /**
     * Bank-account and turnover tiles come back in one response, decoded together into
     * HomeBankAccounts.
     */
    @GET("companies/{company_id}/tiles?keys=bank_accounts,total_turnover_amounts")
    fun getBankAccounts(@Path("company_id") companyId: Long): Single<HomeBankAccounts>

    @GET("companies/{company_id}/tiles?keys=count_unread_thread")
    fun getHeader(@Path("company_id") companyId: Long): Single<HomeHeader>

    /**
     * Asks for many to-do tile keys in one request; the Accept header defaults to a versioned
     * to-do tile media type, so callers normally pass only the company id.
     */
    @GET("companies/{company_id}/tiles?keys=order_first_virtual_card,update_needed_bank_connections,can_add_promo_code,first_transfer,track_card_steps,track_wallet_step,latest_card,use_card,order_card,pin_try_exceeded,cvv_try_exceeded,pending_business_access_requests,pending_salary,has_estimated_vat_validation_requested,to_do_counts,scheduled_invoices,enrollment_device,add_siret,wrong_pass_biller_connections,bank_account_with_iban_needed,add_ebics_mandate_signature,request_tax_regime_card,has_sepa_payment_initiation_pending")
    fun getInputNeeded(
        @Path("company_id") companyId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.tile.todo.v3+json"
    ): Single<HomeInputNeeded>

    @POST("companies/{company_id}/salaries/{salary_id}/reject")
    fun rejectSalary(@Path("company_id") companyId: Long, @Path("salary_id") salaryId: Long): Completable

    /**
     * With the default body the request sends status "accepted", so callers supply only the two
     * ids.
     */
    @PATCH("companies/{company_id}/business_access_requests/{business_access_request_id}")
    fun grantBusinessAccess(
        @Path("company_id") companyId: Long,
        @Path("business_access_request_id") businessAccessRequestId: Long,
        @Body body: GrantBusinessAccessRequestBody = GrantBusinessAccessRequestBody()
    ): Completable

    /**
     * Some keys here also appear in getInputNeeded, such as first_transfer, but each call decodes
     * into its own model.
     */
    @GET("companies/{company_id}/tiles?keys=create_digitalized_card,multi_bank_account,first_transfer,shooting_mode,receipt_certification_info,create_invoice,create_quotation,create_client,invoice_first_number_alterable")
    fun getTips(@Path("company_id") companyId: Long): Single<HomeTips>

    @GET("share_messages/random")
    fun getShareMessage(): Single<ShareMessage>

    /**
     * The response is the Travel as the server returns it, not the object that was posted.
     */
    @POST("companies/{company_id}/travels")
    fun createTravel(@Path("company_id") companyId: Long, @Body travel: Travel): Single<Travel>

    @DELETE("companies/{company_id}/travels/{travel_id}")
    fun deleteTravel(@Path("company_id") companyId: Long, @Path("travel_id") travelId: Long): Completable

    /**
     * PUT sends the whole Travel for the given travelId, not just changed fields.
     */
    @PUT("companies/{company_id}/travels/{travel_id}")
    fun updateTravel(
        @Path("company_id") companyId: Long,
        @Path("travel_id") travelId: Long,
        @Body travel: Travel
    ): Single<Travel>

    /**
     * All three values go out as query parameters that Retrofit URL-encodes, so the key appears in
     * the request URL.
     */
    @GET("distancematrix/json")
    fun getGoogleMapsDistances(
        @Query("origins") origins: String,
        @Query("destinations") destinations: String,
        @Query("key") key: String
    ): Single<GoogleMapsDistances>

    @GET("companies/{company_id}/vehicles")
    fun getVehicles(@Path("company_id") companyId: Long): Single<List<Vehicle>>

    @GET("companies/{company_id}/accounting_period/current")
    fun getAccountingPeriod(@Path("company_id") companyId: Long): Single<AccountingPeriod>

    /**
     * Unlike the other company routes, this path begins with wallet/.
     */
    @POST("wallet/companies/{company_id}/promo")
    fun addPromotionCode(@Path("company_id") companyId: Long, @Body code: AddPromotionCodePost): Completable

    @POST("companies/{company_id}/tiles/restore")
    fun restoreTips(@Path("company_id") companyId: Long, @Body body: List<TipPost>): Completable

    @HTTP(method = "DELETE", path = "companies/{company_id}/tiles", hasBody = true)
    fun deleteTips(@Path("company_id") companyId: Long, @Body body: List<TipPost>): Completable
}
