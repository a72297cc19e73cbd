package fr.solbera.data.dashboards

import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.store.Communicator
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.month
import fr.solbera.core.utils.year
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.Vat
import fr.solbera.data.dashboards.models.VatsType
import fr.solbera.data.dashboards.network.DashboardsService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.zip
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.Retrofit
import java.util.Date

/**
 * This store provides the dashboards, the VATs list, and the validation and cancellation of VAT declarations.
 *
 * @param companyId the company id for which the data is managed.
 */
class DashboardsStore(retrofit: Retrofit,
                      companyId: Long,
                      @Communicator("DashboardsStoreToHomeStore") val dashboardsStoreToHomeStoreObservable: PublishSubject<Unit>)
    : CompanyBaseStore<DashboardsService>(companyId) {
    /**
     * The service is built from the Retrofit instance passed to this store.
     */
    override val service: DashboardsService = retrofit.create(DashboardsService::class.java)

    // Dashboards
    fun getDashboards(): Single<List<Dashboard>> =
            service.getDashboardsShort(companyId)
                    .flatMap { dashboardsShort ->
                        dashboardsShort.map { service.getDashboard(companyId, it.id).toObservable() }.zip {
                            // Results keep the order of dashboardsShort, and Default dashboards
                            // are dropped. If any single fetch fails, the whole Single fails. With
                            // no short dashboards, zip emits nothing, and single() yields an empty
                            // list.
                            it.filterNot { it is Dashboard.Default }
                        }.single(emptyList())
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * The route uses parentId, not the dashboard's own id.
     */
    fun updateDashboard(dashboard: Dashboard): Single<Dashboard> = service.updateDashboard(companyId, dashboard.getParentId(), dashboard)
            .subscribeOn(Schedulers.io())

    // Dashboards details
    fun createVatsDataSourceFactory(vatsType: VatsType, selectedVatData: DashboardVatDetailData, searchQuery: String? = null) = StatefulDataSourceFactory<Int, Vat, VatsSource> { VatsSource(vatsType, selectedVatData, searchQuery) }

    /**
     * A DataSource for Vats.
     */
    inner class VatsSource(private val vatsType: VatsType, private val selectedVatData: DashboardVatDetailData, private val searchQuery: String? = null) : RangedSource<Vat>() {
        /**
         * exhaustive makes the when cover every VatsType. A null body passes null results to
         * RangedList, and the response headers are kept for paging.
         */
        override fun getItems(range: IntRange): Maybe<RangedList<Vat>> = when(vatsType) {
            // Month and year come from localDate, which getDashboardVatData sets, so
            // selectedVatData is expected to come from that call.
            VatsType.COLLECTED -> service.getCollectedVats(companyId, selectedVatData.localDate.month(), selectedVatData.localDate.year(),searchQuery, range)
            VatsType.DEDUCTIBLE -> service.getDeductibleVats(companyId, selectedVatData.localDate.month(), selectedVatData.localDate.year(),searchQuery, range)
        }.exhaustive.map { RangedList(it.headers(), it.body()?.results) }
                .subscribeOn(Schedulers.io())
    }

    // Dashboards details (shared)
    /**
     * Fetches the VAT data for the month of [date] and stores [date] as its local date.
     */
    fun getDashboardVatData(date: Date): Single<DashboardVatDetailData> = service
            .getDashboardVatData(companyId, date.month(), date.year())
            .subscribeOn(Schedulers.io())
            .map { it.apply { localDate = date } }

    // Validate VAT
    fun validateVatDeclaration(vatDeclarationId: Long): Completable = service.validateVatDeclaration(companyId, vatDeclarationId)
            .subscribeOn(Schedulers.io())
            .doOnComplete { dashboardsStoreToHomeStoreObservable.onNext(Unit) }

    // Cancel VAT
    fun cancelVatDeclaration(vatDeclarationId: Long): Completable = service.cancelVatDeclaration(companyId, vatDeclarationId)
        .subscribeOn(Schedulers.io())
        .doOnComplete { dashboardsStoreToHomeStoreObservable.onNext(Unit) }
}
