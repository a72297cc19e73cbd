/*
 * Shows a filtered list of accountant requests on a Compose screen hosted by a fragment, and
 * routes each tap on a request to an upload sheet, a messaging thread, a transaction screen or a
 * document-unavailable modal. The request types and a total count come in through the arguments
 * written by newInstance. The types set both the title and the view model, which is created on
 * first access. The view model's view states choose which screen is composed, its loading states
 * feed bindLoading, and its one-shot action events become snackbars, while every resume asks it to
 * refresh the list.
 */
package fr.solbera.accountantrequests.list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.accountantrequests.R
import fr.solbera.accountantrequests.getAccountantRequestsRouter
import fr.solbera.accountantrequests.unavailable.AccountantRequestDocumentUnavailableFragment
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.data.UserStore
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.data.accountantrequests.models.AccountantRequestTargetEntity
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class AccountantRequestsFragment : Hilt_AccountantRequestsFragment() {

    /**
     * Set by Hilt injection when the fragment is attached; as a lateinit property, reading it
     * before injection throws.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Read back from the arguments bundle on every access rather than cached; requireArguments
     * throws when the fragment has no arguments, so instances should come from newInstance.
     */
    private val accountantRequestTypes: List<AccountantRequestType>
        get() {
            @Suppress("UNCHECKED_CAST")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the typed overload is used with Serializable as the expected
                // class, so any serialized list passes, and the result is then cast to the list
                // type without checking its elements.
                requireArguments().getSerializable(ARG_ACCOUNTANT_REQUEST_TYPES, Any::class.java as Class<Serializable>) as List<AccountantRequestType>
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(ARG_ACCOUNTANT_REQUEST_TYPES) as List<AccountantRequestType>
            }
        }

    /**
     * getInt returns 0 when the key is absent, so a missing count shows as a total of zero rather
     * than failing.
     */
    private val accountantRequestsCount: Int
        get() = requireArguments().getInt(ARG_ACCOUNTANT_REQUESTS_COUNT)

    /**
     * Built lazily on first use because the factory needs requireContext and the arguments, which
     * exist only once the fragment is attached. The provider keeps the instance across
     * configuration changes, so the factory runs only when no instance is stored for this fragment
     * yet.
     */
    private val viewModel: AccountantRequestsViewModel by lazy {
        ViewModelProvider(
            this,
            @Suppress("UNCHECKED_CAST")
            object : ViewModelProvider.Factory {
                // Ignores modelClass and always builds an AccountantRequestsViewModel, which is
                // why the result is cast to T; this factory is only asked for that one class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each store comes from StoreProvider using the application context, and the
                    // request types captured here are the ones in the arguments when the view
                    // model is first created.
                    return AccountantRequestsViewModel(
                        StoreProvider.of(requireContext().applicationContext, AccountantRequestsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        AnalyticsManager.getInstance(requireContext()),
                        accountantRequestTypes
                    ) as T
                }
            }
        )[AccountantRequestsViewModel::class.java]
    }

    /**
     * The title picks the first matching kind in a fixed priority: balance sheet, then message,
     * then document, then information. For example, a list holding both a message request and a
     * document request gets the message title.
     */
    override fun buildComposeNavigation() =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(
                getString(
                    when {
                        accountantRequestTypes.any { it.isBalanceSheetRequest } -> R.string.accountant_requests_title_balance_sheet
                        accountantRequestTypes.any { it.isMessageRequest } -> R.string.accountant_requests_title_message
                        accountantRequestTypes.any { it.isDocumentRequest } -> R.string.accountant_requests_title_document
                        accountantRequestTypes.any { it.isInformationRequest } -> R.string.accountant_requests_title_information
                        else -> 0
                    }
                )
            )
            .setOnBackClicked { dismissModal() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call is kept for its side effects; its return value is discarded and the
        // ComposeView below becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle owner, so it is disposed with the
            // fragment's view rather than the fragment, and rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    val composeNavigationBuilder = composeNavigationBuilder
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
                    // Starting from Initial means the first frame shows the initial screen until
                    // the LiveData emits a value.
                    val viewState by viewModel.viewStates().observeAsState(AccountantRequestsViewState.Initial)
                    viewState.BindViewState()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on each resume lets the list reflect changes made on screens opened from here,
        // such as an upload or a transaction screen.
        viewModel.refreshAccountantRequests()
    }

    @Composable
    @Suppress("ComposableNaming")
    private fun AccountantRequestsViewState.BindViewState() {
        // Used as an expression, so the compiler requires a branch for every view state.
        when (this) {
            AccountantRequestsViewState.Initial -> {
                BindInitialViewState()
            }

            is AccountantRequestsViewState.AccountantRequests -> {
                BindAccountantRequestsViewState()
            }

            AccountantRequestsViewState.Error -> {
                BindErrorViewState()
            }
        }.exhaustive
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder = composeNavigationBuilder)
    }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(id = R.string.accountant_requests_error)
        )
    }

    @Composable
    private fun AccountantRequestsViewState.AccountantRequests.BindAccountantRequestsViewState() {
        // These values survive recomposition through remember: whether the new-document sheet is
        // open, the callback run when a document is picked from existing documents, and the
        // request that configures the sheet.
        var openTakePhotoNewEntity by remember { mutableStateOf(false) }
        // Starts as a no-op and is replaced on each action click, so the picker callback always
        // targets the request clicked last.
        var performMoveUpload by remember { mutableStateOf<(List<BankTransactionMatching>) -> Unit>({}) }
        var statedDocumentRequest by remember { mutableStateOf(DocumentRequest()) }

        val router = getAccountantRequestsRouter()

        // The sheet content is rebuilt on each recomposition from the current
        // statedDocumentRequest and performMoveUpload, so a click handler must set both before
        // opening the sheet.
        val takePhotoNewEntityContent = router.getNewDocumentBottomSheet(
            fragment = this@AccountantRequestsFragment,
            baseMainActivity = requireActivity() as BaseMainActivity,
            onChooseDocumentActionSelected = { isFinalDocument, createThreadEntity, imputationMatching ->
            },
            onChooseDocumentFromDocumentsResult = performMoveUpload,
            onDismissRequest = {
                openTakePhotoNewEntity = false
            },
            documentRequest = statedDocumentRequest
        )

        // Action taps are routed by request type: the two document kinds open the upload sheet,
        // while thread and information requests navigate away through the router.
        val accountantRequestClick: (accountantRequestByTarget: AccountantRequestByTarget) -> Unit =
            { accountantRequest: AccountantRequestByTarget ->
                when (accountantRequest.type) {
                    AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT -> {
                        // Only the first picked document is sent, matched to the transaction the
                        // request targets.
                        performMoveUpload = { localTransactions ->
                            viewModel.onDocumentRequestDocumentSelectedFromPicker(
                                document = localTransactions[0],
                                transactionId = accountantRequest.parentTargetId
                            )
                        }

                        // The parent target id is passed as the transaction id here, and as the
                        // accountant request id in the assessment branch.
                        statedDocumentRequest = DocumentRequest(newDocumentMode = NewDocumentMode.TakeUploadAndMatchDocumentToEntity(transactionId = accountantRequest.parentTargetId))
                        // Setting this flag recomposes the screen, and newDocumentBottomSheet then
                        // composes the sheet until onDismissRequest clears it.
                        openTakePhotoNewEntity = true
                    }
                    AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT -> {
                        performMoveUpload = { localTransactions ->
                            viewModel.onBalanceSheetRequestDocumentSelectedFromPicker(
                                document = localTransactions[0],
                                accountantRequestId = accountantRequest.parentTargetId
                            )
                        }

                        // Opens the same sheet as for receipts, but the parent target id is passed
                        // as an accountant request id and the picked document goes to the
                        // balance-sheet handler.
                        statedDocumentRequest = DocumentRequest(newDocumentMode = NewDocumentMode.TakeUploadAndMatchDocumentToEntity(accountantRequestId = accountantRequest.parentTargetId))
                        openTakePhotoNewEntity = true
                    }
                    AccountantRequestType.THREAD_BANK_TRANSACTION -> {
                        // Opens the first messaging thread on the transaction target; each !!
                        // throws when its value is null, and first throws when the thread list is
                        // empty.
                        getAccountantRequestsRouter().routeToMessagingThreadScreen(accountantRequest.transactionOrTransactionImputationTargetData!!.messagingThreads!!.first().id)
                    }
                    AccountantRequestType.INFORMATION_NEEDED -> {
                        // For an imputation, the transaction screen needs the parent transaction
                        // id plus the imputation id; otherwise the target id is itself the
                        // transaction id.
                        if (accountantRequest.parentTargetEntity == AccountantRequestTargetEntity.IMPUTATION) {
                            getAccountantRequestsRouter().routeToTransactionScreen(accountantRequest.transactionOrTransactionImputationTargetData!!.parentTransactionId!!, accountantRequest.parentTargetId)
                        } else {
                            getAccountantRequestsRouter().routeToTransactionScreen(accountantRequest.parentTargetId)
                        }
                    }
                    AccountantRequestType.PENDING_ADVANCED_EXPENSE -> {
                    }
                    AccountantRequestType.PENDING_TRAVEL -> {
                    }
                }
            }

        // Arrow taps route by target entity rather than by request type, and only bank transaction
        // and imputation targets navigate.
        val onEntityTargetClick: (accountantRequestByTarget: AccountantRequestByTarget) -> Unit =
            { accountantRequest: AccountantRequestByTarget ->
                when (accountantRequest.parentTargetEntity) {
                    AccountantRequestTargetEntity.BANK_TRANSACTION -> getAccountantRequestsRouter().routeToTransactionScreen(accountantRequest.parentTargetId)
                    AccountantRequestTargetEntity.IMPUTATION -> {
                        getAccountantRequestsRouter().routeToTransactionScreen(accountantRequest.transactionOrTransactionImputationTargetData!!.parentTransactionId!!, accountantRequest.parentTargetId)
                    }
                    AccountantRequestTargetEntity.DOCUMENT_REQUEST,
                    AccountantRequestTargetEntity.EXPENSE_REPORT -> {

                    }
                }
            }

        // Shows the unavailable-document modal through the parent fragment manager, passing a
        // short form of the request and the reason chosen on the screen.
        val onDocumentUnavailableClick: (accountantRequestByTarget: AccountantRequestByTarget, documentUnavailableReason: AccountantRequestDocumentUnavailableReason) -> Unit =
            { accountantRequest: AccountantRequestByTarget, documentUnavailableReason: AccountantRequestDocumentUnavailableReason ->
                AccountantRequestDocumentUnavailableFragment.newInstance(
                    accountantRequest = accountantRequest.toAccountantRequestByTargetShort(),
                    accountantRequestDocumentUnavailableReason = documentUnavailableReason
                ).showModal(parentFragmentManager)
            }

        // isLoading stays true while the list is null, before the view model has delivered
        // requests. total comes from the arguments rather than the list size, so it can differ
        // from the number of rows shown.
        AccountantRequestsScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            newDocumentBottomSheet = { if (openTakePhotoNewEntity) takePhotoNewEntityContent() },
            isLoading = accountantRequests == null,
            list = accountantRequests,
            total = accountantRequestsCount,
            accountantRequestTypes = accountantRequestTypes,
            onAccountantRequestActionClicked = accountantRequestClick,
            onAccountantRequestArrowClicked = onEntityTargetClick,
            onAccountantRequestDocumentUnavailableClicked = onDocumentUnavailableClick,
            showTags = featureFlagTags,
            tagsFormatter = TagsFormatter.getInstance(requireContext()),
            amountFormatter = amountFormatter
        )
    }

    /**
     * Turns one-shot view model events into snackbars: a generic error snackbar for failures, or a
     * confirmation whose text depends on the answered request.
     */
    private fun handleActionEvent(actionEvent: AccountantRequestsActionEvent) {
        when (actionEvent) {
            is AccountantRequestsActionEvent.ShowErrorSnackbar -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }

            is AccountantRequestsActionEvent.ShowAccountantRequestAnsweredSnackbar -> {
                // A receipt request gets the unavailable text when documentRequestUnavailableDate
                // is set and the document text otherwise; the other three handled types each map
                // to a fixed string.
                val accountantRequestAnsweredText = when (actionEvent.accountantRequest.type) {
                    AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT -> {
                        if (actionEvent.accountantRequest.documentRequestUnavailableDate != null) {
                            R.string.accountant_requests_answered_snackbar_document_unavailable
                        } else {
                            R.string.accountant_requests_answered_snackbar_document
                        }
                    }
                    AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT -> R.string.accountant_requests_answered_snackbar_balance_sheet
                    AccountantRequestType.THREAD_BANK_TRANSACTION -> R.string.accountant_requests_answered_snackbar_message
                    AccountantRequestType.INFORMATION_NEEDED -> R.string.accountant_requests_answered_snackbar_information
                    else -> 0
                }

                // Events reach this method only through the observer bound to viewLifecycleOwner
                // in onViewCreated, so requireView has a view to return when the snackbar is
                // built.
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(accountantRequestAnsweredText),
                ).show()
            }
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // it!! requires the loading LiveData to emit only non-null values.
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(
                isLoading = it!!
            )
        }

        // contentIfNotHandled drops events already consumed, so re-observing after view
        // recreation does not replay old snackbars.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

    }

    /**
     * newInstance writes the same key strings as these constants, which the getters read, so
     * renaming a constant also means changing the literals below.
     */
    companion object {
        private const val ARG_ACCOUNTANT_REQUESTS_COUNT = "arg_accountant_requests_count"

        private const val ARG_ACCOUNTANT_REQUEST_TYPES = "arg_accountant_request_types"

        /**
         * Stores the types as a serializable list and the count as an int; for example, two types
         * with a count of 5 give a screen titled by the higher-priority type and showing a total
         * of 5.
         */
        fun newInstance(
            accountantRequestTypes: List<AccountantRequestType>,
            accountantRequestsCount: Int
        ) = AccountantRequestsFragment().withArguments(
            Pair(
                "arg_accountant_request_types",
                accountantRequestTypes
            ),
            Pair(
                "arg_accountant_requests_count",
                accountantRequestsCount
            )
        )
    }
}
