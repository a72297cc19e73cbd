/*
 * Drives the VAT dashboard detail screen in one of two modes chosen at construction. In validation
 * mode it loads the VAT data of the single month named by the validation request; otherwise it
 * loads every month listed in the dashboard, combines them with the stream of accountant request
 * counts, and picks a selected month. The fields vatData, selectedVatData and
 * accountantRequestsCount hold the shared state, and each successful load ends in
 * createAndPushViewState. Validating or cancelling a declaration finds the declaration id, calls
 * the store, then reloads only the selected month, so selectedVatData must be set before either is
 * called.
 */
package fr.solbera.dashboards.detailvat

import android.icu.util.GregorianCalendar

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.isCurrentMonthYear
import fr.solbera.core.utils.month
import fr.solbera.core.utils.year
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.TvaValidee
import fr.solbera.data.analytics.ampliaccounts.ValidationTvaCommencee
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardVatDataStatus
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.VatValidationRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Validation mode dereferences vatValidationRequest with !!, and list mode dereferences dashboard
 * the same way, so the argument that matches isValidationView must be non-null.
 */
class DashboardVatViewModel(
    private val dashboardsStore: DashboardsStore,
    accountantRequestsStore: AccountantRequestsStore,
    private val analyticsManager: AnalyticsManager,
    private var dashboard: Dashboard.Vat? = null,
    private val vatValidationRequest: VatValidationRequest? = null,
    private val isValidationView: Boolean,
    deepLinkSource: String? = null,
) : BaseViewModel<DashboardVatViewState, DashboardVatNavigationEvent, DashboardVatActionEvent>() {

    /**
     * Holds every loaded month in ascending localDate order; it is filled only in list mode and
     * stays empty in validation mode.
     */
    private var vatData: List<DashboardVatDetailData> = emptyList()

    /**
     * Set by the initial load, by setSelectedVatData and by refreshSelectedVatData; reading it
     * before any of these throws, which is why onBackPressed checks isInitialized first.
     */
    private lateinit var selectedVatData: DashboardVatDetailData

    /**
     * Taken from the latest Lre.Result of the accountant request count stream and shown only in
     * the list-mode state.
     */
    private var accountantRequestsCount: Int = 0

    init {
        pushViewState(DashboardVatViewState.Loading)
        if (isValidationView) {
            // Only "sms" and "mail" record a start event here; any other value, including null,
            // records nothing.
            when (deepLinkSource) {
                "sms" -> analyticsManager.startVatValidation(ValidationTvaCommencee.ValidationTvaAcces.DEEPLINK_SMS)
                "mail" -> analyticsManager.startVatValidation(ValidationTvaCommencee.ValidationTvaAcces.EMAIL_LINK)
            }
            // Calendar months are zero-based
            val requestMonth = vatValidationRequest!!.month.toInt() - 1
            // The request month is one-based and GregorianCalendar is zero-based, so request month
            // 3 becomes calendar month 2 and the query asks for the first day of that month.
            dashboardsStore.getDashboardVatData(GregorianCalendar(vatValidationRequest.year.toInt(), requestMonth, 1).time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { throwable ->
                        Timber.e(throwable, "Failed to retrieve vatData")
                        pushViewState(DashboardVatViewState.Error(throwable))
                    },
                    onSuccess = {
                        selectedVatData = it
                        createAndPushViewState()
                    },
                )
                .addTo(compositeDisposable)
        } else {

        // The first source emits once, after every per-month fetch has finished, while the count
        // stream may emit many times; each count emission re-runs this combiner against the same
        // month list.
        Observables.combineLatest(
            Observable.fromIterable(dashboard!!.data.map { it.date })
                .flatMapSingle { dashboardsStore.getDashboardVatData(it) }
                .toList()
                .toObservable(),
            accountantRequestsStore.accountantRequestsCountStream(),
        ) { vatDataList, accountantRequestsResult ->
            when (accountantRequestsResult) {
                is Lre.Loading -> pushViewState(DashboardVatViewState.Loading)
                is Lre.Result -> {
                    // flatMapSingle emits results as they complete rather than in request order,
                    // so the list is sorted here.
                    vatData = vatDataList.sortedBy { it.localDate }
                    // Later count emissions keep the month the user already picked instead of
                    // resetting it.
                    if (!::selectedVatData.isInitialized) {
                        // Without a request, the current month and year are matched; if no entry
                        // matches, the latest month is used, and an empty list makes last() throw
                        // into onError, which shows the Error state.
                        val selectedMonth = vatValidationRequest?.month ?: Date().month().toLong()
                        val selectedYear = vatValidationRequest?.year ?: Date().year().toLong()
                        selectedVatData = vatData
                            .find { it.localDate.month().toLong() == selectedMonth && it.localDate.year().toLong() == selectedYear }
                            ?: vatData.last()
                    }
                    accountantRequestsCount = accountantRequestsResult.result.totalRequestsCount
                    val isCurrentMonth: Boolean = selectedVatData.localDate.isCurrentMonthYear()
                    // Runs on every Result emission, so a new count also logs another view event.
                    analyticsManager.showVat(isCurrentMonth)
                    if (vatValidationRequest != null)
                        analyticsManager.startVatValidation(ValidationTvaCommencee.ValidationTvaAcces.DIRECT)
                    createAndPushViewState()
                }
                is Lre.Error -> pushViewState(DashboardVatViewState.Error(accountantRequestsResult.throwable))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to retrieve vatData or accountantRequestsCount")
                    pushViewState(DashboardVatViewState.Error(throwable))
                },
            )
            .addTo(compositeDisposable)
        }
    }

    /**
     * Validation mode shows only the selected month, while list mode also shows every month and
     * the request count.
     */
    private fun createAndPushViewState() {
        if (isValidationView) {
            pushViewState(DashboardVatViewState.DashboardVatValidation(selectedVatData))
        } else {
            pushViewState(DashboardVatViewState.DashboardVat(vatData, selectedVatData, accountantRequestsCount))
        }
    }

    /**
     * Reloads only the selected month and swaps it into vatData by matching localDate, leaving the
     * other months untouched.
     */
    private fun refreshSelectedVatData() {
        dashboardsStore.getDashboardVatData(selectedVatData.localDate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { vatData ->
                    selectedVatData = vatData
                    this.vatData = this.vatData.map { entry: DashboardVatDetailData ->
                        if (entry.localDate == vatData.localDate) vatData else entry
                    }
                    createAndPushViewState()
                },
                onError = { throwable ->
                    Timber.e(throwable, "Failed to retrieve vatData")

                    pushViewState(DashboardVatViewState.Error(throwable))
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Changes the selection without any network call, using data that is already loaded.
     */
    fun setSelectedVatData(selectedSingleVatData: DashboardVatDetailData) {
        selectedVatData = selectedSingleVatData
        createAndPushViewState()
    }

    /**
     * Without a request, the id comes from the dashboard entry whose month and year match the
     * selection and whose id is non-null; with a request, the request supplies it.
     */
    fun validateVatDeclaration() {
        pushViewState(DashboardVatViewState.DashboardPendingVatValidation)
        val vatDeclarationId: Long = if (vatValidationRequest == null) {
            dashboard!!.data.find {
                it.date.month() == selectedVatData.localDate.month() &&
                    it.date.year() == selectedVatData.localDate.year() &&
                    it.id != null
            }!!.id!!
        } else {
            vatValidationRequest.vatDeclarationId
        }

        // The timer delays the reaction by at least 3000 ms, and mergeDelayError holds any
        // validation error until the timer completes, so the pending state lasts at least that
        // long either way.
        Observable.mergeDelayError(
            Observable.timer(3000, TimeUnit.MILLISECONDS),
            dashboardsStore.validateVatDeclaration(vatDeclarationId).toObservable(),
        ).observeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    if (isValidationView) {
                        // Validation mode leaves the screen after success, while list mode stays
                        // and reloads the month to show its new status.
                        analyticsManager.validateVat(TvaValidee.ElementDeValidation.POPUP)
                        pushNavigationEvent(DashboardVatNavigationEvent.GoBack)
                    } else {
                        analyticsManager.validateVat(TvaValidee.ElementDeValidation.ECRAN)
                        refreshSelectedVatData()
                    }
                },
                onError = {
                    pushActionEvent(DashboardVatActionEvent.Error(it))
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * The Loading state stays on screen until refreshSelectedVatData pushes a new state after a
     * successful cancel.
     */
    fun cancelVatDeclaration() {
        pushViewState(DashboardVatViewState.Loading)
        val vatDeclarationId: Long = if (vatValidationRequest == null) {
            dashboard!!.data.find {
                it.date.month() == selectedVatData.localDate.month() &&
                    it.date.year() == selectedVatData.localDate.year() &&
                    it.id != null
            }!!.id!!
        } else {
            vatValidationRequest.vatDeclarationId
        }

        // The same id lookup as validateVatDeclaration applies, and on success the selected month
        // is reloaded.
        dashboardsStore.cancelVatDeclaration(vatDeclarationId)
            .subscribeBy(
                onComplete = {
                    analyticsManager.cancelVatValidation()
                    refreshSelectedVatData()
                },
                onError = {
                    pushActionEvent(DashboardVatActionEvent.Error(it))
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * The abort event is recorded only when a month has loaded and its status is still
     * CLIENT_VALIDATION_REQUESTED; navigation back happens in every case.
     */
    fun onBackPressed() {
        if (::selectedVatData.isInitialized) {
            if (selectedVatData.status == DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED) {
                analyticsManager.abortVatValidation()
            }
        }
        pushNavigationEvent(DashboardVatNavigationEvent.GoBack)
    }
}
