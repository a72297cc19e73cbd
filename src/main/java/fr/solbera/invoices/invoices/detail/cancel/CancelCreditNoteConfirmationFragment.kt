/*
 * Modal that asks the user to confirm cancelling a credit note. Confirming posts an empty fragment
 * result under REQUEST_KEY_CANCEL_CREDIT_NOTE_CONFIRMATION and then dismisses the modal. The
 * Cancel button and the toolbar close icon both dispatch a back press and post no result, so a
 * listener on that key hears only confirmations.
 */
package fr.solbera.invoices.invoices.detail.cancel

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentCancelCreditNoteConfirmationBinding

class CancelCreditNoteConfirmationFragment :
    BaseModalFragment(R.layout.fragment_cancel_credit_note_confirmation) {

    companion object {
        /**
         * A listener must register under exactly this string to receive the confirmation.
         */
        const val REQUEST_KEY_CANCEL_CREDIT_NOTE_CONFIRMATION =
            "request_key_cancel_credit_note_confirmation"

        fun newInstance(): CancelCreditNoteConfirmationFragment {
            return CancelCreditNoteConfirmationFragment()
        }
    }

    /**
     * CreateMethod.BIND binds to the view that BaseModalFragment already inflated from the layout
     * id in the constructor.
     */
    private val viewBinding: FragmentCancelCreditNoteConfirmationBinding by viewBinding(
        FragmentCancelCreditNoteConfirmationBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            // Closes the modal the same way the Cancel button does.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnCancelCreditNote.setOnClickListener {
            // The bundle is empty because the key alone signals confirmation. The result is set
            // before dismissModal is called.
            setFragmentResult(
                REQUEST_KEY_CANCEL_CREDIT_NOTE_CONFIRMATION,
                bundleOf()
            )

            dismissModal()
        }

        viewBinding.btnCancel.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
