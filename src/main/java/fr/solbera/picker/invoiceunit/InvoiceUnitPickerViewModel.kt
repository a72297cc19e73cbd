/*
 * Runs a unit picker. Search text goes through a debounced subject into the store lookup, and the
 * results are kept in invoiceUnits. createAndPushViewState then turns them into a sorted item list
 * for the view. Favorite toggles call the store, patch invoiceUnits and rebuild the state without
 * a new query. Each store call turns loading on before it starts and off when it succeeds or
 * fails.
 */
package fr.solbera.picker.invoiceunit

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.picker.simple.ItemToPick
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class InvoiceUnitPickerViewModel(
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val isPlurals: Boolean,
    private val invoiceLanguage: String,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<InvoiceUnitPickerViewState, Unit, Unit>() {

    /**
     * Feeds the search pipeline that init sets up.
     */
    private val searchQuerySubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Holds the latest lookup result; the favorite toggles also change it, so both paths render
     * from the same list.
     */
    private var invoiceUnits = arrayListOf<InvoiceUnit>()

    init {

        // Queries typed within 500 ms collapse into the last one, and a repeat of the previous
        // query is dropped: typing "kgx" and deleting the x quickly after "kg" triggers no new
        // lookup.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnNext { pushLoadingState(true) }
            .switchMapMaybe {
                // A newer query replaces a pending lookup; its error is shown and then swallowed,
                // so later searches still run.
                invoiceGlobalStore.getInvoiceUnits(it, invoiceLanguage)
                    .observeOn(schedulerProvider.ui())
                    .doOnError { error ->
                        pushLoadingState(false)
                        pushViewState(InvoiceUnitPickerViewState.Error(error))
                    }
                    .toMaybe()
                    .onErrorComplete()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    pushLoadingState(false)
                    pushViewState(InvoiceUnitPickerViewState.Error(it))
                },
                onNext = {
                    pushLoadingState(false)
                    invoiceUnits = ArrayList(it)
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)

        // Emits an empty query so a first list loads after the debounce.
        onSearchChange()
    }

    private fun createAndPushViewState() {
        // Units without a label fall back to their code; !isFavorite puts favorites first, since
        // false orders before true, then sorts by label. An empty result becomes a single
        // EmptyState row.
        val list = invoiceUnits
            .map { ItemToPick.Item(it.getLabel(invoiceLanguage, isPlurals) ?: it.code, it) }
            .sortedWith(compareBy<ItemToPick.Item<InvoiceUnit>> { !it.value.isFavorite }.thenBy { it.label })
            .let { labelizedUnits ->
                if (labelizedUnits.isEmpty()) listOf(ItemToPick.EmptyState<InvoiceUnit>()) else labelizedUnits
            }

        // Four favorites gives true and five gives false; EmptyState rows are not counted.
        val canAddFavorite =
            list.count { it is ItemToPick.Item && it.value.isFavorite } < MAX_FAVORITES

        pushViewState(InvoiceUnitPickerViewState.InvoiceUnitPicker(list, canAddFavorite))
    }

    fun onAddFavoriteClick(invoiceUnit: InvoiceUnit) {
        pushLoadingState(true)
        // The local list changes only after the store completes. The unit is then swapped for a
        // flagged copy, and its position doesn't matter because the list is re-sorted.
        invoiceGlobalStore.addUnitToFavorites(invoiceUnit.id)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    pushLoadingState(false)
                    pushViewState(InvoiceUnitPickerViewState.Error(it))
                },
                onComplete = {
                    pushLoadingState(false)
                    invoiceUnits.remove(invoiceUnit)
                    invoiceUnits.add(invoiceUnit.copy(isFavorite = true))
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    fun onRemoveFavoriteClick(invoiceUnit: InvoiceUnit) {
        pushLoadingState(true)
        // Mirrors onAddFavoriteClick with the flag cleared.
        invoiceGlobalStore.removeUnitFromFavorites(invoiceUnit.id)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    pushLoadingState(false)
                    pushViewState(InvoiceUnitPickerViewState.Error(it))
                },
                onComplete = {
                    pushLoadingState(false)
                    invoiceUnits.remove(invoiceUnit)
                    invoiceUnits.add(invoiceUnit.copy(isFavorite = false))
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    fun onSearchChange(search: String = "") {
        searchQuerySubject.onNext(search)
    }

    companion object {
        /**
         * Upper bound checked for canAddFavorite.
         */
        private const val MAX_FAVORITES = 5
    }
}
