/*
 * Holds the preview's editable settings as Compose snapshot state, so a write from any control
 * recomposes whatever reads it.
 */
package fr.solbera.designsystem.guide.input.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType

internal class DesignSystemInputTextScreenState {
    var label by mutableStateOf("Label")
    var hint by mutableStateOf("Hint")
    var footer by mutableStateOf("Footer")
    var showCounter by mutableStateOf(false)
    var enabled by mutableStateOf(true)
    /**
     * Exposed as a holder, so callers read and write through .value. Because it is a var, the
     * holder itself can also be replaced.
     */
    var isError: MutableState<Boolean> = mutableStateOf(false)
    var errorText by mutableStateOf("Error")
    /**
     * An empty prefix or suffix is what the switches read as "off".
     */
    var prefix by mutableStateOf("")
    var suffix by mutableStateOf("")
    var showPopupInputType by mutableStateOf(false)
    /**
     * The explicit type argument lets this state later hold any SolberaInputTextType, not only Text.
     */
    var inputType: MutableState<SolberaInputTextType> = mutableStateOf<SolberaInputTextType>(SolberaInputTextType.Text())
}
