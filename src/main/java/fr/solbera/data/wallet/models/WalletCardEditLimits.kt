/*
 * Carries optional limits for a wallet card as exact BigDecimal amounts: a weekly ATM limit and
 * day, week, month and limit_payment_all payment limits.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Each field defaults to null, so an instance can hold any subset of limits. Whether nulls are
 * written to JSON depends on the Moshi setup.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletCardEditLimits(
    @Json(name = "limit_atm_week")
    val limitAtmWeek: BigDecimal? = null,
    @Json(name = "limit_payment_week")
    val limitPaymentWeek: BigDecimal? = null,
    @Json(name = "limit_payment_day")
    val limitPaymentDay: BigDecimal? = null,
    @Json(name = "limit_payment_month")
    val limitPaymentMonth: BigDecimal? = null,
    @Json(name = "limit_payment_all")
    val limitPaymentAll: BigDecimal? = null,
) : Parcelable
