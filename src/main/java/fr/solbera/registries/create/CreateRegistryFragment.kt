/*
 * Shows a modal screen that turns an invoice into a registry entry, with an amount, a date and a
 * payment method, and reports back whether the user cancelled. The invoice comes from the fragment
 * arguments and feeds a view model that is built lazily around a registries store. Compose renders
 * whichever view state the view model emits. Loading, navigation and action events are observed
 * separately on the view lifecycle. Picking a payment method opens a picker modal whose result
 * goes back to the view model, and every exit goes through dismissModal, which posts a result
 * under REQUEST_KEY_CREATE_REGISTRY before closing.
 */
package fr.solbera.registries.create

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.registries.RegistriesStore
import fr.solbera.data.registries.models.RegistryPaymentMethod
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.simple.ItemToPick
import fr.solbera.picker.simple.SimplePickerFragment
import fr.solbera.registries.R
import javax.inject.Inject

internal class CreateRegistryFragment : Hilt_CreateRegistryFragment() {

    companion object {
        /**
         * newInstance stores the invoice under this key, and the invoice getter reads it back with
         * the same key.
         */
        private const val ARG_INVOICE = "arg_invoice"

        /**
         * Callers listen on this key, and the result bundle carries one boolean under
         * ARG_IS_CANCELLED.
         */
        const val REQUEST_KEY_CREATE_REGISTRY = "request_key_create_registry"
        const val ARG_IS_CANCELLED = "arg_is_cancelled"

        /**
         * Fragments built any other way have no arguments, so reading invoice would throw in
         * requireArguments.
         */
        fun newInstance(invoice: InvoiceFull): CreateRegistryFragment = CreateRegistryFragment().apply {
            arguments = bundleOf(ARG_INVOICE to invoice)
        }
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Reads the bundle again on each access, using the typed getParcelable from API 33 and the
     * deprecated untyped call before that; a missing or wrongly typed argument makes the trailing
     * !! throw.
     */
    private val invoice: InvoiceFull
        get() {
            val bundle = requireArguments()
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    bundle.getParcelable(ARG_INVOICE, InvoiceFull::class.java)

                else -> @Suppress("DEPRECATION") (bundle.getParcelable(ARG_INVOICE) as? InvoiceFull)
            }!!
        }

    /**
     * Built on first access, so the fragment must be attached by then, because requireContext and
     * requireArguments throw otherwise; later accesses reuse the same instance.
     */
    internal val viewModel by lazy {
        val context = requireContext().applicationContext
        val store = StoreProvider.of(context, RegistriesStore::class.java, null)

        CreateRegistryViewModel(invoice, store)
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(getString(R.string.create_registry_title))
        .setOnBackClicked {
            // Only the close button reports isCancelled as true; the ignore button and the
            // CloseScreen event report false.
            dismissModal(isCancelled = true)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).let {
            ComposeView(requireContext()).apply {
                setContent {
                    // The composition is disposed when the view tree's lifecycle is destroyed, not
                    // when the ComposeView is detached.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    SolberaTheme {
                        val statusBarColor = composeNavigationBuilder.solberaScaffoldType.statusBarColor
                        SetStatusBarColor(statusBarColor, requireActivity())

                        // Until the view model emits, Initial is used as the starting value, so
                        // the initial screen shows first.
                        BindViewState(viewState = viewModel.viewStates().observeAsState(CreateRegistryViewState.Initial).value)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers are bound to viewLifecycleOwner and stop when the view is destroyed,
        // even though the fragment itself may live on.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let { event ->
                handleNavigationEvent(event)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let { event ->
                handleActionEvent(event)
            }
        }
    }

    @Composable
    internal fun BindViewState(viewState: CreateRegistryViewState) =
        when (viewState) {
            is CreateRegistryViewState.Initial -> BindInitialViewState()
            is CreateRegistryViewState.RegistryInfo -> BindCreateRegistryViewState(viewState)
            is CreateRegistryViewState.Error -> BindErrorViewState()
        }

    @Composable
    private fun BindInitialViewState() = SolberaInitialScreen(
        composeNavigationBuilder = composeNavigationBuilder
    )

    /**
     * User input is forwarded to the view model, except ignore, which closes the modal at once as
     * not cancelled.
     */
    @Composable
    private fun BindCreateRegistryViewState(registryInfo: CreateRegistryViewState.RegistryInfo) =
        CreateRegistryScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            amountFormatter = amountFormatter,
            amount = registryInfo.amount,
            date = registryInfo.date,
            paymentMethod = registryInfo.paymentMethod,
            onDateChange = { viewModel.onDateChange(it) },
            onEditPaymentMethod = { viewModel.onEditPaymentMethod() },
            onValidateClick = { viewModel.createRegistry() },
            onIgnoreClick = { dismissModal(isCancelled = false) }
        )

    @Composable
    private fun BindErrorViewState() = SolberaErrorScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        error = stringResource(R.string.error_message_generic)
    )

    private fun handleNavigationEvent(navigationEvent: CreateRegistryNavigationEvent) =
        when (navigationEvent) {
            is CreateRegistryNavigationEvent.GoToPaymentMethodPickerScreen ->
                openPaymentMethodPicker(navigationEvent.paymentMethods)

            CreateRegistryNavigationEvent.CloseScreen -> dismissModal(isCancelled = false)
        }

    private fun handleActionEvent(actionEvent: CreateRegistryActionEvent) =
        when (actionEvent) {
            is CreateRegistryActionEvent.ShowErrorSnackbar ->
                Errors.showErrorSnackbar(this, actionEvent.error)
        }

    /**
     * Posts the result first and then closes, so a listener on REQUEST_KEY_CREATE_REGISTRY
     * receives it for every way out of the screen.
     */
    private fun dismissModal(isCancelled: Boolean) {
        setFragmentResult(
            REQUEST_KEY_CREATE_REGISTRY,
            bundleOf(
                ARG_IS_CANCELLED to isCancelled
            )
        )
        dismissModal()
    }

    private fun openPaymentMethodPicker(paymentMethods: List<RegistryPaymentMethod>) {
        // Each payment method becomes an item labelled with its translation, and the method object
        // itself is the value handed back on selection.
        val fragment = SimplePickerFragment.newInstance(
            title = getString(R.string.create_registry_payment_method),
            items = paymentMethods.map {
                ItemToPick.Item(
                    label = it.translation,
                    value = it
                )
            }
        )

        // The key and the bundle key are literals that must match what the picker sets.
        // Registering again under the same key replaces the earlier listener, so opening the
        // picker twice leaves a single listener.
        setFragmentResultListener("request_key_picker") { _, bundle ->

            val item = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    bundle.getParcelable("arg_selected_item", ItemToPick.Item::class.java)

                else -> @Suppress("DEPRECATION") (bundle.getParcelable("arg_selected_item") as? ItemToPick.Item<*>)
            }

            // A result without a selected item is ignored and leaves the current payment method
            // unchanged.
            item?.let {
                // The cast holds because every item value was built from the RegistryPaymentMethod
                // list above.
                viewModel.onPaymentMethodChange(paymentMethod = it.value as RegistryPaymentMethod)
            }
        }

        // The picker is shown on parentFragmentManager, which is the same manager that
        // setFragmentResultListener registers with, so the picker's result reaches the listener
        // above.
        fragment.showModal(parentFragmentManager)
    }
}
