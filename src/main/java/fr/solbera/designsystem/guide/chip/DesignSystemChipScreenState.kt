/*
 * Holds the chip guide's editable settings as Compose snapshot state, so composables reading a
 * property recompose when it changes.
 */
package fr.solbera.designsystem.guide.chip

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType

class DesignSystemChipScreenState {

    var text by mutableStateOf("Chipchip")
    var enabled by mutableStateOf(true)
    var error by mutableStateOf(false)
    /**
     * Kept as the MutableState itself, not delegated, so it can be handed to DialogChoiceChipType,
     * which writes its value.
     */
    var chipType = mutableStateOf<SolberaChipType>(SolberaChipType.Dark)
    var isSmallChip by mutableStateOf(false)
    var showDialogChipType by mutableStateOf(false)
    var showDrawableStart by mutableStateOf(true)
    var showCloseIcon by mutableStateOf(true)
}
