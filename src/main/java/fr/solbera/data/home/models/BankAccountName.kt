/*
 * Pairs an account id with its name, read from JSON and passed between components as a Parcelable.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankAccountName(
    val id: Long,
    val name: String,
) : Parcelable
