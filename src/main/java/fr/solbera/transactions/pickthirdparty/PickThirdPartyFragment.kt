/*
 * A modal search screen where the user picks a third party, adds a new one, adds a tag, or opens
 * the imputation flow for a bank transaction or document. newInstance stores the inputs as
 * arguments, and getters read them back to build the view model lazily. That view model emits view
 * states, which rebind the title, hint, list and action buttons, and one-shot navigation events,
 * both observed from onViewCreated. Each keystroke in the search field feeds the view model's
 * search subject. Most navigation events publish a fragment result under one of three request keys
 * and then close the screen through the back dispatcher.
 */
package fr.solbera.transactions.pickthirdparty

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyIsDisabledBy
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialog.SolberaDialogCallback
import fr.solbera.core.widget.SolberaDialog.SolberaDialogParameters
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.TransactionImputationItem
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickThirdPartyType
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentPickThirdPartyBinding
import fr.solbera.transactions.pickthirdparty.PickThirdPartyAdapter.Divider
import fr.solbera.transactions.pickthirdparty.PickThirdPartyNavigationEvent.CloseScreenWithTagAdded
import fr.solbera.transactions.pickthirdparty.PickThirdPartyNavigationEvent.CloseScreenWithThirdPartyAdded
import fr.solbera.transactions.pickthirdparty.PickThirdPartyNavigationEvent.CloseScreenWithThirdPartyPicked
import fr.solbera.transactions.pickthirdparty.PickThirdPartyNavigationEvent.OpenTransactionImputationsScreen
import fr.solbera.transactions.pickthirdparty.PickThirdPartyViewState.Error
import fr.solbera.transactions.pickthirdparty.PickThirdPartyViewState.Loading
import fr.solbera.transactions.pickthirdparty.PickThirdPartyViewState.PickThirdParty
import fr.solbera.transactions.transactionsRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Implements the adapter callback so that row taps from the list come back through
 * onThirdPartySelected.
 */
