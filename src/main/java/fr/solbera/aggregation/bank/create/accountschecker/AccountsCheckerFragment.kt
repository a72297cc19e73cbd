/*
 * Shows the accounts found on a bank connection so the user can enable or disable each one and
 * supply IBANs before validating. The view model is built from the bank store, the user store and
 * the connection stored in the fragment arguments. It publishes view states, one-shot navigation
 * events and action events as LiveData. The fragment renders each state into a header, the account
 * list and a footer, and forwards row toggles, entered IBANs and the validate tap back to the view
 * model. The close icon and back press both ask the view model to delete the connection, and
 * navigation events then open the next modal or dismiss the flow.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import fr.solbera.aggregation.R as AppResources
import fr.solbera.aggregation.bank.create.polling.ConnectionSyncPollFragment
import fr.solbera.aggregation.bank.create.signature.SignaturePromptFragment
import fr.solbera.aggregation.databinding.FragmentAccountsCheckerBinding
import fr.solbera.aggregation.databinding.ViewAccountsCheckerFooterBinding
import fr.solbera.aggregation.databinding.ViewAccountsCheckerHeaderBinding
import fr.solbera.components.extension.px
import fr.solbera.components.recyclerview.withFooter
import fr.solbera.components.recyclerview.withHeader
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.RequestIbanDialog
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.getBankConnection
import fr.solbera.data.banks.models.toBundleParameter
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@StabilityInferred(parameters = 0)
class AccountsCheckerFragment :
    BaseModalFragment(AppResources.layout.fragment_accounts_checker),
    AccountListAdapter.Callback {

    companion object {
        /**
         * The connection is written into the arguments here and read back by the bankConnection
         * getter, so creating the fragment any other way makes that getter throw.
         */
        fun newInstance(connection: BankConnection) =
            AccountsCheckerFragment().withArguments(*connection.toBundleParameter())
    }

    private val viewBinding by viewBinding(
        FragmentAccountsCheckerBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Inflated in onViewCreated and only touched from LiveData callbacks, which fire once the view
     * lifecycle is started, after onViewCreated has assigned both bindings.
     */
    private lateinit var viewBindingHeader: ViewAccountsCheckerHeaderBinding
    private lateinit var viewBindingFooter: ViewAccountsCheckerFooterBinding

    /**
     * Created lazily because the factory needs requireContext() and the arguments, so the first
     * access must come after the fragment is attached.
     */
    private val viewModel: AccountsCheckerViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AccountsCheckerViewModel(
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        bankConnection,
                    ) as T
            }
        ).get(AccountsCheckerViewModel::class.java)
    }
    private val adapter by lazy {
        AccountListAdapter(this)
    }

    // region Private logic

    private val bankConnection: BankConnection
        get() = checkNotNull(getBankConnection()) { "The bank connection is missing" }

    // endregion

    // region Binding

    private fun bindLoader(loading: AccountsCheckerViewState.Loading?) {
        when (loading) {
            AccountsCheckerViewState.Loading.Simple -> bindLoading(true)
            // Screen loading only shows the full progress overlay and leaves the inline loading
            // state untouched.
            AccountsCheckerViewState.Loading.Screen -> viewBinding.progressLayout.visibility = View.VISIBLE
            // A null value clears both kinds of loader and rebuilds the toolbar, whose title
            // depends on the connection name.
            null -> {
                viewBinding.progressLayout.visibility = View.GONE
                bindLoading(false)
                invalidateNavigation(buildNavigation())
            }
        }
    }

    private fun bindViewState(viewState: AccountsCheckerViewState) {
        val count = viewState.bankAccounts.size

        // Zero uses its own string instead of the plural resource.
        if (count == 0) {
            viewBindingHeader.tvNbBankAccountsToSynchronize.setText(AppResources.string.accounts_checker_prompt_accounts_number_zero)
        } else {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 3 selects the "other" form with 3 filled in.
            viewBindingHeader.tvNbBankAccountsToSynchronize.text = resources.getQuantityString(
                AppResources.plurals.accounts_checker_prompt_accounts_number,
                count,
                count
            )
        }

        adapter.submitList(viewState.bankAccounts)

        viewBindingFooter.btnValidate.isEnabled = viewState.enableButton
        adapter.submitList(viewState.bankAccounts)

        // Loading is bound last, so a null value also refreshes navigation after the list and
        // button are updated.
        bindLoader(viewState.loading)
    }

    // endregion

    // region Events

    private fun handleActionEvent(event: AccountsCheckerActionEvent) {
        when (event) {
            is AccountsCheckerActionEvent.Error -> Errors.showErrorSnackbar(this, event.throwable)
        }
    }

    private fun handleNavigationEvent(event: AccountsCheckerNavigationEvent) {
        // Loaders are cleared before any navigation so that no spinner stays visible behind the
        // next modal or while the flow closes.
        bindLoader(null)
        when (event) {
            is AccountsCheckerNavigationEvent.Signature -> {
                val fragment = SignaturePromptFragment.newInstance(event.connection)
                // The next step opens in the parent manager as a sibling modal rather than as a
                // child of this fragment.
                fragment.showModal(parentFragmentManager)
            }
            AccountsCheckerNavigationEvent.Close -> dismissFlowModal()
            is AccountsCheckerNavigationEvent.Syncing -> {
                val fragment = ConnectionSyncPollFragment.newInstance(event.connection)
                fragment.showModal(parentFragmentManager)
            }
        }
    }

    // endregion

    // region Navigation

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitle(getString(AppResources.string.accounts_checker_title, bankConnection.name))
            .toolbarTitleIsSingleline(false)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                // Closing deletes the connection through the view model; leaving the screen is
                // then driven by the navigation event it emits.
                viewModel.deleteConnection()
            }
    }

    override fun onBackPressed(): Boolean {
        viewModel.deleteConnection()
        // Returning true consumes the back press, so the default back handling does not run and
        // deletion takes its place.
        return true
    }

    // endregion

    // region Views

    private fun showRequestIbanDialog(account: BankAccountUpdate) {
        RequestIbanDialog
            .newInstance(account.bankAccount.name, account.bankAccount.name)
            .apply {
                // The entered IBAN goes to the view model together with the account it belongs to,
                // and the updated state is then rendered through the usual LiveData path.
                callback = (
                    object : RequestIbanDialog.RequestIbanCallback {
                        override fun onIbanGiven(iban: String) {
                            viewModel.updateIban(account, iban)
                        }
                    }
                )
            }
            .show(childFragmentManager, "SolberaDialog")
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the header and footer exist; this is safe because
        // LiveData delivers nothing until the view lifecycle is started.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // Each event is handled only once
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // The header is inflated with the list as parent so it gets RecyclerView layout params,
        // but it is not attached; the adapter wrapper adds it.
        viewBindingHeader = ViewAccountsCheckerHeaderBinding.inflate(
            layoutInflater,
            viewBinding.rvAccounts,
            false
        )
        viewBindingHeader.ivBankLogo.loadBankLogo(
            bankConnection.bank.logoUrl,
            24.px,
            4.px
        )

        viewBindingFooter = ViewAccountsCheckerFooterBinding.inflate(
            layoutInflater,
            viewBinding.rvAccounts,
            false
        )
        viewBindingFooter.btnValidate.setOnClickListener { viewModel.saveAccounts() }

        // The header and footer are wrapped around the account adapter, so the adapter's own
        // positions differ from the list positions.
        viewBinding.rvAccounts.adapter = adapter
            .withHeader(viewBindingHeader.root)
            .withFooter(viewBindingFooter.root)

        (viewBinding.rvAccounts.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // endregion

    // region AccountListAdapter.Callback

    override fun onRequestIbanForAccount(bankAccount: BankAccountUpdate) = showRequestIbanDialog(bankAccount)

    override fun onAccountEnabled(bankAccount: BankAccountUpdate, enabled: Boolean) {
        viewModel.updateEnabled(bankAccount, enabled)
    }

    // endregion
}
