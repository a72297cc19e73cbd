/*
 * Shows a fixed layout as a snackbar built on BaseSolberaSnackbar. Callers construct it with a
 * view and then call bind, which sets layout params, elevation and tap-to-dismiss and returns the
 * same instance for chaining.
 */
package fr.solbera.documents.detail

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.documents.R

@SuppressLint("ViewConstructor")
class DocumentNoAmountSnackbar(
    view: View,
) : BaseSolberaSnackbar(
    view,
    R.layout.snackbar_document_no_amount,
) {
    fun bind(): DocumentNoAmountSnackbar = apply {
        setLayoutParams(0)
        setElevation(0f)
        setOnClickListener {
            // The flag is set before hide() is called, so it is already true while the snackbar
            // hides.
            invokeCallbackOnHide = true
            hide()
        }
    }

    override fun findSuitableParent(view: View?): ViewGroup? {
        return findContentParent(view)
    }
}
