/*
 * Shows a summary of a wallet transfer (amount, sender and beneficiary accounts, dates, documents,
 * beneficiary email) and asks the user to confirm it with a password, a four-character code or
 * biometrics. The transfer, its origin and an optional linked document are read from the fragment
 * arguments, and the view model is built from them. The view model pushes view states, navigation
 * events and action events, which this fragment observes and renders. Confirmation goes through
 * authenticate, which hands off to the view model or to the biometric prompt, and a shared flag
 * blocks a second attempt until an error, a failure or a cancellation clears it.
 */
package fr.solbera.wallettransfer.recap.standard

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.radaee.pdf.Global
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.LiveDataObserverAdapter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isToday
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.isCode
import fr.solbera.data.wallettransfer.models.isCodeBiometric
import fr.solbera.data.wallettransfer.models.isPassword
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.databinding.FragmentTransferRecapBinding
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment
import fr.solbera.wallettransfer.validated.TransferValidatedFragment
import java.util.Calendar
import com.auth0.android.authentication.AuthenticationException
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

/**
 * Modal screen whose content is driven entirely by TransferRecapViewState. It must be created
 * through newInstance, because every argument getter below reads the arguments bundle.
 */
class TransferRecapFragment : BaseModalFragment(R.layout.fragment_transfer_recap) {

    /**
     * Guards against starting a second authentication while one is pending. It is set in
     * authenticate and cleared by the error view state, the two authentication error events and
     * a failed or cancelled biometric prompt.
     */
    private var hasAuthenticationStarted: Boolean = false

