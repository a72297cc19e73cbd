/*
 * Defines invoice line categories, parcelable, with Moshi's built-in enum adapter matching
 * constant names.
 */
package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class InvoiceLineCategoryValue : Parcelable { BENEFIT, SALE, BENEFIT_AND_SALE }
