package fr.solbera.picker.address

import fr.solbera.data.home.models.TravelAddress

/**
 * AddressPickerNavigationEvent is a sealed class that represents the different navigation events
 * that can be triggered by the AddressPickerViewModel.
 */
sealed class AddressPickerNavigationEvent {
    /**
     * Prediction items are first resolved to a full address by place id.
     */
    data class CloseScreenWithAddressPicked(val address: TravelAddress) : AddressPickerNavigationEvent()
}
