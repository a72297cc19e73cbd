/*
 * Shows a grey snackbar with white styling and a fixed "Voir" action that runs actionCallback,
 * passing invokeCallbackOnHide through to bind.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.view.View
import fr.solbera.core.R

@SuppressLint("ViewConstructor")
class SolberaActionSnackbar(view: View, content: String, actionCallback: () -> Unit, invokeCallbackOnHide: Boolean = false) : SolberaSnackbar(view) {
    init {
        bind(null, content, "Voir", actionCallback, R.drawable.bg_snackbar_solbera_grey, R.color.white, invokeCallbackOnHide)
    }

    /**
     * Resolves contentResId through the view's context before delegating, so the id must name a
     * string resource.
     */
    constructor(view: View, contentResId: Int, actionCallback: () -> Unit, invokeCallbackOnHide: Boolean = false) : this(view, view.context.getString(contentResId), actionCallback, invokeCallbackOnHide)
}
