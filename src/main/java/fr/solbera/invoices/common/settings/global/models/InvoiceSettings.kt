/*
 * Holds a company's invoice profile as an immutable, parcelable value and checks whether its
 * mandatory legal fields are filled and well-formed. Only isValid carries logic: it tests the
 * fields in order and returns false at the first rule that fails.
 */
package fr.solbera.invoices.common.settings.global.models

import android.os.Parcelable
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.utils.VatHelper
import fr.solbera.data.customers.models.Country
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceSettings(
    val logoId: Long? = null,
    val companyName: String? = null,
    val companyAddress: String? = null,
    val companyAddressComplement: String? = null,
    val companyPostalCode: String? = null,
    val companyCity: String? = null,
    val companyCountry: String? = null,
    val companySiret: String? = null,
    val companyLegalForm: String? = null,
    val companyApeCode: String? = null,
    @SerializeNull val companyCapital: BigDecimal? = null,
    val companyCityRcs: String? = null,
    val companyVatNumber: String? = null,
    val colorIndicator: String = "#000000",
    val paymentCondition: String? = null,
    val acceptanceConditions: String? = null,
    val validityPeriod: String? = null,
    val country: Country,
    val header: String? = null,
    val footer: String? = null
) : Parcelable {
    val isValid: Boolean
        get() = when {
            companyName.isNullOrEmpty() -> false
            companyAddress.isNullOrEmpty() -> false
            // The length must be exactly 5 characters, but digits are not checked: "75001" and
            // "ABCDE" pass, while "7500" fails.
            companyPostalCode.isNullOrEmpty() || companyPostalCode.length != 5 -> false
            companyCity.isNullOrEmpty() -> false
            // The anchored regex needs exactly 14 digits, so a spaced value such as "123 456 789
            // 00012" fails. The regex is rebuilt on each read.
            companySiret.isNullOrEmpty() || !"^[0-9]{14}\$".toRegex().matches(companySiret) -> false
            companyLegalForm.isNullOrEmpty() -> false
            // Only null fails here, so a capital of zero passes.
            companyCapital == null -> false
            // The VAT number is optional. Null or empty passes, and only a non-empty value goes to
            // VatHelper.
            !companyVatNumber.isNullOrEmpty() && !VatHelper.isValidVatNumber(companyVatNumber) -> false
            else -> true
        }
}
