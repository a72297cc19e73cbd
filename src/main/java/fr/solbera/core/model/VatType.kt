/*
 * VAT type holding a display-name template and dated rates. resolveRate picks the rate in force on
 * a date, resolveName inserts it into the name, and isNonApplicableVatType tests today's rate
 * against zero.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.utils.Formats

import java.math.BigDecimal
import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VatType(
    val code: String = "",
    val name: String = "",
    @Json(name = "vat_rates") val vatRates: List<VatRate>? = null
) : Parcelable {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VatRate(
        val rate: BigDecimal,
        @Json(name = "start_date") val startDate: Date?,
        @Json(name = "end_date") val endDate: Date?
    ) : Parcelable

    fun resolveName(date: Date = Date()): String {
        // When no rate applies the placeholder becomes "-" rather than staying in the name.
        val rate = resolveRate(date)?.let { Formats.vatFormat.format(it) } ?: "-"
        return name.replace("{{rate}}", rate)
    }

    /**
     * Returns the first listed rate whose period contains date. A null bound is open, and both
     * ends are inclusive because only a start strictly after or an end strictly before excludes a
     * rate. No rates or no match gives null.
     */
    fun resolveRate(date: Date = Date()): BigDecimal? {
        return vatRates?.find { rate ->
            (rate.startDate?.after(date) != true) && (rate.endDate?.before(date) != true)
        }?.rate
    }

    val isNonApplicableVatType: Boolean
        get() = resolveRate()?.compareTo(BigDecimal.ZERO) == 0

    companion object {
        const val WITHOUT_VAT_TYPE_CODE = "without"
        const val NORMAL_VAT_TYPE_CODE = "normal"
        const val FRANCE_EXONERATION_VAT_TYPE_CODE = "france_exoneration"
        const val FOREIGNER_EXONERATION_VAT_TYPE_CODE = "foreigner_exoneration"
        const val NONE_VAT_TYPE_CODE = "none"
    }
}

/**
 * Throws NoSuchElementException when no entry has code none.
 */
fun List<VatType>.findNoneVatType(): VatType = this.first {
    it.code == "none"
}
