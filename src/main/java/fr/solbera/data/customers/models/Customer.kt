/*
 * Models a customer record that is read and written as JSON through a Moshi-generated adapter and
 * passed between Android components as a Parcelable. Only name lacks a default, so a customer can
 * be built from a name alone, with the other fields null, zero or false.
 */
package fr.solbera.data.customers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Fields marked SerializeNull carry the project's qualifier for writing nulls; iban, bic, both
 * balances and archived lack it. The zero balance applies only when the key is absent, since an
 * explicit JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Customer(
    val id: Long? = null,

    val name: String,

    @Json(name = "balance_including_taxes")
    val balanceIncludingTaxes: BigDecimal? = BigDecimal.ZERO,

    @Json(name = "historical_balance")
    val historicalBalance: BigDecimal? = null,

    @SerializeNull
    val email: String? = null,

    @SerializeNull
    val phone: String? = null,

    @Json(name = "siren_or_siret")
    @SerializeNull
    val sirenOrSiret: String? = null,

    val iban: String? = null,

    val bic: String? = null,

    @SerializeNull
    val address: String? = null,

    @Json(name = "address_complement")
    @SerializeNull
    val addressComplement: String? = null,

    @Json(name = "postal_code")
    @SerializeNull
    val postalCode: String? = null,

    @SerializeNull
    val city: String? = null,

    @SerializeNull
    val country: Country? = null,

    @Json(name = "intracom_vat_number")
    @SerializeNull
    val intracomVatNumber: String? = null,

    @Json(name = "professional")
    @SerializeNull
    val isProfessional: Boolean? = null,

    @Json(name = "archived")
    val isArchived: Boolean = false
) : Parcelable
