/*
 * Lets the user edit the VAT exemption mention, with a live count of the characters left. Both the
 * toolbar arrow and the system back press go through goBackWithUpdatedReason. That method hands
 * the trimmed text to the previous screen through the Fragment Result API and then pops this
 * screen. While the screen is resumed, the window's keyboard mode is set to resize, and it is set
 * back to pan on pause.
 */
package fr.solbera.invoices.common.nonapplicablevatreason

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.InvoiceNonApplicableVatReasonFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Full-screen editor for the VAT exemption mention, limited to MAX_LENGTH characters and returned
 * under REQUEST_KEY_NON_APPLICABLE_VAT_REASON when leaving.
 */
class InvoiceNonApplicableVatReasonFragment :
  NavigationFragment(AppResources.layout.invoice_non_applicable_vat_reason_fragment) {

  /**
   * BIND attaches the binding to the view already inflated from the layout given to
   * NavigationFragment, so it is only usable while that view exists.
   */
  private val viewBinding by viewBinding(
    InvoiceNonApplicableVatReasonFragmentBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  /**
   * The result must be set before popping so that the listener registered under the request key
   * receives it. The text is trimmed and passed through toNullIfEmpty.
   */
  private fun goBackWithUpdatedReason() {
    setFragmentResult(
      REQUEST_KEY_NON_APPLICABLE_VAT_REASON,
      bundleOf(ARG_NON_APPLICABLE_VAT_REASON to viewBinding.etNonApplicableVatReason.text.toString().trim().toNullIfEmpty())
    )
    // Pops the top entry of the parent manager, which is expected to be this screen's own
    // transaction.
    parentFragmentManager.popBackStack()
  }

  override fun buildNavigation(): NavigationBuilder =
    AppColorNavigationBuilder()
      .toolbarId(AppResources.id.toolbar)
      .withBackNavigationIcon()
      .toolbarNavigationIconListener { goBackWithUpdatedReason() }
      .toolbarTitleRes(AppResources.string.invoice_edit_dialog_non_applicable_vat_reason_picker_title)

  /**
   * Back presses take the same path as the toolbar arrow, so leaving either way always delivers
   * the edited text.
   */
  override fun onBackPressed(): Boolean {
    goBackWithUpdatedReason()
    return true
  }

  /**
   * Restores pan mode when the screen leaves the foreground, so the resize mode set in onResume
   * only applies while this editor is shown.
   */
  override fun onPause() {
    super.onPause()
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
  }

  override fun onResume() {
    super.onResume()
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // LengthFilter cuts typed and pasted input at 255 characters. It also applies to the setText
    // call below, so a longer argument is truncated.
    viewBinding.etNonApplicableVatReason.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    viewBinding.etNonApplicableVatReason.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
      // Example of the counter: empty text gives 255 left and uses the "many" string, 254
      // characters give 1 left, and 255 give 0. Both of those use the zero-or-one string.
      override fun afterTextChanged(s: Editable?) {
        val left = MAX_LENGTH - (s?.length ?: 0)
        viewBinding.tvNbCharacterLeft.text = getString(
          if (left > 1) AppResources.string.invoice_edit_left_many else AppResources.string.invoice_edit_left_zero_or_one,
          left.toString()
        )
      }
    })
    // The listener is attached before this call, so setting the initial text also fills the
    // counter. A null argument shows empty text and 255 left.
    viewBinding.etNonApplicableVatReason.setText(requireArguments().getString(ARG_NON_APPLICABLE_VAT_REASON))
  }

  companion object {
    const val REQUEST_KEY_NON_APPLICABLE_VAT_REASON = "request_key_non_applicable_vat_reason"
    const val ARG_NON_APPLICABLE_VAT_REASON = "arg_non_applicable_vat_reason"
    private const val MAX_LENGTH = 255

    /**
     * The current mention travels in the arguments. It comes back under
     * ARG_NON_APPLICABLE_VAT_REASON, with REQUEST_KEY_NON_APPLICABLE_VAT_REASON as the request
     * key.
     */
    fun newInstance(nonApplicableVatReason: String?): InvoiceNonApplicableVatReasonFragment =
      InvoiceNonApplicableVatReasonFragment().withArguments(ARG_NON_APPLICABLE_VAT_REASON to nonApplicableVatReason)
  }
}