class PickThirdPartyFragment :
    BaseModalFragment(R.layout.fragment_pick_third_party),
    PickThirdPartyAdapter.Callback {

    @Suppress("VariableNaming")
    private val viewBinding by viewBinding(FragmentPickThirdPartyBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * The factory reads the argument getters and requireContext, so the first access must happen
     * once the fragment is attached; here that is onViewCreated. ViewModelProvider keeps one
     * instance per fragment, so the factory runs only when none exists yet.
     */
    private val viewModel: PickThirdPartyViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                val bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                val analyticsManager = AnalyticsManager.getInstance(requireContext())
                // This cast is unchecked; the factory is only ever asked for
                // PickThirdPartyViewModel by the get call below.
                return PickThirdPartyViewModel(
                    userStore,
                    bankStore,
                    analyticsManager,
                    transaction,
                    transactionImputation,
                    document,
                    pickThirdPartyType
                ) as T
            }
        }).get(PickThirdPartyViewModel::class.java)
    }

    /**
     * Created once per fragment instance and reattached to the RecyclerView on every content bind.
     */
    private val adapter = PickThirdPartyAdapter(this)

    private fun bindViewState(viewState: PickThirdPartyViewState) {
        // The exhaustive call makes the compiler require a branch for every
        // PickThirdPartyViewState subtype.
        when (viewState) {
            Loading -> bindLoadingViewState()
            is PickThirdParty -> bindPickThirdPartyViewState(viewState)
            Error -> bindErrorViewState()
        }.exhaustive
    }

    private fun bindErrorViewState() = with(viewBinding) {
        bindLoading(isLoading = false)
        thirdPartiesLayout.isVisible = false
        tvError.isVisible = true
    }

    private fun bindLoadingViewState() = with(viewBinding) {
        bindLoading(isLoading = true)
        thirdPartiesLayout.isVisible = false
        tvError.isVisible = false
    }

    /**
     * Runs on every content state, so visibility, title, hint and click listeners are all
     * reapplied each time and replace the previous ones.
     */
    private fun bindPickThirdPartyViewState(viewState: PickThirdParty) = with(viewBinding) {
        bindLoading(isLoading = false)
        thirdPartiesLayout.isVisible = true
        tvError.isVisible = false

        // The title depends on two flags. For example, replacing with WITH_CUSTOMER gives the
        // replace-customer title, and adding with type ALL gives the plain add title. A null type
        // counts as not WITH_CUSTOMER.
        invalidateNavigation(
            with(navigationBuilder) {
                toolbarTitleRes(
                    if (isReplacingThirdParty && pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER) {
                        R.string.pick_third_party_title_replace_third_party_customer
                    } else if (isReplacingThirdParty) {
                        R.string.pick_third_party_title_replace
                    } else if (pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER) {
                        R.string.pick_third_party_title_add_third_party_customer
                    } else {
                        R.string.pick_third_party_title_add
                    }
                )
            },
        )

        // WITH_CUSTOMER takes precedence over companyCanAddThirdParty, so the "can't add" hint is
        // only shown for other types.
        etSearch.hint =
            getString(
                if (pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER) {
                    R.string.pick_third_party_hint_can_add_third_party_customer
                } else if (!viewState.companyCanAddThirdParty) {
                    R.string.pick_third_party_hint_cant_add_third_party
                } else {
                    R.string.pick_third_party_hint_can_add_third_party
                }
            )

        // Scroll view
        vSearchShadow.isVisible = !(viewState.thirdParties.isEmpty() && viewState.searchQuery == null)
        rvThirdParties.adapter = adapter
        // Scrolls back to the top 100 ms after the list update has been posted. The runnable
        // checks isViewSafelyUsable before touching the binding, because the view may be gone by
        // the time it runs.
        rvThirdParties.postDelayed({
            if (isViewSafelyUsable) {
                viewBinding.rvThirdParties.scrollToPosition(0)
            }
        }, 100)
        // The adapter also receives companyCanAddThirdParty, so rows can render differently when
        // the company is not allowed to add third parties.
        adapter.submitList(viewState.thirdParties, viewState.companyCanAddThirdParty)
        // The shadow above the bottom actions appears when at least one of the three action rows
        // is visible.
        vThirdPartiesShadow.isVisible = viewState.showAddThirdParty ||
            viewState.showAddTag ||
            viewState.showImputeTransaction
        tvAddThirdParty.isVisible = viewState.showAddThirdParty
        tvAddThirdParty.setOnClickListener {
            viewModel.addThirdParty()
        }

        // Add tag button
        tvAddTag.isVisible = viewState.showAddTag
        // A null search query is formatted as an empty string in the add-tag label.
        tvAddTag.text = getString(R.string.pick_third_party_add_tag, viewState.searchQuery ?: "")
        tvAddTag.setOnClickListener {
            viewModel.addTag()
        }

        // Transaction imputation button
        vgImputeTransaction.isVisible = viewState.showImputeTransaction
        vgImputeTransaction.setOnClickListener {
            viewModel.imputeTransaction()
        }

        // Empty state
        emptyStateLayout.isGone = viewState.thirdParties.isNotEmpty() || viewState.searchQuery != null
    }

    /**
     * The keyboard is hidden for every event, including the one that routes to another screen.
     */
    private fun handleNavigationEvent(navigationEvent: PickThirdPartyNavigationEvent) {
        hideKeyboard()
        when (navigationEvent) {
            is CloseScreenWithThirdPartyPicked -> {
                // The result is set before closing, so a listener registered under
                // REQUEST_KEY_PICK_THIRD_PARTY gets the picked third party and the imputation item
                // together.
                setFragmentResult(
                    REQUEST_KEY_PICK_THIRD_PARTY,
                    bundleOf(
                        ARG_THIRD_PARTY to navigationEvent.thirdParty,
                        ARG_TRANSACTION_IMPUTATION to navigationEvent.transactionImputation
                    )
                )
                // Closes through the back dispatcher, the same path the toolbar close icon uses.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is CloseScreenWithThirdPartyAdded -> {
                // Only the typed name is returned here, because the third party is created by
                // whoever listens on REQUEST_KEY_ADD_THIRD_PARTY.
                setFragmentResult(
                    REQUEST_KEY_ADD_THIRD_PARTY,
                    bundleOf(
                        ARG_THIRD_PARTY_NAME to navigationEvent.thirdPartyName,
                        ARG_TRANSACTION_IMPUTATION to navigationEvent.transactionImputation
                    )
                )
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is CloseScreenWithTagAdded -> {
                setFragmentResult(REQUEST_KEY_ADD_TAG, bundleOf(ARG_TAG to navigationEvent.tag))
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            is OpenTransactionImputationsScreen -> {
                // This branch sets no fragment result and does not close this screen; it only
                // routes away.
                transactionsRouter.routeToTransactionImputations(navigationEvent.transaction, false)
            }
        }
    }

    /**
     * getBoolean returns false when the key is absent.
     */
    private val isReplacingThirdParty: Boolean
        get() = requireArguments().getBoolean(ARG_IS_REPLACING_THIRD_PARTY)

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    /**
     * While paused, the window goes back to pan mode. While resumed, it uses resize mode so the
     * list and bottom buttons can shrink above the keyboard.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * A disabled third party only opens an informational dialog and is never selected. For an
     * enabled one, a null id means the row has no saved entity, so it is added by its label
     * instead of being selected.
     */
    override fun onThirdPartySelected(thirdParty: ThirdParty) {
        if (thirdParty.isDisabledBy != null) {
            hideKeyboard()
            // Declared as lateinit before assignment so the callback object below can refer to the
            // dialog it belongs to.
            lateinit var dialog: SolberaDialog
            dialog = SolberaDialog.newInstance(
                parameters = SolberaDialogParameters(
                    title = getString(R.string.pick_third_party_disabled_dialog_title),
                    illu = R.drawable.illu_pick_third_party_disabled_dialog,
                    content = getString(
                        if (thirdParty.isDisabledBy == ThirdPartyIsDisabledBy.ACCOUNTANT) {
                            R.string.pick_third_party_disabled_dialog_message_accountant
                        } else {
                            R.string.pick_third_party_disabled_dialog_message_user
                        }
                    ),
                    primaryButton = SolberaDialogButtons.GreenButton(
                        getString(R.string.pick_third_party_disabled_dialog_primary_button)
                    ),
                    isCancelable = false
                )
            )
            // The dialog is not cancelable, so the primary button closes it explicitly
            dialog.callback = (object : SolberaDialogCallback {
                override fun onPrimarySelected() {
                    dialog.forceOnBackPressed()
                }
            })
            dialog.show(parentFragmentManager)
        } else {
            if (thirdParty.id != null) {
                viewModel.selectThirdParty(thirdParty)
            } else {
                viewModel.addThirdParty(thirdParty.label)
            }
        }
    }

    /**
     * These getters reread the arguments on every access. On API 33 and above they use the typed
     * getParcelable; below that they use the deprecated call with an as? cast, which yields null
     * on a type mismatch or a missing key.
     */
    private val transaction: BankTransactionDetail?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ARG_TRANSACTION, BankTransactionDetail::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_TRANSACTION) as? BankTransactionDetail
            }
    private val transactionImputation: TransactionImputationItem?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(
                    ARG_TRANSACTION_IMPUTATION,
                    TransactionImputationItem::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_TRANSACTION_IMPUTATION) as? TransactionImputationItem
            }
    private val document: Document?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ARG_DOCUMENT, Document::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_DOCUMENT) as? Document
            }
    /**
     * The value is nullable here even though newInstance defaults it to ALL. Comparisons such as
     * pickThirdPartyType == WITH_CUSTOMER are simply false when it is null.
     */
    private val pickThirdPartyType: PickThirdPartyType?
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(
                    ARG_PICK_THIRD_PARTY_TYPE,
                    PickThirdPartyType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_PICK_THIRD_PARTY_TYPE) as? PickThirdPartyType
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Both observers are tied to viewLifecycleOwner, so they detach when the view is
            // destroyed and reattach to the same view model when it is recreated.
            viewStates().observe(viewLifecycleOwner) { viewState ->
                bindViewState(viewState)
            }

            // Only a non-null contentIfNotHandled is acted on, so the wrapped navigation event is
            // not handled a second time.
            navigationEvents().observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { navigationEvent ->
                    handleNavigationEvent(navigationEvent)
                }
            }
        }

        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A non-blank query is shown in bold, and an empty or blank field switches back to
                // italic.
                viewBinding.etSearch.typeface =
                    if (s?.isNotBlank() == true) {
                        ResourcesCompat.getFont(requireContext(), R.font.nunito_bold)
                    } else {
                        ResourcesCompat.getFont(requireContext(), R.font.nunito_italic)
                    }
                // The query is trimmed before it is sent, so "  Acme " becomes "Acme" and a field
                // of only spaces becomes an empty string.
                viewModel.searchQuerySubject.onNext(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Posted so that focus and the keyboard request happen after the field is attached and
        // laid out.
        viewBinding.etSearch.post {
            viewBinding.etSearch.requestFocus()
            showKeyboard(viewBinding.etSearch)
        }

        viewBinding.rvThirdParties.addItemDecoration(Divider(requireContext()))

        // With no item animator, list updates change rows without animation.
        viewBinding.rvThirdParties.itemAnimator = null
    }

    /**
     * The request keys and result keys are public so a parent can listen for results.
     * ARG_TRANSACTION_IMPUTATION is used both as an input argument and as a result key.
     */
    companion object {
        const val TAG = "PickThirdPartyFragment"
        const val REQUEST_KEY_PICK_THIRD_PARTY = "request_key_pick_third_party"
        const val REQUEST_KEY_ADD_THIRD_PARTY = "request_key_add_third_party"
        const val REQUEST_KEY_ADD_TAG = "request_key_add_tag"
        private const val ARG_IS_REPLACING_THIRD_PARTY = "arg_is_replacing_third_party"
        private const val ARG_TRANSACTION = "arg_transaction"
        const val ARG_TRANSACTION_IMPUTATION = "arg_transaction_imputation"
        private const val ARG_DOCUMENT = "arg_document"
        private const val ARG_PICK_THIRD_PARTY_TYPE = "arg_pick_third_party_type"
        const val ARG_THIRD_PARTY = "arg_third_party"
        const val ARG_THIRD_PARTY_NAME = "arg_third_party_name"
        const val ARG_TAG = "arg_tag"

        /**
         * Null inputs are still put into the arguments, and the getters above then read them back
         * as null.
         */
        fun newInstance(
            isReplacingThirdParty: Boolean,
            transaction: BankTransactionDetail? = null,
            transactionImputation: TransactionImputationItem? = null,
            document: Document? = null,
            pickThirdPartyType: PickThirdPartyType = PickThirdPartyType.ALL
        ) = PickThirdPartyFragment().withArguments(
            ARG_IS_REPLACING_THIRD_PARTY to isReplacingThirdParty,
            ARG_TRANSACTION to transaction,
            ARG_TRANSACTION_IMPUTATION to transactionImputation,
            ARG_DOCUMENT to document,
            ARG_PICK_THIRD_PARTY_TYPE to pickThirdPartyType
        )
    }
}
