package fr.solbera.components.extension

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Set the state safely, only with a state different from the current one and among the allowed ones
 */
fun BottomSheetBehavior<ViewGroup>.safeSetState(newState: Int?) {
    // Null, unchanged or transient states such as dragging or settling are ignored.
    if (state != newState && (newState == BottomSheetBehavior.STATE_EXPANDED ||
                newState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                newState == BottomSheetBehavior.STATE_COLLAPSED ||
                newState == BottomSheetBehavior.STATE_HIDDEN)
    ) {
        // newState matched a non-null constant above, so it is not null here.
        state = newState!!
    }
}
