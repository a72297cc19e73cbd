/*
 * Drives an address picker that lists the user's favorite addresses and, while a query is typed,
 * place autocomplete predictions, and lets items be marked or unmarked as favorites. Every result
 * lands in the addresses list, which is replaced or rewritten and then republished as a view state
 * through createAndPushViewState. Queries flow through searchQuerySubject into one long-lived
 * pipeline started in init. Favorite changes go to the AddressStore and, on success, patch the
 * matching entry via updateFavoriteState and emit an action event. Picking an item ends in a
 * navigation event carrying a TravelAddress, which is fetched by place id first when the item is a
 * prediction.
 */
package fr.solbera.picker.address

import com.google.android.libraries.places.api.model.AutocompletePrediction
import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.address.AddressStore
import fr.solbera.data.address.models.AddressItem
import fr.solbera.data.address.models.FavoriteAddress
import fr.solbera.data.home.models.TravelAddress
import fr.solbera.picker.simple.ItemToPick
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * schedulerProvider has a default; passing another one chooses the schedulers that store calls
 * subscribe on and that callbacks run on.
 */
class AddressPickerViewModel(
    private val addressStore: AddressStore,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<AddressPickerViewState, AddressPickerNavigationEvent, AddressPickerActionEvent>() {

    /**
     * Fed by onSearchChange and read only by the pipeline built in createSearchQueryObservable; a
     * new subscription made after an error keeps receiving later queries from this same subject.
     */
    private val searchQuerySubject = PublishSubject.create<String>()
    /**
     * The list currently shown; search results and favorite loads replace it whole, so whichever
     * of those callbacks arrives last wins.
     */
    private var addresses: MutableList<ItemToPick<AddressItem>> = mutableListOf()

    /**
     * Favorites fill the first screen, and the query pipeline is subscribed here because a
     * PublishSubject drops values sent while it has no subscriber.
     */
    init {
        refreshFavoriteAddresses()
        createSearchQueryObservable()
    }

    /**
     * Every caller in this class keeps the default, so canAddFavorite is always true here.
     */
    private fun createAndPushViewState(canAddFavorite: Boolean = true) {
        val viewState = AddressPickerViewState.AdressPicker(
            items = addresses,
            canAddFavorite = canAddFavorite
        )
        pushViewState(viewState)
    }

    /**
     * An error ends this chain, so the onError handler shows the error and calls this method again
     * to subscribe a fresh pipeline to the same subject; on success loading is cleared and the
     * list is replaced.
     */
    private fun createSearchQueryObservable() {
        // Typing "Pa" and then "Par" within 500 ms emits only "Par"; a query equal to the previous
        // one is dropped by distinctUntilChanged, and switchMapSingle discards the answer to an
        // older query once a newer one arrives.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnNext { pushLoadingState(true) }
            .switchMapSingle { searchQuery ->
                if (searchQuery.isNotBlank()) {
                    // Non-blank queries ask the store for predictions, and each prediction becomes
                    // an item labelled with its full text; the null argument requests no style
                    // spans.
                    addressStore
                        .findAutocompletePredictions(searchQuery).map {
                            it.map { prediction: AutocompletePrediction ->
                                ItemToPick.Item(
                                    prediction.getFullText(null).toString(),
                                    AddressItem.AutocompletePredictionItem(autocompletePrediction = prediction)
                                )
                            }
                        }
                } else {
                    // An empty search shows the favorite addresses again
                    addressStore.getFavoriteAddresses().map {
                        // Blank or whitespace-only queries reload the favorites, each labelled
                        // with its address and company name and flagged as favorite.
                        it.addresses.map { address ->
                            ItemToPick.Item(
                                address.getAddressFormattedWithCompanyName(),
                                AddressItem.FavoriteAddressItem(favoriteAddress = address, isFavorite = true)
                            )
                        }
                    }
                }
            }
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { error ->
                    pushLoadingState(false)
                    pushViewState(AddressPickerViewState.Error(error))
                    createSearchQueryObservable()
                },
                onNext = {
                    pushLoadingState(false)
                    addresses = it.toMutableList()
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Errors are logged and shown; on success the favorites replace the whole list, including any
     * search results already on screen.
     */
    private fun refreshFavoriteAddresses() {
        addressStore.getFavoriteAddresses()
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { error ->
                    Timber.e(error, "Failed to load favorite addresses")
                    pushViewState(AddressPickerViewState.Error(error))
                },
                onSuccess = { favoriteAddresses ->
                    addresses = favoriteAddresses.addresses.map {
                        ItemToPick.Item(
                            it.getAddressFormattedWithCompanyName(),
                            AddressItem.FavoriteAddressItem(
                                favoriteAddress = it,
                                isFavorite = true,
                            )
                        )
                    }.toMutableList()
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Store errors are only logged, with no view state or event pushed, so the item keeps its
     * previous favorite flag.
     */
    private fun saveFavoriteAddress(
        itemSelected: ItemToPick.Item<AddressItem>,
        travelAddress: TravelAddress,
        companyName: String
    ) {
        // The FavoriteAddress returned on success is passed on to updateFavoriteState because its
        // id is what removeFavorite later needs.
        addressStore.addFavoriteAddress(
            favoriteAddress = FavoriteAddress(
                address = travelAddress,
                companyName = companyName
            )
        ).observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { error ->
                    Timber.e(error, "Failed to add favorite address")
                },
                onSuccess = { newFavoriteAddress ->
                    Timber.d("Favorite address added")
                    updateFavoriteState(true, itemSelected, newFavoriteAddress)
                    pushActionEvent(AddressPickerActionEvent.FavoriteAdded)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * newAddress is null when removing, which clears a prediction's stored id and leaves a
     * favorite item's address as it was.
     */
    private fun updateFavoriteState(
        isFavorite: Boolean,
        itemSelected: ItemToPick.Item<AddressItem>,
        newAddress: FavoriteAddress? = null
    ) {
        addresses = addresses.map {
            // Matching uses isSameItem on the values, so every entry that matches is replaced, not
            // only the first.
            if (it is ItemToPick.Item && it.value.isSameItem(itemSelected.value)) {
                val value = itemSelected.value
                // copy keeps the selected value's other fields and changes only the favorite flag
                // plus either the stored id or the favorite address.
                val newValue = when (value) {
                    is AddressItem.AutocompletePredictionItem -> value.copy(
                        isFavoriteAddress = newAddress?.id,
                        isFavorite = isFavorite,
                    )
                    is AddressItem.FavoriteAddressItem -> value.copy(
                        favoriteAddress = newAddress ?: value.favoriteAddress,
                        isFavorite = isFavorite,
                    )
                    else -> value
                }
                // Only a favorite item saved with a new address is relabelled; if its formatted
                // text is null the old label stays.
                val label = if (value is AddressItem.FavoriteAddressItem && newAddress != null) {
                    newAddress.getAddressFormattedWithCompanyName() ?: itemSelected.label
                } else {
                    itemSelected.label
                }
                // The replacement is built from itemSelected rather than from the list entry, so
                // the selected item's label is reused unless the step above supplied a new one.
                itemSelected.copy(
                    label = label,
                    value = newValue
                )
            } else {
                it
            }
        }.toMutableList()
        createAndPushViewState()
    }

    /**
     * Add the address of the provided [item] to the user's favorites addresses.
     *
     * @param item The [ItemToPick.Item] the user wants to add to the favorites addresses.
     */
    fun addFavoriteAddress(item: ItemToPick.Item<AddressItem>, companyName: String) {
        val value = item.value

        // A prediction has no TravelAddress yet, so its place is fetched by id before saving,
        // while a favorite item already holds one; any other AddressItem subtype does nothing.
        when (value) {
            is AddressItem.AutocompletePredictionItem -> {
                addressStore.fetchPlaceById(value.autocompletePrediction.placeId)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.io())
                    .subscribeBy(
                        onError = { error ->
                            Timber.e(error, "Failed to fetch place")
                            pushViewState(AddressPickerViewState.Error(error))
                        },
                        onSuccess = { place ->
                            saveFavoriteAddress(item, place, companyName)
                        }
                    )
                    .addTo(compositeDisposable)
            }

            is AddressItem.FavoriteAddressItem -> {
                // Sends the item's existing address to the store together with the given company
                // name.
                saveFavoriteAddress(item, value.favoriteAddress.address, companyName)
            }
        }
    }

    /**
     * Close the screen and pass the picked [address]
     */
    fun closeScreenWithAddressPicked(address: AddressItem) {
        // Loading turns on at once; a favorite clears it and closes immediately, while a
        // prediction keeps loading until the place fetch ends.
        pushLoadingState(true)

        when (address) {
            is AddressItem.FavoriteAddressItem -> {
                pushLoadingState(false)
                pushNavigationEvent(
                    AddressPickerNavigationEvent.CloseScreenWithAddressPicked(
                        address.favoriteAddress.address
                    )
                )
            }

            is AddressItem.AutocompletePredictionItem -> {
                // On failure the screen stays open and shows the error; on success it closes with
                // the fetched place.
                addressStore.fetchPlaceById(address.autocompletePrediction.placeId)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.io())
                    .subscribeBy(
                        onError = { error ->
                            pushLoadingState(false)
                            Timber.e(error, "Failed to fetch place")
                            pushViewState(AddressPickerViewState.Error(error))
                        },
                        onSuccess = { place ->
                            pushLoadingState(false)
                            pushNavigationEvent(
                                AddressPickerNavigationEvent.CloseScreenWithAddressPicked(
                                    place
                                )
                            )
                        }
                    )
                    .addTo(compositeDisposable)
            }
        }
    }

    /**
     * Find autocomplete address according to the provided [search] term
     */
    fun onSearchChange(search: String = "") {
        // The default empty string counts as blank, so after the debounce it brings the favorites
        // back, unless the previous query was also empty and is dropped as a repeat.
        searchQuerySubject.onNext(search)
    }

    /**
     * Remove the address the provided [itemSelected] from the user's favorites addresses.
     */
    fun removeFavorite(itemSelected: ItemToPick.Item<AddressItem>) {
        // For a prediction the id comes from isFavoriteAddress. A null id means nothing is
        // removed and no event is sent.
        val favoriteAddressId = when(val item = itemSelected.value) {
            is AddressItem.AutocompletePredictionItem -> {
                item.isFavoriteAddress
            }
            is AddressItem.FavoriteAddressItem -> {
                item.favoriteAddress.id
            }
            else -> null
        }
        // Removal errors are only logged; on completion the item is unmarked in place and
        // FavoriteRemoved is sent.
        if (favoriteAddressId != null) {
            addressStore.removeFavoriteAddress(favoriteAddressId)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                    onError = { error ->
                        Timber.e(error, "Failed to remove favorite address")
                    },
                    onComplete = {
                        Timber.d("Favorite address removed")
                        updateFavoriteState(false, itemSelected)
                        pushActionEvent(AddressPickerActionEvent.FavoriteRemoved)
                    }
                )
                .addTo(compositeDisposable)
        }
    }
}
