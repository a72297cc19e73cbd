/*
 * Reusable Compose building blocks for the remediation edit form: headers, section titles, date,
 * text and picker inputs, a yes/no radio row, a read-only value card and a validation button, each
 * paired with a preview. Most inputs are stateless and hand each change back through a callback,
 * so the caller keeps the data. RemediationTextInput and RemediationRadioRegionColumn instead
 * write into a MutableState the caller passes in and then call the callback. RemediationListInput
 * keeps only local UI state: whether the bottom sheet is open, and an error flag recomputed from
 * its value. Most elements end with a spacer, so stacking them in a column gives consistent
 * vertical gaps.
 */
package fr.solbera.remediation.edit.form

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.date.SolberaDateInput
import fr.solbera.designsystem.theme.molecules.input.picker.SolberaPickerInput
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.remediation.R as AppResources

/**
 * Date field whose value is a plain string; a null value is shown as an empty field, and each edit
 * is passed straight to onValueChange without being stored here, so the caller must feed the new
 * value back for the field to update.
 */
@Composable
fun RemediationDateInput(
    @StringRes title: Int,
    regex: Regex,
    value: String?,
    onValueChange: (String) -> Unit,
) {
    SolberaDateInput(
        label = stringResource(id = title),
        value = value.orEmpty(),
        onTextChange = { onValueChange(it) },
        datePattern = regex,
    )
    // Trailing gap shared by all form inputs in this file, so stacked fields keep even spacing.
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
}

@Preview(showBackground = true)
@Composable
fun RemediationDateInputPreview() {
    // Matches a dd/dd/dddd shape, so the sample value "01/01/2023" fits the pattern.
    val regex = Regex("^\\d{2}/\\d{2}/\\d{4}$")
    RemediationDateInput(
        title = AppResources.string.remediation_edit_user_information_birth_date,
        regex = regex,
        value = "01/01/2023",
        onValueChange = {},
    )
}

/**
 * Centered page header: an 80dp illustration above a bold title, followed by a larger gap before
 * the form content.
 */
@Composable
fun RemediationHeaderColumn(
    @DrawableRes icon: Int,
    @StringRes title: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the illustration as
        // decorative and read only the title.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
        Text(
            text = stringResource(id = title),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.headline2.bold,
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing28))
    }
}

@Preview(showBackground = true)
@Composable
private fun RemediationHeaderColumnPreview() {
    RemediationHeaderColumn(
        icon = AppResources.drawable.illu_remediation_user,
        title = AppResources.string.remediation_edit_company_title,
    )
}

/**
 * Underlined centered text that acts as a link; taps go to onClick through the design system's
 * noRippleClickable modifier rather than the standard clickable.
 */
@Composable
fun RemediationHyperText(
    @StringRes title: Int,
    onClick: () -> Unit,
) {
    Text(
        text = stringResource(id = title),
        modifier = Modifier.noRippleClickable(onClick),
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.body1.semiBold,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
    )
}

@Preview(showBackground = true)
@Composable
private fun RemediationHyperTextPreview() {
    RemediationHyperText(
        title = AppResources.string.remediation_edit_company_us_person_question,
        onClick = {},
    )
}

/**
 * Picker field that opens a bottom sheet of actionItems when tapped; choosing an item is handled
 * by the items themselves, since this composable only shows value and never changes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemediationListInput(
    @StringRes title: Int,
    value: String?,
    actionItems: List<SolberaBottomSheetItem.SolberaBottomSheetDataItem>,
    isSingleChoice: Boolean,
) {
    // Bottom sheet visibility; it survives recomposition but resets to closed if this composable
    // leaves the composition.
    val showActions = remember { mutableStateOf(false) }
    // The initial flag comes from value at first composition only; remember has no key, so later
    // values would not reach it without the effect below.
    val isError = remember { mutableStateOf(value.isNullOrEmpty()) }

    // Re-runs whenever value changes, so the flag follows the caller: null or "" gives true, any
    // non-empty text gives false.
    LaunchedEffect(value) {
        isError.value = value.isNullOrEmpty()
    }

    // The sheet is composed only while open; dismissing it sets the flag back to false, which
    // removes it on the next recomposition.
    if (showActions.value) {
        // The search mode of the sheet is tied to isSingleChoice, so multi-choice lists show no
        // search.
        SolberaBottomSheetActions(
            title = stringResource(title),
            userScrollEnabled = true,
            actionItems = actionItems,
            isSearchModeVisible = isSingleChoice,
            onDismissRequest = { showActions.value = false },
        )
    }

    SolberaPickerInput(
        label = stringResource(title),
        value = value.orEmpty(),
        isError = isError,
        onClick = { showActions.value = true },
    )
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
}

@Preview(showBackground = true)
@Composable
fun RemediationListInputPreview() {
    // A null value makes isError start as true, so the preview shows the error state.
    RemediationListInput(
        title = AppResources.string.remediation_edit_company_information_turnover_annual,
        value = null,
        actionItems = emptyList(),
        isSingleChoice = false,
    )
}

/**
 * Yes/no row under a centered question; selectedOption is owned by the caller, so the choice is
 * kept across recompositions by whoever created that state.
 */
