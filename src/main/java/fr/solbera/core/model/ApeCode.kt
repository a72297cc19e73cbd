/*
 * Pairs a code with its label, parcelable and JSON-mapped; toString yields the code alone,
 * dropping the label.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApeCode(
    val code: String,
    val label: String
) : Parcelable {
    override fun toString(): String {
        return code
    }
}
