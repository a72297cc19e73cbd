/*
 * Wraps the favorite address list read from the travel_bookmark_addresses JSON field.
 */
package fr.solbera.data.address.models

import com.squareup.moshi.Json

data class FavoriteAddresses(
    @Json(name = "travel_bookmark_addresses")
    val addresses: List<FavoriteAddress>
)
