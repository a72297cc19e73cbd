/*
 * Wallet summary parsed by a Moshi-generated adapter. It holds the wallet type, the card count,
 * whether physical or virtual cards can be ordered, the number of virtual cards available, and
 * optional card limits.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Every property has a default, so a key missing from the JSON leaves 0, false or null instead of
 * failing the parse.
 */
@JsonClass(generateAdapter = true)
data class UserWallet(
    val type: UserWalletType? = null,
    @Json(name = "cards_count") val cardsCount: Int = 0,
    @Json(name = "cards_order_physical") val cardsOrderPhysical: Boolean = false,
    @Json(name = "cards_order_virtual") val cardsOrderVirtual: Boolean = false,
    @Json(name = "cards_available_virtual") val cardsNumberAvailableVirtual: Int = 0,
    @Json(name = "cards_limit_atm_week") val cardsLimitAtmWeek: BigDecimal? = null,
    @Json(name = "cards_limit_payment_day") val cardsLimitPaymentDay: BigDecimal? = null,
    @Json(name = "cards_limit_payment_week") val cardsLimitPaymentWeek: BigDecimal? = null,
    @Json(name = "cards_limit_payment_month") val cardsLimitPaymentMonth: BigDecimal? = null,
    @Json(name = "cards_limit_payment_all") val cardsLimitPaymentAll: BigDecimal? = null,
)
