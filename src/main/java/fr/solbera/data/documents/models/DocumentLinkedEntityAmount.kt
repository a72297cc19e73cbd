/*
 * Pairs an exact BigDecimal amount with its currency string, for JSON and Parcel transport.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Moshi uses a generated adapter rather than reflection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DocumentLinkedEntityAmount(
    val value: BigDecimal,
    val currency: String
) : Parcelable
