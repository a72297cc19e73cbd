package fr.solbera.components

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Shrinks the button to its icon while the list scrolls down and extends it again when the list
 * scrolls back up.
 */
class ExtendedFloatingActionButtonScrollListener(
    private val extendedFloatingActionButton: ExtendedFloatingActionButton
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && extendedFloatingActionButton.isExtended) {
            extendedFloatingActionButton.shrink()
        } else if (dy < 0 && !extendedFloatingActionButton.isExtended) {
            extendedFloatingActionButton.extend()
        }
    }
}
