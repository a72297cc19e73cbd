/*
 * Short card summary read from JSON that also derives a Date from the expiry string it receives.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.utils.Formats
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletCardShort(
    @Json(name = "will_expire_soon") val willExpireSoon: Boolean,
    @Json(name = "expiry_date") val expiryDateString: String
) : Parcelable {
    /**
     * This field is not written to the parcel; the constructor recomputes it, so a string the
     * format cannot parse makes JSON parsing or unparceling fail.
     */
    @IgnoredOnParcel
    val expiryDate: Date = Formats.monthYearFormatWithSlashes.parse(expiryDateString)!!
}
