package fr.solbera.data.analytics.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.data.R
import fr.solbera.data.home.models.HomePreference

enum class QuickAction(@DrawableRes val illuResId: Int, @StringRes val titleResId: Int) {
    TRANSFER(R.drawable.illu_quick_action_transfer, R.string.quick_actions_transfer_title),
    DOCUMENT(R.drawable.illu_quick_action_document, R.string.quick_actions_document_title),
    ADVANCED_EXPENSE(R.drawable.illu_quick_action_advanced_expense, R.string.quick_actions_advanced_expense_title),
    TRAVEL(R.drawable.illu_quick_action_travel, R.string.quick_actions_travel_title),
    INVOICE(R.drawable.illu_quick_action_invoice, R.string.quick_actions_invoice_title),
    QUOTATION(R.drawable.illu_quick_action_quotation, R.string.quick_actions_quotation_title),
    CUSTOMER(R.drawable.illu_quick_action_customer, R.string.quick_actions_customer_title),
    INVOICE_SETTINGS(R.drawable.illu_quick_action_invoice_settings, R.string.quick_actions_invoice_settings_title),
    WALLET_RIB(R.drawable.illu_quick_action_wallet_rib, R.string.quick_actions_wallet_rib_title),
    WALLET_IBAN(R.drawable.illu_quick_action_wallet_iban, R.string.quick_actions_wallet_iban_title);

    /**
     * The key is the constant's name, so renaming a constant changes its key and breaks any match
     * on the old one. Only icon and title come from the entry; icon URL and subtitle are
     * always null.
     */
    fun getHomePreference(isToggled: Boolean): HomePreference =
        HomePreference(
            id = name,
            iconResId = illuResId,
            iconUrl = null,
            titleResId = titleResId,
            subtitle = null,
            isToggled = isToggled,
        )
}
