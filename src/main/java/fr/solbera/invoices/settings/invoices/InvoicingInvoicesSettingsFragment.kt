/*
 * Shows the invoice settings screen in Compose and drives it from three view-model streams: view
 * states, loading states and one-shot navigation events. Each view state is rendered by a matching
 * binder. User actions either call the view model directly or open a child screen. A child screen
 * is opened modally or by replacing the content frame. Before each child screen opens, a fragment
 * result listener is registered for its request key. The listener reads the returned Bundle and
 * passes the values to the matching view-model setter.
 */
package fr.solbera.invoices.settings.invoices

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.replaceFragment
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.articles.list.ArticlesFragment
import fr.solbera.invoices.common.bankaccountpicker.InvoiceBankAccountPickerFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import fr.solbera.invoices.settings.parameters.email.InvoicingInvoiceEmailFragment
import fr.solbera.invoices.settings.parameters.firstnumber.InvoicingFirstNumberFragment
import fr.solbera.invoices.settings.parameters.firstnumber.InvoicingFirstNumberType
import fr.solbera.invoices.settings.parameters.invoicingtextarea.InvoicingTextAreaFragment
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsFragment

@AndroidEntryPoint
class InvoicingInvoicesSettingsFragment : Hilt_InvoicingInvoicesSettingsFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes as long as the
     * fragment does.
     */
    val viewModel: InvoicingInvoicesSettingsViewModel by viewModels()

    /**
     * Error state ignores any detail in the state and always shows the generic error message.
     */
    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder,
            stringResource(R.string.error_message_generic),
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(
            composeNavigationBuilder,
        )
    }

    /**
     * Maps every field of the loaded state onto the screen's parameters. Template, due-date,
     * bank-details and toggle actions go straight to the view model. The other actions open child
     * screens seeded with values from this state. Those lambdas capture the state as it was at
     * composition, so a recomposition with a new state gives them fresh values.
     */
    @Composable
    private fun BindInvoicingInvoiceSettingsViewState(state: InvoicingInvoicesSettingsViewState.InvoicingInvoiceSettings) {
        InvoicingInvoicesSettingsScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            onGeneralClick = { goToInvoicingGeneralSettingsScreen() },
            onQuotationsClick = { goToInvoicingQuotationsSettingsScreen() },
            isFirstInvoiceNumberEditable = state.isFirstInvoiceNumberEditable,
            hasBankAccess = state.hasBankAccess,
            numberTemplate = state.numberTemplate,
            numberTemplates = state.numberTemplates,
            dueDateMode = state.dueDateMode,
            dueDateModes = state.dueDateModes,
            isPaymentConditionEnabled = state.isPaymentConditionEnabled,
            isFreeFieldEnabled = state.isFreeFieldEnabled,
            onFirstInvoiceNumberClick = { goToInvoicingFirstNumberScreen(state.firstNumber) },
            onEditInvoiceNumberTemplate = viewModel::onEditInvoiceNumberTemplate,
            onEditDueDateModeClick = viewModel::onEditDueDateMode,
            onEditEmailModelClick = {
                goToInvoicingEmailScreen(
                    state.invoiceMailSubject,
                    state.invoiceMailBody,
                    state.invoiceReminderMailSubject,
                    state.invoiceReminderMailBody,
                )
            },
            onEditBankDetailsClick = viewModel::onEditBankDetails,
            onEnablePaymentConditionClick = viewModel::onEnablePaymentCondition,
            onEditPaymentConditionClick = { goToPaymentConditionScreen(state.paymentCondition) },
            onEnableFreeFieldClick = viewModel::onEnableFreeField,
            onEditFreeFieldClick = { goToFreeFieldScreen(state.freeField) },
            onEditArticlesClick = { goToArticlesScreen() },
        )
    }

    @Composable
    internal fun BindViewState(state: InvoicingInvoicesSettingsViewState) {
        // Exhaustive over the three view states, so adding a state subclass forces a new branch
        // here.
        when (state) {
            InvoicingInvoicesSettingsViewState.Initial -> BindInitialViewState()
            is InvoicingInvoicesSettingsViewState.InvoicingInvoiceSettings -> BindInvoicingInvoiceSettingsViewState(state)
            is InvoicingInvoicesSettingsViewState.Error -> BindErrorViewState()
        }
    }

    /**
     * The Grey scaffold type set here is also read back in onCreateView to choose the status bar
     * colour.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(getString(R.string.invoicing_settings_title))
        .setOnBackClicked {
            // Routes the top-bar back button through the activity's dispatcher, so it gets the
            // same handling as a system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    private fun goToArticlesScreen() {
        val articlesFragment = ArticlesFragment.newInstance()

        // No result listener is registered for the articles modal, so nothing it does is reported
        // back to this fragment.
        articlesFragment.showModal(parentFragmentManager)
    }

    private fun goToFreeFieldScreen(freeField: String?) {
        val title = getString(R.string.invoicing_settings_invoice_free_field_title)
        val label = getString(R.string.invoicing_settings_invoice_free_field_label)
        val hint = getString(R.string.invoicing_settings_invoice_free_field_hint)
        val fragmentTextArea = InvoicingTextAreaFragment.newInstance(
            title = title,
            label = label,
            hint = hint,
            text = freeField,
        )

        // Uses the same request key as the payment-condition screen. A newer listener for a key
        // replaces the older one. Whichever of the two text-area screens was opened last therefore
        // decides where returned text goes. A free-field edit calls onEditFreeField only if this
        // screen was opened after the payment-condition one.
        setFragmentResultListener("request_key_invoicing_text_area") { _, result ->
            val text = result.getString("arg_text")
            viewModel.onEditFreeField(text)
        }

        // Unlike the modal screens, this one replaces the activity's content frame and passes
        // addToBackStack = true.
        requireActivity().replaceFragment(
            fragment = fragmentTextArea,
            frameId = R.id.content,
            addToBackStack = true,
        )
    }

    private fun goToInvoicingEmailScreen(
        subject: String?,
        body: String?,
        reminderSubject: String?,
        reminderBody: String?,
    ) {
        val fragmentEmail = InvoicingInvoiceEmailFragment.newInstance(
            subject = subject,
            body = body,
            reminderSubject = reminderSubject,
            reminderBody = reminderBody,
        )

        // Each of the four strings is read independently. Any key missing from the result yields
        // null for that field alone, and the view model receives all four together.
        setFragmentResultListener("request_key_invoicing_email") { _, result ->
            val submitSubject = result.getString("arg_subject")
            val submitBody = result.getString("arg_body")
            val submitReminderSubject = result.getString("arg_reminder_subject")
            val submitReminderBody = result.getString("arg_reminder_body")
            viewModel.onEditEmailModel(
                subject = submitSubject,
                body = submitBody,
                reminderSubject = submitReminderSubject,
                reminderBody = submitReminderBody,
            )
        }

        fragmentEmail.showModal(parentFragmentManager)
    }

    private fun goToInvoicingFirstNumberScreen(firstNumber: Long) {
        val invoicingFirstNumberFragment = InvoicingFirstNumberFragment.newInstance(
            invoicingFirstNumberType = InvoicingFirstNumberType.Invoice,
            firstNumber = firstNumber,
        )

        setFragmentResultListener("request_key_invoicing_first_number") { _, result ->
            val newFirstNumber = result.getLong("arg_first_number")
            viewModel.onEditFirstInvoiceNumber(newFirstNumber)
        }

        invoicingFirstNumberFragment.showModal(parentFragmentManager)
    }

    /**
     * Calls the fragment-level replaceFragment with addToBackStack = false. The text-area and
     * bank-account screens go through the activity and pass true instead.
     */
    private fun goToInvoicingGeneralSettingsScreen() = replaceFragment(
        fragment = InvoicingGeneralSettingsFragment.newInstance(),
        frameId = R.id.content,
        addToBackStack = false,
    )

    private fun goToInvoicingQuotationsSettingsScreen() = replaceFragment(
        fragment = InvoicingQuotationsSettingsFragment.newInstance(),
        frameId = R.id.content,
        addToBackStack = false,
    )

    private fun goToPaymentConditionScreen(paymentCondition: String?) {
        val title = getString(R.string.invoicing_settings_invoice_payment_condition_title)
        val label = getString(R.string.invoicing_settings_invoice_payment_condition_label)
        val hint = getString(R.string.invoicing_settings_invoice_payment_condition_hint)
        val fragmentTextArea = InvoicingTextAreaFragment.newInstance(
            title = title,
            label = label,
            hint = hint,
            text = paymentCondition,
        )

        // Shares "request_key_invoicing_text_area" with the free-field screen. Registering here
        // replaces that listener, so text now goes to onEditPaymentCondition.
        setFragmentResultListener("request_key_invoicing_text_area") { _, result ->
            val text = result.getString("arg_text")
            viewModel.onEditPaymentCondition(text)
        }

        requireActivity().replaceFragment(
            fragment = fragmentTextArea,
            frameId = R.id.content,
            addToBackStack = true,
        )
    }

    /**
     * Handles the three navigation events the view model can emit. Only the bank-account picker
     * returns a result to this fragment. The other two hand off to the invoices router.
     */
    private fun handleNavigationEvent(navigationEvent: InvoicingInvoicesSettingsNavigationEvent) =
        when (navigationEvent) {
            is InvoicingInvoicesSettingsNavigationEvent.GoToBankAccountPickerScreen -> {
                val fragmentBankAccountPicker = InvoiceBankAccountPickerFragment.newInstance(
                    navigationEvent.bankAccounts,
                    navigationEvent.selectedBankAccountIban,
                )

                setFragmentResultListener("request_key_invoice_bank_account_picker") { _, result ->
                    val selectedBankAccount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable("arg_selected_bank_account", BankAccountInvoice::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable("arg_selected_bank_account") as? BankAccountInvoice
                    }
                    // Expects the picker to have put a BankAccountInvoice under
                    // "arg_selected_bank_account". If the value is null, the !! throws before the
                    // view model is called.
                    viewModel.onEditBankAccount(bankAccount = selectedBankAccount!!)
                }

                requireActivity().replaceFragment(
                    fragment = fragmentBankAccountPicker,
                    frameId = R.id.content,
                    addToBackStack = true,
                )
            }

            InvoicingInvoicesSettingsNavigationEvent.GoToBankPickerScreen -> getInvoicesRouter().routeToBankPickerModal()

            is InvoicingInvoicesSettingsNavigationEvent.GoToBankConnectionMaintenance -> getInvoicesRouter().routeToBankConnectionMaintenanceDialog(
                navigationEvent.workInCompany,
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base implementation's returned view is discarded, and the ComposeView built below
        // becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle is destroyed, tying it
                // to the fragment's view rather than to the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    // Read inside the theme so the status bar matches the scaffold type chosen in
                    // buildComposeNavigation.
                    val statusBarColor: Color = composeNavigationBuilder.solberaScaffoldType.statusBarColor
                    SetStatusBarColor(statusBarColor, requireActivity())
                    // Renders Initial until the view-state stream emits its first value.
                    val state: InvoicingInvoicesSettingsViewState by viewModel.viewStates().observeAsState(
                        InvoicingInvoicesSettingsViewState.Initial,
                    )
                    BindViewState(state)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed,
        // even if the fragment instance is kept.
        viewModel.loadingStates().observe(
            this.viewLifecycleOwner,
        ) { bindLoading(it) }

        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // The event may be null, or its content may come back null from contentIfNotHandled.
            // In either case the safe calls skip navigation.
            it?.contentIfNotHandled?.run { handleNavigationEvent(this) }
        }
    }

    companion object {
        /**
         * Takes no arguments. The screen's data comes entirely from the view model rather than
         * from fragment arguments.
         */
        fun newInstance(): InvoicingInvoicesSettingsFragment =
            InvoicingInvoicesSettingsFragment()
    }
}
