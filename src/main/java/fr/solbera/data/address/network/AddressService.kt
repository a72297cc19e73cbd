/*
 * Declares Retrofit endpoints for a company's bookmarked travel addresses: listing them, posting
 * one and receiving the stored entry back, and deleting one by its id. Every path is scoped by the
 * company id, and results arrive as RxJava Single or Completable streams.
 */
package fr.solbera.data.address.network

import fr.solbera.data.address.models.FavoriteAddress
import fr.solbera.data.address.models.FavoriteAddresses

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressService {

    @GET("companies/{company_id}/travel_bookmark_addresses")
    fun getFavoriteAddresses(@Path("company_id") companyId: Long): Single<FavoriteAddresses>

    @POST("companies/{company_id}/travel_bookmark_addresses")
    fun addFavoriteAddress(
        @Path("company_id") companyId: Long,
        @Body favoriteAddress: FavoriteAddress
    ): Single<FavoriteAddress>

    /**
     * Deletion yields only completion or an error, with no response body to decode.
     */
    @DELETE("companies/{company_id}/travel_bookmark_addresses/{bookmark_address_id}")
    fun removeFavoriteAddress(
        @Path("company_id") companyId: Long,
        @Path("bookmark_address_id") bookmarkAddressId: String?
    ): Completable
}
