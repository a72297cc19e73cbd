/*
 * Holds the color picker's state: either nothing loaded yet, or the color choices with the current
 * selection.
 */
package fr.solbera.invoices.settings.parameters.color

sealed class ColorPickerViewState {
    data object Initial : ColorPickerViewState()
    data class ColorPicker(
        val colors: List<Int?>,
        val selectedColor: Int?,
        val customColor: Int?,
        val isValidateButtonEnabled: Boolean
    ) : ColorPickerViewState()
}
