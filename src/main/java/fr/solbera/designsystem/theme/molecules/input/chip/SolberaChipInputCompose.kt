/*
 * A chip-entry field that turns typed text into a chip when the keyboard's Done action fires, and
 * shows chips in a horizontally scrolling row ahead of the text field. The text, the chip list and
 * the error list are caller-supplied MutableState holders that the component both reads and
 * writes, so the caller sees added, deleted and cleared chips directly. Callbacks report text
 * changes, chip deletions and focus changes. The error list sets the colors, marks matching chips,
 * can swap the end icon for an error icon and shows a message below. A private end-icon composable
 * clears the text and all chips.
 */
package fr.solbera.designsystem.theme.molecules.input.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.chip.SolberaChip
import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType
import fr.solbera.designsystem.theme.molecules.input.SolberaInputBasicTextField
import fr.solbera.designsystem.theme.molecules.input.SolberaInputErrorIcon
import fr.solbera.designsystem.theme.molecules.input.SolberaInputLabelText
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputEndIconType

/**
 * If the caller does not pass inputText, chips or errors, each defaults to local remembered state
 * that the caller cannot observe.
 */
@Composable
fun SolberaChipInput(
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String = "",
    enabled: Boolean = true,
    inputText: MutableState<String> = remember { mutableStateOf("") },
    chips: MutableState<List<String>> = remember { mutableStateOf(emptyList()) },
    chipType: SolberaChipType,
    errors: MutableState<List<String>> = remember { mutableStateOf(emptyList()) },
    errorMessage: String = "",
    onFocusChanged: (Boolean) -> Unit = {},
    onTextChange: (String) -> Unit,
    onChipDeleted: (String) -> Unit,
) {
    // Tracks the field's focus, which sets the border color, whether the hint shows and whether
    // the error icon replaces the clear icon.
    val hasFocus = remember { mutableStateOf(false) }
    val textEditedValue = remember { mutableStateOf(TextFieldValue()) }
    // Label color: errors take precedence over the enabled flag, and the disabled case uses greyN3
    // at half alpha.
    val colorInputPrimary =
        if (errors.value.isNotEmpty()) {
            SolberaTheme.colors.colorInformation.error.primary
        } else if (enabled) {
            SolberaTheme.colors.grey.greyN3
        } else {
            SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
        }

    // The order of these cases matters. Disabled comes first, even when there are errors, and
    // focus gives greyN1 only without errors. For example, enabled, focused and errors ["a"] gives
    // the error color. This value also colors the typed text and the end icon.
    val inputBorderColor = when {
        !enabled -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
        hasFocus.value && errors.value.isEmpty() -> SolberaTheme.colors.grey.greyN1
        errors.value.isNotEmpty() -> SolberaTheme.colors.colorInformation.error.primary
        else -> SolberaTheme.colors.grey.greyN3
    }

    // Runs on every recomposition, so outside writes to inputText reach the field, such as the
    // clear icon setting it to "". The cursor is always moved to the end of the text.
    textEditedValue.value = textEditedValue.value.copy(
        text = inputText.value,
        selection = TextRange(inputText.value.length)
    )

    Column(
        modifier = modifier.padding(all = SolberaTheme.dimens.spacing8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label row is drawn only for a non-null label.
        label?.let {
            SolberaInputLabelText(
                value = label,
                color = colorInputPrimary
            )
        }

        // The border and the background share the rounded4 shape.
        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = inputBorderColor,
                    shape = SolberaTheme.radius.rounded4,
                )
                .background(
                    color = SolberaTheme.colors.white.white,
                    shape = SolberaTheme.radius.rounded4
                )
                .padding(
                    horizontal = SolberaTheme.dimens.spacing8,
                    vertical = SolberaTheme.dimens.spacing4
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Has a minimum height of 48dp and scrolls horizontally, so many chips extend the row
            // sideways instead of wrapping.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A chip is drawn as an error only if its exact label is in errors. Deleting
                // removes every chip equal to the label, so deleting "a" from ["a","b","a"] leaves
                // ["b"]. The errors list is left unchanged.
                chips.value.forEach { chip ->
                    SolberaChip(
                        modifier = Modifier.padding(end = SolberaTheme.dimens.spacing8),
                        enabled = enabled,
                        error = errors.value.contains(chip),
                        type = chipType,
                        label = chip,
                    ) { deletedChip ->
                        chips.value = chips.value.filter { it != deletedChip }
                        // Called after the chip list has already been updated, so the callback
                        // sees the new list.
                        onChipDeleted(deletedChip)
                    }
                }

                // On Done, the trimmed text, if not empty, is added as a new chip. The field is then emptied and
                // the caller gets onTextChange(""). onChipDeleted is not called here.
                SolberaInputBasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.Start),
                    enabled = enabled,
                    value = textEditedValue.value,
                    maxLines = 1,
                    textColor = inputBorderColor,
                    textAlign = TextAlign.Start,
                    hint = placeholder,
                    showHint = hasFocus.value,
                    onFocusChange = {
                        if (hasFocus.value != it) {
                            // Fires only when focus actually changes. hasFocus is still assigned
                            // either way.
                            onFocusChanged(it)
                        }
                        hasFocus.value = it
                    },
                    onValueChange = {
                        textEditedValue.value = it.copy(
                            text = it.text,
                            selection = TextRange(it.text.length)
                        )
                        inputText.value = it.text
                        onTextChange(it.text)
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            val chip = inputText.value.trim()
                            if (chip.isNotEmpty()) chips.value = chips.value + chip
                            textEditedValue.value = textEditedValue.value.copy(
                                text = "",
                                selection = TextRange(0)
                            )
                            inputText.value = ""
                            onTextChange("")
                        }
                    )
                )

                // The end slot shows the error icon only when the field is unfocused and errors
                // exist. Otherwise the clear icon shows if any chips exist, and typed text alone
                // does not bring it up. None draws nothing.
                when {
                    !hasFocus.value && errors.value.isNotEmpty() -> SolberaInputErrorIcon()
                    chips.value.isNotEmpty() -> SolberaChipInputEndIcon(
                        type = SolberaInputEndIconType.Clear(),
                        inputText = inputText,
                        chips = chips,
                        iconColor = inputBorderColor,
                        hasErrors = errors.value.isNotEmpty(),
                        enabled = enabled,
                        onTextChange = onTextChange,
                    )

                    else -> SolberaChipInputEndIcon(
                        type = SolberaInputEndIconType.None,
                        inputText = inputText,
                        chips = chips,
                        iconColor = inputBorderColor,
                        hasErrors = errors.value.isNotEmpty(),
                        enabled = enabled,
                        onTextChange = onTextChange,
                    )
                }
            }

        }

        // The message is shown whenever errors is non-empty, whatever the focus. With the default
        // errorMessage the text is empty.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            if (errors.value.isNotEmpty()) {
                Text(
                    text = errorMessage,
                    style = SolberaTheme.typography.label1.regular.copy(
                        color = SolberaTheme.colors.colorInformation.error.primary,
                    ),
                )
            }
        }
    }
}

