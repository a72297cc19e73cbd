/*
 * Draws the filled favorite-add drawable tinted with the theme's greyN4 grey as a decorative icon.
 */
package fr.solbera.picker.invoiceunit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.picker.R as AppResources

@Composable
fun FavoriteAddIcon() {
    Icon(
        painter = painterResource(AppResources.drawable.ic_favorite_add_filled),
        contentDescription = null,
        tint = SolberaTheme.colors.grey.greyN4
    )
}
