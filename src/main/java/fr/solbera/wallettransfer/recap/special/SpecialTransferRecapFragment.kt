/*
 * Modal recap of a prepared Transfer from the arguments. Amount, beneficiary, notification email
 * and label can be edited here before the user confirms with a password, a four-digit code or
 * biometrics, depending on the authentication mode. A SpecialTransferRecapViewModel built by a
 * local factory holds the state, and bindViewState redraws the form from its Loading, Recap and
 * Error states. Navigation events open the beneficiary list, the label dialog or a validated
 * screen. Action events show authentication errors or log out. Text watchers and click listeners
 * feed edits back to the view model. The create button is rebuilt on each Recap and on each
 * password or code keystroke, and hasAuthenticationStarted blocks repeat submissions.
 */
package fr.solbera.wallettransfer.recap.special

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.auth0.android.authentication.AuthenticationException
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.SolberaDatabase
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.LiveDataObserverAdapter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.data.wallettransfer.models.isCode
import fr.solbera.data.wallettransfer.models.isCodeBiometric
import fr.solbera.data.wallettransfer.models.isPassword
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.beneficiaries.list.BeneficiariesFragment
import fr.solbera.wallettransfer.databinding.FragmentSpecialTransferRecapBinding
import fr.solbera.wallettransfer.dialogs.TransferRequestLabelDialog
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment
import fr.solbera.wallettransfer.validated.TransferValidatedFragment

/**
 * Recap of a transfer prepared elsewhere (salary, document payment or refund): the amount, the
 * beneficiary and the label can still be changed before the user authenticates.
 */
class SpecialTransferRecapFragment : BaseModalFragment(R.layout.fragment_special_transfer_recap) {

    // Set while an authentication is pending, cleared by the errors.
    private var hasAuthenticationStarted: Boolean = false

