package fr.solbera.invoices.settings.parameters.headerfooter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.settings.BaseParametersFragment

/**
 * Edits the header and footer printed on invoices and quotations. They go back, blank ones as
 * null, under REQUEST_KEY_INVOICING_HEADER_FOOTER.
 */
class InvoicingHeaderFooterFragment : BaseParametersFragment() {

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.invoicing_settings_header_footer_title))
            .setOnBackClicked { parentFragmentManager.popBackStack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )
                    InvoicingHeaderFooterScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        initialHeader = requireArguments().getString(ARG_HEADER),
                        initialFooter = requireArguments().getString(ARG_FOOTER),
                        onValidateClick = { header, footer ->
                            setFragmentResult(
                                REQUEST_KEY_INVOICING_HEADER_FOOTER,
                                bundleOf(
                                    ARG_HEADER to header.trim().toNullIfEmpty(),
                                    ARG_FOOTER to footer.trim().toNullIfEmpty()
                                )
                            )
                            parentFragmentManager.popBackStack()
                        }
                    )
                }
            }
        }
    }

    companion object {
        const val REQUEST_KEY_INVOICING_HEADER_FOOTER = "request_key_invoicing_header_footer"
        const val ARG_HEADER = "arg_header"
        const val ARG_FOOTER = "arg_footer"

        fun newInstance(header: String?, footer: String?): InvoicingHeaderFooterFragment =
            InvoicingHeaderFooterFragment().withArguments(ARG_HEADER to header, ARG_FOOTER to footer)
    }
}
