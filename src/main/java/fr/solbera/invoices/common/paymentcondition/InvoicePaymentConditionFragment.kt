/*
 * Lets the user edit the payment condition text, with no length limit. On either the toolbar arrow
 * or a back press, it sends the trimmed text to the previous screen as a fragment result and pops
 * itself. The keyboard mode is switched to resize while the screen is resumed and back to pan on
 * pause.
 */
package fr.solbera.invoices.common.paymentcondition

import android.os.Bundle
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
import fr.solbera.invoices.databinding.InvoicePaymentConditionFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Full-screen editor for the invoice payment condition, returned under
 * REQUEST_KEY_INVOICE_PAYMENT_CONDITION when leaving.
 */
class InvoicePaymentConditionFragment : NavigationFragment(AppResources.layout.invoice_payment_condition_fragment) {

  /**
   * Binds to the view inflated from the layout passed to NavigationFragment, so it is only valid
   * while that view exists.
   */
  private val viewBinding by viewBinding(
    InvoicePaymentConditionFragmentBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  /**
   * The result is set before popping, so the caller's listener for
   * REQUEST_KEY_INVOICE_PAYMENT_CONDITION always gets the final text. The text is trimmed and
   * passed through toNullIfEmpty.
   */
  private fun goBackWithUpdatedPaymentCondition() {
    setFragmentResult(
      REQUEST_KEY_INVOICE_PAYMENT_CONDITION,
      bundleOf(ARG_PAYMENT_CONDITION to viewBinding.etPaymentCondition.text.toString().trim().toNullIfEmpty())
    )
    parentFragmentManager.popBackStack()
  }

  /**
   * The navigation icon saves rather than discards, just like the back press.
   */
  override fun buildNavigation(): NavigationBuilder =
    AppColorNavigationBuilder()
      .toolbarId(AppResources.id.toolbar)
      .withBackNavigationIcon()
      .toolbarNavigationIconListener { goBackWithUpdatedPaymentCondition() }
      .toolbarTitleRes(AppResources.string.invoicing_settings_invoice_payment_condition_title)

  /**
   * Back goes through the same save path as the toolbar arrow.
   */
  override fun onBackPressed(): Boolean {
    goBackWithUpdatedPaymentCondition()
    return true
  }

  /**
   * Pan mode is set back when leaving, so the resize mode from onResume is limited to this
   * screen's time in the foreground.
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
    // A null argument leaves the field empty.
    viewBinding.etPaymentCondition.setText(requireArguments().getString(ARG_PAYMENT_CONDITION))
  }

  companion object {
    const val REQUEST_KEY_INVOICE_PAYMENT_CONDITION = "request_key_invoice_payment_condition"
    const val ARG_PAYMENT_CONDITION = "arg_payment_condition"

    /**
     * The current payment condition is passed in the arguments and read once in onViewCreated.
     */
    fun newInstance(paymentCondition: String?): InvoicePaymentConditionFragment =
      InvoicePaymentConditionFragment().withArguments(ARG_PAYMENT_CONDITION to paymentCondition)
  }
}
