/*
 * Holds a company user's id, first name and last name, all required, and can be sent in parcels
 * and read by CompanyUserJsonAdapter.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CompanyUser (
        val id: Long,
        val firstname: String,
        val lastname: String
): Parcelable
