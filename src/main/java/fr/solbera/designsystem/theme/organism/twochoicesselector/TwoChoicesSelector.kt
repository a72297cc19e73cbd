/*
 * Draws a two-option toggle: a shadowed, rounded white row holding two equal-width labels, where
 * the chosen label gets extra-bold text on a grey rounded fill. The component keeps no selection
 * state of its own. It reads isFirstSelected and reports taps through onSelected, so the caller
 * must store the new value and pass it back in for the highlight to move.
 */
package fr.solbera.designsystem.theme.organism.twochoicesselector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun TwoChoicesSelector(
    modifier: Modifier = Modifier,
    isFirstSelected: Boolean = true,
    firstItemText: String,
    secondItemText: String,
    onSelected: (isFirst: Boolean) -> Unit = { },
) {
    // The shadow is drawn with clip off before the white fill, so it shows around the rounded
    // shape. The outer padding comes after the background, so the fill covers the whole row and
    // the two labels sit inset within it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = SolberaTheme.radius.rounded20,
                clip = false,
            )
            .background(
                color = SolberaTheme.colors.white.white,
                shape = SolberaTheme.radius.rounded20,
            )
            .padding(SolberaTheme.dimens.spacing2),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) on both labels splits the row width evenly, whatever the text lengths. The
        // background comes before the inner padding, so the grey highlight includes the spacing8
        // margin around the text.
        Text(
            text = firstItemText,
            textAlign = TextAlign.Center,
            style = if (isFirstSelected) {
                SolberaTheme.typography.body2.extraBold
            } else {
                SolberaTheme.typography.body2.semiBold
            },
            color = SolberaTheme.colors.grey.greyN1,
            modifier = Modifier
                .weight(1f)
                .background(
                    color = if (isFirstSelected) SolberaTheme.colors.grey.greyN5 else SolberaTheme.colors.white.white,
                    shape = SolberaTheme.radius.rounded20,
                )
                .padding(SolberaTheme.dimens.spacing8)
                .noRippleClickable(
                    onClick = {
                        if (!isFirstSelected) {
                            // A tap reports only a change of selection: with isFirstSelected
                            // false, tapping here calls onSelected(true), and tapping an already
                            // selected label does nothing.
                            onSelected(true)
                        }
                    },
                ),
        )
        // This mirrors the first label with every selection test inverted, so exactly one label is
        // highlighted at a time.
        Text(
            text = secondItemText,
            textAlign = TextAlign.Center,
            style = if (!isFirstSelected) {
                SolberaTheme.typography.body2.extraBold
            } else {
                SolberaTheme.typography.body2.semiBold
            },
            color = SolberaTheme.colors.grey.greyN1,
            modifier = Modifier
                .weight(1f)
                .background(
                    color = if (!isFirstSelected) SolberaTheme.colors.grey.greyN5 else SolberaTheme.colors.white.white,
                    shape = SolberaTheme.radius.rounded20,
                )
                .padding(SolberaTheme.dimens.spacing8)
                .noRippleClickable(
                    onClick = {
                        if (isFirstSelected) {
                            // When the first option is selected, tapping here calls
                            // onSelected(false). When the second is already selected, the tap is
                            // ignored.
                            onSelected(false)
                        }
                    },
                ),
        )
    }
}

/**
 * The previews leave onSelected at its empty default, so each one stays fixed in the state it
 * passes.
 */
@[Composable Preview]
private fun TwoChoicesSelectorFirstItemSelectedPreview() {
    TwoChoicesSelector(
        isFirstSelected = true,
        firstItemText = "First",
        secondItemText = "Second",
    )
}

@[Composable Preview]
private fun TwoChoicesSelectorSecondItemSelectedPreview() {
    TwoChoicesSelector(
        isFirstSelected = false,
        firstItemText = "First",
        secondItemText = "Second",
    )
}
