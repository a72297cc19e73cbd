/*
 * Builds an amount-entry screen inside a SolberaScaffold, with one large text field and a validate
 * button at the bottom. Each keystroke is checked against a regex chosen from isDecimal and
 * allowNegativeValue. Accepted text is kept as typed in local state and is also parsed into the
 * caller-owned amount state. The button reads that shared amount state to decide whether it is
 * enabled, and passes the value to onValidateClicked.
 */
package fr.solbera.designsystem.theme.template.amount

import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import java.math.BigDecimal

@Composable
fun SolberaAmountScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    modifier: Modifier = Modifier,
    @StringRes title: Int? = null,
    hint: String? = null,
    amount: MutableState<BigDecimal?>,
    currency: String,
    isDecimal: Boolean = true,
    error: String? = null,
    allowNegativeValue: Boolean = false,
    @StringRes validateButton: Int = R.string.amount_screen_button_text,
    content: @Composable () -> Unit = {},
    onValidateClicked: (amount: BigDecimal) -> Unit
) {
    // Decimal patterns accept an optional sign, digits, then an optional comma or dot with at most
    // two digits: "12,5" and "12." match, while "12.345" and ".5" do not. Integer patterns reject
    // any separator. A lone "-" matches none of the patterns, because at least one digit is
    // required.
    val regexCheck = when {
        allowNegativeValue && isDecimal -> Regex("^[+-]?\\d+([,.](\\d{1,2}+)?)?$")
        isDecimal && allowNegativeValue.not() -> Regex("^[+]?\\d+([,.](\\d{1,2}+)?)?$")
        allowNegativeValue -> Regex("^[+-]?\\d+$")
        else -> Regex("^[+]?\\d+$")
    }
    // Holds the text exactly as typed, since rebuilding it from the BigDecimal would lose a
    // trailing separator ("12." parses to 12 and prints as "12"). It is seeded once from
    // amount.value, and remember has no key, so later outside changes to amount do not reach the
    // field.
    val tagAmountString: MutableState<String?> = remember { mutableStateOf(amount.value?.toString()) }
    // One interaction source is shared by the field and its decoration box, so the focused or
    // unfocused colours follow the real focus of the field.
    val source = remember { MutableInteractionSource() }

    // The lambda is rebuilt when the amount state object, either flag or the regex changes, so it
    // always writes to the current state with the current rules.
    val onValueChange: (String) -> Unit = remember(
        amount,
        allowNegativeValue,
        regexCheck,
        isDecimal
    ) {
        {
            // Clearing the field resets both states to null, which hides the currency suffix and
            // disables the button.
            if (it.isEmpty()) {
                tagAmountString.value = null
                amount.value = null
            } else if (it == "-" && allowNegativeValue) {
                // A lone minus is shown so the user can keep typing a negative number, but amount
                // stays null until a digit follows.
                tagAmountString.value = it
                amount.value = null
            } else if (it.matches(regexCheck)) {
                // Input that fails the regex is dropped and neither state changes, so the field
                // keeps its previous text. For example, a third decimal typed after "1.25" has no
                // effect.
                tagAmountString.value = it
                // A comma is swapped for a dot because BigDecimal parsing only takes a dot: "12,5"
                // becomes 12.5. A leading "+" is accepted by the parser, so "+5" gives 5.
                amount.value =
                    (if (isDecimal) it.replace(",", ".") else it).toBigDecimal()
            }
        }
    }

    // Scaffold type, back button, title and back action all come from the navigation builder.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        // The Box lets the button sit at the bottom over the column. imePadding lifts the contents
        // above the soft keyboard.
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(top = SolberaTheme.dimens.spacing24)
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = SolberaTheme.dimens.spacing20)
                    .padding(top = SolberaTheme.dimens.spacing40),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                title?.also {
                    Text(
                        text = stringResource(id = it),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.headline3.extraBold
                    )
                }
                // IntrinsicSize.Max sizes the field to its content, so the currency suffix stays
                // next to the digits and the pair stays centred by the Column. The decimal mode
                // uses the phone keyboard type, and the other mode uses the number type.
                BasicTextField(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    value = tagAmountString.value.orEmpty(),
                    onValueChange = onValueChange,
                    textStyle = TextStyle(
                        color = SolberaTheme.colors.grey.greyN1,
                        fontSize = 40.sp,
                        fontWeight = SolberaTheme.typography.body1.bold.fontWeight,
                        fontStyle = SolberaTheme.typography.body1.bold.fontStyle,
                        fontFamily = SolberaTheme.typography.body1.bold.fontFamily
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = if (isDecimal) KeyboardType.Phone else KeyboardType.Number),
                    interactionSource = source,
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.DecorationBox(
                            visualTransformation = VisualTransformation.None,
                            innerTextField = innerTextField,
                            value = tagAmountString.value.orEmpty(),
                            singleLine = true,
                            enabled = true,
                            isError = false,
                            interactionSource = source,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = SolberaTheme.colors.white.white,
                                unfocusedContainerColor = SolberaTheme.colors.white.white,
                                cursorColor = SolberaTheme.colors.grey.greyN1,
                                focusedIndicatorColor = SolberaTheme.colors.white.white,
                                unfocusedIndicatorColor = SolberaTheme.colors.white.white,
                                focusedPlaceholderColor = SolberaTheme.colors.grey.greyN4,
                                unfocusedPlaceholderColor = SolberaTheme.colors.grey.greyN4,
                                focusedSuffixColor = SolberaTheme.colors.grey.greyN1,
                                unfocusedSuffixColor = SolberaTheme.colors.grey.greyN1,
                                disabledSuffixColor = SolberaTheme.colors.grey.greyN1,
                                errorSuffixColor = SolberaTheme.colors.grey.greyN1,
                            ),
                            placeholder = {
                                Text(
                                    text = hint?.let { "$it $currency" } ?: currency,
                                    style = TextStyle(
                                        fontSize = 40.sp,
                                        fontWeight = SolberaTheme.typography.body1.bold.fontWeight,
                                        fontStyle = SolberaTheme.typography.body1.bold.fontStyle,
                                        fontFamily = SolberaTheme.typography.body1.bold.fontFamily
                                    ),
                                )
                            },
                            suffix = {
                                if (amount.value != null) {
                                    // The suffix appears only when a parsed amount exists. While
                                    // empty, the placeholder shows the hint followed by the
                                    // currency instead. With a lone "-", neither the placeholder
                                    // nor the suffix is shown.
                                    Text(
                                        text = currency,
                                        color = SolberaTheme.colors.grey.greyN1,
                                        style = TextStyle(
                                            fontSize = 40.sp,
                                            fontWeight = SolberaTheme.typography.body1.bold.fontWeight,
                                            fontStyle = SolberaTheme.typography.body1.bold.fontStyle,
                                            fontFamily = SolberaTheme.typography.body1.bold.fontFamily
                                        ),
                                    )
                                }
                            },
                        )
                    },
                )
                // Caller content goes between the amount field and the error text.
                content()
                // A non-null error is shown in red below a spacer. An empty error string still
                // adds the spacer and the text.
                error?.also {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
                    Text(
                        text = it,
                        color = SolberaTheme.colors.red.redN1,
                        style = SolberaTheme.typography.body2.semiBold
                    )
                }
            }
            // Enabled only with no non-blank error and a non-null amount. When negatives are not
            // allowed, the amount must also be at least one: "0.50" keeps it disabled and "1"
            // enables it. With negatives allowed, "-3" or "0" also enable it.
            SolberaButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = SolberaTheme.dimens.spacing20)
                    .width(200.dp),
                enabled = error.isNullOrBlank() && amount.value != null && (allowNegativeValue || amount.value!! >= BigDecimal.ONE),
                label = stringResource(validateButton),
            ) {
                // The null check repeats the enabled rule's guard, so the callback never receives
                // null.
                amount.value?.also { onValidateClicked.invoke(it) }
            }
        }
    }
}


@Preview
@Composable
fun SolberaAmountScreenPreview() {
    // The preview uses hint "123", so the empty field shows "123 €". Because an error is set, the
    // button is drawn disabled.
    SolberaAmountScreen(
        composeNavigationBuilder = ComposeNavigationBuilder().apply {
            setTitle("Title")
            setSolberaScaffoldType(SolberaScaffoldType.White)
            setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            setOnBackClicked {}
        },
        title = R.string.title_preview_design_system,
        hint = "123",
        amount = remember {
            // Starting from null renders the empty field with its placeholder.
            mutableStateOf(null)
        },
        currency = "€",
        error = "error message",
        content = {},
        onValidateClicked = {},
    )
}
