/*
 * Models a company record that is read from and written to JSON and passed between Android
 * components, with a few yes/no checks derived from its fields. Moshi handles it through a
 * generated adapter, and @Json maps the snake_case keys to the Kotlin properties. Parcelize lets
 * it travel in Bundles and Intents. Every property has a default, so a missing key gives null,
 * false or an empty list.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeDateIso
import fr.solbera.core.data.api.moshi.SerializeNull
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * As a data class, equality and copy() cover every constructor property, including the list of
 * pending access requests.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Company(
    val id: Long? = null,
    val name: String? = null,
    val acronym: String? = null,
    @SerializeNull
    val color: String? = null,
    @SerializeNull
    val logo: IdWrapper? = null,
    @SerializeNull
    val siret: String? = null,
    @SerializeNull
    val siren: String? = null,
    @Json(name = "ape_code")
    @SerializeNull
    val apeCode: ApeCode? = null,
    @Json(name = "legal_form")
    @SerializeNull
    val legalForm: String? = null,
    @Json(name = "share_capital")
    @SerializeNull
    val shareCapital: BigDecimal? = null,
    @Json(name = "rcs_city")
    @SerializeNull
    val rcsCity: String? = null,
    @SerializeNull
    val street: String? = null,
    @Json(name = "address_complement")
    @SerializeNull
    val streetComplement: String? = null,
    @Json(name = "postal_code")
    @SerializeNull
    val postalCode: String? = null,
    val city: String? = null,
    @SerializeNull
    val country: String? = null,
    @Json(name = "pending_business_access_requests")
    val pendingBusinessAccessRequests: List<PendingBusinessAccessRequest> = listOf(),
    @Json(name = "payment_email")
    val documentForTransferEmail: String? = null,
    @Json(name = "receipt_email")
    val documentEmail: String? = null,
    @Json(name = "work_in_company")
    val workInCompany: Boolean = false,
    @Json(name = "initialization_in_progress")
    val isInitializationInProgress: Boolean = false,
    @Json(name = "wallet_access")
    val walletAccess: Boolean? = false,
    @Json(name = "bank_access")
    val hasBankAccess: Boolean = false,
    @Json(name = "is_vat_allowed")
    val isVatAllowed: Boolean = false,
    @Json(name = "has_capital_deposit")
    val hasCapitalDeposit: Boolean = false,
    @Json(name = "has_enabled_bank_accounts_pro_with_iban")
    val hasEnabledBankAccountsProWithIban: Boolean = false,
    @Json(name = "has_invoices")
    val hasInvoices: Boolean = false,
    val rebootable: Boolean = false,
    @Json(name = "creation_date")
    @SerializeNull
    val creationDate: Date? = null,
    @Json(name = "registration_date")
    @SerializeNull
    val registrationDate: Date? = null,
    @Json(name = "activity_start_date")
    @SerializeNull
    val activityStartDate: Date? = null,
    @Json(name = "tax_regime_requested_at")
    @SerializeDateIso
    val taxRegimeRequestedAt: Date? = null,
    @Json(name = "tax_regime")
    val taxRegime: CompanyTaxRegime? = null,
    @Json(name = "is_micro")
    val isMicro: Boolean? = null,
    @Json(name = "vat_number")
    @SerializeNull
    val vatNumber: String? = null,
    val isPublishable: Boolean? = false,
) : Parcelable {

    // walletAccess is nullable, so both a null value and an explicit false report no wallet.
    fun hasWallet(): Boolean {
        return walletAccess ?: false
    }

    // The match is exact and case-sensitive on the whole string, so a null legalForm or any other
    // spelling returns false.
    fun isIndividual(): Boolean {
        return legalForm == "Entreprise individuelle"
    }

    // This is the inverse of workInCompany: a user who does not work in the company is treated as
    // its accountant.
    fun isUserAccountant(): Boolean {
        return workInCompany != true
    }

    // A missing start date counts as not young.
    fun isYoungCompany(): Boolean {
        if (activityStartDate == null) {
            return false
        }
        return try {
            // The Date is converted to a calendar day in the device's time zone, so the month
            // count below can differ across zones near midnight.
            val localActivityStartDate = activityStartDate.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            val localCurrentDate = LocalDate.now()
            // MONTHS.between counts only whole months. A start 17 months and 29 days ago gives 17,
            // which is young. A start exactly 18 months ago gives 18, which is not. A future start
            // gives a negative count, which is young.
            ChronoUnit.MONTHS.between(localActivityStartDate, localCurrentDate) < 18
        } catch (ignored: Exception) {
            // If the conversion or the month count throws, the company is reported as not young.
            false
        }
    }
}
