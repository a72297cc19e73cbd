/*
 * Hosts the invoicing general settings screen as a Compose view inside a fragment. It renders one
 * of three view states from the view model and routes each user action either to a view model
 * method or to another settings screen. Sub-screens opened as modals or replaced fragments report
 * back through fragment result listeners keyed by request strings, and the fragment forwards their
 * values to the view model. Loading states, action events and navigation events are observed in
 * onViewCreated against the view lifecycle. The logo flow uses an activity result launcher
 * registered when the fragment is constructed, and one lazily built CompanyLogoUseCase is shared
 * by the pick and delete paths.
 */
package fr.solbera.invoices.settings.general

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.VatType
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.articles.list.ArticlesFragment
import fr.solbera.invoices.common.companyinformation.InvoiceCompanyInformationParametersFragment
import fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsFragment
import fr.solbera.invoices.settings.parameters.color.ColorPickerFragment
import fr.solbera.invoices.settings.parameters.headerfooter.InvoicingHeaderFooterFragment
import fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsFragment
import fr.solbera.invoices.settings.reset.ResetInvoicesFragment
import java.util.Date

@AndroidEntryPoint
class InvoicingGeneralSettingsFragment : Hilt_InvoicingGeneralSettingsFragment() {
    private val viewModel: InvoicingGeneralSettingsViewModel by viewModels()

