/*
 * Screen states: Initial before any load, ManageCardLimit with the items to show, or Error with an
 * optional cause.
 */
package fr.solbera.wallet.limit.manage

import fr.solbera.wallet.limit.model.LimitViewItem

sealed class ManageCardLimitViewState {
    data object Initial : ManageCardLimitViewState()
    data class ManageCardLimit(val limitItems: List<LimitViewItem>) : ManageCardLimitViewState()
    data class Error(val throwable: Throwable?) : ManageCardLimitViewState()
}
