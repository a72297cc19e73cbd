/*
 * Modal screen where the user sends an invoice or quotation email either through the service or
 * through an email app on the device. The email parameters are stored in the fragment arguments.
 * Both the view model factory and the view setup read them back. Choosing the service opens
 * ComposeEmailFragment as a further modal. Choosing the device asks the view model, which answers
 * through actionEvents, and the fragment then launches the system email intent. A flag is set
 * before that launch and checked in onStart, so that returning from the email app posts
 * REQUEST_KEY_SEND_EMAIL_WITH_DEVICE to the caller and closes this modal.
 */
package fr.solbera.invoices.common.email.choosesendingmethod

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.enable
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.EmailIntentHelper
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.invoices.R
import fr.solbera.invoices.common.email.compose.ComposeEmailFragment
import fr.solbera.invoices.databinding.FragmentChooseEmailSendingMethodBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Un écran modal pour laisser à l'utilisateur le choix entre l'envoi d'email par le service ou par l'appareil de l'utilisateur.
 */
class ChooseEmailSendingMethodFragment :
    BaseModalFragment(R.layout.fragment_choose_email_sending_method) {

    companion object {

        /**
         * La clé du message envoyé via le FragmentResultApi lorsque l'utilisateur a choisi l'envoi d'email avec son appareil
         * et qu'on revient de l'écran système d'envoi d'email.
         */
        const val REQUEST_KEY_SEND_EMAIL_WITH_DEVICE = "request_key_send_email_with_device"

        /**
         * Argument key that newInstance writes and getComposeEmailParameters reads back.
         */
        private const val ARG_COMPOSE_EMAIL_PARAMETERS = "arg_compose_email_parameters"

        /**
         * Always create the fragment through this method, because getComposeEmailParameters throws
         * if the argument is absent.
         */
        fun newInstance(composeEmailParameters: ComposeEmailParameters): ChooseEmailSendingMethodFragment {
            return ChooseEmailSendingMethodFragment().withArguments(
                ARG_COMPOSE_EMAIL_PARAMETERS to composeEmailParameters,
            )
        }
    }

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to
     * BaseModalFragment, rather than inflating a new one.
     */
    val viewBinding by viewBinding(
        FragmentChooseEmailSendingMethodBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    // Activé lorsqu'on déclenche l'écran système d'envoi d'email.
    // À la relance du fragment, si le flag est toujours à true, on informe le fragment appelant
    // qu'on est prêts à se fermer.
    private var shouldGoBackToDetailScreenOnReturn = false

    /**
     * Lazy, so the factory and its requireContext calls run on first use in onViewCreated, after
     * the fragment is attached. ViewModelProvider keeps one instance per owner, so the factory
     * runs only when no instance exists yet.
     */
    private val viewModel: ChooseEmailSendingMethodViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and always builds
                // this one view model type.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ChooseEmailSendingMethodViewModel(
                        customersStore = StoreProvider.of(requireContext().applicationContext),
                        globalStore = StoreProvider.of(requireContext().applicationContext),
                        invoicesStore = StoreProvider.of(requireContext().applicationContext),
                        quotationsStore = StoreProvider.of(requireContext().applicationContext),
                        analyticsManager = AnalyticsManager.getInstance(requireContext()),
                        composeEmailParameters = getComposeEmailParameters(),
                    ) as T
                }
            },
        )[ChooseEmailSendingMethodViewModel::class.java]
    }

    /**
     * Only the loading flag of the view state is rendered.
     */
    private fun bindViewState(viewState: ChooseEmailSendingMethodViewState) {
        bindLoading(viewState.isLoading)
    }

    /**
     * API 33 and above use the typed getParcelable, and older versions use the deprecated untyped
     * call with a safe cast. The trailing !! throws NullPointerException when the argument is
     * missing or of another type.
     */
    private fun getComposeEmailParameters(): ComposeEmailParameters {
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_COMPOSE_EMAIL_PARAMETERS, ComposeEmailParameters::class.java)
        } else {
            requireArguments().getParcelable<Parcelable>(ARG_COMPOSE_EMAIL_PARAMETERS) as? ComposeEmailParameters
        }!!
    }

    private fun handleActionEvent(actionEvent: ChooseEmailSendingMethodActionEvent) {
        when (actionEvent) {
            is ChooseEmailSendingMethodActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.error)
            is ChooseEmailSendingMethodActionEvent.SendInvoiceOrQuotationByEmail -> {
                // On lance la création de l'intent.
                //
                // Si la création de l'intent échoue, on affiche une erreur.
                shouldGoBackToDetailScreenOnReturn = true
                // The flag is already true when the email app takes over, so this screen's onStart
                // on return reports the result. noEmailIntentCallback clears the flag so that no
                // dismissal happens when no app could handle the intent.
                EmailIntentHelper.createAndOpenEmailIntent(
                    context = requireContext(),
                    pdfFile = actionEvent.invoiceOrQuotationFile,
                    recipientEmail = actionEvent.customerEmail,
                    mailSubject = actionEvent.mailSubject,
                    mailBody = actionEvent.mailBody,
                    noEmailIntentCallback = {
                        shouldGoBackToDetailScreenOnReturn = false
                        SolberaAlertSnackbar(requireView(), R.string.error_message_no_email_intent).show()
                    },
                )
            }
        }.exhaustive
    }

    /**
     * The toolbar back icon goes through the activity back dispatcher, so it acts like the system
     * back button.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    /**
     * On the first start the flag is false and nothing happens, so only a start after launching
     * the email intent triggers the result.
     */
    override fun onStart() {
        super.onStart()
        // On s'assure que le callback de résultat sera bien appelé au retour de l'intent système en ramenant à l'écran
        // parent, grâce au flag `shouldGoBackToDetailScreenOnReturn`.
        if (shouldGoBackToDetailScreenOnReturn) {
            // The flag is reset before posting so that a later start does not post the result or
            // dismiss a second time.
            shouldGoBackToDetailScreenOnReturn = false
            // The bundle is empty, so the listener reacts to the key alone.
            setFragmentResult(REQUEST_KEY_SEND_EMAIL_WITH_DEVICE, bundleOf())
            dismissFlowModal()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again with a new view.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            // A null from contentIfNotHandled is skipped, so only content that it still returns
            // reaches handleActionEvent.
            it?.contentIfNotHandled?.let { actionEvent -> handleActionEvent(actionEvent) }
        }
        // The first matching flag wins, checked in order: invoice, credit note, invoice reminder,
        // credit-note reminder, quotation.
        viewBinding.tvTitle.setText(
            when {
                getComposeEmailParameters().isInvoiceEmail -> R.string.choose_email_sending_method_title_invoice
                getComposeEmailParameters().isInvoiceCreditNoteEmail -> R.string.choose_email_sending_method_title_credit_note
                getComposeEmailParameters().isInvoiceReminderEmail -> R.string.choose_email_sending_method_title_invoice_reminder
                getComposeEmailParameters().isInvoiceCreditNoteReminderEmail -> R.string.choose_email_sending_method_title_credit_note_reminder
                getComposeEmailParameters().isQuotationEmail -> R.string.choose_email_sending_method_title_quotation
                else -> 0
            },
        )
        viewBinding.tvMessage.setText(
            when {
                getComposeEmailParameters().isInvoiceEmail -> R.string.choose_email_sending_method_message_invoice
                getComposeEmailParameters().isInvoiceCreditNoteEmail -> R.string.choose_email_sending_method_message_credit_note
                // Both reminder kinds share the same message resource.
                getComposeEmailParameters().isInvoiceReminderEmail -> R.string.choose_email_sending_method_message_reminder
                getComposeEmailParameters().isInvoiceCreditNoteReminderEmail -> R.string.choose_email_sending_method_message_reminder
                getComposeEmailParameters().isQuotationEmail -> R.string.choose_email_sending_method_message_quotation
                else -> 0
            },
        )

        // The compose screen is shown on parentFragmentManager with the same parameters, and this
        // modal stays in place beneath it.
        viewBinding.btnSendWithSolbera.setOnClickListener {
            ComposeEmailFragment.newInstance(getComposeEmailParameters()).showModal(parentFragmentManager)
        }

        // The device button is enabled only below Android 15 (VANILLA_ICE_CREAM, API 35) and is
        // disabled from that version onward.
        viewBinding.btnSendWithDevice.enable(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
        viewBinding.btnSendWithDevice.setOnClickListener {
            // Nothing opens here directly: the view model replies through actionEvents, and
            // handleActionEvent launches the email app.
            viewModel.sendWithDevice()
        }
    }
}
