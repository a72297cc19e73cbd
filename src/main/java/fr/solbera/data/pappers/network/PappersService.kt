/*
 * Declares a Retrofit GET endpoint on the v2 path that takes three query parameters, with the
 * count defaulting to 100, and returns results as a Single.
 */
package fr.solbera.data.pappers.network

import fr.solbera.data.pappers.models.PappersSearchResults

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface PappersService {

    @GET("v2")
    fun searchCompanies(@Query("cibles") targets : String,
                        @Query("q") query: String,
                        @Query("longueur") count: Int = 100): Single<PappersSearchResults>
}
