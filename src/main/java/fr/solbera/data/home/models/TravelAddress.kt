/*
 * Holds a travel address that Moshi reads from JSON (postal_code key) and Android can pass as a
 * Parcelable, plus a one-line display form.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TravelAddress(
    val street: String = "",
    @Json(name = "postal_code") val postalCode: String = "",
    val city: String,
    val country: String
) : Parcelable {
    val addressFormatted: String
        get() {
            // Blank parts are dropped first, so "", "75001", "Paris", "France" gives "75001,
            // Paris, France"; the index check keeps a leading comma off.
            return listOf(street, postalCode, city, country).filter { it.isNotBlank() }.foldIndexed("") { index, joined, part ->
                if (index == 0) part
                else "$joined, $part"
            }
        }
}
