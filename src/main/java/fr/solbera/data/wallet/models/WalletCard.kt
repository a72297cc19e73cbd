/*
 * Models a payment card read from JSON and passed between Android components as a Parcelable.
 * Constructor fields hold the raw server values. The body derives display strings for the masked
 * card number and boolean checks from the state enum and the virtual flag. The expiry date is not
 * parcelled; it is parsed again from the stored string each time an instance is built.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.utils.Formats
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Moshi maps the snake_case keys through the Json annotations. The daily, monthly and overall
 * limit fields default to null, so payloads that omit them still parse. Properties declared in the
 * class body take no part in equals, hashCode, toString or copy.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletCard(
    val id: Long,
    val name: String?,
    @Json(name = "embossed_name") val embossedName: String,
    @Json(name = "masked_pan") val maskedPan: String,
    @Json(name = "expiry_date") val expiryDateString: String,
    @Json(name = "will_expire_soon") val willExpireSoon: Boolean,
    val state: WalletCardStatus,
    val atm: Boolean,
    val nfc: Boolean,
    val online: Boolean,
    val foreign: Boolean,
    val virtual: Boolean,
    @Json(name = "limit_atm_week") val limitAtmWeek: BigDecimal,
    @Json(name = "total_atm_week") val totalAtmWeek: BigDecimal,
    @Json(name = "max_limit_atm_week") val maxLimitAtmWeek: BigDecimal,
    @Json(name = "limit_payment_week") val limitPaymentWeek: BigDecimal,
    @Json(name = "total_payment_week") val totalPaymentWeek: BigDecimal,
    @Json(name = "max_limit_payment_week") val maxLimitPaymentWeek: BigDecimal,
    @Json(name = "created_at") val createdAt: Date,
    @Json(name = "send_at") val sendAt: Date,
    @Json(name = "received_at") val receivedAt: Date,
    @Json(name = "limit_payment_day") val limitPaymentDay: BigDecimal? = null,
    @Json(name = "total_payment_day") val totalPaymentDay: BigDecimal? = null,
    @Json(name = "max_limit_payment_day") val maxLimitPaymentDay: BigDecimal? = null,
    @Json(name = "limit_payment_month") val limitPaymentMonth: BigDecimal? = null,
    @Json(name = "total_payment_month") val totalPaymentMonth: BigDecimal? = null,
    @Json(name = "max_limit_payment_month") val maxLimitPaymentMonth: BigDecimal? = null,
    @Json(name = "limit_payment_all") val limitPaymentAll: BigDecimal? = null,
    @Json(name = "total_payment_all") val totalPaymentAll: BigDecimal? = null,
    @Json(name = "max_limit_payment_all") val maxLimitPaymentAll: BigDecimal? = null,
) : Parcelable {

    // Falls back to the current date when the expiry string cannot be parsed
    @IgnoredOnParcel
    val expiryDate = Formats.monthYearFormatWithSlashes.parse(expiryDateString) ?: Date()

    companion object {
        const val MAX_LENGTH_NAME = 42
    }

    // maskedPan must hold at least four characters, or substring throws.
    private val lastFourDigits get() = maskedPan.substring(maskedPan.length - 4, maskedPan.length)
    // Stars become bullets, then a space is added after every four characters except the final
    // group, so "1234********5678" becomes "1234 •••• •••• 5678".
    val maskedPanPhysicalFormatted: String
        get() =
            maskedPan
                .replace("*", "•")
                .replace("....(?!$)".toRegex(), "$0 ")

    // Ignores everything in maskedPan except its last four characters and puts two spaces between
    // the groups.
    val maskedPanVirtualFormatted: String
        get() = "••••  ••••  ••••  $lastFourDigits"

    fun areOnlinePaymentsBlocked() = state == WalletCardStatus.CVV_TRY_EXCEEDED
    val isBlocked get() = state == WalletCardStatus.PIN_TRY_EXCEEDED
    val isLocked get() = state == WalletCardStatus.LOCKED
    val isLockedByManager get() = state == WalletCardStatus.MANAGER_LOCKED
    val isExpired get() = state == WalletCardStatus.EXPIRED
    // Lost and stolen cards count as destroyed, as does the destroyed state.
    val isDestroyed get() = state == WalletCardStatus.DESTROYED || state == WalletCardStatus.LOST || state == WalletCardStatus.STOLEN
    // A card in RECEIVED state reports that it is waiting for its first payment.
    val isWaitingForFirstPayment get() = state == WalletCardStatus.RECEIVED

    // isPhysical and isVirtual are always opposites, since both read the single virtual flag.
    val isPhysical get() = !virtual
    val isVirtual get() = virtual

    // BigDecimal comparison here uses compareTo, which ignores scale, so a limit of 0.00 is
    // equal to ZERO.
    val isEphemeral get() = virtual && limitPaymentAll != null && limitPaymentAll.compareTo(BigDecimal.ZERO) != 0
    val isOrdered get() = state == WalletCardStatus.ORDERED
    val isActivated get() = state == WalletCardStatus.ACTIVATED
}
