/*
 * Wraps a list of Vat entries found under the results key.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Vats(
    val results: List<Vat>
) : Parcelable
