package fr.solbera.data.billers.network

import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.billers.models.BillerField
import fr.solbera.data.billers.models.BillerFieldsPost
import fr.solbera.data.billers.models.HubBillerConnectionPatch
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit endpoints for billers and their per-company connections. Paths have no leading slash,
 * so they resolve beneath the base URL's path. getBillers sends a versioned Accept media type by
 * default, and passing another value changes the format requested. getBillerConnections puts the
 * literal "all" in the biller segment, so it takes only a company ID. patchHubBillerConnection has
 * no path IDs, so all it sends is in the body. Create and update send the same BillerFieldsPost
 * shape.
 */
interface BillersService {

    /**
     * List billers.
     */
    @GET(value = "billers")
    fun getBillers(@Header("Accept") accept: String = "application/vnd.billers.v2+json"): Single<List<Biller>>

    /**
     * List the fields of a given biller.
     */
    @GET(value = "billers/{biller_id}/fields")
    fun getBillerFields(@Path("biller_id") billerId: Long): Single<List<BillerField>>

    /**
     * Create a new BillerConnection, given the company and biller IDs.
     */
    @POST("companies/{company_id}/billers/{biller_id}/connections")
    fun createBillerConnection(
        @Path("company_id") companyId: Long,
        @Path("biller_id") billerId: Long,
        @Body billerFields: BillerFieldsPost
    ): Single<BillerConnection>

    /**
     * Update a BillerConnection.
     */
    @PATCH("companies/{company_id}/billers/{biller_id}/connections/{connection_id}")
    fun updateBillerConnection(
        @Path("company_id") companyId: Long,
        @Path("biller_id") billerId: Long,
        @Path("connection_id") connectionId: Long,
        @Body billerFields: BillerFieldsPost
    ): Single<BillerConnection>

    /**
     * Get a BillerConnection from its IDs.
     */
    @GET("companies/{company_id}/billers/{biller_id}/connections/{connection_id}")
    fun getBillerConnection(
        @Path("company_id") companyId: Long,
        @Path("biller_id") billerId: Long,
        @Path("connection_id") connectionId: Long
    ): Single<BillerConnection>

    /**
     * List connections for a given company.
     */
    @GET("companies/{company_id}/billers/all/connections")
    fun getBillerConnections(@Path("company_id") companyId: Long): Single<List<BillerConnection>>

    /**
     * Remove a connection for a given BillerID.
     */
    @DELETE("companies/{company_id}/billers/{biller_id}/connections/{connection_id}")
    fun deleteBillerConnection(
        @Path("company_id") companyId: Long,
        @Path("biller_id") billerId: Long,
        @Path("connection_id") connectionId: Long
    ): Completable

    /**
     * Send the OAuth state, authorization code and redirect URI
     * for a Hub biller connection.
     * @return BillerConnection
     */
    @PATCH("companies/biller-connections")
    fun patchHubBillerConnection(@Body hubBillerConnectionPatch: HubBillerConnectionPatch): Single<BillerConnection>
}
