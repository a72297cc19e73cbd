package fr.solbera.data.support.network

import L6.MultipartBody
import L6.RequestBody

import io.reactivex.Completable

import o8.Multipart
import o8.POST
import o8.Part
import o8.PartMap
import o8.Path

interface SupportService {
    @Multipart
    @POST("companies/{company_id}/contact_form")
    fun postSupportMessage(
        @Path("company_id") companyId: Long,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attachment_file: MultipartBody.Part
    ): Completable
}
