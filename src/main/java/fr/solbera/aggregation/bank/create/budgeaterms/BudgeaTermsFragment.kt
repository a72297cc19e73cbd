/*
 * Shows a modal screen whose only content is a text string passed in its arguments. newInstance
 * stores that string under ARG_CONTENT, and onViewCreated reads it back through the content getter
 * into tvTerms. The toolbar close icon sends a back press to the activity's dispatcher.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

import android.os.Bundle
import android.view.View

import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.FragmentBudgeaTermsBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class BudgeaTermsFragment : BaseModalFragment(R.layout.fragment_budgea_terms) {

    private val viewBinding: FragmentBudgeaTermsBinding by viewBinding(
        FragmentBudgeaTermsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Read from the arguments on every access; it is null if the key is absent, and
     * requireArguments throws when the fragment has no arguments at all.
     */
    private val content: String?
        get() = requireArguments().getString(ARG_CONTENT)

    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base fragment sets up its view first; a null content leaves
        // the text view empty.
        viewBinding.tvTerms.text = content
    }

    companion object {
        const val ARG_CONTENT = "content"

        fun newInstance(content: String): BudgeaTermsFragment =
            BudgeaTermsFragment().withArguments(
                ARG_CONTENT to content
            )
    }
}
