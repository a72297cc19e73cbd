/*
 * Edits a quote's validity date as free text and returns it through the fragment result API rather
 * than a callback. The initial value arrives in the arguments from newInstance. The close icon and
 * the back press both call goBackWithUpdatedQuoteValidityDate, which posts the trimmed text under
 * REQUEST_KEY_QUOTE_VALIDITY_DATE_PARAMETERS and then pops the back stack.
 */
package fr.solbera.invoices.settings.parameters

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.SingleTextFragmentBinding
import fr.solbera.invoices.settings.BaseParametersFragment

class QuoteValidityDateParametersFragment : BaseParametersFragment(R.layout.single_text_fragment) {

    private val viewBinding: SingleTextFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun buildNavigation() = NavigationBuilder()
        .toolbarId(R.id.custom_toolbar)
        .toolbarTitleRes(R.string.quote_parameters_validity_date)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { goBackWithUpdatedQuoteValidityDate() }

    override fun onBackPressed(): Boolean {
        goBackWithUpdatedQuoteValidityDate()
        // True marks the back press as consumed, so only the helper pops.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvText.hint = requireContext().getString(R.string.quote_parameters_validity_date)
        viewBinding.tvText.setText(requireArguments().getString(ARG_QUOTE_VALIDITY_DATE))
    }

    private fun goBackWithUpdatedQuoteValidityDate() {
        // The result bundle reuses ARG_QUOTE_VALIDITY_DATE as its key and holds null for empty or
        // blank input, so listeners must read it as a nullable string.
        setFragmentResult(
            REQUEST_KEY_QUOTE_VALIDITY_DATE_PARAMETERS,
            bundleOf(ARG_QUOTE_VALIDITY_DATE to viewBinding.tvText.text.toString().trim().toNullIfEmpty())
        )
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Public because result listeners read the returned bundle with this same key.
         */
        const val ARG_QUOTE_VALIDITY_DATE = "arg_quote_validity_date"
        const val REQUEST_KEY_QUOTE_VALIDITY_DATE_PARAMETERS = "request_key_key_quote_validity_date_parameters"

        fun newInstance(quoteValidityDate: String?) = QuoteValidityDateParametersFragment().withArguments(
            ARG_QUOTE_VALIDITY_DATE to quoteValidityDate
        )
    }
}
