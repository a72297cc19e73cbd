/*
 * Builds Compose rows for a settings list. SettingRow lays out a 52 dp row with horizontal
 * padding, a label that takes the spare width, and a trailing slot that the caller fills. Both
 * variants fill that slot with a forward arrow, led by either a switch or a bold value text, and
 * the previews render each variant.
 */
package fr.solbera.designsystem.theme.organism.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.switches.SolberaSwitch

@Composable
fun SettingRow(
    text: String,
    onClick: () -> Unit = {},
    endContent: @Composable () -> Unit,
) {
    // A tap anywhere in the row goes to onClick through noRippleClickable, and the default onClick
    // does nothing.
    val modifier = Modifier
        .height(52.dp)
        .padding(horizontal = SolberaTheme.dimens.spacing8)
        .noRippleClickable(onClick)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.medium,
        )

        // Because endContent runs inside the Row, each composable it emits sits beside the
        // previous one, after the label.
        endContent()
    }
}

@Composable
fun SettingRowWithSwitchAndArrow(
    text: String,
    checked: Boolean = false,
    onClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
) {
    SettingRow(text = text, onClick = onClick) {
        // The caller owns the switch state: checked is only read here, and a toggle is reported
        // through onCheckedChange, apart from the row's onClick.
        SolberaSwitch(checked = checked, onCheckedChange = onCheckedChange)

        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingRowWithSwitchAndArrowPreview() {
    SettingRowWithSwitchAndArrow("General", checked = true)
}

@Composable
fun SettingRowWithValueAndArrow(
    text: String,
    value: String = "",
    onClick: () -> Unit = {},
) {
    SettingRow(text = text, onClick = onClick) {
        // With the empty default value, this Text and its end padding still appear before the
        // arrow.
        Text(
            text = value,
            modifier = Modifier.padding(end = SolberaTheme.dimens.spacing8),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.bold,
        )

        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SettingRowWithValueAndArrowPreview() {
    SettingRowWithValueAndArrow("General", "Value")
}
