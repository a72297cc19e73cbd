package fr.solbera.aggregation.bank.create.signature

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.aggregation.R
import fr.solbera.aggregation.bank.create.polling.ConnectionSyncPollFragment
import fr.solbera.aggregation.databinding.FragmentSignaturePromptBinding
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.getUserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DrawingView
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.getBankConnection
import fr.solbera.data.banks.models.toBundleParameter

class SignaturePromptFragment : BaseModalFragment(R.layout.fragment_signature_prompt) {

    private val viewBinding by viewBinding<FragmentSignaturePromptBinding>()

    /**
     * Built lazily because the factory needs requireContext(), which is unavailable before the
     * fragment is attached.
     */
    private val viewModel: SignaturePromptViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SignaturePromptViewModel(
                        userStore = StoreProvider.of(
                            requireContext().applicationContext,
                            UserStore::class.java,
                            null,
                        ),
                        bankStore = StoreProvider.of(
                            requireContext().applicationContext,
                            BankStore::class.java,
                            null,
                        ),
                    ) as T
                }
            },
        ).get(SignaturePromptViewModel::class.java)
    }

    /**
     * Read from the arguments on every access; null means signing from home, non-null means
     * signing while adding a bank account.
     */
    private val bankConnection: BankConnection? get() = getBankConnection()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two modes differ only in texts and the bank logo; everything below is shared.
        if (bankConnection == null) {
            viewBinding.tvProgress.text = getString(fr.solbera.aggregation.R.string.fragment_sign_sending_loader)
            viewBinding.tvTitle.text = getString(fr.solbera.aggregation.R.string.fragment_sign_subtitle_home)
            viewBinding.btnValidate.text = getString(fr.solbera.aggregation.R.string.fragment_sign_button_home)
        } else {
            viewBinding.tvProgress.text = getString(fr.solbera.aggregation.R.string.connection_sync_progress)
            viewBinding.ivBank.loadBankLogo(
                bankConnection?.bank?.logoUrl,
                24.px,
                4.px,
            )
            viewBinding.tvTitle.text = getString(fr.solbera.aggregation.R.string.fragment_sign_subtitle_add_bank_account)
            viewBinding.btnValidate.text =
                getString(fr.solbera.aggregation.R.string.fragment_sign_button_add_bank_account)
        }

        viewBinding.tvInfo.text =
            getString(
                fr.solbera.aggregation.R.string.fragment_sign_description,
                getUserStore().getActiveCompany()?.name.orEmpty(),
            )

        // Shown up front so the form is visible before the first view state arrives.
        viewBinding.vgContent.isVisible = true

        // The state is force-unwrapped, so the view model must never post null.
        viewModel.viewStates().observe(viewLifecycleOwner) { state ->
            bindViewState(state!!)
        }
        // getContentIfNotHandled makes each event fire once, so re-observing after a configuration
        // change does not navigate again.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }

        viewBinding.btnValidate.setOnClickListener {
            // The drawn signature is sent as a bitmap; validation is gated by the button state set
            // in bindSignatureViewState.
            viewModel.validate(viewBinding.dcvSignature.bitmap)
        }

        viewBinding.dcvSignature.listener = (
            object : DrawingView.OnDrawListener {
                override fun onStartDrawing() {
                    viewModel.onDraw()
                }

                override fun onClear() {
                    viewModel.onClear()
                }
            }
        )
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(fr.solbera.aggregation.R.id.toolbar)
            .toolbarTitle(
                if (bankConnection == null) {
                    getString(fr.solbera.aggregation.R.string.fragment_sign_title)
                } else {
                    getString(
                        fr.solbera.aggregation.R.string.fragment_sign_title_account,
                        bankConnection!!.bank.name,
                    )
                },
            )
            .withCloseNavigationIcon()
            .toolbarTitleIsSingleline(isSingleLine = false)
            .toolbarNavigationIconListener {
                showExitConfirmationDialog()
            }
    }

    /**
     * Returning true consumes back so leaving always goes through the confirmation dialog.
     */
    override fun onBackPressed(): Boolean {
        showExitConfirmationDialog()
        return true
    }

    private fun bindViewState(viewState: SignaturePromptViewState) {
        when (viewState) {
            SignaturePromptViewState.Loading -> bindLoadingViewState()
            is SignaturePromptViewState.Signature -> bindSignatureViewState(viewState)
        }.exhaustive
    }

    private fun bindLoadingViewState() {
        // The full-screen loader replaces the content, so the inline loading flag is turned off
        // here.
        bindLoading(isLoading = false)

        viewBinding.vgLoading.isVisible = true
        viewBinding.vgContent.isVisible = false

        // Only the status bar colour is set while loading; bindSignatureViewState restores the
        // full toolbar.
        invalidateNavigation(
            NavigationBuilder()
                .toolbarStatusBarColor(fr.solbera.aggregation.R.color.grey_n_1),
        )
    }

    private fun bindSignatureViewState(viewState: SignaturePromptViewState.Signature) {
        bindLoading(isLoading = viewState.showLoading)

        viewBinding.vgLoading.isVisible = false
        viewBinding.vgContent.isVisible = true

        invalidateNavigation(newNavigation = buildNavigation())

        viewBinding.btnValidate.apply {
            // The button stays disabled and dimmed (alpha 0.75) until something has been drawn.
            isClickable = viewState.hasHistory
            isEnabled = viewState.hasHistory
            alpha = if (viewState.hasHistory) 1f else 0.75f
        }
    }

    private fun handleActionEvent(actionEvent: SignaturePromptActionEvent) {
        when (actionEvent) {
            is SignaturePromptActionEvent.ShowErrorSnackbar -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: SignaturePromptNavigationEvent) {
        when (navigationEvent) {
            SignaturePromptNavigationEvent.GoToNextScreen -> {
                // Without a connection the flow ends here; with one, the sync polling screen
                // follows.
                if (bankConnection == null) {
                    dismissFlowModal()
                } else {
                    ConnectionSyncPollFragment.newInstance(bankConnection!!)
                        .showModal(parentFragmentManager)
                }
            }
            SignaturePromptNavigationEvent.CloseScreen -> closeScreen()
        }
    }

    private fun closeScreen() {
        (requireActivity() as? NavigationInterface)?.let {
            dismissFlowModal()
            it.showBottomNavigationView()
        }
    }

    private fun showExitConfirmationDialog() {
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(fr.solbera.aggregation.R.string.dialog_sign_exit_confirmation_title),
                illu = fr.solbera.aggregation.R.drawable.ic_sign_close_dialog_illu,
                content = getString(fr.solbera.aggregation.R.string.dialog_sign_exit_confirmation_content),
                primaryButton = SolberaDialogButtons.WhiteButtonGreenText(
                    text = getString(fr.solbera.aggregation.R.string.dialog_sign_exit_confirmation_primary),
                ),
                secondaryButton = SolberaDialogButtons.GreenButton(
                    text = getString(fr.solbera.aggregation.R.string.dialog_sign_exit_confirmation_secondary),
                ),
            ),
        )

        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                // The dialog is dismissed before acting on the choice.
                dialog.onBackPressed()

                // With a connection, the screen is not closed here; the view model is only asked
                // to delete the connection.
                if (bankConnection != null) {
                    viewModel.deleteConnection(bankConnection!!)
                } else {
                    closeScreen()
                }
            }

            // The secondary button keeps the user on the signature screen.
            override fun onSecondarySelected() {
                dialog.onBackPressed()
            }
        }

        dialog.show(parentFragmentManager)
    }

    companion object {
        /**
         * A null connection adds no arguments, so bankConnection reads back as null.
         */
        fun newInstance(connection: BankConnection? = null): SignaturePromptFragment {
            return SignaturePromptFragment().withArguments(
                *(connection?.toBundleParameter() ?: emptyArray()),
            )
        }
    }
}
