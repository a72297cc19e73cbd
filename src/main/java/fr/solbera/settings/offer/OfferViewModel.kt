/*
 * Backs the offer settings screen: it finds the given offer's position among the user's available
 * offers, then loads billing informations once at construction. It pushes one view state from that
 * result, either the offer list with that index and an optional IBAN, or an error. The
 * subscription is added to compositeDisposable so it ends with the view model.
 */
package fr.solbera.settings.offer

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Offer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

@StabilityInferred(parameters = 0)
internal class OfferViewModel(
    userStore: UserStore,
    offer: Offer,
) : BaseViewModel<OfferViewState, Unit, Unit>() {

    private val availableOffers = userStore.availableOffers
    /**
     * indexOf compares with equals, so this is -1 when the offer is absent from the list, and the
     * first match's index when it appears more than once.
     */
    private val currentOfferIndex: Int = availableOffers.indexOf(offer)

    private var billingInformationIban: String? = null

    init {
        // The IBAN shown comes from the first billing information, if any.
        userStore.getBillingInformations()
            .subscribeBy(
                onError = {
                    pushViewState(OfferViewState.Error)
                },
                onSuccess = { billingInformations ->
                    billingInformationIban = billingInformations.firstOrNull()?.bankAccount?.iban
                    pushViewState(
                        OfferViewState.Offer(
                            availableOffers = availableOffers,
                            currentOfferIndex = currentOfferIndex,
                            billingInformationIban = billingInformationIban,
                        )
                    )
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Lets callers build a view model by passing only the offer to show.
     */
    interface OfferViewModelFactory {
        fun create(offer: Offer): OfferViewModel
    }
}
