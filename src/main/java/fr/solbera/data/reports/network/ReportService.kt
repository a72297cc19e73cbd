/*
 * Retrofit endpoint that POSTs a ReportPost to the given company's export path, with the reply
 * left untyped as Any.
 */
package fr.solbera.data.reports.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReportService {
    @POST("companies/{company_id}/export")
    fun report(
        @Path("company_id") companyId: Long,
        @Body reportPost: ReportPost
    ): Call<Any>
}
