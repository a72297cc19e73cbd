/*
 * The only screen state: the rows the picker displays.
 */
package fr.solbera.picker.simple

sealed class SimplePickerViewState<T> {
    data class SimplePicker<T>(val items: List<ItemToPick<T>>) : SimplePickerViewState<T>()
}
