/*
 * Polls the bank store for the connection's last push date. When polling ends, it sends GoBack,
 * signals bankStoreToHomeStorePublish and refreshes the bank connections. All work starts in init,
 * so creating the view model starts the poll.
 */
package fr.solbera.aggregation.bank.create.polling

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.Date
import java.util.concurrent.TimeUnit

class ConnectionSyncPollViewModel(
    bankConnection: BankConnection,
    val bankStore: BankStore
) :
    BaseViewModel<Unit, DefaultNavigationEvent, Unit>() {

    /**
     * providerId!! throws while the view model is being built if the id is null. An empty read
     * becomes DateEnvelope(null), so every read emits an item. takeUntil stops once a date is
     * present. Otherwise the chain reads up to 6 times, about 15 seconds in all, and then
     * completes. Because of ignoreElements, onNext never runs, and completion or error run the
     * same steps.
     */
    init {
        // Re-reads the last push date up to 5 more times, 3 seconds apart, until one is known
        bankStore.getBankConnectionLastPushDateWithBudgeaId(bankConnection.providerId!!)
            .map { DateEnvelope(it) }
            .switchIfEmpty(Maybe.just(DateEnvelope(null)))
            .repeatWhen { it.zipWith(Flowable.range(1, 5)) { _, attempt -> attempt }.delay(3, TimeUnit.SECONDS) }
            .takeUntil { it.date != null }
            .ignoreElements().toFlowable<DateEnvelope>()
            .subscribeBy(
                onError = {
                    pushNavigationEvent(DefaultNavigationEvent.GoBack)
                    bankStore.bankStoreToHomeStorePublish.onNext(Unit)
                    bankStore.refreshBankConnections()
                },
                onComplete = {
                    pushNavigationEvent(DefaultNavigationEvent.GoBack)
                    bankStore.bankStoreToHomeStorePublish.onNext(Unit)
                    bankStore.refreshBankConnections()
                },
                onNext = {
                    pushNavigationEvent(DefaultNavigationEvent.GoBack)
                    bankStore.bankStoreToHomeStorePublish.onNext(Unit)
                    bankStore.refreshBankConnections()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Wraps the nullable date, because RxJava streams cannot carry null values.
     */
    data class DateEnvelope(val date: Date?)
}
