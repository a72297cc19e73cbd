/*
 * Sends a support message for one company as a multipart form. The three text fields become form
 * parts named by their map keys, an optional file becomes a part named file, and the request is
 * subscribed on the IO scheduler.
 */
package fr.solbera.data.support

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.support.network.SupportService

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import retrofit2.Retrofit

class SupportStore(retrofit: Retrofit, companyId: Long) : CompanyBaseStore<SupportService>(companyId) {

    override val service: SupportService = retrofit.create(SupportService::class.java)

    fun postSupportMessage(
        subject: String,
        reason: String,
        description: String,
        file: File?
    ): Completable {
        val params = HashMap<String, RequestBody>()

        params["subject"] = subject.toRequestBody(MultipartBody.FORM)
        params["reason"] = reason.toRequestBody(MultipartBody.FORM)
        params["description"] = description.toRequestBody(MultipartBody.FORM)

        val fileName = file?.name
        // This part is built even when file is null, with no filename and a body from an empty
        // string, so every request carries exactly one file part.
        val attachmentFile = MultipartBody.Part.createFormData(
            name = "file",
            filename = fileName,
            body = file?.asRequestBody() ?: RequestBody.create(null, "")
        )

        return service.postSupportMessage(
            companyId = companyId,
            partMap = params,
            attachment_file = attachmentFile
        ).subscribeOn(Schedulers.io())
    }
}
