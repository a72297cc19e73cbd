/*
 * Draws the filled close-circle drawable tinted with the theme's greyN1 grey as a decorative icon.
 */
package fr.solbera.picker.invoiceunit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.picker.R as AppResources

@Composable
fun CloseCircleIcon() {
    Icon(
        painter = painterResource(AppResources.drawable.ic_close_circle_filled),
        contentDescription = null,
        tint = SolberaTheme.colors.grey.greyN1
    )
}
