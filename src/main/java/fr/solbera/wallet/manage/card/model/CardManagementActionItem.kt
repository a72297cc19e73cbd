/*
 * Defines the rows of a card-management action list. Each subclass fixes a start icon, a title and
 * an end icon as resource ids, and only the enabled flag varies per instance.
 */
package fr.solbera.wallet.manage.card.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import fr.solbera.wallet.R as AppResources

/**
 * Subclasses override enabled with their own constructor property, so the base default of false is
 * only what the base field stores; reading enabled through a base reference still returns the
 * subclass value.
 */
sealed class CardManagementActionItem(
    @DrawableRes val startIconRes: Int,
    @StringRes val title: Int,
    @DrawableRes val endIconRes: Int,
    open val enabled: Boolean = false,
) {

    /**
     * All four subclasses share the forward-arrow end icon and differ only in start icon and
     * title.
     */
    data class ManageCard(
        override val enabled: Boolean,
    ) : CardManagementActionItem(
            startIconRes = AppResources.drawable.ic_settings_card,
            title = AppResources.string.card_management_settings_action_title,
            endIconRes = AppResources.drawable.ic_arrow_forward_filled,
        )

    data class ManageEphemeralLimit(
        override val enabled: Boolean,
    ) : CardManagementActionItem(
            startIconRes = AppResources.drawable.ic_budget,
            title = AppResources.string.card_management_ephemeral_limit_action_title,
            endIconRes = AppResources.drawable.ic_arrow_forward_filled,
        )

    data class ManageLimits(
        override val enabled: Boolean,
    ) : CardManagementActionItem(
            startIconRes = AppResources.drawable.ic_credit_card_right,
            title = AppResources.string.card_management_limits_action_title,
            endIconRes = AppResources.drawable.ic_arrow_forward_filled,
        )

    data class GooglePaySettings(
        override val enabled: Boolean,
    ) : CardManagementActionItem(
            startIconRes = AppResources.drawable.illu_added_to_google_pay,
            title = AppResources.string.card_management_google_pay_action_title,
            endIconRes = AppResources.drawable.ic_arrow_forward_filled,
        )
}
