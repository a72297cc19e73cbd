/*
 * Sealed set of states for an address picker: loaded items, a failure, or the initial state.
 */
package fr.solbera.picker.address

import fr.solbera.data.address.models.AddressItem
import fr.solbera.picker.simple.ItemToPick

sealed class AddressPickerViewState {

    /**
     * Items default to an empty list, but canAddFavorite must always be given.
     */
    data class AdressPicker(
        val items: List<ItemToPick<AddressItem>> = listOf(),
        val canAddFavorite: Boolean,
    ) : AddressPickerViewState()

    data class Error(
        val throwable: Throwable,
    ) : AddressPickerViewState()

    data object Initial : AddressPickerViewState()
}
