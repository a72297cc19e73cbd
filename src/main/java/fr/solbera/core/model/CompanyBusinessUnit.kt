/*
 * Parcelable, Moshi-serializable business unit whose three properties are all optional and default
 * to null.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class CompanyBusinessUnit(
    val id: Long? = null,
    val brand: String? = null,
    val partner: IdWrapper? = null,
) : Parcelable
