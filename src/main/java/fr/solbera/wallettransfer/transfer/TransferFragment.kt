/*
 * Runs the transfer form screen: it reads the transfer origin, an optional transfer and an
 * optional beneficiary from its arguments, builds a TransferViewModel from them, and draws each
 * view state the view model emits. Data goes one way. The view model publishes states, navigation
 * events and action events through LiveData observed in onViewCreated, and user input (amount
 * typing, schedule, beneficiary and validate taps) goes back as view model calls. Modal screens
 * return their choices through fragment result listeners, which are registered just before each
 * modal is shown and forward the values to the view model's update methods. The origin argument is
 * required, because its getter fails when it is missing.
 */
package fr.solbera.wallettransfer.transfer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.BottomCurvedGradientDrawable
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isToday
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transfer.common.SimpleTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.wallettransfer.R as AppResources
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.adddocumentforlargetransfer.AddDocumentForLargeTransferFragment
import fr.solbera.wallettransfer.beneficiaries.list.BeneficiariesFragment
import fr.solbera.wallettransfer.beneficiaries.newbeneficiary.NewBeneficiaryDestination
import fr.solbera.wallettransfer.beneficiaries.newbeneficiary.NewBeneficiaryFragment
import fr.solbera.wallettransfer.databinding.FragmentTransferBinding
import fr.solbera.wallettransfer.detail.TransferDetailFragment
import fr.solbera.wallettransfer.recap.standard.TransferRecapFragment
import java.util.Date
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Hilt fills amountFormatter. The base class is given fragment_transfer, and viewBinding binds to
 * that inflated view instead of inflating its own.
 */
@AndroidEntryPoint
class TransferFragment : Hilt_TransferFragment(AppResources.layout.fragment_transfer) {

