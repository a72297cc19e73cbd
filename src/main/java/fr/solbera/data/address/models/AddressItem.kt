/*
 * Models one entry of an address list as either a Places autocomplete prediction or a saved
 * favorite address, both exposing isFavorite. isSameItem compares entries by identity, not
 * content.
 */
package fr.solbera.data.address.models

import com.google.android.libraries.places.api.model.AutocompletePrediction

sealed class AddressItem {
    abstract val isFavorite: Boolean

    data class AutocompletePredictionItem(
        val autocompletePrediction: AutocompletePrediction,
        val isFavoriteAddress: String? = null,
        override val isFavorite: Boolean = false
    ) : AddressItem()

    data class FavoriteAddressItem(
        val favoriteAddress: FavoriteAddress,
        override val isFavorite: Boolean = true
    ) : AddressItem()

    /**
     * Items of different kinds never match. Two favorites whose ids are both null count as the
     * same item.
     */
    fun isSameItem(other: AddressItem): Boolean {
        return if (this is FavoriteAddressItem && other is FavoriteAddressItem) {
            this.favoriteAddress.id == other.favoriteAddress.id
        } else if (this is AutocompletePredictionItem && other is AutocompletePredictionItem) {
            this.autocompletePrediction.placeId == other.autocompletePrediction.placeId
        } else {
            false
        }
    }
}
