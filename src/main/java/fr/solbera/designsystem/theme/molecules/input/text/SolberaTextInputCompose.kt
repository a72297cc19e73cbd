/*
 * Renders a design-system text input: an optional label, a bordered box holding a prefix, the text
 * field, a suffix and an end icon, and a footer row for helper text, an error message or a
 * character counter. The text lives in a caller-supplied MutableState<String>, which is mirrored
 * into a remembered TextFieldValue on every recomposition. Edits flow back through onValueChange
 * into that state and then onTextChange. Border, text and label colours are picked from the
 * enabled, focus and error flags. The end icon is chosen per SolberaInputEndIconType, and the
 * previews show each variant.
 */
package fr.solbera.designsystem.theme.molecules.input.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.SolberaInputBasicTextField
import fr.solbera.designsystem.theme.molecules.input.SolberaInputErrorIcon
import fr.solbera.designsystem.theme.molecules.input.SolberaInputLabelText
import fr.solbera.designsystem.theme.molecules.input.SolberaInputPrefixText
import fr.solbera.designsystem.theme.molecules.input.SolberaInputSuffixText

/**
 * Text and error flag are hoisted: pass your own state and isErrorState to read or drive them,
 * otherwise locally remembered ones are used. maxLength appears only in the counter text, e.g. 4
 * characters with maxLength 10 reads "4/10".
 */
