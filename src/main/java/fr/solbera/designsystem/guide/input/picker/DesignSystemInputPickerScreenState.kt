/*
 * Holds the picker demo's editable label, enabled flag and icon toggle as Compose state, so
 * changes recompose readers.
 */
package fr.solbera.designsystem.guide.input.picker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DesignSystemInputPickerScreenState {
    var label by mutableStateOf("Label")
    var enabled by mutableStateOf(true)
    var showIcon by mutableStateOf(false)
}
