/*
 * Represents a bank account decoded from JSON by Moshi and parcelable, mapping raw fields onto the
 * BankAccount interface. Timestamp fields become flags: a null disabled means enabled, and a
 * non-null deleted means closed. The bank field starts null and is filled in afterwards by the
 * owning connection.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class BudgeaBankAccount(
    override val id: Long,
    @Json(name = "original_name") val originalName: String,
    override val name: String? = null,
    override val balance: BigDecimal,
    @Json(name = "currency")
    val _currency: BudgeaCurrency?,
    val bic: String?,
    val type: String,
    @Json(name = "last_update")
    val lastUpdate: Date?,
    @SerializeNull
    val disabled: Date?,
    override val iban: String?,
    @SerializeNull
    val deleted: Date?
) : BankAccount {

    override val closurable: Boolean?
        get() = true
    override val enabled: Boolean?
        get() = disabled == null
    override val canBeDisabled: Boolean
        get() = true
    /**
     * Falls back to "EUR" when the decoded currency object is null.
     */
    override val currency: String
        get() = _currency?.id ?: "EUR"
    override val providerId: Long?
        get() = id
    /**
     * This field is not parceled, so an unparceled account has a null bank until it is assigned
     * again.
     */
    @IgnoredOnParcel
    override var bank: Connector? = null

    /**
     * Case-insensitive substring match, so "Checking" and "CHECKING" both count.
     */
    override val isCheckingAccount: Boolean get() =
        type.contains("checking", true)

    override val isClosed: Boolean get() = deleted != null
}