/**
 * Only the Clear type draws an icon; every other type draws nothing.
 */
@Composable
private fun SolberaChipInputEndIcon(
    type: SolberaInputEndIconType,
    inputText: MutableState<String>,
    chips: MutableState<List<String>>,
    iconColor: Color,
    hasErrors: Boolean,
    enabled: Boolean,
    onTextChange: (String) -> Unit,
) {
    // Errors override the given color. A disabled field with errors therefore gets an
    // error-colored icon while its border stays half-alpha grey.
    val colorTint = if (hasErrors) {
        SolberaTheme.colors.colorInformation.error.primary
    } else {
        iconColor
    }
    when (type) {
        is SolberaInputEndIconType.Clear -> {
            // Nothing is drawn if the Clear type has no icon resource.
            type.iconResId?.let {
                Icon(
                    modifier = Modifier
                        .noRippleClickable(
                            onClick = {
                                if (type is SolberaInputEndIconType.Clear && enabled) {
                                    // Clears both the text and every chip at once, and only when
                                    // enabled. onChipDeleted is not called for the removed chips,
                                    // and errors is left unchanged.
                                    inputText.value = ""
                                    chips.value = emptyList()
                                    // inputText has just been set, so the callback always receives
                                    // "".
                                    onTextChange(inputText.value)
                                }
                            }
                        )
                        .padding(
                            end = SolberaTheme.dimens.spacing8
                        )
                        .size(24.dp),
                    painter = painterResource(it),
                    tint = colorTint,
                    contentDescription = null,
                )
            }
        }

        else -> {}
    }

}

/**
 * Starts with the text "test", three chips and "Chip 2" flagged as an error. Because the field
 * starts unfocused with errors, the error icon is shown in place of the clear icon.
 */
@Preview(showBackground = true)
@Composable
fun SolberaChipInputPreview() {
    val inputText = remember { mutableStateOf("test") }
    val chips = remember { mutableStateOf(listOf("Chip 1", "Chip 2", "Chip 3")) }
    val errors = remember { mutableStateOf(listOf("Chip 2")) }
    SolberaChipInput(
        label = "Label",
        enabled = true,
        inputText = inputText,
        chips = chips,
        chipType = SolberaChipType.Dark,
        errors = errors,
        onTextChange = {},
        onChipDeleted = {},
    )
}
