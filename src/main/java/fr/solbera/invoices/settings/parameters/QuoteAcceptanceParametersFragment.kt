/*
 * Lets the user edit the free-text acceptance condition of a quote and returns it to the caller on
 * leaving. The starting text comes from the arguments built by newInstance. The toolbar icon and
 * the system back press both call goBackWithUpdatedAcceptanceParameters, which passes the trimmed
 * text to the callback and pops the back stack.
 */
package fr.solbera.invoices.settings.parameters

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.SingleTextFragmentBinding
import fr.solbera.invoices.settings.BaseParametersFragment

class QuoteAcceptanceParametersFragment : BaseParametersFragment(R.layout.single_text_fragment) {

    private val viewBinding: SingleTextFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * The caller sets this before the screen closes. If it is null, the edited text is dropped,
     * but the screen still pops.
     */
    var onAcceptanceParametersUpdated: ((String?) -> Unit)? = null

    override fun buildNavigation() = NavigationBuilder()
        .toolbarId(R.id.custom_toolbar)
        .toolbarTitleRes(R.string.bill_parameters_acceptance_condition)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { goBackWithUpdatedAcceptanceParameters() }

    override fun onBackPressed(): Boolean {
        goBackWithUpdatedAcceptanceParameters()
        // Returning true marks the back press as handled, so the only pop is the one done in the
        // helper.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tvText.hint = requireContext().getString(R.string.bill_parameters_acceptance_condition)
            // Uses the italic font while the field is empty, so the hint shows in italics and
            // typed text shows in the regular font.
            tvText.doAfterTextChanged {
                tvText.typeface = ResourcesCompat.getFont(
                    requireContext(),
                    when {
                        it.isNullOrEmpty() -> R.font.nunito_italic
                        else -> R.font.nunito
                    }
                )
            }
            // Set after the listener is attached so the initial text also picks its font. A null
            // argument leaves the field empty and italic.
            tvText.setText(requireArguments().getString(ARG_ACCEPTANCE_PARAMETER))
        }
    }

    private fun goBackWithUpdatedAcceptanceParameters() {
        hideKeyboard()
        // Text of only whitespace, such as "   ", trims to "" and is reported as null.
        onAcceptanceParametersUpdated?.invoke(viewBinding.tvText.text.toString().trim().toNullIfEmpty())
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val ARG_ACCEPTANCE_PARAMETER = "arg_acceptance_parameter"

        fun newInstance(acceptanceParameter: String?) = QuoteAcceptanceParametersFragment().withArguments(
            ARG_ACCEPTANCE_PARAMETER to acceptanceParameter
        )
    }
}
