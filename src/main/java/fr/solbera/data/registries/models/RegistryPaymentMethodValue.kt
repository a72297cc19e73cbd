/*
 * Payment methods for registry entries, each carrying a drawable resource id for its icon. CARD
 * and DAB use the same drawable.
 */
package fr.solbera.data.registries.models

import androidx.annotation.DrawableRes
import fr.solbera.data.R

enum class RegistryPaymentMethodValue(@DrawableRes val iconResId: Int) {
    CARD(R.drawable.ic_card_right_filled),
    CHECK(R.drawable.ic_check_box_filled),
    CASH(R.drawable.ic_cash_filled),
    LEVY(R.drawable.ic_levy_filled),
    TRANSFER(R.drawable.ic_transfer_out_filled),
    DAB(R.drawable.ic_card_right_filled),
}
