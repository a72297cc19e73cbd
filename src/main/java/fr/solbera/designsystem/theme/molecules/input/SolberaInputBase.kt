/*
 * Building blocks for the design system's input fields: a text field built on BasicTextField with
 * an optional hint, plus an error icon, label, prefix and suffix texts, all styled from
 * SolberaTheme. The text field holds no state of its own: it shows whatever text or value the
 * caller passes in, and reports edits and focus changes through callbacks. The caller must pass
 * each edit back in, or the shown text stays the same. Previews render each piece with sample
 * values.
 */
package fr.solbera.designsystem.theme.molecules.input

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Takes the content from value when one is given, and otherwise from text. Renders in body2
 * regular with the caller's color and alignment, and draws the hint through
 * SolberaInputBasicTextFieldDecoration.
 */
@Composable
fun SolberaInputBasicTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String = "",
    value: TextFieldValue? = null,
    maxLines: Int = 1,
    textColor: Color,
    textAlign: TextAlign = TextAlign.Start,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    hint: String = "",
    showHint: Boolean,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    // A non-null value takes precedence over text. For example, value null and text "abc" shows
    // "abc", but any non-null value ignores text entirely.
    val textValue = value ?: TextFieldValue(text)
    // Each edit calls onValueChange with the full TextFieldValue and then onTextChange with only
    // its string, so a caller can use either one. The decoration tests the untransformed
    // textValue.text, so the hint shows or hides based on the raw input, not the visually
    // transformed text.
    BasicTextField(
        value = textValue,
        onValueChange = {
            onValueChange(it)
            onTextChange(it.text)
        },
        modifier = modifier
            .onFocusChanged {
                // Only the focused flag is passed on, both when focus is gained and when it is
                // lost.
                onFocusChange(it.isFocused)
            },
        enabled = enabled,
        textStyle = SolberaTheme.typography.body2.regular.copy(
            color = textColor,
            textAlign = textAlign,
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        decorationBox = { textField ->
            SolberaInputBasicTextFieldDecoration(
                text = textValue.text,
                showHint = showHint,
                hint = hint,
                textColor = textColor,
                innerTextField = textField,
            )
        },
    )
}

/**
 * The field with its hint drawn over it while showHint is set and the text is empty.
 */
@Composable
fun SolberaInputBasicTextFieldDecoration(
    text: String,
    showHint: Boolean,
    hint: String,
    textColor: Color,
    innerTextField: @Composable () -> Unit,
) {
    // The Box stacks the hint and the inner field at the same start-center spot, so the hint looks
    // like placeholder text inside the field.
    Box(contentAlignment = Alignment.CenterStart) {
        // For example, with showHint true and text "", the hint appears at half the text color's
        // alpha. Typing "a" makes text non-empty and removes it.
        if (showHint && text.isEmpty()) {
            Text(
                text = hint,
                style = SolberaTheme.typography.body2.regular.copy(color = textColor.copy(alpha = 0.5f)),
            )
        }
        // The field is always drawn, after the hint, so it sits on top of it.
        innerTextField()
    }
}

@Preview
@Composable
private fun SolberaInputBasicTextFieldPreview() {
    // showHint is false and the text is non-empty, so only "Value" renders.
    SolberaInputBasicTextField(
        text = "Value",
        textColor = SolberaTheme.colors.grey.greyN3,
        hint = "Hint",
        showHint = false,
        onFocusChange = {},
        onTextChange = {},
    )
}

@Composable
fun SolberaInputErrorIcon() {
    // The icon has a fixed 24dp size and is tinted with the error color. Its contentDescription is
    // null, so accessibility services treat it as decorative.
    Icon(
        painter = painterResource(id = R.drawable.ic_error_circle_filled),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = SolberaTheme.colors.colorInformation.error.primary,
    )
}

@Preview
@Composable
private fun SolberaInputrrorIconPreview() {
    SolberaInputErrorIcon()
}

@Composable
fun SolberaInputLabelText(
    value: String,
    style: TextStyle = SolberaTheme.typography.label1.regular,
    color: Color = SolberaTheme.colors.grey.greyN3,
) {
    Text(
        text = value,
        color = color,
        style = style,
    )
}

@Preview
@Composable
fun SolberaInputLabelTextPreview() {
    SolberaInputLabelText(
        value = "Label",
    )
}

@Composable
fun SolberaInputPrefixText(
    prefix: String,
    color: Color,
) {
    Text(
        text = prefix,
        style = SolberaTheme.typography.body2.regular.copy(color = color),
    )
    // The spacer comes after the prefix, so the gap separates it from whatever follows in the
    // parent layout.
    Spacer(Modifier.size(SolberaTheme.dimens.spacing4))
}

@Preview
@Composable
fun SolberaInputPrefixTextPreview() {
    SolberaInputPrefixText(
        prefix = "Prefix",
        color = SolberaTheme.colors.grey.greyN3,
    )
}

@Composable
fun SolberaInputSuffixText(
    suffix: String,
    color: Color,
) {
    // The spacer comes before the suffix, mirroring the prefix so the gap sits on the side facing
    // the input.
    Spacer(Modifier.size(SolberaTheme.dimens.spacing4))
    Text(
        text = suffix,
        style = SolberaTheme.typography.body2.regular.copy(color = color),
    )
}

@Preview
@Composable
fun SolberaInputSuffixTextPreview() {
    SolberaInputSuffixText(
        suffix = "Suffix",
        color = SolberaTheme.colors.grey.greyN3,
    )
}
