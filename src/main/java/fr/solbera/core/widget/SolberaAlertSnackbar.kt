/*
 * Shows an alert snackbar anchored to the given view, with the same icon and text colour in every
 * case. The init block chooses one of two background drawables, depending on whether the view's
 * context reports the accounts application, and passes everything to the inherited bind.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import fr.solbera.core.R
import fr.solbera.core.utils.isAccountsApplication

@SuppressLint("ViewConstructor")
class SolberaAlertSnackbar(
    view: View,
    content: String,
    invokeCallbackOnHide: Boolean = false
) :
    SolberaSnackbar(view) {

    /**
     * Looks up the text through the anchor view's context before delegating, so the primary
     * constructor always receives a resolved string.
     */
    constructor(
        view: View,
        @StringRes contentResId: Int,
        invokeCallbackOnHide: Boolean = false
    ) : this(
        view,
        view.context.getString(contentResId),
        invokeCallbackOnHide
    )

    init {
        val context = view.context
        // Only the background drawable changes between the branches; icon, text colour and the
        // hide-callback flag are identical.
        if (context.isAccountsApplication()) {
            bind(
                R.drawable.ic_solbera_alert_snackbar_white,
                content,
                background = R.drawable.bg_snackbar_solbera_orange,
                textColor = R.color.white,
                invokeCallbackOnHide = invokeCallbackOnHide
            )
        } else {
            bind(
                R.drawable.ic_solbera_alert_snackbar_white,
                content,
                background = R.drawable.bg_snackbar_solbera_red,
                textColor = R.color.white,
                invokeCallbackOnHide = invokeCallbackOnHide
            )
        }
    }
}
