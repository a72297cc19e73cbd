/*
 * Multipart POST to a company's contact form, where each PartMap entry becomes a part named by its
 * key. @JvmSuppressWildcards keeps the value type as plain RequestBody, which Retrofit requires.
 */
package fr.solbera.data.support.network

import okhttp3.MultipartBody
import okhttp3.RequestBody

import io.reactivex.Completable

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface SupportService {
    @Multipart
    @POST("companies/{company_id}/contact_form")
    fun postSupportMessage(
        @Path("company_id") companyId: Long,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attachment_file: MultipartBody.Part
    ): Completable
}
