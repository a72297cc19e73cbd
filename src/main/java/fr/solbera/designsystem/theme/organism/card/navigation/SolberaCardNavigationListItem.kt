/*
 * Immutable data for one navigation list row: a text label plus an optional amount string, icon
 * drawable id and icon tint, each null by default.
 */
package fr.solbera.designsystem.theme.organism.card.navigation

import androidx.compose.ui.graphics.Color

data class SolberaCardNavigationListItem(
    val text: String,
    val amount: String? = null,
    val icon: Int? = null,
    val iconTint: Color? = null,
)