    /**
     * Lazy because requireContext() throws before the fragment is attached. The instance is built
     * on first use by the logo dialog or the activity result, and that same instance is then
     * passed to both onCompanyLogoChange and onDeleteCompanyLogo.
     */
    private val companyLogoUseCase by lazy {
        CompanyLogoUseCase(
            StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
            requireContext(),
            true,
        )
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, which the activity result API requires. Results other than RESULT_OK, such as a
     * cancelled pick, are ignored. The picked Uri may be null and is forwarded unchanged.
     */
    private val startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.onCompanyLogoChange(companyLogoUseCase, activityResult.data?.data)
        }
    }

    @Composable
    private fun BindErrorViewState() {
        // Shows the generic error text, not the message of the underlying failure.
        SolberaErrorScreen(composeNavigationBuilder, stringResource(R.string.error_message_generic))
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindInvoicingGeneralSettingsViewState(viewState: InvoicingGeneralSettingsViewState.InvoicingGeneralSettings) {
        // Each lambda captures the values of the viewState it was built from. The color picker
        // therefore opens on the color currently shown, and the company information screen opens
        // with the current template, header and footer.
        InvoicingGeneralSettingsScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            onInvoicesClick = { goToInvoicingInvoicesSettingsScreen() },
            onQuotationsClick = { goToInvoicingQuotationsSettingsScreen() },
            invoiceTemplate = viewState.invoiceTemplate,
            logoUrl = viewState.logoUrl,
            color = viewState.color,
            invoiceLineCategory = viewState.invoiceLineCategory,
            invoiceLineCategories = viewState.invoiceLineCategories,
            vatType = viewState.vatType,
            allowResetInvoicing = viewState.allowResetInvoicing,
            onSwitchInvoiceTemplateCLick = viewModel::onSwitchInvoiceTemplateCLick,
            onEditCompanyLogoClick = { showEditLogoDialog() },
            onEditColorClick = { goToColorPickerScreen(viewState.color) },
            onEditCompanyInformationClick = { goToCompanyInformationScreen(viewState.invoiceTemplate, viewState.header, viewState.footer) },
            onEditInvoiceLineCategory = viewModel::onInvoiceLineCategoryChange,
            onEditVatTypeClick = viewModel::onEditVatTypeClick,
            onSwitchVatTypeEnabled = viewModel::onSwitchVatTypeEnabled,
            onEditArticlesClick = { goToArticlesScreen() },
            onResetAccountClick = { goToResetInvoicesScreen() },
        )
    }

    @Composable
    internal fun BindViewState(viewState: InvoicingGeneralSettingsViewState) {
        // Each view state maps to exactly one screen, and Initial shows the placeholder until the
        // first emission arrives.
        when (viewState) {
            is InvoicingGeneralSettingsViewState.Initial -> BindInitialViewState()
            is InvoicingGeneralSettingsViewState.InvoicingGeneralSettings -> BindInvoicingGeneralSettingsViewState(viewState)
            is InvoicingGeneralSettingsViewState.Error -> BindErrorViewState()
        }
    }

    private fun goToArticlesScreen() {
        val modalFragment = ArticlesFragment.newInstance()
        modalFragment.showModal(parentFragmentManager)
    }

    private fun goToColorPickerScreen(currentColor: Int) {
        val colorPickerFragment = ColorPickerFragment.newInstance(currentColor)
        // The listener is registered before the modal is shown so that no result is missed. A
        // bundle without "arg_selected_color" yields -1, and in that case the view model is not
        // called.
        setFragmentResultListener("request_key_color_picker") { _, bundle ->
            val newColor = bundle.getInt("arg_selected_color", -1)
            if (newColor != -1) {
                viewModel.onColorSelected(newColor)
            }
        }
        colorPickerFragment.showModal(parentFragmentManager)
    }

    private fun goToCompanyInformationScreen(invoiceTemplate: InvoiceTemplate, currentHeader: String?, currentFooter: String?) {
        // The E_INVOICE template opens the full company information screen, which returns email,
        // phone, header and footer. Every other template only edits the header and footer.
        if (invoiceTemplate == InvoiceTemplate.E_INVOICE) {
            goToInvoiceCompanyInformationScreen()
        } else {
            val invoiceCompanyInformationParametersFragment = InvoicingHeaderFooterFragment.newInstance(currentHeader, currentFooter)
            setFragmentResultListener("request_key_invoicing_header_footer") { _, bundle ->
                val header = bundle.getString("arg_header")
                val footer = bundle.getString("arg_footer")
                // The view model is updated only when something changed. For example, returning
                // the same header and footer makes no call, while changing only the footer sends
                // both values. Equal strings and null against null both count as unchanged.
                if (header != currentHeader || footer != currentFooter) {
                    viewModel.onHeaderAnFooterChange(header, footer)
                }
            }
            requireActivity().replaceFragment(invoiceCompanyInformationParametersFragment, fr.solbera.invoices.R.id.content, true)
        }
    }

    private fun goToInvoiceCompanyInformationScreen() {
        val invoiceCompanyInformationParametersFragment = InvoiceCompanyInformationParametersFragment.newInstance()
        setFragmentResultListener("request_key_invoice_company_information_parameters") { _, bundle ->
            viewModel.onCompanyInformationChange(bundle.getString("arg_email"), bundle.getString("arg_phone_number"), bundle.getString("arg_header"), bundle.getString("arg_footer"))
        }
        requireActivity().replaceFragment(invoiceCompanyInformationParametersFragment, fr.solbera.invoices.R.id.content, true)
    }

    private fun goToInvoicingInvoicesSettingsScreen() {
        // Unlike the company information screens, this navigation uses the fragment's own
        // replaceFragment helper with false as the last argument.
        replaceFragment(InvoicingInvoicesSettingsFragment.newInstance(), fr.solbera.invoices.R.id.content, false)
    }

    private fun goToInvoicingQuotationsSettingsScreen() {
        replaceFragment(InvoicingQuotationsSettingsFragment.newInstance(), fr.solbera.invoices.R.id.content, false)
    }

    private fun goToResetInvoicesScreen() {
        val resetInvoicesFragment = ResetInvoicesFragment.newInstance()
        // The bundle's content is ignored. Any result from the reset screen triggers a reload of
        // the configuration, because the reset alters the settings this screen displays.
        setFragmentResultListener("request_key_reset_invoices") { _, _ ->
            viewModel.refreshConfig()
        }
        resetInvoicesFragment.showModal(parentFragmentManager)
    }

    private fun handleActionEvent(actionEvent: InvoicingGeneralSettingsActionEvent) {
        when (actionEvent) {
            is InvoicingGeneralSettingsActionEvent.ShowErrorSnackBar -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: InvoicingGeneralSettingsNavigationEvent) {
        when (navigationEvent) {
            is InvoicingGeneralSettingsNavigationEvent.ShowVatTypesDialog -> {
                showVatTypesDialog(navigationEvent.vatType, navigationEvent.vatTypes)
            }
        }
    }

    private fun showEditLogoDialog() {
        // The trailing lambda handles the delete choice, and picking a new logo goes through
        // startActivityForResult. Both paths hand the shared use case to the view model.
        val dialogMenu = companyLogoUseCase.getCompanyLogoDialog(
            startActivityForResult = startActivityForResult,
        ) {
            viewModel.onDeleteCompanyLogo(companyLogoUseCase)
        }
        dialogMenu.show(parentFragmentManager)
    }

    private fun showVatTypesDialog(currentVatType: VatType, vatTypes: List<VatType>) {
        // Builds one menu item per VAT type. Non-applicable types are labelled as formatted rate,
        // then " - ", then name, and other types show only their name. The rate and name are
        // resolved against the current date at the moment the dialog is built. The selected item
        // is matched by code rather than by object identity, and tapping an item sends that type
        // to onVatTypeChange.
        val modalFragment = DialogMenuFragment.newInstance(
            vatTypes.map { vatType ->
                DialogMenuItem(
                    text = if (vatType.isNonApplicableVatType) {
                        Formats.vatFormat.format(vatType.resolveRate(Date())) + " - " + vatType.resolveName(Date())
                    } else {
                        vatType.resolveName(Date())
                    },
                    selected = vatType.code == currentVatType.code,
                ) {
                    viewModel.onVatTypeChange(vatType)
                }
            },
            R.string.invoicing_settings_vat_type_title,
        )
        // The dialog is added over android.R.id.content rather than replacing it, so this settings
        // screen stays underneath.
        requireActivity().addFragment(modalFragment, android.R.id.content, true)
    }

    /**
     * Back clicks go through the activity's back dispatcher, so the top bar's back button runs the
     * same callbacks as the system back action.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.invoicing_settings_title))
            .setOnBackClicked { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is discarded, and this fragment's view is the ComposeView
        // built below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // The composition is disposed when the fragment's view lifecycle is destroyed, not
                // when the view is detached from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
                    // Initial is the starting value until the LiveData emits, which keeps
                    // viewState non-null.
                    val viewState by viewModel.viewStates().observeAsState(InvoicingGeneralSettingsViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // registers them again each time the view is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(it)
        }

        // A null event, or a null result from contentIfNotHandled, is skipped without doing
        // anything.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Handled in the same way as action events, so the VAT dialog opens only when
        // contentIfNotHandled yields a value.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
    }

    companion object {
        /**
         * A plain factory with no arguments, because this screen loads all of its data through the
         * view model.
         */
        fun newInstance(): InvoicingGeneralSettingsFragment {
            return InvoicingGeneralSettingsFragment()
        }
    }
}
