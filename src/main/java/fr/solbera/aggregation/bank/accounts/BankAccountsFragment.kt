/*
 * Shows the accounts of one bank connection, received as a fragment argument, and lets the user
 * toggle, rename, add an IBAN to or close an account, refresh a desynced connection, or delete the
 * connection. The view model is built lazily with that connection, and onViewCreated subscribes to
 * its three streams: view states redraw the loading, desync header and list; navigation events
 * open web authentication or the edit screen, or go back; action events show snackbars or the
 * maintenance dialog. Adapter callbacks lead either straight to a view-model call or to a
 * confirmation dialog that calls it. One bottom panel, llOptions, serves both the connection menu
 * and per-account options, switching which entries show.
 */
package fr.solbera.aggregation.bank.accounts

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import fr.solbera.aggregation.R
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.bank.create.routing.RoutingFragment
import fr.solbera.aggregation.databinding.FragmentBankAccountsBinding
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.RequestIbanDialog
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialog.SolberaDialogParameters
import fr.solbera.core.widget.SolberaDialogBankItem
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaDialogInfoCard
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class BankAccountsFragment : Hilt_BankAccountsFragment(R.layout.fragment_bank_accounts), BankAccountsAdapter.Callback {

  /**
   * Set by injection; it must be present before the adapter is first built, which happens on the
   * first view state, after the view exists.
   */
  @Inject
  lateinit var amountFormatter: AmountFormatter

  /**
   * The ViewModelProvider is scoped to this fragment, so the factory runs only when no stored
   * instance exists; a recreated fragment gets the earlier view model back. requireContext throws
   * if the fragment is detached, so the first access must happen while attached, as it does in
   * onViewCreated.
   */
  private val viewModel: BankAccountsViewModel by lazy {
    val storeProvider = StoreProvider
    val defaultViewModelFactory = ViewModelProvider(
        this,
        object : ViewModelProvider.Factory {
          // The factory ignores modelClass and always builds a BankAccountsViewModel, so the cast
          // holds only because that is the one class requested below.
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BankAccountsViewModel(
                bankStore = storeProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                userStore = storeProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                firebaseStore = FirebaseStore(),
                bankConnection = bankConnection
            ) as T
          }
        }
    )

    defaultViewModelFactory.get(BankAccountsViewModel::class.java)
  }

  /**
   * Passes this fragment as the callback, so every row action comes back through the override
   * methods below.
   */
  private val adapter: BankAccountsAdapter by lazy {
    BankAccountsAdapter(
        amountFormatter = amountFormatter,
        callback = this
    )
  }

  /**
   * Binds to the view inflated from the layout given to the constructor, so it is usable only
   * while that view exists.
   */
  private val viewBinding: FragmentBankAccountsBinding by viewBinding(FragmentBankAccountsBinding::class.java, CreateMethod.BIND, emptyVbCallback())

  /**
   * The options menu item opens the shared panel in connection mode, titled with the connection
   * name.
   */
  override fun buildNavigation(): NavigationBuilder {
    return GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitle(bankConnection.name)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        .menuRes(
            R.menu.bank_connection,
            MenuActions.MenuActionItem.item(R.id.menu_options, object : MenuAction {
              // Connection mode hides the account entries and shows the delete entry;
              // onBankAccountOptionsClicked does the reverse.
              override fun execute() {
                viewBinding.llOptions.isVisible = true
                viewBinding.llBankAccountOptions.isVisible = false
                viewBinding.tvDeleteBankConnection.isVisible = true
                viewBinding.tvOptionsTitle.text = bankConnection.name
              }
            })
        )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The non-null assertion makes a posted null state throw instead of being ignored.
    viewModel.viewStates().observe(viewLifecycleOwner) {
      bindViewState(it!!)
    }
    viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
      event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
    }
    viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
      event?.contentIfNotHandled?.let { handleActionEvent(it) }
    }

    // Sends the connection taken from the arguments, not the one in the latest view state.
    viewBinding.btnUpdateDesyncedBankConnection.setOnClickListener {
      viewModel.updateBankConnection(bankConnection)
    }
    viewBinding.tvDeleteBankConnection.setOnClickListener {
      askDeleteBankConnection()
    }
    viewBinding.tvCloseOptions.setOnClickListener {
      viewBinding.llOptions.isVisible = false
    }
    (viewBinding.rvBankAccounts.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    viewBinding.ivBankLogo.loadBankLogo(logoUrl = bankConnection.bank.logoUrl, logoSize = 40.px, radiusSize = 8.px)
  }

  /**
   * Passes the toggle straight to the view model; the list is redrawn only when a new state
   * arrives.
   */
  override fun onAccountEnabled(bankAccount: BankAccountUpdate, enabled: Boolean) {
    viewModel.updateBankAccountEnabled(bankAccount, enabled)
  }

  override fun onAccountEnabledError() {
    SolberaAlertSnackbar(
        view = requireView(),
        content = getString(R.string.bank_accounts_cant_disable_bank_account)
    ).show()
  }

  /**
   * The callback is attached before show, and the entered IBAN is sent together with the account
   * it belongs to.
   */
  override fun onAddIbanClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int) {
    RequestIbanDialog.newInstance(
        bankAccountName = bankAccount.name,
        bankName = bankAccount.bankAccount.bank?.name,
        bankAccountCounter = bankAccountCounter,
        bankLogoUrl = bankAccount.bankAccount.bank?.logoUrl,
        showInfo = true
    ).also {
      it.callback = object : RequestIbanDialog.RequestIbanCallback {
        override fun onIbanGiven(iban: String) {
          viewModel.updateBankAccountIban(bankAccount, iban)
        }
      }
    }.show(childFragmentManager, "SolberaDialog")
  }

  /**
   * The rename and close listeners are set again on each call, so they always capture the account
   * last clicked; each hides the panel before opening its dialog.
   */
  override fun onBankAccountOptionsClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int) {
    viewBinding.llOptions.isVisible = true
    viewBinding.llBankAccountOptions.isVisible = true
    viewBinding.tvDeleteBankConnection.isVisible = false
    viewBinding.tvOptionsTitle.text = bankAccount.name
    viewBinding.tvUpdateBankAccountName.setOnClickListener {
      viewBinding.llOptions.isVisible = false
      showUpdateBankAccountNameDialog(bankAccount, bankAccountCounter)
    }
    viewBinding.tvCloseBankAccount.setOnClickListener {
      viewBinding.llOptions.isVisible = false
      askBeforeClosingBankAccount(bankAccount, bankAccountCounter)
    }
  }

  /**
   * This dialog is informative only: its single button just dismisses it and sends nothing to the
   * view model.
   */
  override fun onClosedStatusInfoClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int) {
    SolberaDialog.newInstance(
        SolberaDialogParameters(
            title = getString(R.string.bank_accounts_reopen_bank_account_dialog_title),
            illu = R.drawable.illu_reopen_bank_account,
            bankItem = SolberaDialogBankItem(
                title = bankAccount.bankAccount.bank?.name,
                counter = bankAccountCounter,
                logoUrl = bankAccount.bankAccount.bank?.logoUrl,
                content = bankAccount.bankAccount.name
            ),
            content = getString(R.string.bank_accounts_reopen_bank_account_dialog_content),
            primaryButton = SolberaDialogButtons.WhiteButtonGreenText(text = getString(R.string.bank_accounts_reopen_bank_account_dialog_primary))
        )
    ).also {
      it.callback = object : SolberaDialog.SolberaDialogCallback {
        override fun onPrimarySelected() {
          it.onBackPressed()
        }
      }
    }.show(parentFragmentManager)
  }

  /**
   * Runs for every state. The header is hidden unless the connection is desynced; its text is
   * chosen by error type, e.g. WRONGPASS gives the wrong-password subtitle, PASSWORD_EXPIRED the
   * expired one, and any other value, including none, gives the update-needed text.
   */
  private fun bindViewState(state: BankAccountsViewState) {
    bindLoading(state.showLoading)

    viewBinding.clDesyncedStatusHeader.isGone = !state.bankConnection.isDesynced
    viewBinding.tvDesyncedStatusHeaderContent.text = getString(
        when (state.bankConnection.error) {
          BankConnection.BankConnectionErrorType.WRONGPASS -> R.string.bank_connection_subtitle_wrong_password
          BankConnection.BankConnectionErrorType.PASSWORD_EXPIRED -> R.string.bank_connection_subtitle_password_expired
          else -> R.string.bank_connection_subtitle_update_needed
        }
    )

    // The list is replaced wholesale by each state's accounts through submitList.
    viewBinding.rvBankAccounts.adapter = adapter
    adapter.submitList(state.bankAccounts)
  }

  /**
   * Each branch takes its data from the event itself, not from the current view state.
   */
  private fun handleNavigationEvent(navigationEvent: BankAccountsNavigationEvent) {
    when (navigationEvent) {
      is BankAccountsNavigationEvent.GoToHubWebAuth -> {
        // The result listener is registered before the web view is shown so its result is not
        // missed; registering again under the same key replaces the earlier listener, and its
        // callback refreshes the hub connection with the data carried by this event.
        val webViewFragment = WebViewFragment.newInstance(
            url = navigationEvent.uri,
            urlToBlock = navigationEvent.redirectUri
        )
        // Refresh the hub connection once the web view sends back its result
        setFragmentResultListener("request_key_url_blocked") { _, _ ->
          viewModel.updateHubConnection(navigationEvent.hubBankConnectionData)
        }
        webViewFragment.showModal(parentFragmentManager)
      }
      is BankAccountsNavigationEvent.GoToEditBankConnectionScreen -> {
        // Opens the edit flow modally with the connection carried by the event.
        RoutingFragment.newInstance(
            connection = navigationEvent.bankConnection
        ).showModal(parentFragmentManager)
      }
      is BankAccountsNavigationEvent.GoBackAfterDelete -> {
        // Leaves this screen with a confirmation message after the connection is gone.
        popBackStackWithSnackbar(snackbarMessage = getString(R.string.bank_accounts_deleted_snackbar))
      }
    }
  }

  /**
   * exhaustive turns the when into an expression, so adding an event type without a branch fails
   * to compile.
   */
  private fun handleActionEvent(actionEvent: BankAccountsActionEvent) {
    when (actionEvent) {
      is BankAccountsActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
      is BankAccountsActionEvent.OpenBankConnectionMaintenanceDialog -> {
        showBankConnectionMaintenance(requireActivity(), actionEvent.workInCompany, true)
      }
      BankAccountsActionEvent.BankConnectionNotDeletable -> {
        SolberaAlertSnackbar(
            view = requireView(),
            content = getString(R.string.bank_accounts_cant_delete_bank_connection)
        ).show()
      }
    }.exhaustive
  }

  /**
   * Loading is cleared first, and the snackbar is attached to the activity view because this
   * fragment's view goes away once the back stack is popped.
   */
  private fun popBackStackWithSnackbar(snackbarMessage: String) {
    bindLoading(false)

    SolberaSimpleSnackbar(requireActivityView(), snackbarMessage).show()

    parentFragmentManager.popBackStack()
  }

  /**
   * Whatever text is typed is sent as the new name without checks here; both buttons close the
   * dialog.
   */
  private fun showUpdateBankAccountNameDialog(bankAccount: BankAccountUpdate, bankAccountCounter: Int) {
    SolberaDialog.newInstance(
        SolberaDialogParameters(
            title = getString(R.string.bank_accounts_update_name),
            bankItem = SolberaDialogBankItem(
                title = bankAccount.bankAccount.bank?.name,
                counter = bankAccountCounter,
                logoUrl = bankAccount.bankAccount.bank?.logoUrl,
                content = bankAccount.bankAccount.name
            ),
            inputHint = getString(R.string.bank_accounts_update_name_dialog_input_hint),
            primaryButton = SolberaDialogButtons.GreenButton(text = getString(R.string.bank_accounts_save_changes)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(text = getString(R.string.bank_accounts_cancel_changes))
        )
    ).also {
      it.callback = object : SolberaDialog.SolberaDialogCallback {
        // The view-model call is made before dismissing, so it still runs even though the dialog
        // is closing.
        override fun onPrimarySelectedWithInput(input: String) {
          viewModel.updateBankAccountName(bankAccount, input)
          it.onBackPressed()
        }

        override fun onSecondarySelected() {
          it.onBackPressed()
        }
      }
    }.show(parentFragmentManager)
  }

  /**
   * Closing is confirmed with a warning card; the view model is called only on the primary button,
   * and cancel merely dismisses.
   */
  private fun askBeforeClosingBankAccount(bankAccount: BankAccountUpdate, bankAccountCounter: Int) {
    SolberaDialog.newInstance(
        SolberaDialogParameters(
            title = getString(R.string.bank_accounts_close_bank_account_dialog_title),
            illu = R.drawable.illu_close_bank_accounts,
            bankItem = SolberaDialogBankItem(
                title = bankAccount.bankAccount.bank?.name,
                counter = bankAccountCounter,
                logoUrl = bankAccount.bankAccount.bank?.logoUrl,
                content = bankAccount.bankAccount.name
            ),
            content = getString(R.string.bank_accounts_close_bank_account_dialog_content),
            infoCard = SolberaDialogInfoCard.WarningCard(
                titleId = R.string.bank_accounts_close_bank_account_dialog_info_title,
                contentId = R.string.bank_accounts_close_bank_account_dialog_info_content
            ),
            primaryButton = SolberaDialogButtons.RedN2Button(text = getString(R.string.bank_accounts_close_bank_account_dialog_primary)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreyN2Text(text = getString(R.string.bank_accounts_cancel_changes))
        )
    ).also {
      it.callback = object : SolberaDialog.SolberaDialogCallback {
        override fun onPrimarySelected() {
          viewModel.closeBankAccount(bankAccount)
          it.onBackPressed()
        }

        override fun onSecondarySelected() {
          it.onBackPressed()
        }
      }
    }.show(parentFragmentManager)
  }

  /**
   * The dialog shows the bank from the argument connection; deletion starts only on the primary
   * button.
   */
  private fun askDeleteBankConnection() {
    SolberaDialog.newInstance(
        SolberaDialogParameters(
            title = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_title),
            illu = R.drawable.illu_delete_bank_connection,
            bankItem = SolberaDialogBankItem(logoUrl = bankConnection.bank.logoUrl, content = bankConnection.bank.name),
            content = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_message),
            primaryButton = SolberaDialogButtons.RedN2Button(text = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_positive)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreyN2Text(text = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_negative))
        )
    ).also {
      it.callback = object : SolberaDialog.SolberaDialogCallback {
        override fun onPrimarySelected() {
          viewModel.deleteBankConnection()
          it.onBackPressed()
        }

        override fun onSecondarySelected() {
          it.onBackPressed()
        }
      }
    }.show(parentFragmentManager)
  }

  /**
   * Re-read from the arguments on every access rather than cached. API 33 and later use the typed
   * getParcelable, older versions the untyped one with a safe cast, and the assertion throws if
   * the argument is missing or of another type.
   */
  private val bankConnection: BankConnection
    get() {
      val bundle = requireArguments()
      val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable(ARG_BANK_CONNECTION, BankConnection::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getParcelable(ARG_BANK_CONNECTION) as? BankConnection
      }
      return parcelable!!
    }

  companion object {
    /**
     * Key shared by newInstance and the bankConnection getter; both must use it for the argument
     * to be found.
     */
    private const val ARG_BANK_CONNECTION = "arg_bank_connection"

    /**
     * Builds the fragment with the connection in its arguments, which the bankConnection getter,
     * the toolbar and the view model all require.
     */
    fun newInstance(
        bankConnection: BankConnection
    ): BankAccountsFragment {
      return BankAccountsFragment().withArguments(
          ARG_BANK_CONNECTION to bankConnection
      )
    }
  }
}
