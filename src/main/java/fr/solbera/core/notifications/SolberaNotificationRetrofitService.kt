/*
 * Retrofit endpoints for the devices resource: POST registers a PostDevice body, and DELETE
 * removes the device named in the path.
 */
package fr.solbera.core.notifications

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface SolberaNotificationRetrofitService {

    @POST("devices")
    fun addDevice(@Body device: PostDevice): Completable

    @DELETE("devices/{device_id}")
    fun deleteDevices(@Path("device_id") deviceId: String): Completable
}
