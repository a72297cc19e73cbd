/*
 * Shows a modal where the user edits a quotation email's subject and body, starting from values
 * passed in through newInstance. The edit screen is Compose content hosted in a ComposeView, with
 * the theme and the status bar colour taken from the scaffold type. On validation, the edited
 * subject and body are published as a fragment result under REQUEST_KEY_QUOTATION_EMAIL, using the
 * same keys as the arguments, and then the modal closes. A caller must listen on that request key
 * to receive the values.
 */
package fr.solbera.invoices.settings.parameters.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class InvoicingQuotationEmailFragment : BaseModalFragment() {

    /**
     * These getters read the arguments bundle again on each access; requireArguments throws if the
     * fragment was built without arguments, and a missing or null value yields null.
     */
    private val initialSubject get() = requireArguments().getString(ARG_SUBJECT)
    private val initialBody get() = requireArguments().getString(ARG_BODY)

    override fun buildComposeNavigation() = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(getString(R.string.invoicing_settings_quotation_email_model_title))
        .setOnBackClicked { dismissModal() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // The composition is disposed when the fragment's view lifecycle is destroyed, not
                // when the view is detached from its window.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                SolberaTheme {
                    // The status bar colour follows the scaffold type, so changing the Grey
                    // scaffold also changes the status bar.
                    val statusBarColor = composeNavigationBuilder.solberaScaffoldType
                        .statusBarColor
                    SetStatusBarColor(statusBarColor, requireActivity())
                    // The result is set before dismissModal so that it is already stored under the
                    // request key when the modal closes.
                    InvoicingQuotationEmailScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        initialSubject = initialSubject,
                        initialBody = initialBody,
                        onValidateCLick = { subject: String, body: String ->
                            setFragmentResult(
                                REQUEST_KEY_QUOTATION_EMAIL,
                                bundleOf(
                                    ARG_SUBJECT to subject,
                                    ARG_BODY to body,
                                )
                            )
                            dismissModal()
                        }
                    )
                }
            }
        }
    }

    companion object {
        const val REQUEST_KEY_QUOTATION_EMAIL = "request_key_quotation_email"
        const val ARG_SUBJECT = "arg_subject"
        const val ARG_BODY = "arg_body"

        /**
         * Null subject or body is allowed and reaches the screen as a null initial value.
         */
        fun newInstance(subject: String?, body: String?) = InvoicingQuotationEmailFragment().withArguments(
            ARG_SUBJECT to subject,
            ARG_BODY to body
        )
    }
}
