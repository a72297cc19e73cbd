/*
 * Draws a three-tab header for invoicing settings as a full-width row of equally weighted tab
 * columns, stacked in a Box with a divider along its bottom edge. The caller owns the selection as
 * an integer index and gets a separate click callback for each tab. Each column works out its text
 * weight and underline from whether its index matches.
 */
package fr.solbera.invoices.settings.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.invoices.R

/**
 * Renders one tab label. Clicks are disabled while the tab is selected, so tapping the active tab
 * calls nothing, and indication = null shows no ripple on press.
 */
@Composable
private fun InvoicingSettingsTabsColumn(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier =
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !selected,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The selected tab uses extraBold and the others use semiBold. All tabs keep the same
        // colour, so weight and underline are the only visual cues.
        val textStyle =
            if (selected) {
                SolberaTheme.typography.body2.extraBold
            } else {
                SolberaTheme.typography.body2.semiBold
            }
        Text(
            text = text,
            modifier =
                Modifier.padding(
                    vertical = SolberaTheme.dimens.spacing8,
                ),
            color = SolberaTheme.colors.grey.greyN1,
            style = textStyle,
        )
        // Only the selected tab draws this thicker divider under its label, which serves as its
        // underline.
        if (selected) {
            SolberaDivider(
                color = SolberaTheme.colors.grey.greyN1,
                thickness = SolberaTheme.dimens.spacing2,
            )
        }
    }
}

/**
 * selectedTab 0, 1 and 2 select General, Invoices and Quotations. Any other value, such as -1 or
 * 3, leaves no tab selected and all three clickable.
 */
@Composable
fun InvoicingSettingsTabsRow(
    selectedTab: Int,
    onGeneralClick: () -> Unit = {},
    onInvoicesClick: () -> Unit = {},
    onQuotationsClick: () -> Unit = {},
) {
    Box(modifier = Modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // General tab
            InvoicingSettingsTabsColumn(
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.invoicing_settings_tab_general),
                selected = selectedTab == 0,
                onClick = onGeneralClick,
            )

            // Invoices tab
            InvoicingSettingsTabsColumn(
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.invoicing_settings_tab_invoices),
                selected = selectedTab == 1,
                onClick = onInvoicesClick,
            )

            // Quotations tab
            InvoicingSettingsTabsColumn(
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.invoicing_settings_tab_quotations),
                selected = selectedTab == 2,
                onClick = onQuotationsClick,
            )
        }
        // Bottom divider
        SolberaDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun InvoicingSettingsTabsRowPreview() {
    // Preview with the General tab selected.
    InvoicingSettingsTabsRow(selectedTab = 0)
}
