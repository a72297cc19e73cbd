/*
 * Declares the Retrofit HTTP endpoints for a company's dashboard blocks and its estimated VAT,
 * with every path scoped under companies/{company_id}. Reads and the dashboard update return a
 * Single, and validate and cancel return a Completable with no body. The two VAT list calls return
 * a Maybe wrapping the raw Response, so the caller can see the status code and headers as well as
 * the decoded Vats.
 */
package fr.solbera.data.dashboards.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardShort
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.Vats

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface DashboardsService {

    /**
     * The Accept default asks for a vendor media type that differs from the one getDashboard
     * sends, so the short list and the full dashboard may be served in different formats.
     */
    @GET("companies/{company_id}/dashboard_blocks")
    fun getDashboardsShort(
        @Path("company_id") companyId: Long,
        @Header("Accept") version: String = "application/vnd.solbera.blocks.option.accountant.period+json",
    ): Single<List<DashboardShort>>

    @GET("companies/{company_id}/dashboard_blocks/{dashboard_id}")
    fun getDashboard(
        @Path("company_id") companyId: Long,
        @Path("dashboard_id") dashboardId: Long,
        @Header("Accept") version: String = "application/vnd.solbera.blocks.v3+json",
    ): Single<Dashboard>

    /**
     * The whole Dashboard is sent as the PATCH body, and the Single emits the dashboard the server
     * sends back.
     */
    @PATCH("companies/{company_id}/dashboard_blocks/{dashboard_id}")
    fun updateDashboard(
        @Path("company_id") companyId: Long,
        @Path("dashboard_id") dashboardId: Long,
        @Body dashboard: Dashboard,
    ): Single<Dashboard>

    @GET("companies/{company_id}/estimated_vat")
    fun getDashboardVatData(
        @Path("company_id") companyId: Long,
        @Query("month") month: Int,
        @Query("year") year: Int,
    ): Single<DashboardVatDetailData>

    /**
     * A null query makes Retrofit leave out the q parameter, and the Range header defaults to
     * RANGE_ALL unless the caller passes a narrower range.
     */
    @GET("companies/{company_id}/estimated_vat/collected")
    fun getCollectedVats(
        @Path("company_id") companyId: Long,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("q") query: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
    ): Maybe<Response<Vats>>

    /**
     * Takes the same parameters and defaults as getCollectedVats, but calls the deductible
     * resource.
     */
    @GET("companies/{company_id}/estimated_vat/deductible")
    fun getDeductibleVats(
        @Path("company_id") companyId: Long,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("q") query: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
    ): Maybe<Response<Vats>>

    /**
     * Validate and cancel send a POST with no body and complete without a value.
     */
    @POST("companies/{company_id}/estimated_vat/{vat_declaration_id}/validate")
    fun validateVatDeclaration(
        @Path("company_id") companyId: Long,
        @Path("vat_declaration_id") vatDeclarationId: Long,
    ): Completable

    @POST("companies/{company_id}/estimated_vat/{vat_declaration_id}/cancel")
    fun cancelVatDeclaration(
        @Path("company_id") companyId: Long,
        @Path("vat_declaration_id") vatDeclarationId: Long,
    ): Completable
}
