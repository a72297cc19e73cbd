/*
 * Shows a modal for choosing an invoice unit and hands the choice back to the caller as a fragment
 * result. The caller builds the fragment with newInstance, and getter properties read those
 * arguments back on each access. The view model is built lazily from the invoice global store and
 * two of those arguments. onCreateView hosts a ComposeView that observes the view model's states
 * and sends each one to a matching screen. Picking or clearing a unit sets a result under
 * REQUEST_KEY_INVOICE_UNIT_PICKER and then dismisses the modal.
 */
package fr.solbera.picker.invoiceunit

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R

class InvoiceUnitPickerFragment : BaseModalFragment() {

    companion object {
        /**
         * invoiceUnit may be null and marks the current selection. invoiceLanguage is read back
         * with !!, so the fragment relies on this factory having stored it.
         */
        fun newInstance(invoiceUnit: InvoiceUnit?, isPlurals: Boolean, invoiceLanguage: String): InvoiceUnitPickerFragment {
            return InvoiceUnitPickerFragment().withArguments(
                ARG_SELECTED_INVOICE_UNIT to invoiceUnit,
                ARG_IS_PLURALS to isPlurals,
                ARG_INVOICE_LANGUAGE to invoiceLanguage
            )
        }

        /**
         * Callers listen on this key. The result bundle holds the picked unit under
         * ARG_SELECTED_INVOICE_UNIT, which is public so callers can read it, or is empty when the
         * unit was removed.
         */
        const val REQUEST_KEY_INVOICE_UNIT_PICKER = "request_key_invoice_unit_picker"

        const val ARG_SELECTED_INVOICE_UNIT = "arg_selected_invoice_unit"
        private const val ARG_IS_PLURALS = "arg_is_plurals"
        private const val ARG_INVOICE_LANGUAGE = "arg_invoice_language"
    }

    /**
     * Lazy because requireContext and requireArguments only work once the fragment is attached.
     * Its first use comes from composition or onViewCreated.
     */
    internal val viewModel by lazy {
        InvoiceUnitPickerViewModel(
            invoiceGlobalStore = StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null),
            isPlurals,
            invoiceLanguage
        )
    }

    /**
     * Throws when the argument is missing, which cannot happen for fragments built by newInstance.
     */
    private val invoiceLanguage: String
        get() = requireArguments().getString(ARG_INVOICE_LANGUAGE)!!

    private val selectedInvoiceUnit: InvoiceUnit?
        get() {
            val args = requireArguments()
            // API 33 and above use the typed getParcelable. Older versions use the deprecated
            // untyped call with a safe cast, which yields null when nothing is stored or the value
            // is not an InvoiceUnit.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_SELECTED_INVOICE_UNIT, InvoiceUnit::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable(ARG_SELECTED_INVOICE_UNIT) as? InvoiceUnit
            }
        }

    /**
     * getBoolean falls back to false if the key is absent.
     */
    private val isPlurals: Boolean
        get() = requireArguments().getBoolean(ARG_IS_PLURALS)

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(R.string.error_message_generic)
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(
            composeNavigationBuilder = composeNavigationBuilder
        )
    }

    @Composable
    private fun BindInvoiceUnitPickerViewState(viewState: InvoiceUnitPickerViewState.InvoiceUnitPicker) {
        // selectedUnit comes from the arguments, not the view state, so it always marks the unit
        // passed in at creation. Both click handlers set the result before dismissing.
        InvoiceUnitPickerScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            onSearchValueChange = { viewModel.onSearchChange(it) },
            items = viewState.items,
            selectedUnit = selectedInvoiceUnit,
            canAddFavorite = viewState.canAddFavorite,
            onUnitClick = { invoiceUnit ->
                setFragmentResult(REQUEST_KEY_INVOICE_UNIT_PICKER, bundleOf(ARG_SELECTED_INVOICE_UNIT to invoiceUnit))
                dismissModal()
            },
            onRemoveUnitClick = {
                // An empty result bundle tells the caller that no unit was picked
                setFragmentResult(REQUEST_KEY_INVOICE_UNIT_PICKER, bundleOf())
                dismissModal()
            },
            onAddFavoriteClick = viewModel::onAddFavoriteClick,
            onRemoveFavoriteClick = viewModel::onRemoveFavoriteClick
        )
    }

    @Composable
    internal fun BindViewState(viewState: InvoiceUnitPickerViewState) {
        // Each view state maps to exactly one screen. Search and favorite changes reach the screen
        // only through new InvoiceUnitPicker states.
        when (viewState) {
            is InvoiceUnitPickerViewState.Initial -> BindInitialViewState()
            is InvoiceUnitPickerViewState.InvoiceUnitPicker -> BindInvoiceUnitPickerViewState(viewState)
            is InvoiceUnitPickerViewState.Error -> BindErrorViewState()
        }
    }

    /**
     * Back in the top bar dismisses without setting any result, so the caller receives nothing
     * under the request key. Removing a unit differs because it sends an empty bundle.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.invoice_unit_picker_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the view tree lifecycle, so it is released
                // when the fragment's view is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )
                    // Initial is used until the LiveData first emits, so the initial screen shows
                    // before any data.
                    val viewState by viewModel.viewStates().observeAsState(InvoiceUnitPickerViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
    }

    override fun onPause() {
        super.onPause()
        // The soft input mode is set on the activity's window, so this pan mode stays in effect
        // for whatever is shown after the picker pauses.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // While the picker is visible the window resizes for the keyboard instead of panning.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
