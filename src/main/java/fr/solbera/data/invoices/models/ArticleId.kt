/*
 * Wraps a Long article id, serializable by Moshi's generated adapter and parcelable.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ArticleId(val id: Long) : Parcelable
