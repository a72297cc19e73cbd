/*
 * Holds the editable settings of the date input demo as Compose snapshot state, so composables
 * reading a field recompose when it changes.
 */
package fr.solbera.designsystem.guide.input.date

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DesignSystemInputDateScreenState {
    var label by mutableStateOf(value = "Label")
    var hint by mutableStateOf(value = "dd/mm/yy")
    /**
     * value, prefix and suffix start empty, while enabled starts true and isError false.
     */
    var value by mutableStateOf(value = "")
    var footer by mutableStateOf(value = "Footer")
    var enabled by mutableStateOf(value = true)
    var isError by mutableStateOf(value = false)
    var errorText by mutableStateOf(value = "Error")
    var prefix by mutableStateOf(value = "")
    var suffix by mutableStateOf(value = "")
}
