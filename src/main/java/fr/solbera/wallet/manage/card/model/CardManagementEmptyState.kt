/*
 * Pairs an illustration drawable id with a title string resource id.
 */
package fr.solbera.wallet.manage.card.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CardManagementEmptyState(
    @DrawableRes val illuRes: Int,
    @StringRes val title: Int
)
