/*
 * Models the JSON and Parcelable body of a wallet upsell request. Its companion builds the source
 * string from offer codes, an app source and two flags.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UpsellWalletRequest(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "source") val source: String,
    @Json(name = "phone_number") val phoneNumber: String? = null
) : Parcelable {
    companion object {
        fun getSource(offerCode: String?, nextOfferCode: String?, appSource: UpsellWalletRequestAppSource, isFromUpsellWalletScreen: Boolean, aborted: Boolean): String {
            val suffix = when {
                aborted -> "_aborted"
                isFromUpsellWalletScreen -> "_request_business_access"
                else -> ""
            }
            // With offer "a", next "b", SUBSCRIPTION_PAGE and aborted true, this gives
            // "upsell_android_a_to_b_from_subscription_page_aborted". Aborted wins over the screen
            // flag.
            return "upsell_android_${offerCode.orEmpty()}${nextOfferCode?.let { "_to_$it" }.orEmpty()}_from_${appSource.value}$suffix"
        }
    }
}
