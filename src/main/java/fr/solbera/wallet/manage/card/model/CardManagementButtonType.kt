/*
 * Describes each card-management action button as one of thirteen singleton cases. Each case pairs
 * an icon drawable id, a string resource id for its label and a tint colour. Icon and title are
 * plain ids from the app's R class and can be read anywhere. Tint is looked up in SolberaTheme
 * through a composable getter, so it can only be read during composition. Because the type is
 * sealed, a `when` over it is exhaustive, so adding a case makes the compiler flag every such
 * `when` that lacks a branch for it.
 */
package fr.solbera.wallet.manage.card.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R as AppResources

/**
 * Each case is a data object, so there is a single instance per case, equality holds per case, and
 * toString returns the case name, which suits `when` branches and use as keys.
 */
sealed class CardManagementButtonType {
    /**
     * Drawable resource id from the app's R class; the caller loads the image itself.
     */
    abstract val iconRes: Int
    abstract val tint: Color
        /**
         * Marking the abstract getter composable obliges every override to be composable too,
         * which lets each case read SolberaTheme.colors, available only inside composition.
         */
        @Composable
        get
    /**
     * String resource id, not the text itself; callers resolve it, for example with
     * stringResource, to get the localized label.
     */
    abstract val title: Int

    data object ActivateCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_keys_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_activate_card
    }

    data object LockCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_lock_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_lock_card
    }

    data object UnlockCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_unlock_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_unlock_card
    }
    
    /**
     * Shares ic_unlock_filled and the grey tint with UnlockCard, so only the title string tells
     * the two buttons apart.
     */
    data object UnblockCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_unlock_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_unblock_card
    }

    data object CreateCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_add_bold_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_create_card
    }

    data object UpdatePin : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_line_password_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_update_pin
    }

    data object OrderCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_send_file_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_order_card
    }

    data object SeeNumbers : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_visibility_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_see_numbers
    }

    data object TrackCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_mail_box_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_track_card
    }

    data object ContactSupport : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_message_question_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_contact_support
    }

    /**
     * Red tint, used here and by OpposeVirtualCard only; every other case, DeleteCard included,
     * uses greyN1.
     */
    data object OpposeCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_close_circle_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.red.redN1
        override val title: Int
            get() = AppResources.string.card_management_oppose_card
    }

    /**
     * Same icon and red tint as OpposeCard; it differs only in its title string.
     */
    data object OpposeVirtualCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_close_circle_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.red.redN1
        override val title: Int
            get() = AppResources.string.card_management_oppose_virtual_card
    }

    data object DeleteCard : CardManagementButtonType() {
        override val iconRes: Int
            get() = AppResources.drawable.ic_delete_filled
        override val tint: Color
            @Composable
            get() = SolberaTheme.colors.grey.greyN1
        override val title: Int
            get() = AppResources.string.card_management_delete_card
    }
}
