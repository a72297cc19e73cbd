/*
 * Models the rows of a card settings screen as a closed set of four payment options, each bundling
 * a drawable, a title string, an optional subtitle string and two flags. Each subclass forwards
 * its own resource values to the sealed base, so code holding a CardSettingsOptionsItem can read
 * iconRes, titleRes and subtitleRes without knowing the concrete type.
 */
package fr.solbera.wallet.manage.card.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.wallet.R

/**
 * isChecked and enabled are overridden by every subclass, so reading them through this base type
 * returns the values given to the subclass, not the false defaults declared here.
 */
sealed class CardSettingsOptionsItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int? = null,
    open val isChecked: Boolean = false,
    open val enabled: Boolean = false,
) {
    data class OnlinePayment(
        @DrawableRes val icon: Int = R.drawable.ic_online_payment,
        @StringRes val title: Int = R.string.card_management_online_payment,
        @StringRes val subtitle: Int? = null,
        override val isChecked: Boolean,
        override val enabled: Boolean,
    ) : CardSettingsOptionsItem(
        icon,
        title,
        subtitle,
    )

    /**
     * This is the only option whose subtitle defaults to a string resource; the other three
     * default to null.
     */
    data class ForeignPayment(
        @DrawableRes val icon: Int = R.drawable.ic_foreign_payment,
        @StringRes val title: Int = R.string.card_management_foreign_payment,
        @StringRes val subtitle: Int? = R.string.card_management_foreign_payment_subtitle,
        override val isChecked: Boolean,
        override val enabled: Boolean,
    ) : CardSettingsOptionsItem(
        icon,
        title,
        subtitle,
    )

    data class ContactlessPayment(
        @DrawableRes val icon: Int = R.drawable.ic_contactless_payment,
        @StringRes val title: Int = R.string.card_management_contactless_payment,
        @StringRes val subtitle: Int? = null,
        override val isChecked: Boolean,
        override val enabled: Boolean,
    ) : CardSettingsOptionsItem(
        icon,
        title,
        subtitle,
    )

    data class CashWithdrawal(
        @DrawableRes val icon: Int = R.drawable.ic_cash_withdrawal,
        @StringRes val title: Int = R.string.card_management_cash_withdrawal,
        @StringRes val subtitle: Int? = null,
        override val isChecked: Boolean,
        override val enabled: Boolean,
    ) : CardSettingsOptionsItem(
        icon,
        title,
        subtitle,
        isChecked,
    )
}
