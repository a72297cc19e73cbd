/*
 * Snackbar preset with a grey illustration on a white background, grey text and an "OK" action
 * that hides it, all applied by one bind call during construction.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.R as ResourceIds

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class SolberaSimpleLightSnackbar(
    view: View,
    content: String,
    invokeCallbackOnHide: Boolean = false
) : SolberaSnackbar(view) {

    init {
        bind(
            illu = ResourceIds.drawable.ic_solbera_simple_snackbar_grey,
            content = content,
            action = "OK",
            actionCallback = { hide() },
            background = ResourceIds.drawable.bg_snackbar_solbera_white,
            textColor = ResourceIds.color.grey_n_1,
            invokeCallbackOnHide = invokeCallbackOnHide
        )
    }

    /**
     * Resolves the string resource through the anchor view's context, then delegates to the
     * primary constructor with invokeCallbackOnHide passed through unchanged.
     */
    constructor(
        view: View,
        @StringRes contentResId: Int,
        invokeCallbackOnHide: Boolean = false
    ) : this(view, view.context.getString(contentResId), invokeCallbackOnHide)
}
