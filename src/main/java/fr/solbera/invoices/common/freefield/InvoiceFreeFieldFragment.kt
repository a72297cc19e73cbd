/*
 * Edits an invoice free field on a full navigation screen, with a toolbar, no length filter and no
 * character counter. The starting value comes from the arguments set by newInstance. Leaving by
 * the back key or the toolbar icon runs goBackWithUpdatedFreeField, which publishes the trimmed
 * text under REQUEST_KEY_FREE_FIELD and pops the back stack. The window resizes for the keyboard
 * only while this screen is resumed.
 */
package fr.solbera.invoices.common.freefield

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.InvoiceFreeFieldFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class InvoiceFreeFieldFragment : NavigationFragment(AppResources.layout.invoice_free_field_fragment) {

  private val viewBinding by viewBinding(
    InvoiceFreeFieldFragmentBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  private fun goBackWithUpdatedFreeField() {
    // Setting the result before popBackStack lets the listener registered for this key read the
    // trimmed text once the previous screen returns.
    setFragmentResult(
      REQUEST_KEY_FREE_FIELD,
      bundleOf(
        ARG_FREE_FIELD to viewBinding.etFreeField.text.toString().trim().toNullIfEmpty(),
      )
    )
    parentFragmentManager.popBackStack()
  }

  override fun buildNavigation(): NavigationBuilder =
    AppColorNavigationBuilder()
      .toolbarId(AppResources.id.toolbar)
      .withBackNavigationIcon()
      .toolbarNavigationIconListener { goBackWithUpdatedFreeField() }
      .toolbarTitleRes(AppResources.string.invoice_free_field_title)

  /**
   * Consumes the back press so it saves through the same path as the toolbar icon.
   */
  override fun onBackPressed(): Boolean {
    goBackWithUpdatedFreeField()
    return true
  }

  /**
   * Switches to pan mode on leaving, undoing the resize mode that onResume sets for this screen.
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
    viewBinding.etFreeField.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        // The field is italic while empty and regular once the user types.
        viewBinding.etFreeField.typeface = if (s.isNullOrEmpty()) {
          ResourcesCompat.getFont(requireContext(), AppResources.font.nunito_italic)
        } else {
          ResourcesCompat.getFont(requireContext(), AppResources.font.nunito)
        }
      }
    })
    // The text is set after the watcher is attached, so the loaded value already runs
    // afterTextChanged and gets the right font. A null argument leaves the field empty and italic.
    viewBinding.etFreeField.setText(requireArguments().getString(ARG_FREE_FIELD))
  }

  companion object {
    const val REQUEST_KEY_FREE_FIELD = "request_key_free_field"
    const val ARG_FREE_FIELD = "arg_free_field"

    fun newInstance(freeField: String?): InvoiceFreeFieldFragment =
      InvoiceFreeFieldFragment().withArguments(ARG_FREE_FIELD to freeField)
  }
}
