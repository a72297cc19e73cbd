/*
 * Shows a two-button dialog inviting the user to share the app. Confirming opens the system share
 * chooser with a fixed plain-text message. Both buttons dismiss the dialog.
 */
package fr.solbera.settings.main

import android.content.Intent

import fr.solbera.core.BaseActivity
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.settings.R

object ShareHelper {

    fun showShareDialog(activity: BaseActivity) {
        // Used only for strings and the illustration check. The activity itself starts the chooser
        // and owns the fragment manager.
        val context = activity.baseContext
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = context.getString(R.string.settings_share_dialog_title),
                illu = if (context.isAccountsApplication()) R.drawable.illu_share_accounts else R.drawable.illu_share_invoice,
                content = context.getString(R.string.settings_share_dialog_content),
                primaryButton = SolberaDialogButtons.GreenButton(context.getString(R.string.settings_share_dialog_primary_button)),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(context.getString(R.string.settings_share_dialog_secondary_button)),
            ),
        )

        dialog.callback =
            object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    // Builds an ACTION_SEND intent with text/plain content. createChooser makes
                    // the system show the app picker each time, instead of using a default.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.settings_share_content))
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.getString(R.string.settings_share_title),
                        ),
                    )
                    // Dismisses only after the chooser has been launched.
                    dialog.onBackPressed()
                }

                override fun onSecondarySelected() {
                    dialog.onBackPressed()
                }
            }
        // The callback is set before show, so button taps are handled from the start.
        dialog.show(activity.supportFragmentManager)
    }
}
