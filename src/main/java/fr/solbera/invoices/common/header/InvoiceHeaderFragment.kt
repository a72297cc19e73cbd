/*
 * Edits an invoice header in a modal with one text field, limited to MAX_LENGTH characters with a
 * live count of what remains. The modal uses the same layout and binding as the footer editor;
 * only its strings, keys and result differ. newInstance puts the starting header in the arguments,
 * and onViewCreated loads it. The back key and the toolbar icon both call goBackWithUpdatedHeader,
 * which hides the keyboard, publishes the trimmed text under REQUEST_KEY_INVOICE_HEADER and
 * dismisses the modal.
 */
package fr.solbera.invoices.common.header

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.SingleTextFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class InvoiceHeaderFragment : BaseModalFragment(AppResources.layout.single_text_fragment) {

    private val viewBinding by viewBinding(
        SingleTextFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Hides the keyboard first so it does not stay open over the screen underneath once the modal
     * is dismissed.
     */
    private fun goBackWithUpdatedHeader() {
        hideKeyboard()
        // The result is set before dismissModal, so the listener on this key receives the text,
        // trimmed and passed through toNullIfEmpty, before the modal closes.
        setFragmentResult(
            REQUEST_KEY_INVOICE_HEADER,
            bundleOf(
                ARG_HEADER to viewBinding.tvText.text.toString().trim().toNullIfEmpty(),
            )
        )
        dismissModal()
    }

    override fun buildNavigation(): NavigationBuilder =
        NavigationBuilder()
            .toolbarId(AppResources.id.custom_toolbar)
            .toolbarTitleRes(AppResources.string.bill_parameters_header_hint)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { goBackWithUpdatedHeader() }

    /**
     * Consumes the back press so it saves the header through the same path as the toolbar icon.
     */
    override fun onBackPressed(): Boolean {
        goBackWithUpdatedHeader()
        return true
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Resize mode lets the field and counter move above the keyboard while this modal is in front;
     * onPause sets pan mode back.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvText.hint = requireContext().getString(AppResources.string.bill_parameters_header_hint)
        // Caps the raw text, spaces included, at 300 characters; the counter below uses the same
        // constant.
        viewBinding.tvText.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        viewBinding.tvText.setText(requireArguments().getString(ARG_HEADER))
        viewBinding.tvText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @Suppress("MagicNumber")
            override fun afterTextChanged(s: Editable?) {
                viewBinding.tvText.typeface = if (s.isNullOrEmpty()) {
                    ResourcesCompat.getFont(requireContext(), AppResources.font.nunito_italic)
                } else {
                    ResourcesCompat.getFont(requireContext(), AppResources.font.nunito)
                }
                // Uses the trimmed length, so 300 characters that include 2 leading spaces give
                // left 2 and the plural string. A trimmed length of 299 or 300 gives the
                // zero-or-one string.
                val left = MAX_LENGTH - s.toString().trim().length
                viewBinding.tvTextCharLeft.text = if (left > 1) {
                    getString(AppResources.string.invoice_edit_left_many, left.toString())
                } else {
                    getString(AppResources.string.invoice_edit_left_zero_or_one, left.toString())
                }
            }
        })
    }

    companion object {
        /**
         * Shared by the input filter and the remaining-characters count, so changing it changes
         * both.
         */
        const val MAX_LENGTH = 300
        const val REQUEST_KEY_INVOICE_HEADER = "request_key_invoice_header"
        const val ARG_HEADER = "arg_header"

        fun newInstance(header: String?): InvoiceHeaderFragment =
            InvoiceHeaderFragment().withArguments(ARG_HEADER to header)
    }
}
