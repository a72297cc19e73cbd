/*
 * Callback for an emission-date warning dialog. Both buttons dismiss it, and only the primary
 * button then runs the supplied action, after the dismissal.
 */
package fr.solbera.invoices.invoices.detail

import fr.solbera.core.widget.SolberaDialog

class EmissionDateWarningCallback(
        private val dialog: SolberaDialog,
        private val positiveActionCallback: () -> Unit
) : SolberaDialog.SolberaDialogCallback {
    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }

    override fun onPrimarySelected() {
        dialog.onBackPressed()
        positiveActionCallback()
    }
}
