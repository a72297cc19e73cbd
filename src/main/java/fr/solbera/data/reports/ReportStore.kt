/*
 * Posts a report for the store's company through ReportService and exposes the result as an RxJava
 * Single that runs on the IO scheduler.
 */
package fr.solbera.data.reports

import androidx.compose.runtime.internal.StabilityInferred

import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.reports.network.ReportPost
import fr.solbera.data.reports.network.ReportService

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

import timber.log.Timber

@StabilityInferred(parameters = 0)
class ReportStore(
    retrofit: Retrofit,
    companyId: Long
) : CompanyBaseStore<ReportService>(companyId) {
    override val service: ReportService = retrofit.create(ReportService::class.java)

    fun createReport(report: ReportPost): Single<Boolean> {
        Timber.d("Create report")
        return Single.create<Boolean> { emitter ->
            try {
                // execute() blocks the current thread, which is why the Single subscribes on
                // Schedulers.io(); HTTP error statuses return normally here rather than throwing.
                val execute = service.report(companyId, report).execute()
                // A 202 response yields false, any other completed response yields true
                emitter.onSuccess(execute.code() != 202)
            } catch (t: Throwable) {
                // Only network, conversion or other thrown failures reach onError.
                emitter.onError(t)
            }
        }.subscribeOn(Schedulers.io())
    }
}
