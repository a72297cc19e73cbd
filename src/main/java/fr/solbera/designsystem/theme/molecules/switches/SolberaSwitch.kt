/*
 * Wraps the Material Switch in theme colors, with four previews that render every combination of
 * checked and enabled. The caller owns the checked state and passes updates back through the
 * callback.
 */
package fr.solbera.designsystem.theme.molecules.switches

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The switch is controlled: with the default no-op callback a tap changes nothing, because checked
 * only moves when the caller recomposes with a new value.
 */
@Composable
fun SolberaSwitch(
  checked: Boolean = false,
  enabled: Boolean = true,
  onCheckedChange: ((Boolean) -> Unit) = {}
) {
  Switch(
    checked = checked,
    onCheckedChange = onCheckedChange,
    enabled = enabled,
    colors = SwitchDefaults.colors(
      checkedThumbColor = SolberaTheme.colors.white.white,
      checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
      uncheckedThumbColor = SolberaTheme.colors.white.white,
      uncheckedTrackColor = SolberaTheme.colors.grey.greyN3,
      disabledCheckedThumbColor = SolberaTheme.colors.white.white,
      disabledCheckedTrackColor = SolberaTheme.colors.green.kiwiN1,
      disabledUncheckedThumbColor = SolberaTheme.colors.white.white,
      disabledUncheckedTrackColor = SolberaTheme.colors.grey.greyN3,
    )
  )
}

@Preview(showBackground = true)
@Composable
private fun SolberaSwitchCheckedPreview() {
  SolberaSwitch(
    checked = true
  )
}

@Preview(showBackground = true)
@Composable
private fun SolberaSwitchCheckedDisabledPreview() {
  SolberaSwitch(
    checked = true,
    enabled = false
  )
}

@Preview(showBackground = true)
@Composable
private fun SolberaSwitchUncheckedPreview() {
  SolberaSwitch(
    checked = false
  )
}

@Preview(showBackground = true)
@Composable
private fun SolberaSwitchUncheckedDisabledPreview() {
  SolberaSwitch(
    checked = false,
    enabled = false
  )
}
