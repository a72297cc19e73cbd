/*
 * Models the card spending limits shown on a limits screen as one parcelable sealed type, with a
 * subtype per limit kind that supplies its title, description and success string resources. Each
 * subtype passes in its own amounts, and the base getters expose them. The limit can be replaced
 * with a user's choice through copyWithSelectedValue. The amounts then drive a two-decimal
 * progress ratio and an alert check that fires once spending reaches the limit.
 */
package fr.solbera.wallet.limit.model

import android.os.Parcelable
import androidx.annotation.StringRes
import fr.solbera.wallet.R as AppResources
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LimitViewItem(
    @StringRes val title: Int,
    private val baseTotal: BigDecimal? = null,
    private val baseLimit: BigDecimal? = null,
    private val baseMaxLimit: BigDecimal? = null,
    @StringRes val description: Int,
    @StringRes val successMessage: Int,
    private val baseAlertViewItem: AlertViewItem? = AlertViewItem.Payment,
) : Parcelable {

    /**
     * These getters return the base constructor values unless a subtype overrides them; every
     * shown subtype overrides total, limit and maxLimit, so the base backing values stay null for
     * them.
     */
    open val total: BigDecimal?
        get() = baseTotal

    open val limit: BigDecimal?
        get() = baseLimit

    open val maxLimit: BigDecimal?
        get() = baseMaxLimit

    /**
     * Defaults to AlertViewItem.Payment through the base constructor; only AtmWeekLimit overrides
     * it, with AlertViewItem.Atm.
     */
    open val alertViewItem: AlertViewItem?
        get() = baseAlertViewItem

    @Parcelize
    data class PaymentDailyLimit(
        override val total: BigDecimal,
        override val limit: BigDecimal,
        override val maxLimit: BigDecimal,
    ) : LimitViewItem(
        title = AppResources.string.card_limit_payment_daily_title,
        description = AppResources.string.card_limit_payment_daily_description,
        successMessage = AppResources.string.card_limit_payment_daily_success,
    )

    @Parcelize
    data class PaymentWeeklyLimit(
        override val total: BigDecimal,
        override val limit: BigDecimal,
        override val maxLimit: BigDecimal,
    ) : LimitViewItem(
        title = AppResources.string.card_limit_payment_weekly_title,
        description = AppResources.string.card_limit_payment_weekly_description,
        successMessage = AppResources.string.card_limit_payment_weekly_success,
    )

    @Parcelize
    data class PaymentMonthlyLimit(
        override val total: BigDecimal,
        override val limit: BigDecimal,
        override val maxLimit: BigDecimal,
    ) : LimitViewItem(
        title = AppResources.string.card_limit_payment_monthly_title,
        description = AppResources.string.card_limit_payment_monthly_description,
        successMessage = AppResources.string.card_limit_payment_monthly_success,
    )

    @Parcelize
    data class PaymentAllLimit(
        override val total: BigDecimal,
        override val limit: BigDecimal,
        override val maxLimit: BigDecimal,
    ) : LimitViewItem(
        title = AppResources.string.card_limit_payment_all_title,
        description = AppResources.string.card_limit_payment_all_description,
        successMessage = AppResources.string.card_limit_payment_all_success,
    )

    @Parcelize
    data class AtmWeekLimit(
        override val total: BigDecimal,
        override val limit: BigDecimal,
        override val maxLimit: BigDecimal,
        override val alertViewItem: AlertViewItem = AlertViewItem.Atm,
    ) : LimitViewItem(
        title = AppResources.string.card_limit_atm_weekly_title,
        description = AppResources.string.card_limit_atm_weekly_description,
        successMessage = AppResources.string.card_limit_atm_weekly_success,
    )

    /**
     * Divides part by total to two decimals with HALF_UP rounding, so 25 of 40 gives 0.625,
     * rounded to 0.63; the result is not clamped, and a part above total gives a value over 1.
     */
    fun calculateProgress(part: BigDecimal, total: BigDecimal): Float {
        // A zero total yields no progress instead of dividing by zero
        if (total.compareTo(BigDecimal(0.0f.toString())) == 0) {
            return 0.0f
        }
        return part.divide(total, 2, RoundingMode.HALF_UP).toFloat()
    }

    /**
     * A null selection keeps the current limit; total and maxLimit are always carried over
     * unchanged.
     */
    fun copyWithSelectedValue(selectedValue: BigDecimal?): LimitViewItem =
        when (this) {
            is PaymentDailyLimit ->
                copy(limit = selectedValue ?: this.limit)
            is PaymentWeeklyLimit ->
                copy(limit = selectedValue ?: this.limit)
            is PaymentMonthlyLimit ->
                copy(limit = selectedValue ?: this.limit)
            is PaymentAllLimit ->
                copy(limit = selectedValue ?: this.limit)
            is AtmWeekLimit ->
                AtmWeekLimit(total, selectedValue ?: this.limit, maxLimit)
        }

    /**
     * True once total reaches the limit, so a total of 100 against a limit of 100 shows the alert;
     * a null total gives false.
     */
    fun shouldShowAlert(): Boolean =
        total?.let { it >= limit!! } ?: false
}
