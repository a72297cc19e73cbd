/*
 * Lists the two favorite-change outcomes that the address picker view model reports.
 */
package fr.solbera.picker.address

sealed class AddressPickerActionEvent {
    data object FavoriteAdded: AddressPickerActionEvent()
    data object FavoriteRemoved: AddressPickerActionEvent()
}
