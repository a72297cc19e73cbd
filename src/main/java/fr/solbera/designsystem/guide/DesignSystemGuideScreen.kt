/*
 * Renders the design system guide: a scaffold with a back button wraps a scrolling list of
 * GuideItem rows, each followed by a divider. A tap on a row hands that row's GuideItem to the
 * caller's onClickItem. The file also holds small input rows (a labelled switch and a text field)
 * that guide pages can reuse.
 */
package fr.solbera.designsystem.guide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
internal fun DesignSystemGuideScreen(
    items: List<GuideItem>,
    onClickItem: (GuideItem) -> Unit,
    onBackClicked: () -> Unit,
) {
    // The white scaffold shows a back-style top bar and routes its back button to onBackClicked.
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_title),
        onBackClicked = onBackClicked,
    ) {
        // The two padding calls add up, so the top inset is spacing8 plus spacing16 and the other
        // sides get spacing8 only.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(SolberaTheme.dimens.spacing8)
                .padding(top = SolberaTheme.dimens.spacing16),
        ) {
            // Each row and each divider is emitted as its own keyless lazy item, so the list holds
            // twice as many entries as there are guide items.
            items.forEachIndexed { index, item ->
                item {
                    GuideItemRow(item = item, onClickItem = { onClickItem(it) })
                }
                // A divider follows every item, the last one included
                if ((index != items.size - 1) || index == items.size - 1) {
                    item {
                        SolberaDivider()
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DesignSystemGuideScreenPreview() {
    // The preview feeds in every GuideItem entry with no-op callbacks.
    DesignSystemGuideScreen(
        items = GuideItem.entries,
        onClickItem = { },
        onBackClicked = { },
    )
}

// UI Utilities
@Composable
fun GuideItemRow(modifier: Modifier = Modifier, item: GuideItem, onClickItem: (GuideItem) -> Unit) {
    // clickable comes before padding, so the padded area is also tappable, and the 48dp minimum
    // height keeps short rows a usable touch size.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable { onClickItem(item) }
            .padding(SolberaTheme.dimens.spacing8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f) the text column takes all width left over by the icon, which keeps the
        // arrow at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                style = SolberaTheme.typography.headline3.extraBold,
            )
            Text(
                text = item.description,
                style = SolberaTheme.typography.body1.regular,
            )
        }
        // The arrow is decorative with no content description; the Row's click handles the tap.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            modifier = Modifier.size(SolberaTheme.dimens.spacing16),
        )
    }
}

// Input
@Composable
fun InputSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // SpaceBetween pushes the label to the left edge and the switch to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SolberaTheme.dimens.spacing8),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label)
        // The switch is controlled by the caller: it shows a new position only when the caller
        // passes an updated checked value.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

@Composable
fun InputTextField(
    label: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    value: String,
    onValueChange: (String) -> Unit,
) {
    // The state is built once from the first value; remember has no key, so a later value from the
    // caller does not replace it. Edits are reported through onValueChange.
    val state = remember { mutableStateOf(value) }
    SolberaTextInput(
        label = label,
        state = state,
        keyboardOptions = keyboardOptions,
        onTextChange = onValueChange,
    )
}
