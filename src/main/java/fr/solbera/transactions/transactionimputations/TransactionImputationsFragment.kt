/*
 * Shows one bank transaction and lets the user split it into imputations, each with an amount,
 * sign, third party and comment. The transaction comes from the fragment arguments and seeds a
 * lazily built view model. The view model's view states drive the list adapter and a floating
 * remaining-amount card, while its one-shot navigation events open the third-party picker or close
 * the flow. Row actions from the adapter and swipes from the touch handler all arrive here and are
 * forwarded to the view model. Between onResume and onPause, a keyboard listener keeps the view
 * model's floating flag equal to keyboard visibility.
 */
package fr.solbera.transactions.transactionimputations

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.TransactionImputationItem
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentTransactionImputationBinding
import fr.solbera.transactions.detail.comment.TransactionCommentFragment
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Implements both the adapter and swipe callbacks, so every row action lands in this class. None
 * of them touch the list directly; each goes through the view model, and the result comes back as
 * a new view state.
 */
@AndroidEntryPoint
internal class TransactionImputationsFragment :
    Hilt_TransactionImputationsFragment(R.layout.fragment_transaction_imputation),
    TransactionImputationsAdapter.Callback,
    TransactionImputationSwipeHandler.Callback {

    companion object {
        /**
         * Key shared by newInstance, which stores the transaction, and the transaction getter,
         * which reads it back.
         */
        private const val ARG_TRANSACTION = "transaction"
        const val TAG = "TransactionImputationsFragment"

        fun newInstance(transaction: BankTransactionDetail) =
            TransactionImputationsFragment()
                .withArguments(ARG_TRANSACTION to transaction)
    }

    /**
     * BIND binds to the view the superclass already inflated from the layout passed to its
     * constructor, so viewBinding is usable only once the view exists.
     */
    private val viewBinding: FragmentTransactionImputationBinding by viewBinding(
        FragmentTransactionImputationBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Hilt sets this before the fragment is used. The adapter is lazy so that it reads the
     * formatter only after injection.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * The factory ignores modelClass and always builds this type. The provider keeps one instance
     * in the fragment's ViewModelStore, so the factory runs only on the first access, and later
     * accesses return the same instance.
     */
    private val viewModel: TransactionImputationsViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    TransactionImputationsViewModel(
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        AnalyticsManager.getInstance(requireContext()),
                        transaction
                    ) as T
            }
        )[TransactionImputationsViewModel::class.java]
    }

    private val adapter: TransactionImputationsAdapter by lazy {
        TransactionImputationsAdapter(
            amountFormatter = amountFormatter,
            callback = this
        )
    }

    /**
     * Re-read from the arguments on every access. The non-null assertion throws if the fragment
     * was created without newInstance.
     */
    private val transaction: BankTransactionDetail
        get() = requireArguments().parcelableCompat<BankTransactionDetail>(ARG_TRANSACTION)!!

    /**
     * Only stops the loading state and shows the error, so the list keeps whatever it last
     * displayed.
     */
    private fun bindErrorViewState(viewState: TransactionImputationsViewState.Error) {
        bindLoading(isLoading = false)
        showErrorSnackbar(viewState.throwable)
    }

    /**
     * Passes every list-related field to the adapter in one call, so the rows, the footer state
     * and the position of a deleted row stay in step.
     */
    private fun bindTransactionImputationsViewState(viewState: TransactionImputationsViewState.TransactionImputations) {
        bindLoading(isLoading = false)
        adapter.submitList(
            viewState.transactionImputations,
            viewState.isEditingTransactionImputations,
            viewState.remainingAmount,
            viewState.isRemainingAmountFloating,
            viewState.areTransactionImputationsValid,
            viewState.deletedTransactionImputationPosition
        )
        // The card is visible only while the amount is floating. For example, when the keyboard
        // opens, the onResume listener sets the flag to true and this line shows the card.
        viewBinding.cardRemainingAmount.isGone = !viewState.isRemainingAmountFloating
        // Formatted without an explicit currency, unlike the header amount in onViewCreated.
        viewBinding.cardRemainingAmount.setRemainingAmount(
            amountFormatter.formatBalanceAndCurrency(
                balance = viewState.remainingAmount
            )
        )
    }

    private fun bindViewState(viewState: TransactionImputationsViewState) {
        when (viewState) {
            is TransactionImputationsViewState.Loading -> bindLoading(isLoading = true)
            is TransactionImputationsViewState.Error -> bindErrorViewState(viewState)
            is TransactionImputationsViewState.TransactionImputations -> bindTransactionImputationsViewState(viewState)
        }
    }

    private fun handleNavigationEvent(navigationEvent: TransactionImputationsNavigationEvent) {
        when (navigationEvent) {
            is TransactionImputationsNavigationEvent.OpenPickThirdPartyScreen -> {
                // isReplacingThirdParty is based on the imputations of the transaction in the
                // arguments, not on the list being edited. It is true as soon as that transaction
                // had at least one imputation.
                val pickThirdPartyFragment = PickThirdPartyFragment.newInstance(
                    isReplacingThirdParty = transaction.imputations.isNotEmpty(),
                    transaction = navigationEvent.transaction,
                    transactionImputation = navigationEvent.transactionImputationItem
                )
                // Registered again each time this event is handled, before the modal is shown. The
                // request and bundle keys must match what the picker sends back, because the
                // assertions throw if a value is missing.
                setFragmentResultListener("request_key_pick_third_party") { _, bundle ->
                    viewModel.matchThirdParty(
                        thirdParty = bundle.parcelableCompat<ThirdParty>("arg_third_party")!!,
                        transactionImputation = bundle.parcelableCompat<TransactionImputationItem>(
                            "arg_transaction_imputation"
                        )!!
                    )
                }
                // Used when the user types a new name instead of choosing an existing third party.
                // The view model receives the name together with the imputation it belongs to.
                setFragmentResultListener("request_key_add_third_party") { _, bundle ->
                    viewModel.addAndMatchThirdParty(
                        name = bundle.getString("arg_third_party_name")!!,
                        transactionImputation = bundle.parcelableCompat<TransactionImputationItem>(
                            "arg_transaction_imputation"
                        )!!
                    )
                }
                pickThirdPartyFragment.showModal(parentFragmentManager, backStackTag = "PickThirdPartyFragment")
            }
            // Reached after a successful validation. The snackbar is attached to this fragment's
            // view just before the flow modal is dismissed.
            TransactionImputationsNavigationEvent.CloseScreen -> {
                bindLoading(isLoading = false)
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.transaction_imputation_snackbar_success)
                ).show()
                dismissFlowModal()
            }
        }
    }

    /**
     * Non-null only between onResume and onPause.
     */
    private var keyboardListener: Unregistrar? = null

    /**
     * The title uses the edit variant when the original transaction has more than one imputation.
     * With 2 imputations it shows the edit title; with 0 or 1 it shows the plain title.
     */
    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withBackNavigationIcon()
            .toolbarTitle(
                getString(
                    if (transaction.imputations.size > 1)
                        R.string.pick_third_party_transaction_imputations_title_edit
                    else R.string.pick_third_party_transaction_imputations_title
                )
            )
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    /**
     * The comment modal opens prefilled with the row's current comment. The result is applied to a
     * copy of the item as it was when clicked, and the comment may be null if the bundle has no
     * "comment" entry.
     */
    override fun onAddCommentClicked(transactionImputationItem: TransactionImputationItem) {
        val commentFragment = TransactionCommentFragment.newInstance(
            transactionImputationItem.comment
        )
        setFragmentResultListener("request_key_transaction_comment") { _, bundle ->
            viewModel.updateTransactionImputation(
                transactionImputationItem.copy(comment = bundle.getString("comment"))
            )
        }
        commentFragment.showModal(parentFragmentManager)
    }

    override fun onAddTransactionImputationClicked() {
        hideKeyboard()
        viewModel.addTransactionImputation()
    }

    override fun onAmountEdited(transactionImputationItem: TransactionImputationItem) {
        viewModel.updateTransactionImputation(transactionImputationItem)
    }

    /**
     * Toggling is done through the view model, so the open or closed state lives in the view state
     * rather than in the view holder.
     */
    override fun onCommentViewClicked(transactionImputationItem: TransactionImputationItem) {
        viewModel.updateTransactionImputation(
            transactionImputationItem.copy(
                isCommentViewOpen = !transactionImputationItem.isCommentViewOpen
            )
        )
    }

    /**
     * Undoes what onResume sets up. It restores ADJUST_PAN, drops the keyboard listener and forces
     * the floating flag to false, because no listener is left to clear it.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        keyboardListener?.unregister()
        keyboardListener = null
        viewModel.setIsRemainingAmountFloating(isRemainingAmountFloating = false)
    }

    override fun onPickThirdPartyClicked(transactionImputationItem: TransactionImputationItem) {
        viewModel.pickThirdParty(transactionImputation = transactionImputationItem)
    }

    override fun onRemoveThirdPartyClicked(transactionImputationItem: TransactionImputationItem) {
        viewModel.deleteThirdParty(transactionImputation = transactionImputationItem)
    }

    /**
     * ADJUST_RESIZE shrinks the window above the keyboard while this screen is active. The
     * listener then mirrors keyboard visibility into the floating flag that
     * bindTransactionImputationsViewState reads.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(activity) { isVisible ->
            viewModel.setIsRemainingAmountFloating(isRemainingAmountFloating = isVisible)
        }
    }

    /**
     * The view model deletes the imputation by its position in the list. The keyboard is hidden
     * first.
     */
    override fun onSwipedTransaction(position: Int) {
        hideKeyboard()
        viewModel.deleteTransactionImputation(position = position)
    }

    override fun onSwitchSignClicked(transactionImputationItem: TransactionImputationItem) {
        viewModel.switchSign(transactionImputation = transactionImputationItem)
    }

    /**
     * A successful validation comes back as a CloseScreen navigation event, not as a view state.
     */
    override fun onValidateTransactionImputationsClicked() {
        hideKeyboard()
        viewModel.validateTransactionImputations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to the view lifecycle. Navigation events are handled only when
        // contentIfNotHandled returns a non-null value.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // The header shows the original transaction's wording and amount in its own currency.
        viewBinding.tvTransactionWording.text = transaction.wording
        viewBinding.tvTransactionAmount.text = amountFormatter.formatBalanceAndCurrency(
            balance = transaction.amount,
            currency = transaction.currency,
        )
        viewBinding.rvTransactionImputations.adapter = adapter
        // With no item animator, list updates from submitList are applied without animation.
        viewBinding.rvTransactionImputations.itemAnimator = null

        // These resources style the swipe-to-delete background, label and icon. getDrawable and
        // getFont may return null, and the nulls are passed to the handler as they are.
        val drawableRes =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_gradient_swipe_delete)
        val colorRes = ContextCompat.getColor(requireContext(), R.color.grey_n_1)
        val icRes = ContextCompat.getDrawable(requireContext(), R.drawable.ic_trash_grey_n_1)
        val labelRes = getString(R.string.transaction_imputation_viewholder_delete)
        val fontRes = ResourcesCompat.getFont(requireContext(), R.font.nunito_bold)

        // The handler reports a swiped row through onSwipedTransaction, because this fragment is
        // its callback.
        ItemTouchHelper(
            TransactionImputationSwipeHandler(
                background = drawableRes,
                textColor = colorRes,
                icon = icRes,
                text = labelRes,
                textTypeFace = fontRes,
                callback = this
            )
        )
            .attachToRecyclerView(viewBinding.rvTransactionImputations)
    }
}

// Uses the typed getParcelable on Android 13+ and the deprecated untyped one before.
private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The typed overload returns null when the key is absent.
        getParcelable(key, T::class.java)
    } else {
        // The safe cast turns a value of another type into null instead of a ClassCastException.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
