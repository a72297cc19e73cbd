/*
 * Wraps the field values sent as the request body when a biller connection is created or updated.
 */
package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BillerFieldsPost(
    val fields: List<BillerFieldShort>
) : Parcelable
