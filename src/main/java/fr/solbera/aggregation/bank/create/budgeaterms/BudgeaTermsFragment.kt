package fr.solbera.aggregation.bank.create.budgeaterms

import android.os.Bundle
import android.view.View

import fr.solbera.aggregation.R
import fr.solbera.aggregation.databinding.FragmentBudgeaTermsBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments

import k.c_2
import k.l_2

import l.e

/**
 * Shows the terms text passed in through its arguments.
 */
class BudgeaTermsFragment : BaseModalFragment(R.layout.fragment_budgea_terms) {

    private val viewBinding: FragmentBudgeaTermsBinding by l_2.a(
        this,
        FragmentBudgeaTermsBinding::class.java,
        c_2.BIND,
        e.a()
    )

    /**
     * Null when the fragment was built without ARG_CONTENT, which leaves the text view empty.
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
        viewBinding.tvTerms.text = content
    }

    companion object {
        const val ARG_CONTENT = "content"

        /**
         * The text goes into the arguments so it survives the fragment being recreated.
         */
        fun newInstance(content: String): BudgeaTermsFragment =
            BudgeaTermsFragment().withArguments(
                ARG_CONTENT to content
            )
    }
}
