/*
 * Carries one VAT declaration's breakdown decoded from JSON: five required amounts, optional due
 * and sent dates, and a status.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * If any amount is missing, the generated adapter throws. localDate must be set before it is read,
 * or lateinit throws, and a parcelled copy loses it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardVatDetailData(
    @Json(name = "total_due")
    val totalVatAmount: BigDecimal,

    @Json(name = "vat_collected")
    val collectedVatAmount: BigDecimal,

    @Json(name = "vat_deductible")
    val deductibleVatAmount: BigDecimal,

    @Json(name = "vat_reportable")
    val reportableVatAmount: BigDecimal,

    @Json(name = "taxes")
    val taxesVatAmount: BigDecimal,

    @Json(name = "due_before")
    val dueDate: Date? = null,

    @Json(name = "sent_date")
    val sentDate: Date? = null,

    val status: DashboardVatDataStatus? = null,
) : Parcelable {
    // Set locally after parsing; neither serialized nor parcelled
    @IgnoredOnParcel
    @Transient
    lateinit var localDate: Date
}
