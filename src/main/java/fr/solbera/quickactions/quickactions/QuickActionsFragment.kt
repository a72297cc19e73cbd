/*
 * Shows the quick-actions panel and turns each tap into an analytics event, a fragment result and
 * a route. The view model, built lazily from the security, documents and user stores, feeds three
 * LiveData streams that onViewCreated observes. View states rebind visibility and click listeners,
 * navigation events pick a router call, and action events show an error or toggle loading. Every
 * tap first posts a Boolean under REQUEST_KEY_QUICK_ACTIONS, which tells the listener on that key
 * whether the tap came from the background or from an action. The advanced-expense action opens a
 * three-button dialog whose manual branch waits for a Document to come back from the edit screen.
 */
package fr.solbera.quickactions.quickactions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.security.SecurityStore
import fr.solbera.quickactions.R as AppResources
import fr.solbera.quickactions.databinding.FragmentQuickActionsBinding
import fr.solbera.quickactions.getQuickActionsRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class QuickActionsFragment : NavigationFragment(AppResources.layout.fragment_quick_actions) {

    /**
     * CreateMethod.BIND binds to the layout already inflated from the resource passed to the
     * NavigationFragment constructor instead of inflating a second copy.
     */
    private val viewBinding by viewBinding(FragmentQuickActionsBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Lazy, so requireContext runs only on first access, which must come after the fragment is
     * attached. ViewModelProvider keeps the instance in this fragment's store, so later accesses
     * reuse it instead of calling the factory again.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Builds a QuickActionsViewModel whatever modelClass is asked for, which is
                    // why the unchecked cast to T is suppressed.
                    return QuickActionsViewModel(
                        StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    ) as T
                }
            }
        )[QuickActionsViewModel::class.java]
    }

    /**
     * Lazy for the same reason as viewModel: requireContext needs an attached fragment.
     */
    private val analyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
    }

    /**
     * Runs on every view state, so visibility is recomputed and all listeners are replaced each
     * time. Only the travel and advanced-expense rows read the state itself, through
     * featurePermissions.
     */
    private fun bindViewState(viewState: QuickActionsViewState) {
        // A tap on the background posts true. Every action row posts false instead, after logging
        // its own analytics event.
        viewBinding.root.setOnClickListener {
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to true)
            )
        }

        viewBinding.tvInvoice.setOnClickListener {
            analyticsManager.openQuickAction(QuickAction.INVOICE)
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
            )
            getQuickActionsRouter().routeToInvoiceEditScreen()
        }
        // The quotation and customer rows show only in the invoice app. tvInvoice has no
        // visibility rule here and keeps its layout value.
        viewBinding.tvQuotation.isVisible = requireContext().isInvoiceApplication()
        viewBinding.tvQuotation.setOnClickListener {
            analyticsManager.openQuickAction(QuickAction.QUOTATION)
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
            )
            getQuickActionsRouter().routeToQuotationEditScreen()
        }
        viewBinding.tvCustomer.isVisible = requireContext().isInvoiceApplication()
        viewBinding.tvCustomer.setOnClickListener {
            analyticsManager.openQuickAction(QuickAction.CUSTOMER)
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
            )
            getQuickActionsRouter().routeToNewCustomerScreen()
        }

        // Needs both conditions. An accounts app without travel-edit access hides the row, and in
        // any app that is not the accounts app it stays hidden whatever the permission says.
        viewBinding.tvTravel.isVisible = requireContext().isAccountsApplication()
                && viewState.featurePermissions.hasAccessToTravelEditQuickAction()
        viewBinding.tvTravel.setOnClickListener {
            analyticsManager.openQuickAction(QuickAction.TRAVEL)
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
            )
            getQuickActionsRouter().routeToTravelEditScreen()
        }

        viewBinding.tvAdvancedExpense.isVisible = requireContext().isAccountsApplication()
                && viewState.featurePermissions.hasAccessToExpenseReportQuickAction()
        viewBinding.tvAdvancedExpense.setOnClickListener {
            analyticsManager.openQuickAction(QuickAction.ADVANCED_EXPENSE)
            setFragmentResult(
                REQUEST_KEY_QUICK_ACTIONS,
                bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
            )
            // Unlike the other rows, this one does not route yet; the dialog chooses between photo
            // and manual entry.
            showAdvancedExpenseDialog()
        }
    }

    /**
     * Public entry point with the same log-then-post-false order as the rows, but it does not call
     * the router. It asks the view model to move on, and any route is taken in
     * handleNavigationEvent once an event is posted.
     */
    fun goToTransferScreen() {
        analyticsManager.openQuickAction(QuickAction.TRANSFER)
        setFragmentResult(
            REQUEST_KEY_QUICK_ACTIONS,
            bundleOf(ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS to false)
        )
        viewModel.openChooseTransferKindScreen()
    }

    /**
     * Used as an expression through .exhaustive with no else branch, so every
     * QuickActionsActionEvent subtype needs a branch or the code fails to compile.
     */
    private fun handleActionEvent(actionEvent: QuickActionsActionEvent) = when (actionEvent) {
        is QuickActionsActionEvent.ShowErrorSnackbar -> {
            showErrorSnackbar(actionEvent.throwable)
        }
        is QuickActionsActionEvent.ShowOrHideLoading -> {
            bindLoading(actionEvent.showLoading)
        }
    }.exhaustive

    /**
     * The new-document branch stores the DocumentRequest on the activity and then routes with that
     * stored object, so the activity and the new screen hold the same request. The host activity
     * must be a BaseMainActivity, or the cast throws ClassCastException.
     */
    private fun handleNavigationEvent(navigationEvent: QuickActionsNavigationEvent) =
        when (navigationEvent) {
            is QuickActionsNavigationEvent.GoToNewDocumentScreen -> {
                (requireActivity() as BaseMainActivity).documentRequest =
                    DocumentRequest(
                        documentCategoryIdentifier = navigationEvent.documentCategoryIdentifier
                    )
                getQuickActionsRouter()
                    .routeToNewDocumentScreen((requireActivity() as BaseMainActivity).documentRequest)
            }
            is QuickActionsNavigationEvent.GoToDocumentEditScreen -> {
                getQuickActionsRouter().routeToDocumentEditScreen(navigationEvent.document)
            }
            is QuickActionsNavigationEvent.GoToDocumentScreen -> {
                getQuickActionsRouter()
                    .routeToDocumentScreen(documentId = navigationEvent.documentId)
            }
            // Matched by equality instead of is, so this event is a single object that carries no
            // payload.
            QuickActionsNavigationEvent.GoToChooseTransferKindScreen -> {
                getQuickActionsRouter().routeToChooseTransferKindScreen()
            }
            is QuickActionsNavigationEvent.GoToLinkPhoneIntroScreen -> {
                getQuickActionsRouter().routeToLinkPhoneIntroScreen(navigationEvent.isPhoneLinked)
            }
        }.exhaustive

    /**
     * The primary (photo) and secondary (manual) buttons each open a different document screen
     * through the view model. The tertiary button only runs the dialog's back handling.
     */
    private fun showAdvancedExpenseDialog() {
        val dialog = SolberaDialog.newInstance(
            parameters = SolberaDialog.SolberaDialogParameters(
                title = requireContext().getString(AppResources.string.quick_actions_advanced_expense_question),
                illu = AppResources.drawable.illu_quick_action_advanced_expense_dialog,
                primaryButton = SolberaDialogButtons.GreenButton(
                    requireContext().getString(
                        AppResources.string.quick_actions_advanced_expense_photo
                    )
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(
                    requireContext().getString(
                        AppResources.string.quick_actions_advanced_expense_manual
                    )
                ),
                tertiaryButton = SolberaDialogButtons.NoBorderButton(
                    requireContext().getString(
                        AppResources.string.quick_actions_advanced_expense_cancel
                    )
                ),
            )
        )
        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            // As in the other two callbacks, the dialog's back handling runs before the view model
            // is asked to navigate.
            override fun onPrimarySelected() {
                super.onPrimarySelected()
                dialog.onBackPressed()
                viewModel.openAdvancedExpenseNewDocumentScreen()
            }

            override fun onSecondarySelected() {
                super.onSecondarySelected()
                dialog.onBackPressed()
                // Registered on the activity's fragment manager before the edit screen opens, so a
                // result set there under REQUEST_KEY_DOCUMENT_EDIT can reach this listener. The
                // returned Document is then added to the category.
                setFragmentResultListener(
                    REQUEST_KEY_DOCUMENT_EDIT,
                    requireActivity().supportFragmentManager
                ) { _, result ->
                    viewModel.addDocumentManuallyToCategory(
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On API 33 and up, the typed getter returns null when the value is
                            // missing or is not a Document, and the !! turns that null into a
                            // NullPointerException.
                            result.getParcelable(ARG_DOCUMENT, Document::class.java)
                        } else {
                            // Before API 33, an untyped Parcelable is read and cast with as?, so a
                            // missing or foreign value also ends in the !! throwing.
                            result.getParcelable<Parcelable>(ARG_DOCUMENT) as? Document
                        })!!
                    )
                }

                viewModel.openAdvancedExpenseNewDocumentEditScreen()
            }

            override fun onTertiarySelected() {
                super.onTertiarySelected()
                dialog.onBackPressed()
            }
        }
        // Shown on the activity's fragment manager, not on this fragment's child manager.
        dialog.show(fragmentManager = requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again if the view is recreated.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // An event reaches the handler only when both the wrapper and contentIfNotHandled are
            // non-null; otherwise nothing happens.
            it?.contentIfNotHandled?.apply {
                handleNavigationEvent(this)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.apply {
                handleActionEvent(this)
            }
        }
    }

    companion object {
        /**
         * Public key and flag name for the Boolean that every tap posts, read by whichever
         * listener registers for this key.
         */
        const val REQUEST_KEY_QUICK_ACTIONS = "request_key_document_edit"
        const val ARG_PLAY_ANIMATION_AND_LOG_ANALYTICS = "arg_play_animation_and_log_analytics"
        private const val REQUEST_KEY_DOCUMENT_EDIT = "request_key_document_edit"
        private const val ARG_DOCUMENT = "arg_document"

        fun newInstance() = QuickActionsFragment()
    }
}
