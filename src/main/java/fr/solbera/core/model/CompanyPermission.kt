/*
 * One permission entry: a product, a name and a granted flag, readable by Moshi and parcelable.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CompanyPermission(
    val product: String,
    val name: String,
    val permit: Boolean
) : Parcelable