@Composable
fun SolberaTextInput(
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String = "",
    enabled: Boolean = true,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    inputType: SolberaInputTextType = SolberaInputTextType.Text(),
    state: MutableState<String> = remember { mutableStateOf("") },
    isErrorState: MutableState<Boolean> = remember { mutableStateOf(false) },
    errorMessage: String = "",
    footerText: String = "",
    prefix: String = "",
    suffix: String = "",
    maxLength: Int = 0,
    align: TextAlign? = null,
    showCounter: Boolean = false,
    isMultiline: Boolean = false,
    onFocusChange: (Boolean) -> Unit = {},
    onTextChange: (String) -> Unit,
) {
    // Set only through onFocusChangeEffect; it drives the hint, the field colour and whether the
    // error icon replaces the end icon.
    var isFocused by remember { mutableStateOf(false) }
    val fieldValue = remember { mutableStateOf(TextFieldValue()) }
    // Runs on every recomposition, so writes made elsewhere to state (such as the clear icon)
    // reach the field; the caret is always collapsed at the end, e.g. "abc" gives TextRange(3), so
    // any selection the user makes is dropped.
    fieldValue.value = fieldValue.value.copy(text = state.value, selection = TextRange(state.value.length))

    // Error is checked first, so a disabled field in error still shows the error colour on its
    // label.
    val labelColor = when {
        isErrorState.value -> SolberaTheme.colors.colorInformation.error.primary
        enabled -> SolberaTheme.colors.grey.greyN3
        else -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
    }

    // Disabled is checked first here, unlike the label, so a disabled field in error keeps the
    // faded grey. An enabled, focused field in error gets the error colour, because the focused
    // branch excludes errors.
    val fieldColor = when {
        !enabled -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
        isFocused && !isErrorState.value -> SolberaTheme.colors.grey.greyN1
        isErrorState.value -> SolberaTheme.colors.colorInformation.error.primary
        else -> SolberaTheme.colors.grey.greyN3
    }

    // Forwards to the caller only on a real change, so repeated callbacks with the same focus
    // value are swallowed.
    val onFocusChangeEffect = { hasFocus: Boolean ->
        if (isFocused != hasFocus) onFocusChange(hasFocus)
        isFocused = hasFocus
    }

    // state is updated before onTextChange, so a caller reading state inside the callback already
    // sees the new text.
    val onValueChange = { fieldValueUpdated: TextFieldValue ->
        fieldValue.value = fieldValueUpdated.copy(text = fieldValueUpdated.text, selection = TextRange(fieldValueUpdated.text.length))
        state.value = fieldValueUpdated.text
        onTextChange(fieldValueUpdated.text)
    }

    // spacing8 padding wraps the label, box and footer alike.
    Column(
        modifier = modifier
            .padding(SolberaTheme.dimens.spacing8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null label hides the row; an empty string still composes SolberaInputLabelText.
        if (label != null) {
            SolberaInputLabelText(value = label,
                color = labelColor)
        }

        // In multiline mode the box fills the height the caller's modifier grants, leaving room
        // for the footer row; otherwise it wraps its content.
        Box(
            modifier = Modifier
                .then(if (isMultiline) Modifier.weight(1f) else Modifier)
                .border(
                    width = 1.dp,
                    color = fieldColor,
                    shape = SolberaTheme.radius.rounded4
                )
                .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded4)
                .padding(horizontal = SolberaTheme.dimens.spacing8,
                         vertical = SolberaTheme.dimens.spacing4),
            contentAlignment = Alignment.TopStart,
        ) {
            // Multiline rows stretch to the box height and pin content to the top; single-line
            // rows are at least 48dp tall and centre the prefix, field and icons vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (isMultiline) Modifier.fillMaxHeight()
                        else Modifier.heightIn(min = 48.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment =
                if (isMultiline) Alignment.Top else Alignment.CenterVertically
            ) {
                // Checked with isNotEmpty, while the alignment rule below uses isBlank, so a
                // prefix of spaces is drawn yet still counts as absent for alignment.
                if (prefix.isNotEmpty()) {
                    SolberaInputPrefixText(prefix = prefix,
                        color = fieldColor)
                }

                // weight(1f) gives the field all the width left after the prefix, suffix and icon.
                // With no prefix, a non-blank suffix and no explicit align, text is end-aligned
                // next to the suffix; e.g. suffix "€" puts the amount right before it. Otherwise
                // align is used, defaulting to Start. The visual transformation comes from the
                // end-icon type, so the password toggle changes the masking here, and isFocused is
                // passed as showHint.
                SolberaInputBasicTextField(
                    modifier = Modifier.then(
                        if (isMultiline) Modifier.fillMaxHeight()
                        else Modifier.heightIn(min = 32.dp)
                    )
                        .weight(1f)
                        .padding(vertical = SolberaTheme.dimens.spacing8),
                    enabled = enabled,
                    maxLines = maxLines,
                    value = fieldValue.value,
                    text = state.value,
                    hint = placeholder,
                    textAlign = if (prefix.isBlank().and(suffix.isNotBlank()).and(align == null)) TextAlign.End
                            else align ?: TextAlign.Start,
                    visualTransformation = inputType.endIconType.visualTransformation.value,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    showHint = isFocused,
                    textColor = fieldColor,
                    onFocusChange = onFocusChangeEffect,
                    onValueChange = onValueChange
                )

                if (suffix.isNotEmpty()) {
                    SolberaInputSuffixText(suffix = suffix,
                                         color = fieldColor)
                }

                // The error icon takes the end slot only while unfocused; once focused the normal
                // end icon returns, still tinted red through isError.
                if (!isFocused && isErrorState.value) {
                    SolberaInputErrorIcon()
                } else {
                    // Receives state and onTextChange so the clear action can empty the field and
                    // notify the caller.
                    SolberaInputEndIconType(type = inputType.endIconType,
                                          state = state,
                                          color = fieldColor,
                                          isError = isErrorState.value,
                                          onTextChange = onTextChange)
                }
            }
        }

        // SpaceBetween with the weighted children below keeps the counter at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // In error state the footer is replaced by the error message, not shown with it.
            if (footerText.isNotEmpty() && !isErrorState.value) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = footerText,
                    style = SolberaTheme.typography.label1.regular
                        .copy(color = fieldColor)
                )
            }

            // Shown whenever the flag is set, even when errorMessage is empty.
            if (isErrorState.value) {
                Text(errorMessage,
                     style = SolberaTheme.typography.label1.regular
                         .copy(color = SolberaTheme.colors.colorInformation.error.primary))
            }

            // The spacer and a shown footer each have weight 1f, so they split the free width
            // equally.
            if (showCounter) {
                Spacer(Modifier.weight(1f))

                Text(text = state.value.length.toString() + "/" + maxLength,
                     style = SolberaTheme.typography.label1.regular
                         .copy(color = fieldColor))
            }
        }
    }
}

/**
 * Maps the type to a drawable and a click action; any type other than Clear, Password or Custom
 * draws nothing.
 */
