/*
 * Keeps the company screen's view state in step with the active company and runs logo deletion and
 * upload. The state is rebuilt from the cached company and the current feature permissions
 * whenever the combined stream emits, and after every logo call, whether it succeeds or fails. A
 * failed logo call also pushes a one-off Error event, while a failed stream pushes the Error
 * state. All subscriptions go into compositeDisposable.
 */
package fr.solbera.settings.company

import android.net.Uri
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.CompanyLogoUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CompanyViewModel(
    private val userStore: UserStore,
    private val companyLogoUseCase: CompanyLogoUseCase
) : BaseViewModel<CompanyViewState, Unit, CompanyActionEvent>() {

    /**
     * Throws at construction if no company is active; each stream emission replaces it later.
     */
    private var company = userStore.getActiveCompany()!!

    init {
        createAndPushViewState()
        // Emits only after both streams have emitted once, then again on each emission of either.
        Observable.combineLatest(
            userStore.activeCompanyObservable(),
            userStore.rcsCitiesStream()
        ) { envelop, rcsCities ->
            envelop to rcsCities
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                company = it.first.company!!
                createAndPushViewState()
            }, {
                pushViewState(CompanyViewState.Error)
            }).addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        pushViewState(
                CompanyViewState.CompanyState(company, userStore.featuresPermissions)
        )
    }

    fun deleteCompanyLogo() {
        pushViewState(CompanyViewState.Loading)
        companyLogoUseCase.deleteCompanyLogo(company).subscribeBy(onError = {
            createAndPushViewState()
            pushActionEvent(CompanyActionEvent.Error(it))
        }, onSuccess = {
            createAndPushViewState()
        }).addTo(compositeDisposable)
    }

    fun setCompanyLogo(result: Uri?) {
        pushViewState(CompanyViewState.Loading)
        companyLogoUseCase.saveCompanyLogoFile(result, true).subscribe({
            createAndPushViewState()
        }, {
            createAndPushViewState()
            pushActionEvent(CompanyActionEvent.Error(it))
        }).addTo(compositeDisposable)
    }
}
