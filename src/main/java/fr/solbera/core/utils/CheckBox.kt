package fr.solbera.core.utils

import android.widget.CheckBox
import android.widget.CompoundButton

fun CheckBox.setCheckedWithoutListening(
    isChecked: Boolean,
    listener: (buttonView: CompoundButton, isChecked: Boolean) -> Unit
) {
    // Set to null to avoid doing stuff when initialising, then set it again
    setOnCheckedChangeListener(null)

    // Change the status
    setChecked(isChecked)
    // Skips the check animation so the new state shows at once.
    jumpDrawablesToCurrentState()

    // Reattached afterwards, so only later changes reach the listener.
    setOnCheckedChangeListener { buttonView, isChecked ->
        listener(buttonView, isChecked)
    }
}
