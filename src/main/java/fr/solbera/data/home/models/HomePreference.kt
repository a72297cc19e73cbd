/*
 * Describes one configurable home entry: its id, icon, title and subtitle (each as a resource or a
 * raw value) and whether it is on. It is Parcelable and Moshi-serializable. isToggled is mutable
 * and defaults to true, and changing it also changes equals and hashCode.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HomePreference(
    val id: String,
    val iconResId: Int,
    val iconColorResId: Int? = null,
    val iconUrl: String? = null,
    val iconIndex: Int? = null,
    val title: String? = null,
    val titleResId: Int? = null,
    val subtitle: String? = null,
    var isToggled: Boolean = true,
) : Parcelable
