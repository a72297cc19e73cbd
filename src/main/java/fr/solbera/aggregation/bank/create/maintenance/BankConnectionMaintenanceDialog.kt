/*
 * Builds a maintenance dialog with one red button and shows it at once. The message is picked from
 * two flags, and either button only closes the dialog.
 */
package fr.solbera.aggregation.bank.create.maintenance

import androidx.fragment.app.FragmentActivity

import fr.solbera.aggregation.R
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons

fun showBankConnectionMaintenance(
    activity: FragmentActivity,
    workInCompany: Boolean,
    isEditScreen: Boolean
) {
    val title = activity.getString(R.string.dialog_bank_connection_maintenance_title)
    // The first matching branch wins. Both flags true gives the edit text, only workInCompany
    // gives the add text, and only isEditScreen gives the edit-deactivated text. If neither flag
    // is set, the add-deactivated text is used. For example, workInCompany=false with
    // isEditScreen=true selects content_edit_deactivated.
    val content = when {
        workInCompany && isEditScreen ->
            activity.getString(R.string.dialog_bank_connection_maintenance_content_edit)
        workInCompany ->
            activity.getString(R.string.dialog_bank_connection_maintenance_content_add)
        isEditScreen ->
            activity.getString(R.string.dialog_bank_connection_maintenance_content_edit_deactivated)
        else ->
            activity.getString(R.string.dialog_bank_connection_maintenance_content_add_deactivated)
    }
    val button = SolberaDialogButtons.RedButton(
        text = activity.getString(R.string.dialog_bank_connection_maintenance_primary)
    )
    val dialog = SolberaDialog.newInstance(
        SolberaDialog.SolberaDialogParameters(
            title = title,
            content = content,
            primaryButton = button
        )
    )
    // Both handlers close the dialog through its back handling, even though no secondary button is
    // passed in the parameters.
    val callback = object : SolberaDialog.SolberaDialogCallback {
        override fun onPrimarySelected() {
            dialog.onBackPressed()
        }

        override fun onSecondarySelected() {
            dialog.onBackPressed()
        }
    }
    // The callback is attached before show, so a button press cannot arrive without a handler.
    dialog.callback = callback
    dialog.show(activity.supportFragmentManager)
}
