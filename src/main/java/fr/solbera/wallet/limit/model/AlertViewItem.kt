/*
 * Parcelable alert variants for ATM and payment limits, each fixing a title and a description
 * string resource id. Because they are data objects, each variant is a single shared instance.
 */
package fr.solbera.wallet.limit.model

import android.os.Parcelable
import androidx.annotation.StringRes
import fr.solbera.wallet.R
import kotlinx.parcelize.Parcelize

sealed class AlertViewItem(
    @StringRes val title: Int,
    @StringRes val description: Int
) : Parcelable {
    @Parcelize
    data object Atm : AlertViewItem(
        title = R.string.card_amount_alert_max_limit_title_atm,
        description = R.string.card_amount_alert_max_limit_content_atm
    )

    @Parcelize
    data object Payment : AlertViewItem(
        title = R.string.card_amount_alert_max_limit_title_payment,
        description = R.string.card_amount_alert_max_limit_content_payment
    )
}
