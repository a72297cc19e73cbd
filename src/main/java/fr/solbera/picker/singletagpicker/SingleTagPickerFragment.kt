/*
 * Shows a modal Compose screen for choosing a single tag, backed by a view model built on a
 * DocumentsStore. The view model's view states pick which screen is drawn, and search edits, tag
 * picks and tag creation requests go back to it. A pick comes back as a navigation event, which
 * posts the tag as a fragment result under REQUEST_KEY_TAG_PICKER and closes the modal. The
 * window's soft input mode is switched to resize while the screen is resumed and to pan when it
 * pauses.
 */
package fr.solbera.picker.singletagpicker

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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R

class SingleTagPickerFragment : BaseModalFragment() {

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(id = R.string.error_message_generic),
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindTagPickerViewState(picker: SingleTagPickerViewState.SingleTagPicker) {
        SingleTagPickerScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            items = picker.items,
            onSearchValueChange = { viewModel.onSearchChange(it) },
            onTagSelected = { tag -> viewModel.closeScreenWithTagPicked(tag) },
            onCreateTagClicked = { name -> viewModel.createTag(name) }
        )
    }

    /**
     * Maps every view state to exactly one screen: Initial is matched as an object, and the other
     * two are matched by type. An Error state always shows the generic message and ignores any
     * detail it carries.
     */
    @Composable
    fun BindViewState(state: SingleTagPickerViewState) {
        when (state) {
            SingleTagPickerViewState.Initial -> BindInitialViewState()
            is SingleTagPickerViewState.SingleTagPicker -> BindTagPickerViewState(state)
            is SingleTagPickerViewState.Error -> BindErrorViewState()
        }.exhaustive
    }

    /**
     * The view model is built on first access, which happens in onViewCreated or in composition,
     * so requireContext is already valid. The factory ignores modelClass and always returns a
     * SingleTagPickerViewModel, which works because that is the only class requested.
     */
    val viewModel: SingleTagPickerViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val store = StoreProvider.of(
                    requireContext().applicationContext,
                    DocumentsStore::class.java,
                    null
                )
                return SingleTagPickerViewModel(store) as T
            }
        })[SingleTagPickerViewModel::class.java]
    }

    companion object {
        /**
         * A caller registers a listener on REQUEST_KEY_TAG_PICKER and reads the picked tag from
         * the bundle under ARG_TAG.
         */
        const val ARG_TAG = "arg_tag"
        const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"

        fun newInstance(): SingleTagPickerFragment = SingleTagPickerFragment()
    }

    /**
     * The result is set before dismissModal, so it is posted while this fragment is still
     * attached.
     */
    private fun handleNavigationEvent(navigationEvent: SingleTagPickerNavigationEvent) = when (navigationEvent) {
        is SingleTagPickerNavigationEvent.CloseScreenWithTagPicked -> {
            setFragmentResult(
                REQUEST_KEY_TAG_PICKER, bundleOf(ARG_TAG to navigationEvent.tag)
            )
            dismissModal()
        }
    }

    /**
     * Back dismisses the modal without setting a result, so the caller receives nothing when the
     * user cancels.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.single_tag_picker_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is discarded, and the ComposeView below becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the view tree's lifecycle, so the
                // composition ends when the fragment's view is destroyed rather than when the
                // ComposeView is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // Until the LiveData emits, the state is Initial; each new emission recomposes
                    // BindViewState with the latest state.
                    val state by viewModel.viewStates().observeAsState(initial = SingleTagPickerViewState.Initial)
                    BindViewState(state)
                }
            }
        }
    }

    /**
     * Switches the window back to pan mode whenever this screen stops being in the foreground.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize the window while this screen is shown so the keyboard does not hide the content
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed. A navigation event is handled only when contentIfNotHandled returns a value.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleNavigationEvent) }
    }
}