    /**
     * Binds to the layout inflated by the base class constructor rather than inflating a new one.
     */
    private val viewBinding: FragmentTransferRecapBinding by viewBinding(
        FragmentTransferRecapBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Read from the arguments on every access, not cached. On API 33 and above the typed
     * getParcelable overload is used, and older devices fall back to the untyped call with a safe
     * cast. The !! throws if the argument is missing or of another type.
     */
    private val transfer: Transfer
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_TRANSFER, Transfer::class.java)
            } else {
                arguments.getParcelable<Transfer>(ARG_TRANSFER) as? Transfer
            }
            return parcelable!!
        }

    /**
     * Optional and read the same way as transfer. Null when newInstance was called without a
     * linked document.
     */
    private val linkedRib: TransferDocument?
        get() {
            val arguments = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_LINKED_RIB, TransferDocument::class.java)
            } else {
                arguments.getParcelable<TransferDocument>(ARG_LINKED_RIB) as? TransferDocument
            }
        }

    /**
     * Read through getSerializable with the same API 33 split as the parcelable arguments. The !!
     * throws if the argument is absent.
     */
    private val transferOrigin: TransferOrigin
        get() {
            val arguments = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(ARG_TRANSFER_ORIGIN, TransferOrigin::class.java)
            } else {
                arguments.getSerializable(ARG_TRANSFER_ORIGIN) as? TransferOrigin
            }
            return serializable!!
        }

    /**
     * Picks the toolbar title from the origin. Any origin other than the three listed falls back
     * to the generic recap title.
     */
    private val titleResIdFromTransferOrigin: Int
        @StringRes get() = when (transferOrigin) {
            TransferOrigin.DOCUMENT_PAYMENT -> R.string.transfer_recap_document_pay_title
            TransferOrigin.DOCUMENT_REFUND -> R.string.transfer_recap_document_refund_title
            TransferOrigin.SCHEDULED_TRANSFER -> R.string.transfer_recap_scheduled_title
            else -> R.string.transfer_recap_title
        }

    /**
     * Built lazily on first access, so requireContext and the arguments must already be available
     * at that point. ViewModelProvider keeps one instance per fragment scope, so the factory runs
     * only when no instance exists yet. The transfer and linked document given to it at that
     * moment are the ones it keeps.
     */
    private val viewModel: TransferRecapViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = TransferRecapViewModel(
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    documentsStore = StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                    walletTransferStore = StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                    accountRepository = this@TransferRecapFragment.accountRepository,
                    analyticsManager = AnalyticsManager.getInstance(requireContext()),
                    transfer = transfer,
                    linkedRib = linkedRib,
                ) as T
            },
        ).get(TransferRecapViewModel::class.java)
    }

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment survives. Navigation and action events are handled only when
        // contentIfNotHandled yields a value.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner, LiveDataObserverAdapter { event -> event?.contentIfNotHandled?.let { handleNavigationEvent(it) } })
        viewModel.actionEvents().observe(viewLifecycleOwner, LiveDataObserverAdapter { event -> event?.contentIfNotHandled?.let { handleActionEvent(it) } })

        // The top fading view is recomputed on every scroll. The posted call also sets it once
        // after the first layout, when the scroll range is known.
        viewBinding.svContent.setOnScrollChangeListener { _, _, _, _, _ -> bindFadingVisibility() }
        viewBinding.svContent.post { bindFadingVisibility() }

        // When the code field gains focus, the content is scrolled to the bottom 100 ms later. The
        // isViewSafelyUsable check skips the scroll if the view was torn down in the meantime.
        viewBinding.createLayout.etCode.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                requireView().postDelayed(
                    {
                        if (isViewSafelyUsable) {
                            viewBinding.svContent.scrollTo(0, viewBinding.svContent.bottom)
                        }
                    },
                    100,
                )
            }
        }

        // Same delayed scroll-to-bottom as for the code field, for the password field.
        viewBinding.createLayout.etPassword.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                requireView().postDelayed(
                    {
                        if (isViewSafelyUsable) {
                            viewBinding.svContent.scrollTo(0, viewBinding.svContent.bottom)
                        }
                    },
                    100,
                )
            }
        }
    }

    /**
     * The title depends on transferOrigin, so the arguments must be set before the navigation is
     * built.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(titleResIdFromTransferOrigin)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    /**
     * onPause switches the window back to pan mode. onResume sets resize mode, so the window
     * resizes for the keyboard only while this screen is resumed.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * The keyboard is hidden before the base class handles the back press, so it does not stay
     * open over the previous screen.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()

        return super.onBackPressed()
    }

    // endregion

    // region State binding

    private fun bindViewState(viewState: TransferRecapViewState) {
        // The exhaustive call makes the compiler require a branch for every view state subtype.
        when (viewState) {
            is TransferRecapViewState.Loading -> bindLoadingViewState()
            is TransferRecapViewState.Recap -> bindRecapCreateViewState(viewState)
            is TransferRecapViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    /**
     * Rebinds every section from the state. bindCreate also reattaches the password, code and
     * button listeners with the new authentication mode and validity.
     */
    private fun bindRecapCreateViewState(viewState: TransferRecapViewState.Recap) {
        bindLoading(false)
        bindAmount(viewState.transfer)
        bindDocuments(viewState.transfer.isLargeTransfer(), viewState.documentsCount)
        bindSenderBankAccount(viewState.transfer)
        bindBeneficiary(viewState.transfer)
        bindDates(viewState.transfer)
        bindBeneficiaryEmail(viewState.transfer)
        bindCreate(viewState.authenticationMode, viewState.isTransferValid)
    }

    /**
     * Clears the pending flag and re-enables the button, so the user can retry after any failure,
     * including the password path that disabled the button.
     */
    private fun bindErrorViewState(viewState: TransferRecapViewState.Error) {
        hasAuthenticationStarted = false

        bindLoading(false)
        bindCreateButtonIsEnabled(true)

        // A refused password (logIn's "invalid_grant") gets the identification message. Other OAuth
        // errors get the generic message.
        when {
            // The message check comes first, so an AuthenticationException carrying
            // "invalid_grant" shows the identification message and not the generic one.
            viewState.throwable?.message == "invalid_grant" -> SolberaAlertSnackbar(requireView(), getString(R.string.transfer_recap_identification_error)).show()
            viewState.throwable is AuthenticationException -> SolberaAlertSnackbar(requireView(), getString(R.string.error_message_generic)).show()
            else -> Errors.showErrorSnackbar(this, viewState.throwable)
        }
    }

    private fun bindAmount(transfer: Transfer) {
        viewBinding.tvAmount.text = Formats.amountFormat.format(transfer.amount)
    }

    private fun bindSenderBankAccount(transfer: Transfer) {
        // The start drawable is set in relative terms, so it appears on the leading side in both
        // left-to-right and right-to-left layouts.
        viewBinding.senderBankAccountAndBeneficiaryLayout.tvSenderBankAccountIban.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_app_solbera_20dp, 0, 0, 0)
        viewBinding.senderBankAccountAndBeneficiaryLayout.tvSenderBankAccountName.text = transfer.senderBankAccount.name
        // The IBAN line combines the account name with the IBAN as formatted by prepareIbanText,
        // through one format string.
        viewBinding.senderBankAccountAndBeneficiaryLayout.tvSenderBankAccountIban.text = requireContext().getString(R.string.beneficiaries_bank_account, transfer.senderBankAccount.name, transfer.senderBankAccount.iban.prepareIbanText())
    }

    private fun bindBeneficiary(transfer: Transfer) {
        // The logo is loaded asynchronously. The callback posts back to the view and checks
        // isViewSafelyUsable, and it does nothing if view is already null.
        requireContext().loadBankLogo(transfer.beneficiary?.bank?.logoUrl, 20.px, 4.px) { logo ->
            view?.post {
                if (isViewSafelyUsable) {
                    viewBinding.senderBankAccountAndBeneficiaryLayout.tvBeneficiaryBankAccountIban.setCompoundDrawablesWithIntrinsicBounds(logo, null, null, null)
                }
            }
        }
        viewBinding.senderBankAccountAndBeneficiaryLayout.tvBeneficiaryBankAccountName.text = transfer.beneficiary?.name
        // Resource id 0 clears the image for non-personal beneficiaries.
        viewBinding.senderBankAccountAndBeneficiaryLayout.ivPersonalBeneficiary.setImageResource(if (transfer.beneficiary?.isPersonalBeneficiary == true) R.drawable.ic_personal_beneficiary else 0)
        // With a known bank the line reads brand plus formatted IBAN. Without one it shows only
        // the formatted IBAN.
        viewBinding.senderBankAccountAndBeneficiaryLayout.tvBeneficiaryBankAccountIban.text = if (transfer.beneficiary?.bank != null) {
            requireContext().getString(R.string.beneficiaries_bank_account, transfer.beneficiary?.bank?.brand, transfer.beneficiary?.iban.prepareIbanText())
        } else {
            transfer.beneficiary?.iban.prepareIbanText()
        }
    }

    private fun bindDates(transfer: Transfer) {
        // A transfer that is not a ScheduledTransfer is shown as starting now, with ONCE frequency
        // and no end date.
        val scheduledTransfer = transfer as? ScheduledTransfer

        val startDate = scheduledTransfer?.startDate ?: Calendar.getInstance().time
        val endDate = scheduledTransfer?.endDate

        val frequency = scheduledTransfer?.frequency ?: TransferFrequency.ONCE
        // A start date equal to today shows the default start text instead of a formatted date.
        val startDateText = if (startDate.isToday()) getString(R.string.transfer_detail_dates_start_date_default) else Formats.fullDateFormatWithSlashes.format(startDate)
        viewBinding.schedulingLayout.tvScheduleDate.text = startDateText
        viewBinding.schedulingLayout.tvFrequency.text = getString(frequency.displayResourceId)

        // Both end-date views are made visible first, so a rebind after a hidden state shows them
        // again. The branches below may then hide them.
        viewBinding.schedulingLayout.ivEndDate.visibility = View.VISIBLE
        viewBinding.schedulingLayout.tvEndDate.visibility = View.VISIBLE
        // Three cases: a recurring frequency with no end date shows the default end text, a
        // one-off with no end date hides the end row, and any end date is formatted. For example,
        // a monthly transfer with no end gets the default text, while ONCE with no end hides the
        // row.
        if (endDate == null) {
            if (frequency.isFrequent()) {
                viewBinding.schedulingLayout.tvEndDate.text = getString(R.string.transfer_detail_dates_end_date_default)
            } else {
                viewBinding.schedulingLayout.ivEndDate.visibility = View.GONE
                viewBinding.schedulingLayout.tvEndDate.visibility = View.GONE
            }
        } else {
            viewBinding.schedulingLayout.tvEndDate.text = getString(R.string.transfer_recap_date_end_date, Formats.fullDateFormatWithSlashes.format(endDate))
        }

        // The label row is hidden when the label is null. A non-null empty label still leaves the
        // row visible.
        viewBinding.schedulingLayout.tvLabel.visibility = if (transfer.label != null) View.VISIBLE else View.GONE
        viewBinding.schedulingLayout.tvLabel.text = transfer.label
    }

    /**
     * Called on each Recap state. Each setTextWatcher and listener call here captures the current
     * authenticationMode and isTransferValid, so the latest bind decides what the fields do.
     */
    private fun bindCreate(
        authenticationMode: TransferAuthenticationMode,
        isTransferValid: Boolean,
    ) {
        viewBinding.createLayout.tvPassword.visibility = if (authenticationMode.isPassword()) View.VISIBLE else View.GONE
        viewBinding.createLayout.etPassword.visibility = if (authenticationMode.isPassword()) View.VISIBLE else View.GONE
        // The font is semibold once the password has non-blank text and italic otherwise. Every
        // edit re-evaluates whether the button is enabled.
        viewBinding.createLayout.etPassword.setTextWatcher { text, _, _, _ ->
            viewBinding.createLayout.etPassword.typeface = ResourcesCompat.getFont(requireContext(), if (text.isNotBlank()) R.font.nunito_semibold else R.font.nunito_italic)
            bindCreateButton(authenticationMode, isTransferValid)
        }
        // The keyboard action authenticates only when the password is non-blank. A blank field
        // ignores it.
        viewBinding.createLayout.etPassword.setOnEditorActionListener({
            if (!viewBinding.createLayout.etPassword.text.isNullOrBlank()) authenticate(authenticationMode, isTransferValid, false)
        })

        viewBinding.createLayout.clCode.visibility = if (authenticationMode.isCode() || authenticationMode.isCodeBiometric()) View.VISIBLE else View.GONE
        // Each edit hides the code error and replaces the keyboard action listener, so that
        // listener sees the latest text. The action authenticates only at exactly 4 characters, so
        // with an empty biometric code it does nothing and the button must be used.
        viewBinding.createLayout.etCode.setTextWatcher { text, _, _, _ ->
            viewBinding.createLayout.ivError.visibility = View.GONE
            viewBinding.createLayout.tvError.visibility = View.GONE
            val isCodeBiometricAndNoCode = authenticationMode.isCodeBiometric() && text.isBlank()
            viewBinding.createLayout.etCode.setOnEditorActionListener({
                if (text.length == 4) {
                    authenticate(authenticationMode, isTransferValid, isCodeBiometricAndNoCode)
                }
            })
            viewBinding.createLayout.separatorLayout.visibility = if (isCodeBiometricAndNoCode) View.VISIBLE else View.GONE
            bindCreateButton(authenticationMode, isTransferValid)
        }
        // Initial separator state before any typing. After that, the code watcher shows it only
        // while a biometric-code field is blank.
        viewBinding.createLayout.separatorLayout.visibility = if (authenticationMode.isCodeBiometric()) View.VISIBLE else View.GONE

        bindCreateButton(authenticationMode, isTransferValid)
    }

    /**
     * Re-run on every password or code edit, so the click listener is always rebuilt with the
     * current isBiometricCodeAndNoCode.
     */
    private fun bindCreateButton(authenticationMode: TransferAuthenticationMode, isTransferValid: Boolean) {
        val isBiometricCodeAndNoCode = authenticationMode.isCodeBiometric() && viewBinding.createLayout.etCode.text.isNullOrBlank()
        // The label depends on whether this fragment's own transfer argument is a large transfer,
        // not on the view state's copy.
        viewBinding.createLayout.btnCreate.text = getString(if (transfer.isLargeTransfer()) R.string.transfer_recap_identification_large_transfer_validate else R.string.transfer_recap_identification_validate)
        // The biometric icon appears only in CODE_BIOMETRIC mode with an empty code field, where a
        // click opens the biometric prompt.
        viewBinding.createLayout.btnCreate.setCompoundDrawablesWithIntrinsicBounds(if (isBiometricCodeAndNoCode) R.drawable.ic_biometric_white else 0, 0, 0, 0)

        // Enabled only for a valid transfer and a ready input: a non-blank password, a code of
        // exactly 4 characters, or in biometric mode a code that is either empty or 4 characters.
        // For example, CODE_BIOMETRIC with 2 characters is disabled, with 0 it is enabled for
        // biometrics, and with 4 it is enabled for the code.
        if (isTransferValid &&
            (
                (authenticationMode.isPassword() && !viewBinding.createLayout.etPassword.text.isNullOrBlank()) ||
                    (authenticationMode.isCode() && viewBinding.createLayout.etCode.text?.length == 4) ||
                    (authenticationMode.isCodeBiometric() && (viewBinding.createLayout.etCode.text.isNullOrBlank() || viewBinding.createLayout.etCode.text?.length == 4))
                )
        ) {
            bindCreateButtonIsEnabled(true)
        } else {
            bindCreateButtonIsEnabled(false)
        }

        viewBinding.createLayout.btnCreate.setOnClickListener {
            authenticate(authenticationMode, isTransferValid, isBiometricCodeAndNoCode)
        }
    }

    private fun bindBeneficiaryEmail(transfer: Transfer) {
        val beneficiary = transfer.beneficiary
        // A missing beneficiary counts as not notified.
        val mustBeNotified = beneficiary?.mustBeNotified ?: false

        viewBinding.beneficiaryEmailLayout.root.visibility = if (transfer.beneficiary != null) View.VISIBLE else View.GONE

        // The switch state is set without firing the listener, so binding a state does not echo
        // back into the view model. Only user toggles reach setBeneficiaryMustBeNotified.
        viewBinding.beneficiaryEmailLayout.swEmail.setCheckedWithoutListening(mustBeNotified) { _, isChecked ->
            viewModel.setBeneficiaryMustBeNotified(isChecked)
            if (isChecked) {
                // Focus and keyboard are posted, so they run after the current toggle event
                // finishes.
                viewBinding.beneficiaryEmailLayout.etEmail.post {
                    viewBinding.beneficiaryEmailLayout.etEmail.requestFocus()
                    showKeyboard(viewBinding.beneficiaryEmailLayout.etEmail)
                }
            } else {
                hideKeyboard()
            }
        }

        viewBinding.beneficiaryEmailLayout.etEmail.visibility = if (mustBeNotified) View.VISIBLE else View.GONE
        // The stored email is set without triggering the watcher, and the cursor is placed at its
        // end, or at 0 when there is none. The watcher is attached only afterwards, so only user
        // edits reach the view model.
        viewBinding.beneficiaryEmailLayout.etEmail.setTextWithoutTextWatcher(transfer.beneficiary?.email)
        viewBinding.beneficiaryEmailLayout.etEmail.setSelection(transfer.beneficiary?.email?.length ?: 0)
        viewBinding.beneficiaryEmailLayout.etEmail.setTextWatcher { text, _, _, _ ->
            viewBinding.beneficiaryEmailLayout.etEmail.error = null
            // A blank entry is sent as null rather than as an empty or whitespace string.
            viewModel.setBeneficiaryEmail(text.toString().ifBlank { null })
        }
        // The inline error is shown only when a beneficiary exists and reports an invalid email.
        // It is cleared on the next edit by the watcher above.
        viewBinding.beneficiaryEmailLayout.etEmail.error = when {
            transfer.beneficiary != null && transfer.beneficiary?.isEmailValid() == false -> getString(R.string.transfer_recap_beneficiary_email_error)
            else -> null
        }
    }

    /**
     * The whole section is hidden when there are no documents. Otherwise the large-transfer flag
     * picks the background, icon and plural set, and the count is passed both as the quantity and
     * as the format argument, for example 1 for the singular form.
     */
    private fun bindDocuments(isLargeTransfer: Boolean, documentsCount: Int) {
        viewBinding.documentLayout.root.visibility = if (documentsCount > 0) View.VISIBLE else View.GONE
        if (isLargeTransfer) {
            viewBinding.documentLayout.llDocumentsBackground.visibility = View.VISIBLE
            viewBinding.documentLayout.ivDocumentsIcon.setImageResource(R.drawable.ic_transfer_recap_document_large_transfer)
            viewBinding.documentLayout.tvDocumentsTitle.text = resources.getQuantityString(R.plurals.transfer_recap_large_transfer_documents, documentsCount, documentsCount)
        } else {
            viewBinding.documentLayout.llDocumentsBackground.visibility = View.GONE
            viewBinding.documentLayout.ivDocumentsIcon.setImageResource(R.drawable.ic_transfer_recap_document)
            viewBinding.documentLayout.tvDocumentsTitle.text = resources.getQuantityString(R.plurals.transfer_recap_documents, documentsCount, documentsCount)
        }
    }

    private fun bindCreateButtonIsEnabled(isEnabled: Boolean) {
        with(viewBinding.createLayout.btnCreate) {
            this.isEnabled = isEnabled
            // A disabled button is shown at half opacity.
            alpha = if (isEnabled) 1f else 0.5f
        }
    }

    private fun bindFadingVisibility() {
        // canScrollVertically(-1) is true whenever the content is scrolled down from the top, so
        // the top fade shows only when there is hidden content above.
        viewBinding.vTopFading.visibility = if (viewBinding.svContent.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }

    // endregion

    // region Navigation and Action handling

    private fun handleNavigationEvent(navigationEvent: TransferRecapNavigationEvent) = when (navigationEvent) {
        is TransferRecapNavigationEvent.GoToLargeTransferValidatedScreen -> {
            // Both confirmation screens are shown as modals on the parent fragment manager. Only
            // the standard screen also receives the transaction id.
            LargeTransferValidatedFragment.newInstance(navigationEvent.transfer).showModal(parentFragmentManager)
        }

        is TransferRecapNavigationEvent.GoToTransferValidatedScreen -> {
            TransferValidatedFragment
                .newInstance(navigationEvent.transfer, navigationEvent.transactionId)
                .showModal(parentFragmentManager)
        }

        is TransferRecapNavigationEvent.RestartApp -> requireContext().restartApp(authSecurityFailed = true)
    }.exhaustive

    /**
     * The two error branches clear the pending flag so authenticate can run again. The code error
     * shows the inline error views, which the code field's watcher hides on the next edit.
     */
    private fun handleActionEvent(actionEvent: TransferRecapActionEvent) = when (actionEvent) {
        is TransferRecapActionEvent.ShowAuthenticateWithPasswordError -> {
            hasAuthenticationStarted = false
            SolberaAlertSnackbar(requireView(), getString(R.string.transfer_detail_error)).show()
        }

        is TransferRecapActionEvent.ShowAuthenticateWithCodeError -> {
            hasAuthenticationStarted = false
            viewBinding.createLayout.ivError.visibility = View.VISIBLE
            viewBinding.createLayout.tvError.visibility = View.VISIBLE
        }

        is TransferRecapActionEvent.LogOut -> {
            // Shows loading during logout. The completion is posted to the view and guarded, so
            // the loader is cleared and the app restarted only if the view is still usable.
            bindLoading(true)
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

    // region Authentication

    private fun authenticate(
        authenticationMode: TransferAuthenticationMode,
        isTransferValid: Boolean,
        isBiometricCodeAndNoCode: Boolean,
    ) {
        // Does nothing for an invalid transfer or while an attempt is pending. The flag is set
        // before any work, so a repeated click or keyboard action in the meantime is ignored.
        if (isTransferValid && !hasAuthenticationStarted) {
            hasAuthenticationStarted = true
            hideKeyboard()
            when (authenticationMode) {
                // Only the password path disables the button here. The error state re-enables it.
                TransferAuthenticationMode.PASSWORD -> {
                    bindCreateButtonIsEnabled(false)
                    viewModel.authenticateWithPassword(password = viewBinding.createLayout.etPassword.text.toString())
                }

                TransferAuthenticationMode.CODE -> viewModel.authenticateWithCode(code = viewBinding.createLayout.etCode.text.toString())
                TransferAuthenticationMode.CODE_BIOMETRIC -> {
                    // In CODE_BIOMETRIC mode an empty code means biometrics, and a filled code is
                    // checked like a plain code.
                    if (isBiometricCodeAndNoCode) {
                        authenticateWithBiometric()
                    } else {
                        viewModel.authenticateWithCode(code = viewBinding.createLayout.etCode.text.toString())
                    }
                }
            }
        }
    }

    private fun authenticateWithBiometric() {
        // The first callback creates or edits the transfer after biometric success. The other two
        // callbacks clear the pending flag so the user can try again.
        getWalletTransferRouter().routeToBiometricPrompt(this, { viewModel.createOrEditTransfer() }, { hasAuthenticationStarted = false }, { hasAuthenticationStarted = false })
    }

    // endregion

    override fun onDestroy() {
        Global.RemoveTmp()

        super.onDestroy()
    }

    /**
     * Secure mode is added in onStart and removed in onStop, so it applies only while the fragment
     * is started.
     */
    override fun onStart() {
        super.onStart()

        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()

        removeWindowSecureMode()
    }

    companion object {
        /**
         * Argument keys shared by newInstance and the getters above. Changing one side alone makes
         * the getters miss the value and the non-null ones throw.
         */
        private const val ARG_TRANSFER = "arg_transfer"
        private const val ARG_TRANSFER_ORIGIN = "arg_transfer_origin"
        private const val ARG_LINKED_RIB = "arg_linked_rib"

        /**
         * The only way to build this fragment with its arguments. When linkedRib is omitted, null
         * is stored and the linkedRib getter returns null.
         */
        fun newInstance(
            transfer: Transfer,
            transferOrigin: TransferOrigin,
            linkedRib: TransferDocument? = null,
        ): TransferRecapFragment {
            return TransferRecapFragment().withArguments(
                ARG_TRANSFER to transfer,
                ARG_TRANSFER_ORIGIN to transferOrigin,
                ARG_LINKED_RIB to linkedRib,
            )
        }
    }
}
