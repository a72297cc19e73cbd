/*
 * Shows a color choice screen with three parts: preset ARGB colors laid out in rows of five round
 * swatches, a text field for a custom color with a preview swatch beside it, and a validate
 * button. The screen keeps only two pieces of local state, the custom text and its error flag. The
 * caller supplies the selected preset, the parsed custom color and whether validation is enabled,
 * and receives each user action through the callbacks. Tapping a preset clears the text and the
 * error before reporting the color. Typing reports every raw string and leaves it to the caller to
 * decide what customColor becomes.
 */
package fr.solbera.invoices.settings.parameters.color

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.components.extension.colorToString
import fr.solbera.components.extension.isColor
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

@Composable
fun ColorPickerScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    colors: List<Int>,
    selectedColor: Int?,
    customColor: Int?,
    isValidateButtonEnabled: Boolean,
    onColorSelected: (Int) -> Unit,
    onCustomColorTextChange: (String) -> Unit,
    onValidateCLick: () -> Unit
) {
    // The text is seeded from customColor only on first composition, because remember has no key.
    // Later changes to customColor do not rewrite it; only typing or a preset tap does.
    val customColorText = remember {
        mutableStateOf(
            customColor?.colorToString() ?: ""
        )
    }
    // This flag is read by the text input to show its error and is reset by preset taps, so it
    // must live outside both of them.
    val showCustomColorTextError = remember { mutableStateOf(false) }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing40))

            // chunked(5) yields rows of at most five swatches. The previews' ten colors give two
            // full rows, eleven would add a row holding one swatch, and an empty list draws no
            // rows.
            colors
                .chunked(5)
                .forEach { colorsChunk ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This weighted spacer, together with the one after each swatch, gives n+1
                        // equal gaps. A row of five spreads its swatches across the full width,
                        // and a shorter last row is centred with wider gaps rather than pushed to
                        // the left.
                        Spacer(modifier = Modifier.weight(1f))
                        colorsChunk.forEach { color ->
                            val isColorSelected =
                                selectedColor != null && color == selectedColor
                            // The local state is reset before onColorSelected so that the field
                            // does not keep stale text or an error while a preset is chosen. The
                            // caller is expected to update selectedColor and customColor from the
                            // callback.
                            ColorBox(
                                color = color,
                                selected = isColorSelected,
                                onClick = {
                                    customColorText.value = ""
                                    showCustomColorTextError.value = false
                                    onColorSelected(color)
                                }
                            )
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                    Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing20))
                }

            Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing20))

            Row(
                modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing24),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SolberaTextInput(
                    modifier = Modifier.weight(1f),
                    label = stringResource(
                        R.string.invoicing_settings_color_picker_custom_hint
                    ),
                    state = customColorText,
                    isErrorState = showCustomColorTextError,
                    errorMessage = stringResource(
                        R.string.invoicing_settings_color_picker_custom_erreur
                    ),
                    onTextChange = {
                        showCustomColorTextError.value = !it.isColor()
                        onCustomColorTextChange(it)
                    }
                )
                Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing20))
                // The preview swatch shows only what the caller passes back as customColor, drawn
                // with a check mark and a click that does nothing. When customColor is null, an
                // outlined empty circle of the same size takes its place.
                customColor?.let {
                    ColorBox(color = it, selected = true, onClick = {})
                } ?: EmptyColorBox()
            }

            Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing20))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Whether the button is enabled depends only on the caller's flag; the screen
                // itself never checks whether a selection exists.
                SolberaButton(
                    modifier = Modifier
                        .widthIn(min = 200.dp),
                    label = stringResource(R.string.invoicing_settings_validate),
                    onClick = onValidateCLick,
                    enabled = isValidateButtonEnabled
                )
            }
        }
    }
}

/**
 * Draws a 48dp circle filled with Color(color), which reads the Int as packed ARGB. The check icon
 * appears only when selected, and taps go through noRippleClickable, so there is no ripple
 * feedback.
 */
@Composable
private fun ColorBox(
    color: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color(color))
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check_bold),
                contentDescription = null,
                tint = SolberaTheme.colors.white.white
            )
        }
    }
}

/**
 * A 48dp outlined circle with no fill and no click handler, used as the custom preview when there
 * is no color to show. Because it has the same size as ColorBox, the input row keeps its height
 * either way.
 */
@Composable
private fun EmptyColorBox() {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .border(
                width = 2.dp,
                color = SolberaTheme.colors.grey.greyN4, shape = CircleShape
            )
    )
}

/**
 * Previews the preset case: ten colors in two rows, Blue selected and no custom color, so the
 * field starts empty and the empty placeholder shows.
 */
@Preview(showBackground = true)
@Composable
private fun ColorPickerScreenPreview() {
    ColorPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.invoicing_settings_color_picker_title)),
        colors = listOf(
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb()
        ),
        onColorSelected = { },
        onCustomColorTextChange = { },
        selectedColor = Color.Blue.toArgb(),
        customColor = null,
        isValidateButtonEnabled = true,
        onValidateCLick = {}
    )
}

/**
 * Previews the custom case: no preset selected, so no swatch in the grid is checked, while the
 * text field starts with customColor's colorToString text and the preview circle shows Blue with a
 * check mark.
 */
@Preview(showBackground = true)
@Composable
private fun ColorPickerScreenCustomColorPreview() {
    ColorPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.invoicing_settings_color_picker_title)),
        colors = listOf(
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb(), Color.Green.toArgb(), Color.Red.toArgb(),
            Color.Blue.toArgb()
        ),
        customColor = Color.Blue.toArgb(),
        onColorSelected = { },
        onCustomColorTextChange = { },
        selectedColor = null,
        isValidateButtonEnabled = true,
        onValidateCLick = {}
    )
}
