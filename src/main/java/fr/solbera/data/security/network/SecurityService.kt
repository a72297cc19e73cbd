/*
 * Declares the Retrofit endpoints for a company's request records, account toggles under users/me,
 * and enrolling a device for a company. The Rx-returning methods start their request only when
 * subscribed, and the suspend ones run when called from a coroutine. The enrolled_device path is
 * shared by GET, POST and DELETE.
 */
package fr.solbera.data.security.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.security.models.DeviceIdPost
import fr.solbera.data.security.models.LinkedPhone
import fr.solbera.data.security.models.ScaRequest
import fr.solbera.data.security.models.ScaRequestPatch

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SecurityService {
    /**
     * Retrofit leaves a null status out of the URL, and range goes out as the Range header; the
     * Response wrapper keeps headers and the status code readable.
     */
    @GET("companies/{company_id}/sca_requests")
    fun getScaRequestsRanged(
        @Path("company_id") companyId: Long,
        @Query("status") status: String? = null,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL
    ): Maybe<Response<List<ScaRequest>>>

    /**
     * Same path as above, but unique_id is always sent and status defaults to "PENDING" passed
     * through toDefaultLowerCase.
     */
    @GET("companies/{company_id}/sca_requests")
    fun getPendingScaRequests(
        @Path("company_id") companyId: Long,
        @Query("unique_id") uuid: String,
        @Query("status") status: String = "PENDING".toDefaultLowerCase()
    ): Single<List<ScaRequest>>

    /**
     * Retrofit throws from these suspend calls when the server replies with a non-2xx status.
     */
    @PATCH("users/me/mfa/enable")
    suspend fun activateDoubleAuth()

    @PATCH("users/me/mfa/disable")
    suspend fun deactivateDoubleAuth()

    @PATCH("companies/{company_id}/sca_requests/{request_id}")
    fun updateScaRequest(
        @Path("company_id") companyId: Long,
        @Path("request_id") requestId: Long,
        @Body request: ScaRequestPatch
    ): Completable

    @GET("wallet/users/me/companies/{company_id}/enrolled_device")
    fun getLinkedPhone(
        @Path("company_id") companyId: Long
    ): Single<LinkedPhone>

    @POST("wallet/users/me/companies/{company_id}/enrolled_device")
    fun linkPhone(
        @Path("company_id") companyId: Long,
        @Body body: LinkedPhone
    ): Single<LinkedPhone>

    /**
     * Returns no body, so completion or error is the whole answer.
     */
    @POST("wallet/users/me/companies/{company_id}/enrolled_device_check")
    fun isCurrentPhoneLinked(
        @Path("company_id") companyId: Long,
        @Body body: DeviceIdPost
    ): Completable

    @POST("wallet/users/me/companies/{company_id}/devices/enrollment")
    fun sendCodeToUser(
        @Path("company_id") companyId: Long
    ): Completable

    /**
     * The device identifier travels in a custom header rather than the path.
     */
    @DELETE("wallet/users/me/companies/{company_id}/enrolled_device")
    fun unlinkPhone(
        @Path("company_id") companyId: Long,
        @Header("solbera-device-unique-id") deviceId: String
    ): Completable

    @POST("users/me/verification-email")
    suspend fun verifyEmail()
}
