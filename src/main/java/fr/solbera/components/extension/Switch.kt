package fr.solbera.components.extension

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * Changes the state of the switch without executing the listener.
 *
 * The drawables are jumped to the current state, then the given listener is set back on the switch.
 */
fun SwitchCompat.setCheckedWithoutListening(isChecked: Boolean, listener: (CompoundButton, Boolean) -> Unit) {
    // The listener is removed first so that setChecked does not trigger it. The jump then skips
    // the thumb animation.
    setOnCheckedChangeListener(null)
    setChecked(isChecked)
    jumpDrawablesToCurrentState()
    setOnCheckedChangeListener { button, isChecked -> listener(button, isChecked) }
}
