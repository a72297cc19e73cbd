/*
 * Edits an invoice footer in a modal with one text field, capped at MAX_LENGTH characters with a
 * live count of how many remain. newInstance stores the starting footer in the arguments, and
 * onViewCreated loads it into the field. The back key and the toolbar icon both go through
 * goBackWithUpdatedFooter, which publishes the trimmed text as a fragment result under
 * REQUEST_KEY_INVOICE_FOOTER and closes the modal. While the modal is resumed, the window resizes
 * around the keyboard; on pause it switches to pan mode.
 */
package fr.solbera.invoices.common.footer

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

class InvoiceFooterFragment : BaseModalFragment(AppResources.layout.single_text_fragment) {

  private val viewBinding by viewBinding(
    SingleTextFragmentBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  private fun goBackWithUpdatedFooter() {
    hideKeyboard()
    // The result is set before dismissModal, so the caller's listener on this key receives the
    // text before the modal goes away. The text is trimmed and passed through toNullIfEmpty.
    setFragmentResult(
      REQUEST_KEY_INVOICE_FOOTER,
      bundleOf(
        ARG_FOOTER to viewBinding.tvText.text.toString().trim().toNullIfEmpty(),
      )
    )
    dismissModal()
  }

  override fun buildNavigation(): NavigationBuilder =
    NavigationBuilder()
      .toolbarId(AppResources.id.custom_toolbar)
      .toolbarTitleRes(AppResources.string.bill_parameters_footer_title)
      .withBackNavigationIcon()
      .toolbarNavigationIconListener { goBackWithUpdatedFooter() }

  /**
   * Returning true marks the back press as handled here, so going back saves the edited footer
   * instead of discarding it.
   */
  override fun onBackPressed(): Boolean {
    goBackWithUpdatedFooter()
    return true
  }

  override fun onPause() {
    super.onPause()
    // Switches to pan mode when this screen leaves the foreground, replacing the resize mode that
    // onResume set.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
  }

  override fun onResume() {
    super.onResume()
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.tvText.hint = requireContext().getString(AppResources.string.bill_parameters_footer_hint)
    viewBinding.tvText.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    viewBinding.tvText.setText(requireArguments().getString(ARG_FOOTER))
    viewBinding.tvText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      }

      @Suppress("MagicNumber")
      override fun afterTextChanged(s: Editable?) {
        // The field is italic while empty and uses the regular font once it holds text.
        viewBinding.tvText.typeface = if (s.isNullOrEmpty()) {
          ResourcesCompat.getFont(requireContext(), AppResources.font.nunito_italic)
        } else {
          ResourcesCompat.getFont(requireContext(), AppResources.font.nunito)
        }
        // Counts the trimmed text, so leading and trailing spaces are not shown as used, though
        // LengthFilter still counts them. For "  abc  " the field holds 7 characters, but left is
        // 297.
        val left = MAX_LENGTH - s.toString().trim().length
        // Uses the plural string when more than 1 character is left, and the zero-or-one string
        // when 1 or 0 are left.
        viewBinding.tvTextCharLeft.text = if (left > 1) {
          getString(AppResources.string.invoice_edit_left_many, left.toString())
        } else {
          getString(AppResources.string.invoice_edit_left_zero_or_one, left.toString())
        }
      }
    })
  }

  companion object {
    const val MAX_LENGTH = 300
    const val REQUEST_KEY_INVOICE_FOOTER = "request_key_invoice_footer"
    const val ARG_FOOTER = "arg_footer"

    /**
     * A null footer gives a null argument, and onViewCreated then shows an empty field.
     */
    fun newInstance(footer: String?): InvoiceFooterFragment =
      InvoiceFooterFragment().withArguments(ARG_FOOTER to footer)
  }
}
