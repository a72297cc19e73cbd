package fr.solbera.core.utils

import androidx.fragment.app.Fragment

/**
 * Checks that the view can safely be used to update UI elements:
 * the fragment is not detached and its view exists and is attached to a window.
 */
val Fragment.isViewSafelyUsable: Boolean
    get() {
        // The null check runs first, so requireView() cannot throw here.
        return !isDetached && view != null && requireView().isAttachedToWindow

    }

@JvmName("viewSafelyUsable")
fun Fragment.isViewSafelyUsable(): Boolean = isViewSafelyUsable
