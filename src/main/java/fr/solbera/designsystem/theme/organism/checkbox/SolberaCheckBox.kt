/*
 * Draws a 24 dp checkbox as an IconToggleButton that holds a single Icon. The icon's drawable and
 * tint both switch on the checked flag. The component keeps no state of its own: a tap goes to the
 * caller's callback, and the icon only changes when the caller passes the new value back through
 * checked. The two previews render the checked and unchecked states.
 */
package fr.solbera.designsystem.theme.organism.checkbox

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun SolberaCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    @DrawableRes checkedIcon: Int = R.drawable.ic_check_box_filled,
    tintChecked: Color = SolberaTheme.colors.grey.greyN1,
    tintUnChecked: Color = SolberaTheme.colors.grey.greyN4,
    onCheckedChange: ((Boolean) -> Unit) =  {},
) {
    IconToggleButton(
        modifier = modifier.size(size = 24.dp),
        checked = checked,
        onCheckedChange = { onCheckedChange(it) },
    ) {
        // Only the checked drawable can be swapped through checkedIcon; the unchecked drawable is
        // always ic_uncheck. The icon has no content description.
        Icon(
            painter = painterResource(if (checked) checkedIcon else R.drawable.ic_uncheck),
            contentDescription = null,
            tint = if (checked) tintChecked else tintUnChecked,
        )
    }
}

@Preview
@Composable
private fun SolberaCheckBoxCheckedPreview() {
    SolberaCheckBox(checked = true)
}

@Preview
@Composable
private fun SolberaCheckBoxUncheckedPreview() {
    SolberaCheckBox(checked = false)
}
