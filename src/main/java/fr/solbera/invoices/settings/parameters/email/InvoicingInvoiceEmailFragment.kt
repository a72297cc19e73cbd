/*
 * Shows a modal Compose screen for editing an invoice e-mail's subject and body, plus a reminder
 * subject and body, and returns the edited texts to the caller. newInstance puts the four starting
 * texts in the arguments bundle, and the private getters read them back whenever the screen is
 * composed. When the screen's validate callback fires, the four texts are posted as a fragment
 * result under REQUEST_KEY_INVOICING_EMAIL, and then the modal is dismissed. A caller receives the
 * texts only if it listens for that request key.
 */
package fr.solbera.invoices.settings.parameters.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

class InvoicingInvoiceEmailFragment : BaseModalFragment() {
    companion object {
        /**
         * The same four keys name both the incoming arguments and the outgoing result bundle, so a
         * caller reads the result with the keys it used to open the screen.
         */
        const val ARG_SUBJECT = "arg_subject"
        const val ARG_BODY = "arg_body"
        const val ARG_REMINDER_SUBJECT = "arg_reminder_subject"
        const val ARG_REMINDER_BODY = "arg_reminder_body"
        const val REQUEST_KEY_INVOICING_EMAIL = "request_key_invoicing_email"

        fun newInstance(
            subject: String?,
            body: String?,
            reminderSubject: String?,
            reminderBody: String?,
        ) = InvoicingInvoiceEmailFragment().withArguments(
            ARG_SUBJECT to subject,
            ARG_BODY to body,
            ARG_REMINDER_SUBJECT to reminderSubject,
            ARG_REMINDER_BODY to reminderBody,
        )
    }

    /**
     * Closing from the top bar dismisses without setting a result, so a cancelled edit sends
     * nothing back.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(R.string.invoicing_settings_email_model_title))
            .setOnBackClicked { dismissModal() }
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    // The status bar color follows the Grey scaffold type set in
                    // buildComposeNavigation.
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
                    InvoicingInvoiceEmailScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        subject = initialSubject,
                        body = initialBody,
                        reminderSubject = initialReminderSubject,
                        reminderBody = initialReminderBody,
                    ) { subject, body, reminderSubject, reminderBody ->
                        setFragmentResult(
                            REQUEST_KEY_INVOICING_EMAIL,
                            bundleOf(
                                ARG_SUBJECT to subject,
                                ARG_BODY to body,
                                ARG_REMINDER_SUBJECT to reminderSubject,
                                ARG_REMINDER_BODY to reminderBody,
                            ),
                        )
                        // The result is set before dismissing, so it is already stored when the
                        // modal goes away.
                        dismissModal()
                    }
                }
            }
        }
    }

    /**
     * requireArguments throws if the fragment has no arguments, and newInstance always sets them.
     * A key that holds null gives back null.
     */
    private val initialSubject: String? get() = requireArguments().getString(ARG_SUBJECT)
    private val initialBody: String? get() = requireArguments().getString(ARG_BODY)
    private val initialReminderSubject: String? get() = requireArguments().getString(ARG_REMINDER_SUBJECT)
    private val initialReminderBody: String? get() = requireArguments().getString(ARG_REMINDER_BODY)
}
