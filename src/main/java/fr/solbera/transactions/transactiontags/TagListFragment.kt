/*
 * Shows the tags of one document or one bank transaction as a Compose screen inside a modal,
 * driven by TagListViewModel. The fragment reads a TagListType from its arguments, builds the view
 * model from it, and renders whichever view state the view model emits. Taps in the screen call
 * view model methods, and the view model answers with navigation and action events. The fragment
 * turns those events into child modals, snackbars or dismissal. Values picked in the child modals
 * come back through fragment result listeners and go back to the view model.
 */
package fr.solbera.transactions.transactiontags

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.singletagpicker.SingleTagPickerFragment
import fr.solbera.transactions.R
import fr.solbera.transactions.updatetag.UpdateTagFragment
import java.math.BigDecimal
import javax.inject.Inject

@AndroidEntryPoint
class TagListFragment : Hilt_TagListFragment() {

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Created on first access, which must come after attachment because requireContext and
     * requireArguments (through tagListType) throw before it. The factory ignores modelClass and
     * always builds a TagListViewModel, with its stores taken from the application context.
     * ViewModelProvider only calls the factory when no instance exists yet for this fragment.
     */
    private val viewModel: TagListViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val documentsStore = StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null)
                val bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                return TagListViewModel(
                    documentsStore,
                    bankStore,
                    userStore,
                    tagsFormatter,
                    tagListType
                ) as T
            }
        })[TagListViewModel::class.java]
    }

    /**
     * Lazy because requireContext is only valid once the fragment is attached.
     */
    private val tagsFormatter by lazy { TagsFormatter.getInstance(requireContext()) }

    /**
     * Re-reads the arguments on every access. From API 33 the typed getParcelable is used; older
     * versions use the untyped call with a safe cast. The !! throws if the fragment was not built
     * through newInstance, or if the argument holds another type.
     */
    private val tagListType: TagListType
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_TAG_LIST_TYPE, TagListType::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARG_TAG_LIST_TYPE) as? TagListType
            }
            return parcelable!!
        }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(composeNavigationBuilder, stringResource(R.string.error_message_generic))
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindTagListViewState(state: TagListViewState.TagList) {
        // Every callback only forwards to the view model; any screen change comes back later as a
        // navigation or action event.
        TagListScreen(
            composeNavigationBuilder,
            state.tagListType,
            state.showInfoHeader,
            onAddTagClicked = { viewModel.goToTagPickerScreen() },
            onUpdateTagAmountClicked = { viewModel.goToUpdateTagScreen(it) },
            onDeleteTag = { viewModel.deleteTag(it) },
            onLinkExpenseReportClicked = { tag, chargeBack ->
                viewModel.updateClientTagChargeBack(
                    tag,
                    chargeBack
                )
            },
            amountFormatter = amountFormatter
        )
    }

    /**
     * Maps each view state to exactly one screen. Initial is also what the screen shows before the
     * view model emits, through the default given to observeAsState.
     */
    @Composable
    internal fun BindViewState(viewState: TagListViewState) = when (viewState) {
        TagListViewState.Initial -> BindInitialViewState()
        is TagListViewState.TagList -> BindTagListViewState(viewState)
        is TagListViewState.Error -> BindErrorViewState()
    }.exhaustive

    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.tag_list_title))
            .setOnBackClicked {
                // An empty bundle is set before dismissing so that the caller listening on
                // REQUEST_KEY_TAGS is told the list closed. This matches the GoBack navigation
                // event.
                setFragmentResult(REQUEST_KEY_TAGS, bundleOf())
                dismissModal()
            }

    /**
     * One-shot feedback: a confirmation snackbar after a deletion, or an error snackbar built from
     * the throwable.
     */
    private fun handleActionEvent(actionEvent: TagListActionEvent) = when (actionEvent) {
        TagListActionEvent.TagDeleted -> {
            SolberaSimpleSnackbar(
                view = requireActivityView(),
                contentResId = R.string.tag_list_deleted_snackbar_message
            ).show()
        }
        is TagListActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
    }

    private fun handleNavigationEvent(navigationEvent: TagListNavigationEvent) = when (navigationEvent) {
        TagListNavigationEvent.GoBack -> {
            setFragmentResult(REQUEST_KEY_TAGS, bundleOf())
            dismissModal()
        }
        TagListNavigationEvent.GoToTagPickerScreen -> {
            // The listener is registered before the picker is shown so its result has a receiver.
            // It then requires a Tag under ARG_TAG; the !! throws if the picker sends none.
            setFragmentResultListener(
                REQUEST_KEY_TAG_PICKER,
                listener = { _, bundle ->
                    val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(ARG_TAG, Tag::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>(ARG_TAG) as? Tag
                    }!!
                    viewModel.addTag(tag)
                }
            )
            SingleTagPickerFragment.newInstance().showModal(parentFragmentManager)
        }
        is TagListNavigationEvent.GoToUpdateTagScreen -> {
            // The closure keeps navigationEvent.tag, so the returned amount goes to the tag that
            // opened the editor. The BigDecimal is read as a Serializable under ARG_AMOUNT, and
            // the !! throws if it is absent.
            setFragmentResultListener(
                REQUEST_KEY_UPDATE_TAG,
                listener = { _, bundle ->
                    val amount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable(ARG_AMOUNT, BigDecimal::class.java)
                    } else {
                        bundle.getSerializable(ARG_AMOUNT) as? BigDecimal
                    }!!
                    viewModel.updateTagAmount(navigationEvent.tag, amount)
                }
            )
            // The editor receives the tag, its default amount and its currency from the event.
            UpdateTagFragment.newInstance(navigationEvent.tag, navigationEvent.defaultAmount, navigationEvent.currency)
                .showModal(parentFragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super is called for its side effects only; its returned view is discarded in favour of
        // the ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the fragment's view lifecycle rather than to
                // window detachment.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                SolberaTheme {
                    SetStatusBarColor(
                        composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity()
                    )
                    // Initial is the value shown until the LiveData emits its first state.
                    val viewState = viewModel.viewStates().observeAsState(TagListViewState.Initial)
                    BindViewState(viewState.value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if a null loading state is posted.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it!!) }
        // Navigation events are acted on only when both the wrapper and its contentIfNotHandled
        // are non-null. Observers are bound to viewLifecycleOwner so they stop when the view is
        // destroyed.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.run { handleNavigationEvent(this) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.run { handleActionEvent(this) }
        }
    }

    companion object {
        /**
         * Bundle key for the TagListType argument that newInstance writes.
         */
        const val ARG_TAG_LIST_TYPE = "arg_tag_list_type"
        const val ARG_TAG = "arg_tag"
        const val ARG_AMOUNT = "arg_amount"

        /**
         * Request keys for results coming back from the picker and from the amount editor.
         */
        const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
        const val REQUEST_KEY_UPDATE_TAG = "request_key_update_tag"

        /**
         * Key under which this fragment reports to its caller that it closed.
         */
        const val REQUEST_KEY_TAGS = "request_key_tags"

        /**
         * Opens the list for a document's tags, wrapped in TagListType.Document.
         */
        fun newInstance(document: Document) = TagListFragment().withArguments(
            ARG_TAG_LIST_TYPE to TagListType.Document(document)
        )

        /**
         * Opens the list for a bank transaction's tags, wrapped in TagListType.Transaction.
         */
        fun newInstance(transaction: BankTransactionDetail) = TagListFragment().withArguments(
            ARG_TAG_LIST_TYPE to TagListType.Transaction(transaction)
        )
    }
}
