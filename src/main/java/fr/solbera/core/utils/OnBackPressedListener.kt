/*
 * Declares a single back-press callback that returns a Boolean to its caller.
 */
package fr.solbera.core.utils

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
