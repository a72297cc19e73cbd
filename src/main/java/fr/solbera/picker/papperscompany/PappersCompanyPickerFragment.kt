/*
 * Presents a modal Compose search for picking a company, optionally seeded with a search passed to
 * newInstance. The view model is built on first use from that search plus the user, invoice and
 * Pappers stores, and its view states drive BindViewState. Clicking a result posts the company and
 * the current search as the fragment result and closes the modal directly from the composable,
 * without a view model event.
 */
package fr.solbera.picker.papperscompany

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
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.pappers.PappersStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R

class PappersCompanyPickerFragment : BaseModalFragment() {

    companion object {
        /**
         * The caller listens on this key and reads the picked Company under ARG_SELECTED_COMPANY,
         * with the search that found it under ARG_SEARCH.
         */
        const val REQUEST_KEY_PAPPERS_COMPANY_PICKER = "request_key_pappers_company_picker"
        const val ARG_SELECTED_COMPANY = "arg_selected_company"
        const val ARG_SEARCH = "arg_search"
        /**
         * Private because only newInstance writes it and only initialSearch reads it.
         */
        private const val ARG_INITIAL_SEARCH = "arg_initial_search"

        /**
         * A null search is stored as is, and initialSearch then reads null.
         */
        fun newInstance(search: String?): PappersCompanyPickerFragment =
            PappersCompanyPickerFragment().withArguments(ARG_INITIAL_SEARCH to search)
    }

    /**
     * Read from the arguments on each access; the same value seeds both the view model and the
     * search field.
     */
    private val initialSearch: String?
        get() = requireArguments().getString(ARG_INITIAL_SEARCH)

    /**
     * Built directly rather than through a ViewModelProvider, so only this fragment instance holds
     * it. All three stores come from the application context.
     */
    internal val viewModel by lazy {
        val context = requireContext().applicationContext
        PappersCompanyPickerViewModel(
            initialSearch = initialSearch,
            userStore = StoreProvider.of(context, UserStore::class.java, null),
            invoiceGlobalStore = StoreProvider.of(context, InvoiceGlobalStore::class.java, null),
            pappersStore = StoreProvider.of(context, PappersStore::class.java, null),
        )
    }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(R.string.error_message_generic)
        )
    }

    @Composable
    private fun BindPappersCompanyPickerViewState(viewState: PappersCompanyPickerViewState.PappersCompanyPicker) {
        // ARG_SEARCH carries viewState.search, the search of the state being drawn, not the
        // initial one. The result is set before the modal is dismissed.
        PappersCompanyPickerScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            initialSearch = initialSearch,
            onSearchValueChange = { viewModel.onSearchChange(it) },
            items = viewState.items,
            onCompanyClick = { company ->
                setFragmentResult(
                    REQUEST_KEY_PAPPERS_COMPANY_PICKER,
                    bundleOf(ARG_SELECTED_COMPANY to company, ARG_SEARCH to viewState.search)
                )
                dismissModal()
            },
        )
    }

    @Composable
    internal fun BindViewState(viewState: PappersCompanyPickerViewState) {
        when (viewState) {
            is PappersCompanyPickerViewState.Initial -> SolberaInitialScreen(composeNavigationBuilder)
            is PappersCompanyPickerViewState.PappersCompanyPicker -> BindPappersCompanyPickerViewState(viewState)
            is PappersCompanyPickerViewState.Error -> BindErrorViewState()
        }.exhaustive
    }

    /**
     * The title comes from resources. Back closes the modal without posting any result.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.pappers_company_picker_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the view tree lifecycle, so it ends with the
                // fragment view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )
                    // Starts at Initial until the view model's LiveData emits, which keeps the
                    // initial screen showing.
                    val viewState by viewModel.viewStates().observeAsState(PappersCompanyPickerViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the loading overlay is bound here. Selection is handled in the composable, so no
        // navigation or action events are observed.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
    }

    override fun onPause() {
        super.onPause()
        // Pan while paused and resize while resumed, so the keyboard resizes the window only while
        // this picker is in front.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
