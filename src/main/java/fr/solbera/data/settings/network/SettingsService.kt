/*
 * Retrofit endpoints that read and write a company's settings for the current user. The GET takes
 * a comma-joined filter in q, and the PUT sends one Setting as the JSON body.
 */
package fr.solbera.data.settings.network

import fr.solbera.data.settings.models.Setting

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SettingsService {
    @GET("users/me/companies/{company_id}/settings")
    fun getSettings(@Path("company_id") companyId: Long, @Query("q") filter: String): Single<List<Setting>>

    @PUT("users/me/companies/{company_id}/settings")
    fun updateSetting(
        @Path("company_id") companyId: Long,
        @Body setting: Setting
    ): Completable
}
