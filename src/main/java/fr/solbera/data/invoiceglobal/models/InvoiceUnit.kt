/*
 * Describes a billing unit that Moshi parses and that can be passed in a Parcel, with a favorite
 * flag and per-language translations.
 */
package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceUnit(
    val id: Long,
    val code: String,
    @Json(name = "favorite") val isFavorite: Boolean = false,
    val translations: List<InvoiceUnitTranslation>? = null,
) : Parcelable {
    // Falls back to the French translation when none matches the requested language
    fun getLabel(language: String, isPlurals: Boolean = false): String? {
        // A request for "GB" is looked up as "EN", and every other code is used as given.
        val actualLanguage = when (language) {
            "GB" -> "EN"
            else -> language
        }
        // The ?: also falls back to French when a matching translation has a null label. For
        // example, "DE" with only an FR entry returns the FR text, and the result is null when
        // there are no translations or no FR entry.
        return translations?.find { it.language == actualLanguage }?.let {
            if (isPlurals) it.plurals else it.singular
        } ?: translations?.find { it.language == "FR" }?.let {
            if (isPlurals) it.plurals else it.singular
        }
    }
}
