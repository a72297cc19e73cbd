/*
 * Card management screen states: initial, error with an optional cause, or loaded cards plus
 * whether a virtual card may be ordered.
 */
package fr.solbera.wallet.manage.card

import fr.solbera.wallet.manage.card.model.CardManagementItem

sealed class CardManagementViewState {
    data object Initial : CardManagementViewState()
    data class Error(val throwable: Throwable?) : CardManagementViewState()
    data class CardManagement(
        val cards: List<CardManagementItem>,
        val canOrderVirtualCard: Boolean,
    ) : CardManagementViewState()
}
