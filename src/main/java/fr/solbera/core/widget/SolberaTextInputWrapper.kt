package fr.solbera.core.widget

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Composable Widget that wraps the [SolberaTextInput] view component and provides a light-weight API.
 *
 * @property modifier [Modifier]
 * @property kind [SolberaTextInput.TextInputKind] Type of input, applied when not null.
 * @property inputType [Int] used to define the way the input field works,
 * use the InputType presets.
 * @property title [String] field title
 * @property hint [String] field hint (default value is null)
 * @property text [String] input field current text
 * @property error [String] the error message of the field.
 * @property counterMax [Int] maximum value of the field counter.
 * @property onValueChange [String] triggered after the text of the field has changed.
 * @property onFocusChange [Boolean, String] triggered when the focus of the field has changed (can be focused or not).
 * The first parameter is the input focus state,
 * the second parameter is the content of the input field.
 * @property onClick [(() -> Unit)?] makes the field click-able
 */
@Composable
fun SolberaTextInputWrapper(
    modifier: Modifier = Modifier,
    kind: SolberaTextInput.TextInputKind? = null,
    inputType: Int? = null,
    title: String? = null,
    hint: String? = null,
    text: String = "",
    error: String? = null,
    counterMax: Int? = null,
    onValueChange: (String) -> Unit = { },
    onFocusChange: (Boolean, String) -> Unit = { _, _ -> },
    onClick: (() -> Unit)? = null,
) {
    // Measured pixel size of the wrapped view. It starts at zero, so the click overlay covers
    // nothing until the first layout pass.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    val currentOnFocusChange = rememberUpdatedState(onFocusChange)

    // Children stack from the top-left corner, so the overlay drawn after the field sits exactly
    // over it and receives taps first.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = remember(title, hint, text, error, counterMax, inputType, kind, onValueChange, onFocusChange) {
                { context: Context ->
                    SolberaTextInput(context, null).apply {
                        this.title = title
                        this.hint = hint
                        this.text = text
                        this.error = error
                        this.counterMax = counterMax
                        // Only non-null values are applied, so the view keeps its own defaults
                        // otherwise.
                        inputType?.let { this.inputType = it }
                        kind?.let { inputKind = it }
                        setTextWatcher(
                            onTextChanged = { s, _, _, _ -> currentOnValueChange.value(s.toString()) },
                        )
                        // Reports the text currently in the view, which can differ from the text
                        // parameter.
                        setOnFocusChangeListener { _, hasFocus ->
                            currentOnFocusChange.value(hasFocus, this.text.toString())
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates -> size.value = layoutCoordinates.size },
            update = remember(text, error) {
                {
                    // Only error and text are pushed on recomposition. Title, hint, counter, input
                    // type and kind are applied when the view is created.
                    it.error = error
                    it.text = text
                }
            },
        )

        // The overlay exists only when onClick is set. Without it the field itself handles
        // touches.
        when {
            onClick != null -> {
                val interactionSource = remember { MutableInteractionSource() }
                val density = LocalDensity.current
                // Pixel size is converted to dp with the current density so the overlay matches
                // the field's bounds. Indication is null, so no ripple is drawn over the field.
                Box(
                    modifier = Modifier
                        .size(
                            width = with(density) { size.value.width.toDp() },
                            height = with(density) { size.value.height.toDp() },
                        )
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick,
                        ),
                )
            }
        }
    }
}
