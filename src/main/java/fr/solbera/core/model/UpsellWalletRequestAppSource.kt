package fr.solbera.core.model

/**
 * @property value value used in source field of the request body
 */
enum class UpsellWalletRequestAppSource(val value: String) {
    /**
     * Constant names need not match their values; TRAVEL_QUICK_ACTION sends "mileage_allowance".
     * Renaming a constant leaves the sent value unchanged.
     */
    SUBSCRIPTION_CARD("subscription_card"),
    SUBSCRIPTION_PAGE("subscription_page"),
    ADVANCED_EXPENSE_QUICK_ACTION("advance_expenses"),
    TRAVEL_QUICK_ACTION("mileage_allowance"),
    FREE_TRIAL_DIALOG("free_trial_popup"),
    BUSINESS_ACCOUNT_LOCKED("business_account_locked"),
    BUSINESS_ACCOUNT("business_account"),
    MAIL_DEFAULT_UPSELL("mail_default_upsell");
}
