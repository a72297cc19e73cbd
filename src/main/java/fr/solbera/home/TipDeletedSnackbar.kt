/*
 * Snackbar shown with the tip-deleted layout. Its only override picks the parent it attaches to:
 * starting from the given view, it walks up through the parents and returns the first FrameLayout
 * that is either tagged "contentLayout" or has the platform content id. If none matches, it
 * returns a fallback FrameLayout, and null if there is none.
 */
package fr.solbera.home

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import fr.solbera.core.widget.BaseSolberaSnackbar

@SuppressLint("ViewConstructor")
class TipDeletedSnackbar(
    view: View,
) : BaseSolberaSnackbar(view, R.layout.snackbar_tip_deleted) {

    override fun findSuitableParent(view: View?): ViewGroup? {
        var currentView = view
        var fallback: ViewGroup? = null
        // A null view skips the walk-up and leaves the loop after one pass, returning the
        // still-null fallback.
        do {
            if (currentView is FrameLayout) {
                // The tag check comes first, so a tagged layout below the content frame wins over
                // the content frame itself.
                if (currentView.tag == "contentLayout") {
                    return currentView
                } else if (currentView.id == android.R.id.content)
                    return currentView
                else
                    fallback = currentView
            }

            if (currentView != null) {
                // A parent that is not a View, such as the view root, ends the walk.
                currentView = currentView.parent as? View
            }
        } while (currentView != null)

        return fallback
    }
}