    /**
     * Used only to format the sender account balance in bindSenderBankAccount.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * CreateMethod.BIND attaches to the view the base class already inflated, so the binding is
     * usable only between view creation and view destruction.
     */
    private val viewBinding: FragmentTransferBinding by viewBinding(FragmentTransferBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Read from the arguments on every access. From TIRAMISU the typed getter is used, and older
     * versions fall back to the deprecated untyped getter with a safe cast. The trailing !! covers
     * both branches, so a missing or mistyped origin throws instead of yielding null.
     */
    private val transferOrigin: TransferOrigin
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_TRANSFER_ORIGIN, TransferOrigin::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_TRANSFER_ORIGIN) as? TransferOrigin
        }!!

    /**
     * Null when newInstance got no beneficiary, because withArguments then stores null under this
     * key.
     */
    private val preselectedBeneficiary: WalletBeneficiary?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_BENEFICIARY, WalletBeneficiary::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_BENEFICIARY) as? WalletBeneficiary
        }

    /**
     * Null when no transfer was passed; the view model factory then substitutes an empty
     * SimpleTransfer.
     */
    private val preselectedTransfer: Transfer?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_TRANSFER, Transfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
        }

    /**
     * Lazy, so the arguments and context are read only on first access, which is in onViewCreated.
     * The anonymous factory is needed because the constructor takes stores, analytics and argument
     * values. ViewModelProvider calls it only when no TransferViewModel is already held for this
     * fragment, and the unchecked cast assumes that class is the one requested.
     */
    private val viewModel: TransferViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TransferViewModel(
                StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                AnalyticsManager.getInstance(requireContext()),
                transferOrigin,
                preselectedTransfer ?: SimpleTransfer(),
                preselectedBeneficiary
            ) as T
        })[TransferViewModel::class.java]
    }

    /**
     * The title depends on transferOrigin. The navigation icon goes through the activity's back
     * dispatcher, so it takes the same path as a system back press.
     */
    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(getTitleResIdFromTransferOrigin())
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    /**
     * Back closes every modal through dismissAllModals and always reports the press as handled by
     * returning true.
     */
    override fun onBackPressed(): Boolean {
        dismissAllModals()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        // The !! means a null state would crash rather than leave the screen unchanged.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState!!) }
        // Navigation and action events are acted on only when contentIfNotHandled returns a value;
        // null events and empty contents are skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // The header gets a software layer before the curved gradient drawable is set as its
        // background.
        viewBinding.vHeaderBackground.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        viewBinding.vHeaderBackground.background =
            BottomCurvedGradientDrawable(
                ContextCompat.getColor(requireContext(), AppResources.color.app_color_gradient_start),
                ContextCompat.getColor(requireContext(), AppResources.color.app_color_gradient_end)
            )

        // Keeps a trailing " €" on the amount field while the user types, then reports the bare
        // amount and the cursor position to the view model.
        viewBinding.etAmount.setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher detaches itself before setText, because setText would otherwise call
                // onTextChanged again and recurse without end. It is re-added once the rewrite is
                // done.
                viewBinding.etAmount.removeTextChangedListener(this)
                // Example: the field holds "1 €" and the user types 2 after the 1. The text is
                // then "12 €", which becomes "12", then "12 € " is rebuilt as "12 €", and the
                // cursor goes to 4 - 2 = 2, between the digits and the suffix. Blank input gives
                // null, which clears the field and sets no selection.
                val text = s.toString().replace("€", "").trim()
                val textWithCurrency = text.takeIf { it.isNotBlank() }?.let { "$text €" }
                viewBinding.etAmount.setText(textWithCurrency)
                textWithCurrency?.let { viewBinding.etAmount.setSelection(it.length - 2) }
                viewBinding.etAmount.addTextChangedListener(this)
            }

            // Reads the field again instead of s, so it sees the rewritten text. It strips the
            // symbol, uses 14sp for an empty field and 18sp otherwise, and sends the amount on.
            override fun afterTextChanged(s: Editable?) {
                val amount = viewBinding.etAmount.text.toString().replace("€", "").trim()
                viewBinding.etAmount.textSize = if (amount.isBlank()) {
                    14f
                } else {
                    18f
                }
                // selectionEnd is passed so that the view model can hand a cursor index back in
                // the view state, which bindAmount then applies.
                viewModel.updateAmount(amount, viewBinding.etAmount.selectionEnd)
            }
        })
        viewBinding.etAmount.requestFocus()
        // Clearing goes through the watcher, so the view model receives an empty amount.
        viewBinding.vgDeleteAmount.setOnClickListener { viewBinding.etAmount.setText("") }
        // The dates come back as a GoToTransferDetailScreen navigation event, which opens the
        // schedule modal. The keyboard is hidden first so it does not stay over that modal.
        viewBinding.clTransferSchedule.setOnClickListener {
            hideKeyboard()
            viewModel.requestDates()
        }
    }

    /**
     * Reading exhaustive makes the when an expression, so a new TransferViewState subtype fails to
     * compile until it is handled here.
     */
    private fun bindViewState(viewState: TransferViewState) {
        when (viewState) {
            TransferViewState.Loading -> bindLoadingViewState()
            is TransferViewState.Transfer -> bindTransferViewState(viewState)
        }.exhaustive
    }

    /**
     * Each section binds from the same state object, so the amount lock, the beneficiary area and
     * the schedule always reflect a single emission.
     */
    private fun bindTransferViewState(viewState: TransferViewState.Transfer) {
        bindLoading(false)
        bindAmount(viewState.transfer, viewState.amountString, viewState.amountCursorIndex)
        bindDocument(viewState.document)
        bindSenderBankAccount(viewState.senderBankAccount)
        bindBeneficiaryBankAccount(viewState.transfer, viewState.document, viewState.beneficiary)
        bindScheduleTransfer(viewState.startDate, viewState.frequency, viewState.endDate, viewState.label)
        // The enabled flag comes from the state, but the button's click listener is attached only
        // in bindSenderBankAccount, and only once a sender account exists.
        viewBinding.btnValidateTransfer.isEnabled = viewState.transferEnabled
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
    }

    /**
     * The amount is locked only for a DOCUMENT_REFUND whose transfer already carries an amount.
     * Otherwise the field stays editable, with the delete button shown when there is an amount.
     */
    private fun bindAmount(transfer: Transfer, amountString: String?, amountCursorIndex: Int?) {
        val isAmountEditable = !(transferOrigin == TransferOrigin.DOCUMENT_REFUND && transfer.amount != null)
        viewBinding.apply {
            etAmount.isEnabled = isAmountEditable
            etAmount.isFocusable = isAmountEditable
            vgDeleteAmount.visibility = if (isAmountEditable && amountString != null) View.VISIBLE else View.GONE
            etAmount.background = if (isAmountEditable) {
                ContextCompat.getDrawable(requireContext(), AppResources.drawable.bg_textinputedittext)
            } else {
                ContextCompat.getDrawable(requireContext(), AppResources.drawable.bg_textinputedittext_disabled)
            }
            // The index must lie within the field's current text, because setSelection rejects a
            // position past its end.
            amountCursorIndex?.let { etAmount.setSelection(it) }
        }

        // Set the amount if the text field is empty; show the keyboard when there is no amount
        if (viewBinding.etAmount.text.isNullOrBlank() && amountString != null) {
            // The amount is written only into a blank field, so re-binding never overwrites what
            // the user is typing. This setText also goes through the watcher, which adds the
            // suffix and reports the amount back. When the state has no amount, the keyboard is
            // shown instead, and a non-blank field with an amount triggers neither branch.
            viewBinding.etAmount.setText(amountString)
        } else if (amountString == null) {
            showKeyboard(viewBinding.etAmount)
        }
    }

    /**
     * The click listener is attached even when document is null. The row is GONE in that case, so
     * it can only be clicked when the document exists, and the !! relies on that.
     */
    private fun bindDocument(document: Document?) {
        viewBinding.clTransferDocumentLayout.visibility = if (document != null) View.VISIBLE else View.GONE
        viewBinding.clTransferDocumentLayout.setOnClickListener {
            getWalletTransferRouter().routeToTransactionDocumentScreen(document!!)
        }
    }

    /**
     * For scheduled transfers the sender row cannot be clicked. The skeleton is hidden as soon as
     * any state arrives, and the beneficiary and schedule sections appear only once a sender
     * account exists.
     */
    private fun bindSenderBankAccount(senderBankAccount: ChronosBankAccount?) {
        val isScheduledTransfer = transferOrigin == TransferOrigin.SCHEDULED_TRANSFER
        viewBinding.clSenderBankAccount.isClickable = !isScheduledTransfer
        viewBinding.clSenderBankAccountSkeleton.visibility = View.INVISIBLE
        viewBinding.clSenderBankAccount.visibility = if (senderBankAccount != null) View.VISIBLE else View.GONE
        viewBinding.llSeparator.visibility = if (senderBankAccount != null) View.VISIBLE else View.GONE
        viewBinding.beneficiaryBankAccountLayout.visibility = if (senderBankAccount != null) View.VISIBLE else View.GONE
        viewBinding.transferScheduleLayout.visibility = if (senderBankAccount != null) View.VISIBLE else View.GONE
        senderBankAccount?.let {
            viewBinding.ivSenderBankAccountLogo.loadBankLogo(it.bank?.logoUrl, 20.px, 4.px)
            viewBinding.tvSenderBankAccountName.text = it.bankName
            // When both the bank name and the IBAN exist, they are combined in one string. With
            // only the name, the name alone is shown. In every other case the IBAN text is shown.
            viewBinding.tvSenderBankAccountIban.text = when {
                it.bank?.name != null && it.iban != null -> requireContext().getString(
                    AppResources.string.transfer_sender_bank_account_bank_name_and_iban,
                    it.bank?.name,
                    it.iban.prepareIbanText()
                )
                it.bank?.name != null -> it.bank?.name
                else -> it.iban.prepareIbanText()
            }
            viewBinding.tvSenderBankAccountBalance.text =
                getString(
                    AppResources.string.transfer_sender_bank_account_balance,
                    amountFormatter.formatBalanceAndCurrency(it.authorizedBalance, it.currency)
                )
            // These listeners are set only once a sender account is present, so taps before then
            // do nothing.
            viewBinding.tvSelectBeneficiary.setOnClickListener { viewModel.openBeneficiaryPicker() }
            viewBinding.btnValidateTransfer.setOnClickListener { viewModel.validateTransfer() }
        }
    }

    /**
     * Shows the beneficiary, or falls back to the document's IBAN when there is no beneficiary,
     * and sets up the picker, the create button and the tips box.
     */
    private fun bindBeneficiaryBankAccount(transfer: Transfer, document: Document?, beneficiary: WalletBeneficiary?) {
        // An empty IBAN counts as absent, the same as a null document or a null IBAN.
        val hasDocumentIban = !document?.iban.isNullOrEmpty()
        viewBinding.clBeneficiaryBankAccount.visibility = if (beneficiary != null || hasDocumentIban) View.VISIBLE else View.GONE

        // transferOrigin is fixed for the fragment, so the picker listener is either set on every
        // bind or never. Scheduled transfers keep their beneficiary.
        val bindBeneficiaryPickerRequired = transferOrigin != TransferOrigin.SCHEDULED_TRANSFER
        if (bindBeneficiaryPickerRequired) {
            viewBinding.clBeneficiaryBankAccount.setOnClickListener { viewModel.openBeneficiaryPicker() }
        }

        // Offered only when the document supplies an IBAN but no saved beneficiary matches it, so
        // the user can save that IBAN as a beneficiary.
        viewBinding.btnCreateBeneficiary.visibility = if (beneficiary == null && hasDocumentIban) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.btnCreateBeneficiary.setOnClickListener { viewModel.goToCreateBeneficiary() }

        viewBinding.tvBeneficiaryBankAccountName.visibility = if (beneficiary != null) View.VISIBLE else View.GONE
        viewBinding.tvBeneficiaryBankAccountName.text = beneficiary?.name
        // Resource 0 clears the icon for non-personal beneficiaries and for a missing beneficiary.
        viewBinding.ivPersonalBeneficiary.setImageResource(
            if (beneficiary?.isPersonalBeneficiary == true) {
                AppResources.drawable.ic_personal_beneficiary
            } else {
                0
            }
        )

        viewBinding.ivBeneficiaryBankAccountNameSpinnerArrow.visibility = if (bindBeneficiaryPickerRequired) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The beneficiary's own IBAN wins, and the document IBAN is used only when the beneficiary
        // has none or is absent.
        val iban = beneficiary?.iban ?: document?.iban
        viewBinding.tvBeneficiaryBankAccountIban.visibility = if (beneficiary == null && iban.isNullOrEmpty()) View.GONE else View.VISIBLE
        val beneficiaryBank = beneficiary?.bank

        // With neither a brand nor an IBAN, the logo and the IBAN text are left untouched from the
        // previous bind.
        if (beneficiaryBank?.brand != null || !iban.isNullOrEmpty()) {
            // The logo loads asynchronously. The callback posts to the view and checks
            // isViewSafelyUsable because it may arrive after the view has been destroyed.
            requireContext().loadBankLogo(beneficiaryBank?.logoUrl, 20.px, 4.px) { drawable ->
                view?.post {
                    if (isViewSafelyUsable) {
                        viewBinding.tvBeneficiaryBankAccountIban.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    }
                }
            }

            // Example: brand "X" with an IBAN gives the combined brand-and-IBAN string, brand
            // alone gives "X", and an IBAN with no brand gives the prepared IBAN text.
            viewBinding.tvBeneficiaryBankAccountIban.text = when {
                beneficiaryBank?.brand != null && !iban.isNullOrEmpty() -> getString(
                    AppResources.string.transfer_beneficiary_bank_account_bank_name_and_iban,
                    beneficiary?.bank?.brand,
                    iban.prepareIbanText()
                )
                beneficiaryBank?.brand != null -> beneficiaryBank.brand
                else -> iban.prepareIbanText()
            }
        }

        // The empty placeholder is shown only when there is neither a beneficiary nor a document
        // IBAN.
        viewBinding.clNoBeneficiary.visibility = if (beneficiary == null && !hasDocumentIban) View.VISIBLE else View.GONE
        viewBinding.llBeneficiaryInformation.visibility = if (transfer.isCompatibleWithPersonalBeneficiary()) View.VISIBLE else View.GONE

        // The tips box shows only for transfers compatible with a personal beneficiary. It shows
        // the default-beneficiary tip when the chosen beneficiary is personal, and the
        // no-beneficiary tip otherwise.
        when {
            beneficiary != null && transfer.isCompatibleWithPersonalBeneficiary() && beneficiary.isPersonalBeneficiary == true -> {
                viewBinding.llBeneficiaryInformation.visibility = View.VISIBLE
                viewBinding.tvBeneficiaryTipsMessage.text = getString(AppResources.string.transfer_beneficiary_default_beneficiary_tips)
            }
            transfer.isCompatibleWithPersonalBeneficiary() -> {
                viewBinding.llBeneficiaryInformation.visibility = View.VISIBLE
                viewBinding.tvBeneficiaryTipsMessage.text = getString(AppResources.string.transfer_beneficiary_no_beneficiary_tips)
            }
            else -> {
                viewBinding.llBeneficiaryInformation.visibility = View.GONE
            }
        }
    }

    /**
     * Both end date views are reset to VISIBLE first, so a GONE left by an earlier one-off bind
     * does not stick. With an end date, it is formatted with slashes. Without one, recurring
     * frequencies show the default end text, and others hide the end date entirely.
     */
    private fun bindScheduleTransfer(startDate: Date, frequency: TransferFrequency, endDate: Date?, label: String?) {
        viewBinding.apply {
            // A start date of today shows the default start text instead of a formatted date.
            tvTransferScheduleDate.text = if (startDate.isToday()) {
                getString(AppResources.string.transfer_detail_dates_start_date_default)
            } else {
                Formats.fullDateFormatWithDayNameCapitalized.format(startDate)
            }
            tvFrequency.text = getString(frequency.displayResourceId)
            ivEndDate.visibility = View.VISIBLE
            tvEndDate.visibility = View.VISIBLE
            if (endDate != null) {
                tvEndDate.text = getString(
                    AppResources.string.transfer_recap_date_end_date,
                    Formats.fullDateFormatWithSlashes.format(endDate)
                )
            } else {
                if (frequency.isFrequent()) {
                    tvEndDate.text = getString(AppResources.string.transfer_detail_dates_end_date_default)
                } else {
                    ivEndDate.visibility = View.GONE
                    tvEndDate.visibility = View.GONE
                }
            }

            // An empty or null label falls back to the default schedule label.
            if (label.isNullOrEmpty()) {
                tvTransferScheduleLabel.text = getString(AppResources.string.transfer_schedule_label)
            } else {
                tvTransferScheduleLabel.text = label
            }
        }
    }

    /**
     * DOCUMENT_PAYMENT, DOCUMENT_REFUND and SCHEDULED_TRANSFER have their own titles; any other
     * origin uses the generic one.
     */
    private fun getTitleResIdFromTransferOrigin() = when (transferOrigin) {
        TransferOrigin.DOCUMENT_PAYMENT -> AppResources.string.transfer_payment_title
        TransferOrigin.DOCUMENT_REFUND -> AppResources.string.transfer_refund_title
        TransferOrigin.SCHEDULED_TRANSFER -> AppResources.string.transfer_scheduled_title
        else -> AppResources.string.transfer_title
    }

    /**
     * Each modal that returns a value gets its result listener registered before it is shown, and
     * the listener forwards the value to the view model. Registering again under the same key
     * replaces the earlier listener, so repeated events do not stack callbacks.
     */
    private fun handleNavigationEvent(navigationEvent: TransferNavigationEvent) {
        when (navigationEvent) {
            is TransferNavigationEvent.GoToAddDocumentForLargeTransferScreen -> {
                // Only this modal is shown with a back stack tag. It receives the transfer and the
                // origin.
                val modalFragment: BaseModalFragment =
                    AddDocumentForLargeTransferFragment.newInstance(navigationEvent.transfer, transferOrigin)
                modalFragment.showModal(parentFragmentManager, backStackTag = "AddDocumentForLargeTransferFragment")
            }
            is TransferNavigationEvent.GoToBeneficiariesScreen -> {
                // The beneficiary must be in the bundle under "arg_beneficiary", because the !!
                // throws when it is missing.
                setFragmentResultListener("request_key_beneficiary") { _, bundle ->
                    val selectedBeneficiary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_beneficiary", WalletBeneficiary::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("arg_beneficiary") as? WalletBeneficiary
                    }!!
                    viewModel.updateBeneficiary(selectedBeneficiary)
                }
                val modalFragment = BeneficiariesFragment.newInstance(navigationEvent.transfer, true)
                modalFragment.showModal(parentFragmentManager)
            }
            is TransferNavigationEvent.GoToNewBeneficiaryScreen -> {
                // The new beneficiary screen reports under its own request key, but it uses the
                // same "arg_beneficiary" bundle key and the same update path as the picker.
                setFragmentResultListener("request_key_new_beneficiary") { _, bundle ->
                    val selectedBeneficiary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_beneficiary", WalletBeneficiary::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("arg_beneficiary") as? WalletBeneficiary
                    }!!
                    viewModel.updateBeneficiary(selectedBeneficiary)
                }
                // NewBeneficiaryDestination.BACK is passed along with the transfer and the
                // prefilled name from the event.
                val modalFragment = NewBeneficiaryFragment.newInstance(navigationEvent.transfer, navigationEvent.beneficiaryName, NewBeneficiaryDestination.BACK)
                modalFragment.showModal(parentFragmentManager)
            }
            is TransferNavigationEvent.GoToTransferDetailScreen -> {
                // The keyboard is hidden again here, because this event can be reached without
                // going through the schedule row's click.
                hideKeyboard()
                // A start date and a frequency are required, and the !! throws without them. The
                // end date and the label may be absent and are passed on as null.
                setFragmentResultListener("request_key_transfer_detail") { _, bundle ->
                    val selectedStartDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("arg_start_date", Date::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("arg_start_date") as? Date
                    }!!
                    val selectedFrequency = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_frequency", TransferFrequency::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("arg_frequency") as? TransferFrequency
                    }!!
                    val selectedEndDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("arg_end_date", Date::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("arg_end_date") as? Date
                    }
                    val label = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("arg_label", String::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("arg_label") as? String
                    }
                    viewModel.updateDatesAndLabel(selectedStartDate, selectedFrequency, selectedEndDate, label)
                }
                // The isLargeTransfer flag from the event goes to the detail screen along with the
                // current dates, frequency and label.
                val modalFragment = TransferDetailFragment.newInstance(
                    navigationEvent.startDate, navigationEvent.frequency, navigationEvent.endDate, navigationEvent.label, navigationEvent.isLargeTransfer
                )
                modalFragment.showModal(parentFragmentManager)
            }
            is TransferNavigationEvent.GoToTransferRecapScreen -> {
                // The recap receives the final transfer and the origin; no result listener is
                // registered for it.
                val modalFragment = TransferRecapFragment.newInstance(navigationEvent.transfer, transferOrigin)
                modalFragment.showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    /**
     * Generic errors go to the shared light snackbar with their throwable. The combination of a
     * large transfer with scheduling gets its own alert text.
     */
    private fun handleActionEvent(actionEvent: TransferActionEvent) {
        when (actionEvent) {
            is TransferActionEvent.ShowErrorSnackBar -> Errors.showErrorLightSnackbar(this, actionEvent.throwable)
            TransferActionEvent.ShowLargeTransferWithSchedulingErrorSnackBar -> {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(AppResources.string.transfer_detail_error_large_transfer_with_scheduling)
                ).show()
            }
        }.exhaustive
    }

    companion object {
        private const val ARG_TRANSFER_ORIGIN = "arg_transfer_origin"
        private const val ARG_TRANSFER = "arg_transfer"
        private const val ARG_BENEFICIARY = "arg_beneficiary"

        /**
         * The origin is required, and the transfer and beneficiary default to null. The keys match
         * the ones read by the argument getters above.
         */
        fun newInstance(transferOrigin: TransferOrigin, transfer: Transfer? = null, beneficiary: WalletBeneficiary? = null) =
            TransferFragment().withArguments(
                ARG_TRANSFER_ORIGIN to transferOrigin,
                ARG_BENEFICIARY to beneficiary,
                ARG_TRANSFER to transfer,
            )
    }
}
