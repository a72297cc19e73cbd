/*
 * Describes one terms document by id, version and file id, all read from JSON by Moshi.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be put into Android Bundles.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BudgeaTerm(
  val id: Long,
  val version: String,
  @Json(name = "id_file") val idFile: Long,
): Parcelable
