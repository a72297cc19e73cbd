/*
 * Saves the chosen tax regime on the active company and reports progress to the fragment through
 * view states, navigation events and action events. setTaxRegime pushes Loading and then updates
 * the company through UserStore. On success it pushes TaxRegime followed by CloseScreen, and on
 * failure it pushes Error. openFAQRegisters reads the URL from FirebaseStore and pushes it as an
 * action event.
 */
package fr.solbera.home.taxregime

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyTaxRegime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.Date
import timber.log.Timber

class TaxRegimeViewModel(
    private val userStore: UserStore,
    private val firebaseStore: FirebaseStore,
) : BaseViewModel<TaxRegimeViewState, TaxRegimeNavigationEvent, TaxRegimeActionEvent>() {
    /**
     * Starts in the idle form state, so the fragment shows no loader until a save begins.
     */
    init {
        pushViewState(TaxRegimeViewState.TaxRegime)
    }

    fun openFAQRegisters() {
        pushActionEvent(
            TaxRegimeActionEvent.OpenFAQRegisters(
                faqRegistersUrl = firebaseStore.faqRegistersUrl
            )
        )
    }

    /**
     * A null taxRegime clears the company's taxRegime. taxRegimeRequestedAt is stamped on every save, null or not.
     */
    fun setTaxRegime(taxRegime: CompanyTaxRegime? = null) {
        pushViewState(TaxRegimeViewState.Loading)
        // Throws a NullPointerException when there is no active company. Loading has already been
        // pushed at that point, and no Error state follows.
        val company = userStore.getActiveCompany()!!
        userStore.updateCompany(
            company.copy(
                taxRegimeRequestedAt = Date(),
                taxRegime = taxRegime,
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Timber.d("Company successfully updated"); pushViewState(TaxRegimeViewState.TaxRegime);pushNavigationEvent(TaxRegimeNavigationEvent.CloseScreen) },
                { throwable -> Timber.e(throwable, "Company update failed"); pushViewState(TaxRegimeViewState.Error(throwable)) }
            )
            .addTo(compositeDisposable)
    }
}
