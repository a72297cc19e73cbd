/*
 * Handles the three buttons of a home-screen dialog, and each one first calls the dialog's
 * onBackPressed. After that, primary opens a new-document screen, secondary opens a document edit
 * screen and passes the edited Document back to the view model, and tertiary does nothing more.
 */
package fr.solbera.home

import android.os.Build
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.data.documents.models.Document

class AdvancedExpenseDialogCallback(private val dialog: SolberaDialog, private val fragment: HomeFragment) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        super.onPrimarySelected()
        dialog.onBackPressed()
        fragment.viewModel.openAdvancedExpenseNewDocumentScreen()
    }

    override fun onSecondarySelected() {
        super.onSecondarySelected()
        dialog.onBackPressed()

        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
        // The listener is registered before the edit screen opens, so a result sent under this key
        // reaches it. A result with no Document under arg_document throws at the !!.
        fragment.setFragmentResultListener(
            requestKey = "request_key_document_edit",
            supportFragmentManager
        ) { _, result ->
            val document = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("arg_document", Document::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable("arg_document") as? Document
            }!!

            fragment.viewModel.addDocumentManuallyToCategory(document)
        }
        fragment.viewModel.openAdvancedExpenseNewDocumentEditScreen()
    }

    override fun onTertiarySelected() {
        super.onTertiarySelected()
        dialog.onBackPressed()
    }
}
