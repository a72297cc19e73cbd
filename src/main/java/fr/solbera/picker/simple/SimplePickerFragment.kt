/*
 * Shows a searchable list as a modal Compose screen and returns the tapped entry through the
 * fragment result API. newInstance puts the title, items and optional initial search into the
 * arguments. The view model is built lazily from those arguments the first time composition reads
 * it. It filters on each search change and pushes states that the screen observes. Tapping an
 * entry posts it under REQUEST_KEY_PICKER with key ARG_SELECTED_ITEM, then closes the screen.
 */
package fr.solbera.picker.simple

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.picker.R as AppResources

class SimplePickerFragment<T : Any> : BaseModalFragment() {

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_ITEMS = "arg_items"
        private const val ARG_INITIAL_SEARCH = "arg_initial_search"

        const val ARG_SELECTED_ITEM = "arg_selected_item"
        const val REQUEST_KEY_PICKER = "request_key_picker"

        /**
         * A null initialSearch is allowed; the getter then reads it back as null and the full list
         * is shown.
         */
        fun <T : Any> newInstance(
            title: String,
            items: List<ItemToPick.Item<T>>,
            initialSearch: String? = null,
        ) = SimplePickerFragment<T>().withArguments(
            ARG_TITLE to title,
            ARG_ITEMS to items,
            ARG_INITIAL_SEARCH to initialSearch,
        )
    }

    /**
     * Throws if the title argument is absent, so the fragment must be created through newInstance.
     */
    private val title: String
        get() = requireArguments().getString(ARG_TITLE)!!

    // The typed getter is only available from API 33; older versions filter the untyped list
    private val items: List<ItemToPick.Item<T>>
        get() = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Because of erasure the cast cannot check T, so the value type is trusted as
                // given.
                requireArguments().getParcelableArrayList(
                    ARG_ITEMS,
                    ItemToPick.Item::class.java,
                ) as ArrayList<ItemToPick.Item<T>>?
            } else {
                // filterIsInstance checks only the Item class at runtime; EmptyState entries are
                // dropped and the value type is not verified.
                requireArguments().getParcelableArrayList<ItemToPick<*>>(ARG_ITEMS)?.filterIsInstance<ItemToPick.Item<T>>()
                    ?.toCollection(ArrayList())
            }
        )!!

    private val initialSearch get() = requireArguments().getString(ARG_INITIAL_SEARCH)

    override fun buildNavigation() = NavigationBuilder().toolbarStatusBarColor(AppResources.color.white)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            SolberaTheme {
                // A null state draws nothing until the view model's first state is observed.
                when (val viewState = viewModel.viewStates().observeAsState().value) {
                    null -> {}
                    is SimplePickerViewState.SimplePicker -> SimplePickerScreen(
                        title = title,
                        items = viewState.items,
                        initialSearch = initialSearch,
                        onBackClicked = ::onBackPressed,
                        onSearchValueChange = viewModel::onSearchChange,
                        onItemClick = { item ->
                            setFragmentResult(
                                REQUEST_KEY_PICKER,
                                bundleOf(ARG_SELECTED_ITEM to item),
                            )
                            onBackPressed()
                        },
                    ).exhaustive
                }
            }
        }
        return view
    }

    /**
     * Built directly rather than retained, so each fragment instance restarts filtering from
     * initialSearch.
     */
    private val viewModel by lazy { SimplePickerViewModel(items, initialSearch) }
}