@Composable
private fun SolberaInputEndIconType(
    type: SolberaInputEndIconType,
    state: MutableState<String>,
    color: Color,
    isError: Boolean,
    onTextChange: (String) -> Unit
) {
    // The caller's colour is used unless the field is in error.
    val iconColor = if (isError) SolberaTheme.colors.colorInformation.error.primary else color
    val iconResId = when (type) {
        is SolberaInputEndIconType.Clear -> type.iconResId
        is SolberaInputEndIconType.Password -> {
            // ic_look_on while the password is masked, ic_look_off once it is revealed.
            if (type.visualTransformation.value is PasswordVisualTransformation) {
                R.drawable.ic_look_on
            } else {
                R.drawable.ic_look_off
            }
        }
        is SolberaInputEndIconType.Custom -> type.iconResId
        else -> null
    }
    // A null id composes no icon at all, so the end slot is empty.
    iconResId?.let {
        Icon(
            painterResource(id = it),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable(onClick = {
                    when (type) {
                        is SolberaInputEndIconType.Clear -> {
                            // Clears the shared state; the next recomposition copies "" into the
                            // field value, and the caller is told through onTextChange.
                            state.value = ""
                            onTextChange(state.value)
                        }
                        is SolberaInputEndIconType.Password -> {
                            // Changes type.visualTransformation, which both the icon choice above
                            // and the field's masking read.
                            type.toggleVisualTransformer()
                        }
                        is SolberaInputEndIconType.Custom -> {
                            type.onClick()
                        }
                        else -> {}
                    }
                })
                .padding(end = SolberaTheme.dimens.spacing8)
                .size(24.dp),
            tint = iconColor
        )
    }
}

/**
 * Plain text with a label and footer text; the other previews differ from it in one or two
 * arguments each.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputPreview() {
    val text = remember { mutableStateOf("test") }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Text(),
        state = text,
        errorMessage = "",
        footerText = "Footer text",
        prefix = "",
        suffix = "",
        showCounter = false,
        onTextChange = {}
    )
}

/**
 * With a prefix the text stays start-aligned.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputPrefixPreview() {
    val text = remember { mutableStateOf("test") }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Text(),
        state = text,
        errorMessage = "",
        footerText = "",
        prefix = "€",
        suffix = "",
        showCounter = false,
        onTextChange = {}
    )
}

/**
 * Suffix only and no align, so the text is end-aligned next to the "€".
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputSuffixPreview() {
    val text = remember { mutableStateOf("test") }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Text(),
        state = text,
        errorMessage = "",
        footerText = "",
        prefix = "",
        suffix = "€",
        showCounter = false,
        onTextChange = {}
    )
}

/**
 * Password type: the field starts masked and the eye icon toggles it.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputPasswordPreview() {
    val text = remember { mutableStateOf("") }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Password(),
        state = text,
        errorMessage = "",
        footerText = "",
        prefix = "",
        suffix = "",
        showCounter = false,
        onTextChange = {}
    )
}

/**
 * Counter with maxLength 10 reads "0/10" on the empty text.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputCounterPreview() {
    val text = remember { mutableStateOf("") }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Text(),
        state = text,
        errorMessage = "",
        footerText = "Footer text",
        prefix = "",
        suffix = "",
        maxLength = 10,
        showCounter = true,
        onTextChange = {}
    )
}

/**
 * Disabled: label, border and text use the faded grey.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputDisabledPreview() {
    val text = remember { mutableStateOf("") }

    SolberaTextInput(
        label = "Label",
        placeholder = "Hint",
        enabled = false,
        inputType = SolberaInputTextType.Text(),
        state = text,
        errorMessage = "",
        footerText = "Footer text",
        prefix = "",
        suffix = "",
        showCounter = false,
        onTextChange = {}
    )
}

@Preview(showBackground = true)
@Composable
fun SolberaTextInputErrorPreview() {
    val text = remember { mutableStateOf("") }
    // The error flag set to true hides "Footer text" and shows "Error", with the error icon in the
    // end slot while unfocused.
    val isError = remember { mutableStateOf(true) }

    SolberaTextInput(
        label = "Label",
        placeholder = "",
        inputType = SolberaInputTextType.Text(),
        state = text,
        isErrorState = isError,
        errorMessage = "Error",
        footerText = "Footer text",
        prefix = "",
        suffix = "",
        showCounter = false,
        onTextChange = {}
    )
}

/**
 * Two multiline inputs: the first is fixed at 200dp, the second takes the remaining column height
 * through weight(1f). Inside each, the box's own weight fills what the label and footer leave.
 */
@Preview(showBackground = true)
@Composable
fun SolberaTextInputAreaPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = remember { mutableStateOf("test") }

        SolberaTextInput(
            modifier = Modifier.height(200.dp),
            label = "Label",
            placeholder = "Test…",
            maxLines = Int.MAX_VALUE,
            state = text,
            isMultiline = true,
            onTextChange = {},
        )

        val text2 = remember { mutableStateOf("") }

        SolberaTextInput(
            modifier = Modifier.weight(1f),
            label = "Label",
            placeholder = "Test...",
            maxLines = Int.MAX_VALUE,
            state = text2,
            isMultiline = true,
            onTextChange = {},
        )
    }
}