    private val viewBinding: FragmentSpecialTransferRecapBinding by viewBinding(
        FragmentSpecialTransferRecapBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Read from the arguments on every access, not cached. Throws when the fragment was not
     * created through newInstance.
     */
    private val transfer: Transfer
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_TRANSFER, Transfer::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
            }
            return parcelable!!
        }

    /**
     * Built once per ViewModelProvider store. The argument Transfer only seeds it, and later edits
     * come back inside each Recap state.
     */
    private val viewModel: SpecialTransferRecapViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = SpecialTransferRecapViewModel(
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    walletTransferStore = StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                    accountRepository = this@SpecialTransferRecapFragment.accountRepository,
                    analyticsManager = AnalyticsManager.getInstance(requireContext()),
                    workManager = WorkManager.getInstance(requireContext()),
                    uploadDocumentDao = SolberaDatabase.getInstance(requireContext().applicationContext).getUploadDocumentDao(),
                    cacheFileWriter = CacheFileWriter(requireContext()),
                    transfer = transfer,
                ) as T
            },
        ).get(SpecialTransferRecapViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view state goes to bindViewState. The two event streams are handled only when
        // contentIfNotHandled is non-null.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner, LiveDataObserverAdapter { event -> event?.contentIfNotHandled?.let { handleNavigationEvent(it) } })
        viewModel.actionEvents().observe(viewLifecycleOwner, LiveDataObserverAdapter { event -> event?.contentIfNotHandled?.let { handleActionEvent(it) } })

        // The cursor position is sent with the text. The Recap state returns amountCursorIndex,
        // and bindAmount applies it when it rewrites the field.
        viewBinding.etAmount.setTextWatcher { text, _, _, _ ->
            viewModel.updateAmount(text.toString(), viewBinding.etAmount.selectionStart)
        }
        // Three controls open the beneficiary picker: the filled beneficiary row, its edit button
        // and the empty-state card.
        viewBinding.beneficiaryLayout.setOnClickListener { viewModel.openBeneficiaryPicker() }
        viewBinding.ibEditBeneficiary.setOnClickListener { viewModel.openBeneficiaryPicker() }
        viewBinding.noBeneficiaryCard.setOnClickListener { viewModel.openBeneficiaryPicker() }
        // Both label controls call requestLabel. bindLabel switches ibAddLabel to a remove icon
        // once a label exists.
        viewBinding.addLabelLayout.setOnClickListener { viewModel.requestLabel() }
        viewBinding.ibAddLabel.setOnClickListener { viewModel.requestLabel() }
    }

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.transfer_recap_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onPause() {
        super.onPause()
        // The soft input mode is set on the activity's window, so it outlives this screen.
        // ADJUST_PAN is restored on pause, and ADJUST_RESIZE is applied again on resume.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeWindowSecureMode in onStop.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onBackPressed(): Boolean {
        // Closes the keyboard first, then returns the base back handling's result unchanged.
        hideKeyboard()
        return super.onBackPressed()
    }

    // region State binding

    private fun bindViewState(viewState: SpecialTransferRecapViewState) {
        // Loading only shows the loading state. The form keeps its last bound values until the
        // next Recap.
        when (viewState) {
            is SpecialTransferRecapViewState.Loading -> bindLoading(true)
            is SpecialTransferRecapViewState.Recap -> bindRecapViewState(viewState)
            is SpecialTransferRecapViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Rebinds the whole form from each Recap, including a fresh create-button setup for the
     * current mode and validity.
     */
    private fun bindRecapViewState(viewState: SpecialTransferRecapViewState.Recap) {
        bindLoading(false)
        bindAmount(viewState.amountString, viewState.amountCursorIndex)
        bindBeneficiary(viewState.transfer.beneficiary)
        bindLabel(viewState.transfer.label)
        bindBeneficiaryEmail(viewState.transfer)
        // The document section shows only when the transfer carries at least one document. A null
        // list counts as none.
        viewBinding.documentLayout.root.visibility = if (viewState.transfer.documents.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindCreate(viewState.authenticationMode, viewState.isTransferValid)
    }

    private fun bindErrorViewState(viewState: SpecialTransferRecapViewState.Error) {
        hasAuthenticationStarted = false
        bindLoading(false)
        // Re-enabled so the user can retry. The next Recap recomputes the enabled state from the
        // fields.
        bindCreateButtonIsEnabled(true)
        when {
            // An invalid_grant message gets the identification error, any other
            // AuthenticationException gets the generic message, and everything else goes to
            // Errors.
            viewState.throwable?.message == "invalid_grant" -> SolberaAlertSnackbar(requireView(), getString(R.string.transfer_recap_identification_error)).show()
            viewState.throwable is AuthenticationException -> SolberaAlertSnackbar(requireView(), getString(R.string.error_message_generic)).show()
            else -> Errors.showErrorSnackbar(this, viewState.throwable)
        }
    }

    private fun bindAmount(amountString: String?, amountCursorIndex: Int?) {
        // The field is rewritten only when the view model changed what was typed.
        if (viewBinding.etAmount.text.toString() != amountString.orEmpty()) {
            // Written without the watcher, so this rewrite does not call updateAmount again.
            viewBinding.etAmount.setTextWithoutTextWatcher(amountString)
            // A null index puts the cursor at the end, for example at 5 for a five-character
            // amount.
            viewBinding.etAmount.setSelection(amountCursorIndex ?: amountString.orEmpty().length)
        }
    }

    private fun bindBeneficiary(beneficiary: WalletBeneficiary?) {
        // Exactly one of the empty and filled beneficiary layouts is visible.
        viewBinding.noBeneficiaryLayout.visibility = if (beneficiary == null) View.VISIBLE else View.GONE
        viewBinding.beneficiaryLayout.visibility = if (beneficiary == null) View.GONE else View.VISIBLE
        viewBinding.tvName.text = beneficiary?.name
        viewBinding.tvIban.text = beneficiary?.iban.prepareIbanText()
        // A null beneficiary counts as not personal, which hides all three personal markers.
        val personalVisibility = if (beneficiary?.isPersonalBeneficiary == true) View.VISIBLE else View.GONE
        viewBinding.ivPersonalBeneficiary.visibility = personalVisibility
        viewBinding.ivPersonalBeneficiaryInfo.visibility = personalVisibility
        viewBinding.tvPersonalBeneficiaryInfo.visibility = personalVisibility
    }

    private fun bindLabel(label: String?) {
        viewBinding.tvAddLabel.text = label ?: getString(R.string.special_transfer_recap_add_label)
        // Shows the remove icon when a label exists and the add icon otherwise. Both paths go
        // through requestLabel.
        viewBinding.ibAddLabel.setImageResource(if (label != null) R.drawable.ic_remove_filled else R.drawable.ic_add_filled)
    }

    private fun bindBeneficiaryEmail(transfer: Transfer) {
        val beneficiary = transfer.beneficiary
        // A null beneficiary means no notification and hides the whole email section.
        val mustBeNotified = beneficiary?.mustBeNotified ?: false

        viewBinding.beneficiaryEmailLayout.visibility = if (beneficiary != null) View.VISIBLE else View.GONE
        // The switch is set without firing a listener, and then this listener is installed.
        // Turning it on posts the focus and keyboard request, so they run after the current click
        // handling.
        viewBinding.swBeneficiaryEmail.setCheckedWithoutListening(mustBeNotified) { _, isChecked ->
            viewModel.setBeneficiaryMustBeNotified(isChecked)
            if (isChecked) {
                viewBinding.etBeneficiaryEmail.post {
                    viewBinding.etBeneficiaryEmail.requestFocus()
                    showKeyboard(viewBinding.etBeneficiaryEmail)
                }
            } else {
                hideKeyboard()
            }
        }
        // The email field is visible only while notification is on.
        viewBinding.etBeneficiaryEmail.visibility = if (mustBeNotified) View.VISIBLE else View.GONE
        // Rewritten from the state on every Recap without triggering its watcher, with the cursor
        // at the end. A null email puts the cursor at 0.
        viewBinding.etBeneficiaryEmail.setTextWithoutTextWatcher(beneficiary?.email)
        viewBinding.etBeneficiaryEmail.setSelection(beneficiary?.email?.length ?: 0)
        // Editing clears the error, and a blank email is sent as null.
        viewBinding.etBeneficiaryEmail.setTextWatcher { text, _, _, _ ->
            viewBinding.etBeneficiaryEmail.error = null
            viewModel.setBeneficiaryEmail(text.toString().ifBlank { null })
        }
        // Only an explicit false from isEmailValid shows the error. A null beneficiary shows none.
        viewBinding.etBeneficiaryEmail.error = if (beneficiary?.isEmailValid() == false) getString(R.string.transfer_recap_beneficiary_email_error) else null
    }

    private fun bindCreate(authenticationMode: TransferAuthenticationMode, isTransferValid: Boolean) {
        // The password views show only when isPassword() holds. The code block shows for isCode()
        // or isCodeBiometric().
        viewBinding.tvPassword.visibility = if (authenticationMode.isPassword()) View.VISIBLE else View.GONE
        viewBinding.etPassword.visibility = if (authenticationMode.isPassword()) View.VISIBLE else View.GONE
        // Each password keystroke recomputes the button with the mode and validity captured from
        // the last Recap.
        viewBinding.etPassword.setTextWatcher { _, _, _, _ -> bindCreateButton(authenticationMode, isTransferValid) }

        viewBinding.clCode.visibility = if (authenticationMode.isCode() || authenticationMode.isCodeBiometric()) View.VISIBLE else View.GONE
        viewBinding.etCode.setTextWatcher { text, _, _, _ ->
            viewBinding.ivError.visibility = View.GONE
            viewBinding.tvError.visibility = View.GONE
            // In code-biometric mode the separator shows only while the code is blank, matching
            // the biometric icon on the button.
            viewBinding.separatorLayout.visibility = if (authenticationMode.isCodeBiometric() && text.isBlank()) View.VISIBLE else View.GONE
            bindCreateButton(authenticationMode, isTransferValid)
        }
        viewBinding.separatorLayout.visibility = if (authenticationMode.isCodeBiometric() && viewBinding.etCode.text.isNullOrBlank()) View.VISIBLE else View.GONE

        bindCreateButton(authenticationMode, isTransferValid)
    }

    private fun bindCreateButton(authenticationMode: TransferAuthenticationMode, isTransferValid: Boolean) {
        // With biometrics and an empty code, the button opens the biometric prompt.
        val isBiometricCodeAndNoCode = authenticationMode.isCodeBiometric() && viewBinding.etCode.text.isNullOrBlank()
        viewBinding.btnCreate.text = getString(R.string.transfer_recap_identification_validate)
        // A drawable id of 0 means no icon, so only the biometric case gets one.
        viewBinding.btnCreate.setCompoundDrawablesWithIntrinsicBounds(if (isBiometricCodeAndNoCode) R.drawable.ic_biometric_white else 0, 0, 0, 0)
        // Enabled only for a valid transfer and a complete credential. That means a non-blank
        // password, exactly four code characters, or in code-biometric mode either a blank code or
        // four characters. For example, code-biometric with two digits typed stays disabled.
        bindCreateButtonIsEnabled(
            isTransferValid && (
                (authenticationMode.isPassword() && !viewBinding.etPassword.text.isNullOrBlank()) ||
                    (authenticationMode.isCode() && viewBinding.etCode.text?.length == 4) ||
                    (authenticationMode.isCodeBiometric() && (viewBinding.etCode.text.isNullOrBlank() || viewBinding.etCode.text?.length == 4))
                )
        )
        // The listener is replaced on each rebind, so authenticate gets the latest mode, validity
        // and biometric flag.
        viewBinding.btnCreate.setOnClickListener {
            authenticate(authenticationMode, isTransferValid, isBiometricCodeAndNoCode)
        }
    }

    private fun bindCreateButtonIsEnabled(isEnabled: Boolean) {
        viewBinding.btnCreate.isEnabled = isEnabled
        // A disabled button is drawn at half opacity.
        viewBinding.btnCreate.alpha = if (isEnabled) 1f else 0.5f
    }

    // endregion

    // region Navigation and Action handling

    private fun handleNavigationEvent(navigationEvent: SpecialTransferRecapNavigationEvent) = when (navigationEvent) {
        is SpecialTransferRecapNavigationEvent.GoToLargeTransferValidatedScreen ->
            LargeTransferValidatedFragment.newInstance(navigationEvent.transfer).showModal(parentFragmentManager)

        is SpecialTransferRecapNavigationEvent.GoToTransferValidatedScreen ->
            TransferValidatedFragment.newInstance(navigationEvent.transfer).showModal(parentFragmentManager)

        is SpecialTransferRecapNavigationEvent.GoToBeneficiariesScreen -> {
            // The listener and the beneficiaries modal share the parent fragment manager, so a
            // result posted there under request_key_beneficiary reaches this screen. Registering
            // again replaces the earlier listener for that key.
            setFragmentResultListener("request_key_beneficiary") { _, bundle ->
                val selectedBeneficiary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_beneficiary", WalletBeneficiary::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("arg_beneficiary") as? WalletBeneficiary
                }
                // The beneficiary may be null when the bundle lacks one.
                viewModel.setBeneficiary(selectedBeneficiary)
            }
            BeneficiariesFragment.newInstance(navigationEvent.transfer, true).showModal(parentFragmentManager)
        }

        is SpecialTransferRecapNavigationEvent.OpenRequestLabelDialog -> {
            // The label from the dialog, possibly null, goes to updateLabel.
            val dialog = TransferRequestLabelDialog.newInstance()
            dialog.callback = object : TransferRequestLabelDialog.Callback {
                override fun onLabelGiven(label: String?) {
                    viewModel.updateLabel(label)
                }
            }
            // Shown in the child fragment manager under the dialog's TAG.
            dialog.show(childFragmentManager, TransferRequestLabelDialog.TAG)
        }
    }.exhaustive

    private fun handleActionEvent(actionEvent: SpecialTransferRecapActionEvent) = when (actionEvent) {
        is SpecialTransferRecapActionEvent.ShowAuthenticateWithPasswordError -> {
            // Clears the pending flag so another tap can authenticate.
            hasAuthenticationStarted = false
            SolberaAlertSnackbar(requireView(), getString(R.string.transfer_detail_error)).show()
        }

        is SpecialTransferRecapActionEvent.ShowAuthenticateWithCodeError -> {
            hasAuthenticationStarted = false
            // The code error stays visible until the code field is edited.
            viewBinding.ivError.visibility = View.VISIBLE
            viewBinding.tvError.visibility = View.VISIBLE
        }

        is SpecialTransferRecapActionEvent.LogOut -> {
            bindLoading(true)
            // Manual logout. Once it finishes, the restart is posted to the view and runs only if
            // the view still exists and isViewSafelyUsable holds.
            requireContext().logOut(isManualLogOut = true) {
                view?.post {
                    if (isViewSafelyUsable) {
                        bindLoading(false)
                        requireContext().restartApp()
                    }
                }
            }
        }
    }.exhaustive

    // endregion

    private fun authenticate(
        authenticationMode: TransferAuthenticationMode,
        isTransferValid: Boolean,
        isBiometricCodeAndNoCode: Boolean,
    ) {
        // Ignores taps while an authentication is pending or the transfer is invalid.
        if (isTransferValid && !hasAuthenticationStarted) {
            hasAuthenticationStarted = true
            hideKeyboard()
            when (authenticationMode) {
                TransferAuthenticationMode.PASSWORD -> {
                    // Password mode disables the button while the request runs.
                    bindCreateButtonIsEnabled(false)
                    viewModel.authenticateWithPassword(password = viewBinding.etPassword.text.toString())
                }

                // Code mode keeps the button enabled, and only hasAuthenticationStarted blocks
                // repeat taps.
                TransferAuthenticationMode.CODE -> viewModel.authenticateWithCode(code = viewBinding.etCode.text.toString())
                TransferAuthenticationMode.CODE_BIOMETRIC -> {
                    if (isBiometricCodeAndNoCode) {
                        // With code-biometric and no code typed, the first callback calls
                        // createOrEditTransfer without a code. The other two callbacks clear the
                        // pending flag.
                        getWalletTransferRouter().routeToBiometricPrompt(this, { viewModel.createOrEditTransfer() }, { hasAuthenticationStarted = false }, { hasAuthenticationStarted = false })
                    } else {
                        viewModel.authenticateWithCode(code = viewBinding.etCode.text.toString())
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_TRANSFER = "arg_transfer"

        /**
         * Stores the transfer under the key that the transfer getter reads.
         */
        fun newInstance(transfer: Transfer): SpecialTransferRecapFragment =
            SpecialTransferRecapFragment().withArguments(ARG_TRANSFER to transfer)
    }
}
