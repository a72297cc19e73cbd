/*
 * Posts the user's acceptance of a terms document through the bank store and turns the outcome
 * into view states and events for the fragment.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

import fr.solbera.core.BaseViewModel
import fr.solbera.data.banks.BankStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class AcceptBudgeaTermsViewModel(private val bankStore: BankStore) :
    BaseViewModel<AcceptBudgeaTermsViewState, AcceptBudgeaTermsNavigationEvent, AcceptBudgeaTermsActionEvent>() {

    init {
        pushViewState(AcceptBudgeaTermsViewState())
    }

    /**
     * Pushes the loading state first. On either outcome it pushes the default state before GoBack
     * or Error, so the view rebinds before the fragment reacts to the event.
     */
    fun acceptBudgeaTerms(budgeaTermsId: Long) {
        pushViewState(AcceptBudgeaTermsViewState(loading = true))
        bankStore.postBudgeaTerms(budgeaTermsId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    pushViewState(AcceptBudgeaTermsViewState())
                    pushNavigationEvent(AcceptBudgeaTermsNavigationEvent.GoBack)
                },
                { e ->
                    pushViewState(AcceptBudgeaTermsViewState())
                    pushActionEvent(AcceptBudgeaTermsActionEvent.Error(e))
                }
            )
            .addTo(compositeDisposable)
    }

    fun clickOnTermsText() {
        pushNavigationEvent(AcceptBudgeaTermsNavigationEvent.OpenBudgeaTerms)
    }
}