@Composable
fun RemediationRadioRegionColumn(
    @StringRes title: Int,
    selectedOption: MutableState<Boolean>,
    onValueChanged: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = title),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.body1.semiBold,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The "yes" button is selected when the state is true; the "no" button uses the
            // negation, so exactly one of the two is always selected.
            RadioButton(
                selected = selectedOption.value,
                onClick = {
                    selectedOption.value = true
                    onValueChanged(true)
                },
                modifier = Modifier.width(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = SolberaTheme.colors.grey.greyN1,
                    unselectedColor = SolberaTheme.colors.grey.greyN1,
                ),
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            // The label is also tappable and does the same as its button: it writes the state
            // first, then tells the caller. Tapping "no" sets false, which deselects "yes",
            // selects "no" and calls onValueChanged(false).
            Text(
                text = stringResource(id = AppResources.string.remediation_edit_yes),
                modifier = Modifier.clickable {
                    selectedOption.value = true
                    onValueChanged(true)
                },
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular,
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing20))
            RadioButton(
                selected = !selectedOption.value,
                onClick = {
                    selectedOption.value = false
                    onValueChanged(false)
                },
                modifier = Modifier.width(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = SolberaTheme.colors.grey.greyN1,
                    unselectedColor = SolberaTheme.colors.grey.greyN1,
                ),
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Text(
                text = stringResource(id = AppResources.string.remediation_edit_no),
                modifier = Modifier.clickable {
                    selectedOption.value = false
                    onValueChanged(false)
                },
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular,
            )
        }
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
    }
}

@Preview(showBackground = true)
@Composable
private fun RemediationRadioRegionColumnPreview() {
    RemediationRadioRegionColumn(
        title = AppResources.string.remediation_edit_company_eu_activity_outside,
        selectedOption = remember { mutableStateOf(true) },
        onValueChanged = {},
    )
}

/**
 * Section title with a divider below it, used to split the form into groups; it has no input or
 * callback.
 */
@Composable
fun RemediationRegionColumn(@StringRes title: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
        Text(
            text = stringResource(id = title),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.body1.bold,
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
        HorizontalDivider(
            color = SolberaTheme.colors.grey.greyN5,
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
    }
}

@Preview(showBackground = true)
@Composable
private fun RemediationRegionColumnPreview() {
    RemediationRegionColumn(title = AppResources.string.remediation_edit_user_address_title)
}

/**
 * Read-only field: a faded label above a grey card showing value, where null shows as an empty
 * card.
 */
@Composable
fun RemediationTextColumn(
    @StringRes label: Int,
    value: String?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SolberaTheme.dimens.spacing8),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = label),
            color = SolberaTheme.colors.grey.greyN3Alpha50,
            style = SolberaTheme.typography.body2.regular,
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = SolberaTheme.colors.grey.greyN5,
        ) {
            Text(
                text = value.orEmpty(),
                modifier = Modifier.padding(
                    vertical = SolberaTheme.dimens.spacing16,
                    horizontal = SolberaTheme.dimens.spacing8,
                ),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular,
            )
        }
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
    }
}

@Preview(showBackground = true)
@Composable
fun RemediationTextColumnPreview() {
    RemediationTextColumn(
        label = AppResources.string.remediation_edit_company_information_turnover_annual,
        value = "1000",
    )
}

/**
 * Text field that writes its text into the caller's MutableState and flags an error whenever the
 * text does not fully match regex.
 */
@Composable
fun RemediationTextInput(
    @StringRes title: Int,
    value: MutableState<String>,
    regex: Regex,
    onValueChange: (String) -> Unit,
) {
    // Checked once at first composition: with the preview pattern an empty string does not match,
    // so the field starts in error.
    val isError = remember { mutableStateOf(!regex.matches(value.value)) }
    // The title string is used as both label and placeholder, and the empty-field error message is
    // shown for any pattern mismatch.
    SolberaTextInput(
        label = stringResource(id = title),
        placeholder = stringResource(id = title),
        state = value,
        isErrorState = isError,
        errorMessage = stringResource(id = AppResources.string.remediation_edit_empty_field_error),
        onTextChange = { newValue ->
            value.value = newValue
            isError.value = !regex.matches(newValue)
            onValueChange(newValue)
        },
    )
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
}

@Preview(showBackground = true)
@Composable
fun RemediationTextInputPreview() {
    val value = remember { mutableStateOf("") }
    // Requires at least one non-whitespace character anywhere in the text.
    val regex = Regex("^.*\\S.*$")
    RemediationTextInput(
        title = AppResources.string.remediation_edit_company_information_turnover_annual,
        value = value,
        regex = regex,
        onValueChange = {},
    )
}

/**
 * Primary button of a fixed 200dp width, placed at the bottom of its column; enabled is decided by
 * the caller.
 */
@Composable
fun RemediationValidButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted spacer takes whatever vertical space the column has left, pushing the
        // button and its bottom gap to the end when the column has a bounded height.
        Spacer(
            modifier = Modifier.weight(1f),
        )
        SolberaButton(
            modifier = Modifier.width(200.dp),
            label = stringResource(id = AppResources.string.remediation_edit_company_primary_button),
            enabled = enabled,
            onClick = onClick,
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
    }
}

/**
 * The preview height is fixed at 50dp so the weighted spacer has a bounded space to fill.
 */
@Preview(showBackground = true, heightDp = 50)
@Composable
fun RemediationValidButtonPreview() {
    RemediationValidButton(enabled = true, onClick = {})
}
