/*
 * Shows an alert snackbar anchored to the given view. Both constructors end in the init block,
 * which checks isAccountsApplication on the view's context to pick the icon and then hands the
 * content and styling to the inherited bind.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.StringRes
import fr.solbera.core.R
import fr.solbera.core.utils.isAccountsApplication

@SuppressLint("ViewConstructor")
class SolberaAlertLightSnackbar(
    view: View,
    content: String,
    invokeCallbackOnHide: Boolean = false
) :
    SolberaSnackbar(view) {

    /**
     * Resolves the string resource through the anchor view's context before delegating, so an
     * unknown id fails at construction rather than when the snackbar is shown.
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
        // Only the icon drawable differs between the branches; background, text colour and the
        // hide-callback flag are passed the same way in both.
        if (context.isAccountsApplication()) {
            bind(
                R.drawable.ic_solbera_alert_snackbar_orange,
                content,
                background = R.drawable.bg_snackbar_solbera_white,
                textColor = R.color.grey_n_1,
                invokeCallbackOnHide = invokeCallbackOnHide
            )
        } else {
            bind(
                R.drawable.ic_solbera_alert_snackbar_red,
                content,
                background = R.drawable.bg_snackbar_solbera_white,
                textColor = R.color.grey_n_1,
                invokeCallbackOnHide = invokeCallbackOnHide
            )
        }
    }
}
