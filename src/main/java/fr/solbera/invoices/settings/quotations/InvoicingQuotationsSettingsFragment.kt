/*
 * Hosts the quotation settings screen: the fragment returns a ComposeView that observes the view
 * model's view states and draws an initial, error or settings screen, while loading states are
 * observed apart once the view exists. On the settings screen, toggles call the view model
 * directly, and each edit action opens an editor, either as a modal or by replacing R.id.content.
 * Before an editor opens, a fragment result listener is registered under that editor's request
 * key. When the editor returns, the value is read from the result bundle and passed to the
 * matching view model method, which emits a new state and causes a redraw.
 */
package fr.solbera.invoices.settings.quotations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.replaceFragment
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.articles.list.ArticlesFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsFragment
import fr.solbera.invoices.settings.parameters.email.InvoicingQuotationEmailFragment
import fr.solbera.invoices.settings.parameters.firstnumber.InvoicingFirstNumberFragment
import fr.solbera.invoices.settings.parameters.firstnumber.InvoicingFirstNumberType
import fr.solbera.invoices.settings.parameters.invoicingtextarea.InvoicingTextAreaFragment
import fr.solbera.invoices.settings.parameters.validityperiod.InvoicingQuotationValidityPeriodFragment

@AndroidEntryPoint
class InvoicingQuotationsSettingsFragment :
    Hilt_InvoicingQuotationsSettingsFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives configuration changes
     * and serves both the Compose callbacks and the loading observer.
     */
    @VisibleForTesting
    internal val viewModel: InvoicingQuotationsSettingsViewModel by viewModels()

    @Composable
    @VisibleForTesting
    internal fun BindViewState(state: InvoicingQuotationsSettingsViewState) {
        // Initial is matched by equality as a single object, while Error and the settings state
        // are matched by type because their instances are compared as classes.
        when (state) {
            InvoicingQuotationsSettingsViewState.Initial -> BindInitialViewState()
            is InvoicingQuotationsSettingsViewState.Error -> BindErrorViewState()
            is InvoicingQuotationsSettingsViewState.InvoicingQuotationsSettings -> BindInvoicingQuotationsSettingsViewState(state)
        }
    }

    @Composable
    private fun BindInitialViewState() = SolberaInitialScreen(composeNavigationBuilder = composeNavigationBuilder)

    @Composable
    private fun BindErrorViewState() = SolberaErrorScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        error = stringResource(R.string.error_message_generic)
    )

    /**
     * Each edit lambda captures the values of this state, so an editor opens prefilled with what
     * is currently stored; after a view model update emits a new state, recomposition builds new
     * lambdas holding the fresh values.
     */
    @Composable
    private fun BindInvoicingQuotationsSettingsViewState(state: InvoicingQuotationsSettingsViewState.InvoicingQuotationsSettings) =
        InvoicingQuotationsSettingsScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            onGeneralClick = ::goToInvoicingGeneralSettingsScreen,
            onInvoicesClick = ::goToInvoicingInvoicesSettingsScreen,
            isFirstQuotationNumberEditable = state.isFirstQuotationNumberEditable,
            validityPeriod = state.validityPeriod,
            isAcceptanceConditionEnabled = state.isAcceptanceConditionEnabled,
            isFreeFieldEnabled = state.isFreeFieldEnabled,
            onEditFirstQuotationNumberClick = {
                goToInvoicingFirstNumberScreen(state.firstQuotationNumber)
            },
            onEditValidityPeriodClick = {
                goToInvoicingQuotationValidityPeriodScreen(state.validityPeriod)
            },
            onEditEmailModelClick = {
                goToInvoicingEmailScreen(state.quotationMailSubject, state.quotationMailBody)
            },
            onEnableAcceptanceConditionClick = viewModel::onEnableAcceptanceCondition,
            onEditAcceptanceConditionClick = {
                goToAcceptanceConditionScreen(state.acceptanceCondition)
            },
            onEnableFreeFieldClick = viewModel::onEnableFreeField,
            onEditFreeFieldClick = {
                goToFreeFieldScreen(state.freeField)
            },
            onEditArticlesClick = ::goToArticlesScreen
        )

    /**
     * The back click goes through the activity's OnBackPressedDispatcher, so any enabled back
     * callbacks run before the default back handling.
     */
    override fun buildComposeNavigation() = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(
            getString(R.string.invoicing_settings_title)
        )
        .setOnBackClicked {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value returned by super is ignored; the ComposeView built below is the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposing on the view tree lifecycle rather than on window detach ties the
                // composition to the fragment's view, which can be destroyed and rebuilt while the
                // fragment itself stays alive.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    // Status bar color follows the scaffold type set in buildComposeNavigation, so
                    // it matches the grey scaffold.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // The initial value is used until the LiveData emits, so the first frame
                    // always shows the initial screen; each later emission recomposes
                    // BindViewState.
                    val viewState by viewModel.viewStates()
                        .observeAsState(initial = InvoicingQuotationsSettingsViewState.Initial)

                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // rebuilt view does not add a second observer.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
    }

    private fun goToInvoicingGeneralSettingsScreen() {
        replaceFragment(InvoicingGeneralSettingsFragment.newInstance(), R.id.content, false)
    }

    private fun goToInvoicingInvoicesSettingsScreen() {
        replaceFragment(InvoicingInvoicesSettingsFragment.newInstance(), R.id.content, false)
    }

    private fun goToArticlesScreen() {
        ArticlesFragment.newInstance().showModal(parentFragmentManager)
    }

    /**
     * The listener is registered before the modal is shown, so a result sent by the editor is
     * never missed.
     */
    private fun goToInvoicingFirstNumberScreen(firstQuotationNumber: Long) {
        val fragment = InvoicingFirstNumberFragment.newInstance(
            invoicingFirstNumberType = InvoicingFirstNumberType.Quotation,
            firstNumber = firstQuotationNumber
        )

        // Registering again under the same key replaces the previous listener, so opening the
        // editor several times leaves a single listener. If "arg_first_number" is absent, getLong
        // returns 0, and 0 would then be forwarded.
        setFragmentResultListener(
            requestKey = "request_key_invoicing_first_number"
        ) { _, bundle ->
            val invoicesFirstNumber = bundle.getLong(
                "arg_first_number"
            )
            viewModel.onEditFirstQuotationNumber(invoicesFirstNumber)
        }

        fragment.showModal(parentFragmentManager)
    }

    private fun goToInvoicingQuotationValidityPeriodScreen(validityPeriod: String?) {
        val fragment = InvoicingQuotationValidityPeriodFragment.newInstance(validityPeriod)

        // getString returns null when the key is absent, so onEditValidityPeriod can receive null.
        setFragmentResultListener(
            requestKey = "request_key_key_quote_validity_period"
        ) { _, bundle ->
            val quotationValidityPeriod = bundle.getString(
                "arg_validity_period"
            )
            viewModel.onEditValidityPeriod(quotationValidityPeriod)
        }

        fragment.showModal(parentFragmentManager)
    }

    private fun goToInvoicingEmailScreen(subject: String?, body: String?) {
        val fragment = InvoicingQuotationEmailFragment.newInstance(subject, body)

        // Subject and body arrive in one bundle and are forwarded together in a single call;
        // either one may be null if its key is missing.
        setFragmentResultListener(
            requestKey = "request_key_quotation_email"
        ) { _, bundle ->
            val emailSubject = bundle.getString(
                "arg_subject"
            )
            val emailBody = bundle.getString(
                "arg_body"
            )

            viewModel.onEditEmailModel(emailSubject, emailBody)
        }

        fragment.showModal(parentFragmentManager)
    }

    private fun goToAcceptanceConditionScreen(acceptanceCondition: String?) {
        val fragment = InvoicingTextAreaFragment.newInstance(
            title = getString(R.string.invoicing_settings_quotation_acceptance_condition_title),
            label = getString(R.string.invoicing_settings_quotation_acceptance_condition_label),
            hint = getString(R.string.invoicing_settings_quotation_acceptance_condition_hint),
            text = acceptanceCondition
        )

        // This request key is shared with goToFreeFieldScreen. Because a later registration
        // replaces an earlier one, whichever text-area screen was opened last decides whether the
        // returned text is handled as acceptance condition or free field.
        setFragmentResultListener(
            requestKey = "request_key_invoicing_text_area"
        ) { _, bundle ->
            val newAcceptanceCondition = bundle.getString(
                "arg_text"
            )

            viewModel.onEditAcceptanceCondition(
                acceptanceCondition = newAcceptanceCondition
            )
        }

        // Unlike the modal editors, the text-area editor replaces R.id.content through the
        // activity, with true as the third argument rather than the false used for the sibling
        // settings screens.
        requireActivity().replaceFragment(fragment, R.id.content, true)
    }

    private fun goToFreeFieldScreen(freeField: String?) {
        val fragment = InvoicingTextAreaFragment.newInstance(
            title = getString(R.string.invoicing_settings_quotation_free_field_title),
            label = getString(R.string.invoicing_settings_quotation_free_field_label),
            hint = getString(R.string.invoicing_settings_quotation_free_field_hint),
            text = freeField
        )

        // Replaces any acceptance-condition listener registered under the same key, so from here
        // on the text is routed to onEditFreeField.
        setFragmentResultListener(
            requestKey = "request_key_invoicing_text_area"
        ) { _, bundle ->
            val newFreeField = bundle.getString(
                "arg_text"
            )

            viewModel.onEditFreeField(
                freeField = newFreeField
            )
        }

        requireActivity().replaceFragment(fragment, R.id.content, true)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle, and all of its data comes from the
         * view model.
         */
        fun newInstance() = InvoicingQuotationsSettingsFragment()
    }
}
