/*
 * Holds the editable settings of the chip input guide page as Compose snapshot state, so writing
 * any field recomposes whatever reads it.
 */
package fr.solbera.designsystem.guide.input.chip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType

class DesignSystemChipInputScreenState {
    var label by mutableStateOf("label")
    var hint by mutableStateOf("hint")
    var enabled by mutableStateOf(true)
    /**
     * Unlike the delegated fields above, chipType, chipsValue and isError are MutableState
     * holders, so reads and writes go through .value.
     */
    var chipType: MutableState<SolberaChipType> = mutableStateOf(SolberaChipType.Dark)
    var chipsValue = mutableStateOf(emptyList<String>())
    var isError = mutableStateOf(false)
    var errorText by mutableStateOf("error")
    var showDialogChipType by mutableStateOf(false)
}
