/*
 * Describes the two kinds of home preferences screen, bank accounts and quick actions, as a sealed
 * set of types. Each type supplies the string and drawable resource ids for its screen and an
 * optional limit on toggled items. Every property has a default, so either type can be built with
 * no arguments.
 */
package fr.solbera.home.preferences

import android.os.Parcelable
import fr.solbera.home.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties. This lets a
 * chosen type travel in a Bundle or as a navigation argument.
 */
@Parcelize
sealed class HomePreferencesType : Parcelable {
    abstract val titleResId: Int
    abstract val headerIconResId: Int
    abstract val headerSubtitleResId: Int
    /**
     * The limit is nullable. BankAccounts defaults it to null, while QuickActions defaults it to
     * 4.
     */
    abstract val homePreferencesToggledLimit: Int?
    abstract val selectedActionToggledColumnTitleResId: Int
    abstract val footerIconResId: Int

    data class BankAccounts(
        override val titleResId: Int = R.string.home_preferences_bank_accounts_title,
        override val headerIconResId: Int = R.drawable.illu_preferences_bank_accounts,
        override val headerSubtitleResId: Int = R.string.home_preferences_bank_accounts_header_subtitle,
        override val homePreferencesToggledLimit: Int? = null,
        override val selectedActionToggledColumnTitleResId: Int = R.string.home_preferences_bank_accounts_toggled_column_title,
        override val footerIconResId: Int = R.drawable.illu_preferences_bank_accounts_footer,
    ) : HomePreferencesType()

    data class QuickActions(
        override val titleResId: Int = R.string.home_preferences_quick_actions_title,
        override val headerIconResId: Int = R.drawable.illu_preferences_quick_actions,
        override val headerSubtitleResId: Int = R.string.home_preferences_quick_actions_header_subtitle,
        override val homePreferencesToggledLimit: Int? = 4,
        override val selectedActionToggledColumnTitleResId: Int = R.string.home_preferences_quick_actions_toggled_column_title,
        override val footerIconResId: Int = R.drawable.illu_preferences_quick_actions_footer,
    ) : HomePreferencesType()
}
