/*
 * Models the trailing icon an input text field can show as a closed set of variants, each carrying
 * an optional drawable, a tint and a VisualTransformation held in Compose state. A field can apply
 * the current transformation value and recompose when it changes. Only Password replaces that
 * state and flips it through its toggle; Custom also carries a click callback.
 */
package fr.solbera.designsystem.theme.molecules.input.text

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import fr.solbera.designsystem.R as AppResources
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The defaults are no drawable and a state holding VisualTransformation.None. None inherits both,
 * and Clear and Custom inherit the transformation, so they leave the field's text unmasked.
 */
public sealed class SolberaInputEndIconType(
    @DrawableRes
    public open val iconResId: Int? = null,
    public open var visualTransformation: MutableState<VisualTransformation> = mutableStateOf(VisualTransformation.None),
) {

    /**
     * The getter is composable so it can read SolberaTheme colors; only Clear returns a non-null
     * tint.
     */
    @get:Composable
    public abstract val iconTintColor: Color?

    public data object None : SolberaInputEndIconType() {
        override val iconTintColor: Color?
            @Composable get() = null
    }

    public data class Clear(
        @DrawableRes override val iconResId: Int = AppResources.drawable.ic_clear_filled,
    ) : SolberaInputEndIconType() {
        override val iconTintColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1
    }

    public data class Custom(
        @DrawableRes override val iconResId: Int,
        public val onClick: () -> Unit = {},
    ) : SolberaInputEndIconType() {
        override val iconTintColor: Color?
            @Composable get() = null
    }

    public data class Password(
        override var visualTransformation: MutableState<VisualTransformation> = mutableStateOf(PasswordVisualTransformation()),
    ) : SolberaInputEndIconType() {
        override val iconTintColor: Color?
            @Composable get() = null

        /**
         * A masked value becomes VisualTransformation.None and any other value becomes a new
         * PasswordVisualTransformation. Writing to .value notifies readers, so repeated calls
         * alternate between masked and plain text.
         */
        public fun toggleVisualTransformer() {
            if (visualTransformation.value is PasswordVisualTransformation) {
                visualTransformation.value = VisualTransformation.None
            } else {
                visualTransformation.value = PasswordVisualTransformation()
            }
        }
    }
}
