/*
 * Renders a read-only picker field that the user taps. It shows an optional label above a bordered
 * white box, and the box holds an optional leading icon, the value text and a down arrow at the
 * end. One color, chosen from the enabled flag and the error state, tints the label, border, icons
 * and text together. Tapping calls onClick only when the field is enabled, and the field never
 * changes value itself, so the caller opens its own picker and passes the chosen text back in.
 */
package fr.solbera.designsystem.theme.molecules.input.picker

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.SolberaInputLabelText

/**
 * Because isError is a MutableState, a caller can keep it and flip it later; reading its value
 * here makes the field recompose when it changes. The default is a remembered false state that
 * belongs to this call.
 */
@Composable
fun SolberaPickerInput(
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    @DrawableRes
    icon: Int? = null,
    value: String = "",
    isError: MutableState<Boolean> = remember { mutableStateOf(false) },
    onClick: () -> Unit = {}
) {
    // Disabled is checked first, so a disabled field with isError true still shows grey at 0.5
    // alpha, not the error color.
    val pickerElementsColor =
        when {
            !enabled -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
            isError.value -> SolberaTheme.colors.colorInformation.error.primary
            else -> SolberaTheme.colors.grey.greyN3
        }
    // The source is remembered so it survives recomposition; because indication is null, a tap
    // gives no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before clickable, so the spacing8 ring around the content stays outside the
    // area that reacts to taps.
    Column(
        modifier = modifier
            .padding(SolberaTheme.dimens.spacing8)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When label is null nothing is drawn, and the box sits at the top of the column.
        label?.let {
            SolberaInputLabelText(
                value = it,
                color = pickerElementsColor
            )
        }
        // The border and background share the rounded4 shape, so the white fill follows the
        // rounded corners of the border.
        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = pickerElementsColor,
                    shape = SolberaTheme.radius.rounded4
                )
                .background(
                    SolberaTheme.colors.white.white,
                    SolberaTheme.radius.rounded4
                )
                .padding(
                    horizontal = SolberaTheme.dimens.spacing8,
                    vertical = SolberaTheme.dimens.spacing4
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The minimum height of 48dp keeps the row tall even when value is empty.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight 1f, the icon and text take all the width the arrow leaves, so the
                // arrow stays at the end.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    icon?.let {
                        Icon(
                            painter = painterResource(it),
                            contentDescription = null,
                            tint = pickerElementsColor
                        )
                        // The spacer sits inside the let, so there is no leading gap when icon is
                        // null.
                        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                    }
                    Text(
                        text = value,
                        color = pickerElementsColor,
                        style = SolberaTheme.typography.body2.regular
                    )
                }
                // The arrow is drawn in every state, tinted like the rest of the field.
                Icon(
                    painter = painterResource(R.drawable.ic_selector_down_filled),
                    contentDescription = null,
                    tint = pickerElementsColor
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SolberaPickerInputPreview() {
    SolberaPickerInput(
        label = "Label",
        value = "Value"
    )
}

@Preview(showBackground = true)
@Composable
private fun SolberaPickerInputErrorPreview() {
    // The preview keeps its own state, set to true, so it shows the error color.
    val isError = remember { mutableStateOf(true) }
    SolberaPickerInput(
        label = "Label",
        value = "Value",
        isError = isError
    )
}

@Preview(showBackground = true)
@Composable
private fun SolberaPickerInputWithIconPreview() {
    SolberaPickerInput(
        label = "Label",
        icon = R.drawable.ic_calendar_filled,
        value = "Value"
    )
}
