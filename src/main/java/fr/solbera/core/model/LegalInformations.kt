/*
 * Holds the status of four agreements: terms of service and GDPR, each in a plain and a wallet
 * variant. It also answers whether any of them still needs acceptance. Every field defaults to
 * UP_TO_DATE, so a status missing from the JSON counts as nothing to accept.
 */
package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@StabilityInferred(parameters = 0)
data class LegalInformations(
    @Json(name = "terms_of_service_status") val termsOfServiceStatus: LegalInformationStatus = LegalInformationStatus.UP_TO_DATE,
    @Json(name = "wallet_terms_of_service_status") val walletTermsOfServiceStatus: LegalInformationStatus = LegalInformationStatus.UP_TO_DATE,
    @Json(name = "gdpr_status") val gdprStatus: LegalInformationStatus = LegalInformationStatus.UP_TO_DATE,
    @Json(name = "wallet_gdpr_status") val walletGdprStatus: LegalInformationStatus = LegalInformationStatus.UP_TO_DATE
) : Parcelable {

    /**
     * True only when none of the four statuses is UNSIGNED. A TO_UPDATE status does not make this
     * false, unlike the mustAccept checks.
     */
    fun hasntUnsignedLegalInformation(): Boolean =
        !(termsOfServiceStatus.isUnsigned() || walletTermsOfServiceStatus.isUnsigned() || gdprStatus.isUnsigned() || walletGdprStatus.isUnsigned())

    fun mustAcceptGdpr(): Boolean = gdprStatus.mustBeAccepted() || walletGdprStatus.mustBeAccepted()

    /**
     * Example: if only gdprStatus is TO_UPDATE, mustAcceptGdpr is true and so this is true, while
     * hasntUnsignedLegalInformation also stays true.
     */
    fun mustAcceptLegalInformations(): Boolean = this.mustAcceptTermsOfService() || this.mustAcceptGdpr()

    fun mustAcceptTermsOfService(): Boolean = termsOfServiceStatus.mustBeAccepted() || walletTermsOfServiceStatus.mustBeAccepted()
}
