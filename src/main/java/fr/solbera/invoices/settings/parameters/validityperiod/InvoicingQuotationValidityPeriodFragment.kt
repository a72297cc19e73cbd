/*
 * Shows the quotation validity period editor as a modal and passes the confirmed value back as a
 * fragment result. The starting value is stored in the fragment arguments by newInstance and read
 * back by initialValidityPeriod. When the user confirms, the value is posted under
 * REQUEST_KEY_QUOTE_VALIDITY_PERIOD and the modal closes. While the fragment is resumed, the
 * window resizes for the keyboard, and it pans again once paused.
 */
package fr.solbera.invoices.settings.parameters.validityperiod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

internal class InvoicingQuotationValidityPeriodFragment : BaseModalFragment() {
  /**
   * Null when there are no arguments or the key is missing; it is not cached and is read from the
   * arguments on each access.
   */
  private val initialValidityPeriod: String?
    get() = arguments?.getString(ARG_VALIDITY_PERIOD)

  override fun buildComposeNavigation(): ComposeNavigationBuilder =
      ComposeNavigationBuilder()
          .setSolberaScaffoldType(SolberaScaffoldType.Grey)
          .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
          .setTitle(getString(R.string.invoicing_settings_quotation_validity_period_title))
          .setOnBackClicked { dismissModal() }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    return ComposeView(requireContext()).apply {
      setContent {
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view rather than to the window.
        this@apply.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        SolberaTheme {
          SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
          // The callback is kept with remember keyed on the fragment, so recompositions hand the
          // screen the same lambda instead of a new one.
          InvoicingQuotationValidityPeriodScreen(
              composeNavigationBuilder = composeNavigationBuilder,
              initialValidityPeriod = initialValidityPeriod,
              onValidateClick = remember(this@InvoicingQuotationValidityPeriodFragment) {
                { validityPeriod: String ->
                  setFragmentResult(
                      REQUEST_KEY_QUOTE_VALIDITY_PERIOD,
                      bundleOf(ARG_VALIDITY_PERIOD to validityPeriod),
                  )
                  // The result is set before the modal is dismissed, so the listener already has
                  // the value when the modal closes.
                  dismissModal()
                }
              },
          )
        }
      }
    }
  }

  /**
   * Switches back to panning once the modal leaves the foreground, undoing the resize mode set in
   * onResume.
   */
  override fun onPause() {
    super.onPause()
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
  }

  override fun onResume() {
    super.onResume()
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  public companion object {
    public const val ARG_VALIDITY_PERIOD: String = "arg_validity_period"

    public const val REQUEST_KEY_QUOTE_VALIDITY_PERIOD: String =
        "request_key_key_quote_validity_period"

    public fun newInstance(validityPeriod: String?): InvoicingQuotationValidityPeriodFragment =
        InvoicingQuotationValidityPeriodFragment().withArguments(ARG_VALIDITY_PERIOD to validityPeriod)
  }
}
