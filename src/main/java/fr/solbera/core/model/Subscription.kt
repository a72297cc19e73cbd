/*
 * Holds one subscription read from JSON and passed as a Parcelable; feature checks take the first
 * Feature with the matching code and ask its availability, answering false when the list, feature
 * or availability is null.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Subscription(
    val id: String? = null,
    @Json(name = "contract_id")
    val contractId: String? = null,
    @Json(name = "beneficiary_id")
    val beneficiaryId: String? = null,
    @Json(name = "subscriber_id")
    val subscriberId: String? = null,
    val offer: String? = null,
    val features: List<Feature>? = null
) : Parcelable {

    fun hasPermission(featureCode: FeatureCode) =
        this.features?.find { it.code == featureCode }?.availability?.hasPermission() == true

    fun isBelowGaugeLimit(feature: Feature) =
        this.features?.find { it.code == feature.code }?.availability?.isBelowGaugeLimit() == true

    val isLegacy get() = features == null || features.isEmpty()

    /**
     * Two null ids compare equal, so a subscription with neither id counts as not paid by partner.
     */
    val isPaidByPartner get() = beneficiaryId != subscriberId
}
