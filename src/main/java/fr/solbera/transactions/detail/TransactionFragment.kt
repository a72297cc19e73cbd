/*
 * Renders the detail screen for one bank transaction, one imputation of it, a scheduled transfer
 * or a transfer initiation, and turns taps into view-model calls or child screens.
 * TransactionViewModel publishes TransactionViewState values, and bindViewState sends each one to
 * one of five binders. Each binder first sets which sections are visible and then calls shared
 * helpers such as bindHeader, bindWordings and bindDocuments, which may change some of those
 * sections again. One-shot navigation and action events from the same model go to
 * handleNavigationEvent and handleActionEvent. To open a child screen, the code first registers a
 * fragment result listener on the parent FragmentManager and then shows the child; the listener
 * passes the returned Bundle back into the view model, which later emits a new view state.
 */
package fr.solbera.transactions.detail

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.enable
import fr.solbera.components.extension.px
import fr.solbera.components.extension.isEllipsized
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyColor
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getBlueIcon
import fr.solbera.core.utils.getGreenIcon
import fr.solbera.core.utils.getSpannableBold
import fr.solbera.core.utils.getStringType
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isNegative
import fr.solbera.core.utils.isPositive
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.models.BankAccount
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.banks.models.BankTransactionWalletStatusCode
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.pdf.newPDFActivityIntent
import fr.solbera.picker.singletagpicker.SingleTagPickerFragment
import fr.solbera.transactions.R
import fr.solbera.transactions.getTransactionsRouter
import fr.solbera.transactions.databinding.FragmentTransactionBinding
import fr.solbera.transactions.detail.comment.TransactionCommentFragment
import fr.solbera.transactions.detail.documents.TransactionDocumentsDialog
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadFragment
import fr.solbera.transactions.detail.model.TransactionAccountantRequestDocumentUnavailableAction
import fr.solbera.transactions.pickdocument.PickDocumentFragment
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment
import fr.solbera.transactions.transactiontags.TagListFragment
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Hilt injects amountFormatter into this fragment. The model, the analytics manager and the tags
 * formatter are created lazily on first use, and every other value comes from the fragment
 * arguments that newInstance writes. No bind method keeps view state between calls except
 * areWordingsExpanded, so a new view state redraws the screen only through the visibility flags
 * and listeners set during that bind.
 */
@AndroidEntryPoint
internal class TransactionFragment : Hilt_TransactionFragment(R.layout.fragment_transaction) {

    /**
     * Injected by Hilt when the fragment attaches, so it is ready before onViewCreated. The header
     * and the TransactionImputationsDetailAdapter both use it, so amounts are formatted the same
     * way in both places.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Tracks whether the wording rows are shown in full or cut to one line. Only the expand button
     * in bindWordings flips it. It is a plain field and is not saved in the instance state, so a
     * recreated fragment starts with the rows collapsed.
     */
    private var areWordingsExpanded = false

    /**
     * Binds to the view inflated from the layout given to the constructor. It is valid only while
     * that view exists, which is why every bind and listener reaches views through it after
     * onViewCreated.
     */
    internal val viewBinding by viewBinding<FragmentTransactionBinding>(CreateMethod.BIND)
    /**
     * The model is built on the first access, which happens when onViewCreated starts observing.
     * Passing this fragment as the ViewModelProvider owner scopes the model to the fragment, so it
     * survives configuration changes. TransactionViewModelFactory is given the fragment itself.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            this,
            TransactionViewModelFactory(this),
        ).get(TransactionViewModel::class.java)
    }
    /**
     * Lazy because requireContext() throws before attach. The first read happens in
     * openPickThirdPartyScreen, which runs only after the view exists.
     */
    internal val analyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }
    /**
     * Same lazy pattern as the analytics manager. bindTags uses it to turn transaction.tags into
     * the tags shown as chips and handed to the pickers.
     */
    internal val tagsFormatter by lazy { TagsFormatter.getInstance(requireContext()) }

    // region Requests
    private fun bindAccountantRequestInfo(
        accountantRequestMessage: AccountantRequestByTargetShort?,
        accountantRequestDocument: AccountantRequestByTargetShort?,
        accountantRequestInformation: AccountantRequestByTargetShort?,
        featuresPermissions: FeaturesPermissions,
        featureFlagTags: Boolean = false,
    ) {
        // The banner appears only when the accountant-requests permission is granted and at least
        // one of the three requests exists. A message or document request takes priority for the
        // wording. Example: message null, document null and information non-null gives the bold
        // "information" sentence, and featureFlagTags chooses between its tag and third-party
        // versions. When all three requests are null the banner is hidden, but its text is still
        // set to one of the information versions.
        with(viewBinding) {
            vgAccountantRequestInfo.isVisible =
                (accountantRequestMessage != null || accountantRequestDocument != null || accountantRequestInformation != null) &&
                featuresPermissions.hasAccessToAccountantRequestsFeature()
            // Any message or document request gives the same plain string, whether or not an
            // information request also exists.
            tvAccountantRequestInfo.text = if (accountantRequestMessage != null ||
                accountantRequestDocument != null
            ) {
                getString(R.string.transaction_accountant_request_info_document_message)
            } else {
                // featureFlagTags matters only when the information request is the one being
                // described. Under the flag the third-party section is hidden (see
                // bindThirdParty), so the request points at tags instead.
                if (featureFlagTags) {
                    getSpannableBold(
                        requireContext(),
                        R.string.transaction_accountant_request_info_information_tag,
                        listOf(R.string.transaction_accountant_request_info_information_bold),
                    )
                } else {
                    getSpannableBold(
                        requireContext(),
                        R.string.transaction_accountant_request_info_information_third_party,
                        listOf(R.string.transaction_accountant_request_info_information_bold),
                    )
                }
            }
        }
    }

    // endregion

    // region ViewStates
    private fun bindHeader(
        transaction: BankTransactionDetail,
        transactionImputation: BankTransactionImputation? = null,
        scheduledTransfer: ScheduledTransfer? = null,
        transferInitiation: TransferInitiation? = null,
        companyIsInitializationInProgress: Boolean,
        isRefused: Boolean,
        featureFlagTags: Boolean = false,
    ) {
        // An imputation's amount and currency take priority over the transaction's, so an
        // imputation of -40 within a -100 transaction shows -40 and picks its background and icon
        // from -40. The title at the bottom still uses transaction.amount for the transfer in/out
        // choice.
        val amount = transactionImputation?.amount ?: transaction.amount
        val currency = transactionImputation?.currency ?: transaction.currency

        // Exactly one of the four backgrounds is shown, checked in this order: pending transfers
        // (scheduled or initiated) get grey N4, refused ones get grey N5, and the rest follow the
        // sign. When isNegative and isPositive are both false for the amount, all four backgrounds
        // stay hidden.
        if (scheduledTransfer != null || transferInitiation != null) {
            viewBinding.header.ivFullBackgroundBlue.isVisible = false
            viewBinding.header.ivFullBackgroundGreen.isVisible = false
            viewBinding.header.ivFullBackgroundGreyN4.isVisible = true
            viewBinding.header.ivFullBackgroundGreyN5.isVisible = false
        } else if (isRefused) {
            viewBinding.header.ivFullBackgroundBlue.isVisible = false
            viewBinding.header.ivFullBackgroundGreen.isVisible = false
            viewBinding.header.ivFullBackgroundGreyN4.isVisible = false
            viewBinding.header.ivFullBackgroundGreyN5.isVisible = true
        } else {
            viewBinding.header.ivFullBackgroundBlue.isVisible = amount.isNegative()
            viewBinding.header.ivFullBackgroundGreen.isVisible = amount.isPositive()
            viewBinding.header.ivFullBackgroundGreyN4.isVisible = false
            viewBinding.header.ivFullBackgroundGreyN5.isVisible = false
        }

        // isInvisible keeps the button's space, so the header layout does not shift when it is
        // hidden. A refused transaction never shows it. Otherwise it shows for a pending transfer,
        // a deletable transaction, or a plain transaction with at most one imputation while not
        // initializing and with the tags flag off. These cases overlap with the items
        // openPlusDialog can add.
        viewBinding.header.ivPlus.isInvisible =
            !((scheduledTransfer != null || transferInitiation != null || transaction.isDeletable ||
                (transaction.imputations.size <= 1 && !companyIsInitializationInProgress && !featureFlagTags)) &&
                !isRefused)
        // The listener captures the arguments of this bind call. Each new view state installs a
        // fresh listener, so the dialog always reflects the latest state.
        viewBinding.header.ivPlus.setOnClickListener {
            openPlusDialog(
                transaction = transaction,
                scheduledTransfer = scheduledTransfer,
                transferInitiation = transferInitiation,
                companyIsInitializationInProgress = companyIsInitializationInProgress,
                featureFlagTags = featureFlagTags,
            )
        }

        // Pending transfers, whether scheduled or initiated, share one title. Refusal comes next,
        // and only then does a TRANSFER split into in or out by the sign of the whole
        // transaction's amount. Every other operation type uses the generic title.
        val transactionTitle = when {
            scheduledTransfer != null -> R.string.transaction_title_scheduled_transfer
            transferInitiation != null -> R.string.transaction_title_scheduled_transfer
            isRefused -> R.string.transaction_title_transfer_refused
            transaction.operationType == BankTransactionOperationType.TRANSFER &&
                transaction.amount.isPositive() -> R.string.transaction_title_transfer_in
            transaction.operationType == BankTransactionOperationType.TRANSFER -> R.string.transaction_title_transfer_out
            else -> R.string.transaction_title
        }

        // Every title resource receives the same two format arguments: the localized operation
        // type and the realization date with slashes. A resource that does not use them ignores
        // them.
        viewBinding.header.tvTitle.text = getString(
            transactionTitle,
            transaction.operationType.getStringType(requireContext()),
            Formats.dateFormatWithSlashes.format(transaction.realizationDate),
        )

        viewBinding.header.tvAmount.text = amountFormatter.formatBalanceAndCurrency(amount, currency)
        // Only ORs the strike-through flag into paintFlags. Nothing in this method clears it.
        if (isRefused) viewBinding.header.tvAmount.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Same precedence as the title, and then the sign picks the icon color. A zero or negative
        // amount falls through to the blue icon.
        viewBinding.header.ivOperationType.setImageResource(
            when {
                scheduledTransfer != null -> R.drawable.ic_transaction_pending_grey_n_3_30dp
                transferInitiation != null -> R.drawable.ic_transfer_out_grey_n_3_24dp
                isRefused -> R.drawable.ic_refused_grey_n_3
                amount.isPositive() -> transaction.operationType.getGreenIcon()
                else -> transaction.operationType.getBlueIcon()
            },
        )
    }

    /**
     * Shows the skeleton in place of the content. Every other binder sets contentLayout visible
     * and skeletonLayout hidden again.
     */
    private fun bindLoadingViewState() {
        viewBinding.contentLayout.isVisible = false
        viewBinding.skeletonLayout.isVisible = true
    }

    private fun bindMessagingThread(
        messagingThread: MessagingThread?,
        businessUnitLogoUrl: String?,
        featuresPermissions: FeaturesPermissions,
    ) {
        with(viewBinding) {
            // The thread row requires both a thread and the accountant-requests permission. With
            // no thread, the code below is skipped, so the previous listener and text stay on the
            // now hidden row.
            vgAccountantThreadMessage.isVisible =
                messagingThread != null && featuresPermissions.hasAccessToAccountantRequestsFeature()
        }

        if (messagingThread != null) {
            with(viewBinding) {
                // The listener is registered at tap time, just before the thread screen opens.
                // When that screen posts a result under this key, the transaction is refreshed.
                // Registering again replaces the earlier listener for the same key, so repeated
                // taps do not stack refreshes.
                vgAccountantThreadMessage.setOnClickListener {
                    val messagingThreadFragment = MessagingThreadFragment.newInstance(
                        messagingThreadId = messagingThread.id,
                    )
                    setFragmentResultListener("request_key_messaging_thread") { _, _ ->
                        viewModel.refreshTransaction()
                    }
                    messagingThreadFragment.showModal(parentFragmentManager)
                }

                // Loads the business unit logo as a circle at 60dp, with the accountant
                // illustration as placeholder. The signature is the URL itself (empty when null),
                // so changing the URL gives a new cache entry.
                Glide.with(requireContext())
                    .load(businessUnitLogoUrl)
                    .signature(ObjectKey(businessUnitLogoUrl.orEmpty()))
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.illu_accountant_thread_message)
                    .override(60.px)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false leaves Glide's normal failure handling in place, so the
                        // placeholder stays visible.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        // Returns false so Glide also delivers the drawable into the image view
                        // itself. The posted call sets the same drawable again once the fragment
                        // is still attached.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // post defers to the next frame, and the view may be gone by then. The
                            // safe call skips a destroyed view, and isAdded skips a detached
                            // fragment.
                            view?.post {
                                if (isAdded) {
                                    viewBinding.ivAccountantThreadMessage.setImageDrawable(resource)
                                }
                            }

                            return false
                        }
                    })
                    .into(ivAccountantThreadMessage)

                // Text precedence: a closed thread shows the closed text. For an open thread, a
                // deleted last message shows the deleted text; otherwise the last message's
                // trimmed content goes into the wrapper. That last branch requires a non-empty
                // messages list, because it uses !! and last().
                tvAccountantThreadMessage.text = if (messagingThread.closedAt != null) {
                    getString(R.string.messaging_thread_closed)
                } else {
                    val lastMessage = messagingThread.messages?.lastOrNull()
                    if (lastMessage?.deletedAt != null) {
                        getString(R.string.messaging_thread_deleted_message)
                    } else {
                        getString(
                            R.string.messaging_thread_text_wrapper,
                            messagingThread.messages!!.last().content?.trim(),
                        )
                    }
                }

                // Open threads use the extra-bold italic face and closed threads the upright
                // extra-bold one, matching the closed text chosen above.
                tvAccountantThreadMessage.typeface = ResourcesCompat.getFont(
                    requireContext(),
                    if (messagingThread.closedAt == null) R.font.nunito_extrabold_italic else R.font.nunito_extrabold,
                )

                // The unread dot tracks readByUser directly and is shown only when the user has
                // not read the thread.
                ivAccountantThreadMessageNotRead.isVisible = !messagingThread.readByUser
            }
        }
    }

    /**
     * The reason text is always set. The action button needs both the accounts application and an
     * action for the status code. Example: INSUFFICIENT_FUNDS has a reason but getRefusedAction
     * returns null, so the button is hidden and its text is null. The tap always calls
     * doRefusedAction, and the view model decides what to do for the code.
     */
    private fun bindRefusedStatus(transaction: BankTransactionDetail) {
        with(viewBinding) {
            tvRefusedContent.text = getRefusedReason(transaction)
            val action = getRefusedAction(transaction)
            btnRefused.isVisible = requireContext().isAccountsApplication() && action != null
            btnRefused.text = action
            btnRefused.setOnClickListener { viewModel.doRefusedAction() }
        }
    }

    /**
     * Sections that apply only to booked transactions are hidden first and the scheduled-transfer
     * block is shown. The helpers below may then change some of these flags again; for example,
     * bindDocuments decides documentsLayout itself.
     */
    private fun bindScheduledTransferViewState(viewState: TransactionViewState.ScheduledTransfer) {
        viewBinding.contentLayout.isVisible = true
        viewBinding.notRefusedLayout.isVisible = true
        viewBinding.vgAccountantThreadMessage.isVisible = false
        viewBinding.tvThirdPartyTitle.isVisible = false
        viewBinding.addThirdPartyLayout.isVisible = false
        viewBinding.thirdPartyLayout.isVisible = false
        viewBinding.llTransactionImputations.isVisible = false
        viewBinding.tvCommentTitle.isVisible = false
        viewBinding.tvComment.isVisible = false
        viewBinding.tvNoTag.isVisible = false
        viewBinding.tagsLayout.isVisible = false
        viewBinding.vgScheduledTransferInfo.isVisible = true
        viewBinding.refusedLayout.isVisible = false
        viewBinding.skeletonLayout.isVisible = false

        bindLoading(
            viewState.showLoading,
        )
        // companyIsInitializationInProgress is forced to true, which removes the imputation case
        // from the plus button and the impute item from openPlusDialog. featureFlagTags is passed
        // through.
        bindHeader(
            transaction = viewState.transaction,
            scheduledTransfer = viewState.scheduledTransfer,
            companyIsInitializationInProgress = true,
            isRefused = false,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindWordings(
            viewState.transaction,
            viewState.bankAccount
        )
        // transactionShort is null and the mode allows several documents, because no booked
        // transaction exists yet to match against. Forcing the initialization flag also makes
        // bindDocuments use the compact 54dp layout.
        bindDocuments(
            amount = viewState.transaction.amount,
            currency = viewState.transaction.currency,
            invoices = viewState.matchedInvoices,
            documents = viewState.matchedDocuments,
            transactionShort = null,
            pickDocumentMode = PickDocumentMode.MULTIPLE_DOCUMENTS,
            isDocumentUploading = viewState.isDocumentUploading,
            companyIsInitializationInProgress = true,
            featuresPermissions = viewState.featuresPermissions,
        )
    }

    /**
     * The suppression covers setting text that is built in code rather than from string resources,
     * such as the id.
     */
    @SuppressLint("SetTextI18n")
    private fun bindWordings(
        transaction: BankTransactionDetail,
        bankAccount: BankAccount?
    ) {
        with (viewBinding) {
            // Beneficiary name is set unconditionally; a null clears the row's text.
            tvBeneficiaryName.text = transaction.beneficiaryName

            // The label and the id are shown one at a time: a non-blank label hides the id, and a
            // blank or null label shows the id in its place. The expand button can later show
            // both.
            tvLabel.isVisible = !transaction.label.isNullOrBlank()
            tvLabel.text = transaction.label

            tvId.isVisible = transaction.label.isNullOrBlank()
            tvId.text = transaction.id.toString()

            // The bank logo loads asynchronously. The callback posts to the view and checks
            // isAdded, so a result that arrives after the view is destroyed is dropped.
            requireContext().loadBankLogo(
                logoUrl = bankAccount?.bank?.logoUrl,
                logoSize = 20.px,
                radiusSize = 4.px,
                callback = { drawable ->
                    view?.post {
                        if (isAdded) {
                            tvSenderBankAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                drawable,
                                null,
                                null,
                                null,
                            )
                        }
                    }
                },
            )
            // With both name and IBAN the sender row uses the combined resource. With only a name
            // it shows the raw name; otherwise it falls back to the prepared IBAN. Example: name
            // "Main" with IBAN present gives the combined format, and name "Main" with no IBAN
            // gives just "Main".
            tvSenderBankAccount.text = if (transaction.bankAccount.name != null && transaction.bankAccount.iban != null) {
                getString(
                    R.string.transaction_bank_account,
                    transaction.bankAccount.name,
                    transaction.bankAccount.iban.prepareIbanText(),
                )
            } else {
                when {
                    transaction.bankAccount.name != null -> transaction.bankAccount.name
                    else -> transaction.bankAccount.iban.prepareIbanText()
                }
            }

            // The separator and the beneficiary account row exist only for transactions that have
            // a beneficiary, such as transfers.
            vgBanksAccountsSeparator.isVisible = transaction.beneficiary != null
            tvBeneficiaryBankAccount.isVisible = transaction.beneficiary != null
            // Same asynchronous logo pattern as the sender row, using the beneficiary bank's logo
            // URL.
            requireContext().loadBankLogo(
                logoUrl = transaction.beneficiary?.bank?.logoUrl,
                logoSize = 20.px,
                radiusSize = 4.px,
                callback = { drawable ->
                    view?.post {
                        if (isAdded) {
                            tvBeneficiaryBankAccount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                drawable,
                                null,
                                null,
                                null,
                            )
                        }
                    }
                },
            )
            // Same three-way rule as the sender row, except that the beneficiary's bank brand
            // stands in for the account name.
            tvBeneficiaryBankAccount.text = if (transaction.beneficiary?.bank?.brand != null &&
                transaction.beneficiary?.iban != null
            ) {
                getString(
                    R.string.transaction_bank_account,
                    transaction.beneficiary?.bank?.brand,
                    transaction.beneficiary?.iban.prepareIbanText(),
                )
            } else {
                when {
                    transaction.beneficiary?.bank?.brand != null -> transaction.beneficiary?.bank?.brand
                    else -> transaction.beneficiary?.iban.prepareIbanText()
                }
            }

            // The frequency row uses the frequency's own display resource and is hidden when there
            // is none.
            tvFrequency.isVisible = transaction.frequency != null
            tvFrequency.text = transaction.frequency?.let { getString(it.displayResourceId) }

            // The row is visible when there is an explicit end date or a recurring frequency. An
            // explicit date wins. A recurring frequency with no end date shows the default end
            // text. In any other case the text is null and the row is hidden, which keeps this
            // condition and the when below consistent.
            tvEndDate.isVisible = transaction.endDate != null || transaction.frequency?.isFrequent() == true
            tvEndDate.text = when {
                transaction.endDate != null -> {
                    getString(
                        R.string.transaction_end_date,
                        Formats.fullDateFormatWithSlashes.format(transaction.endDate!!),
                    )
                }
                transaction.frequency?.isFrequent() == true -> {
                    getString(R.string.transaction_end_date_default)
                }
                else -> null
            }

            // post runs the check after layout, because isEllipsized needs measured lines. Hidden
            // rows are skipped so that stale text cannot trigger the button. The button appears
            // only if at least one visible row is actually cut.
            expandWordingsLayout.post {
                expandWordingsLayout.isVisible =
                    tvBeneficiaryName.isEllipsized() ||
                    (tvLabel.isVisible && tvLabel.isEllipsized()) ||
                    (tvId.isVisible && tvId.isEllipsized()) ||
                    tvSenderBankAccount.isEllipsized() ||
                    (tvBeneficiaryBankAccount.isVisible && tvBeneficiaryBankAccount.isEllipsized()) ||
                    (tvFrequency.isVisible && tvFrequency.isEllipsized()) ||
                    (tvEndDate.isVisible && tvEndDate.isEllipsized())
            }
            // Each tap flips the shared flag and applies it to all seven rows. Collapsed means
            // single line with END ellipsis; expanded means multi-line with no ellipsis.
            ibExpandWordings.setOnClickListener {
                areWordingsExpanded = !areWordingsExpanded

                tvBeneficiaryName.isSingleLine = !areWordingsExpanded
                tvBeneficiaryName.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                tvLabel.isSingleLine = !areWordingsExpanded
                tvLabel.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                // Expanding reveals the id next to the label; collapsing hides it again unless the
                // label is blank.
                tvId.isVisible = areWordingsExpanded || transaction.label.isNullOrBlank()
                // The id row follows the same line rules as the others whether or not it is
                // currently visible.
                tvId.isSingleLine = !areWordingsExpanded
                tvId.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                tvSenderBankAccount.isSingleLine = !areWordingsExpanded
                tvSenderBankAccount.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                tvBeneficiaryBankAccount.isSingleLine = !areWordingsExpanded
                tvBeneficiaryBankAccount.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                tvFrequency.isSingleLine = !areWordingsExpanded
                tvFrequency.ellipsize = if (areWordingsExpanded) null else TextUtils.TruncateAt.END

                tvEndDate.isSingleLine = !areWordingsExpanded
                // Same rule as the other rows, written with the condition negated.
                tvEndDate.ellipsize = if (!areWordingsExpanded) TextUtils.TruncateAt.END else null

                // The arrow points up while expanded, inviting the user to collapse.
                val icon = if (areWordingsExpanded) {
                    R.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_1
                } else {
                    R.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_1
                }

                ibExpandWordings.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
            }
        }
    }

    /**
     * Shared by all four content states. The optional request and initiation arguments default to
     * null, so callers that leave them out hide the request buttons and keep editing enabled.
     */
    private fun bindDocuments(
        amount: BigDecimal,
        currency: String?,
        invoices: List<BankTransactionMatching>,
        documents: List<BankTransactionMatching>,
        transactionShort: BankTransactionShort?,
        pickDocumentMode: PickDocumentMode,
        isDocumentUploading: Boolean,
        companyIsInitializationInProgress: Boolean,
        featuresPermissions: FeaturesPermissions,
        accountantRequestDocument: AccountantRequestByTargetShort? = null,
        accountantRequestDocumentAnswered: AccountantRequestByTargetShort? = null,
        transferInitiation: TransferInitiation? = null,
    ) {
        // Documents and invoices are counted together. Example: 2 documents and 1 invoice give 3,
        // which drives the plural text and the click branch below.
        val nbOfDocuments = documents.size + invoices.size

        // The block shows while an upload runs even with nothing matched yet, but never without
        // the transaction-match permission.
        viewBinding.documentsLayout.isVisible =
            (nbOfDocuments > 0 || isDocumentUploading) &&
            featuresPermissions.hasAccessToTransactionMatchFeature()

        // The documents layout is smaller while the company initialization is in progress
        with(viewBinding.documentsLayout) {
            // Compact size is 54dp tall with a 15dp top margin during initialization; otherwise
            // 114dp with 5dp. bindTransactionImputations and bindTags run after this in
            // bindTransactionViewState and may set 54/15 or 170/15, so the last call decides.
            val params = layoutParams as ConstraintLayout.LayoutParams
            val heightInPx = (
                if (companyIsInitializationInProgress) 54 else 114
            ).px
            params.height = heightInPx
            val topMarginInPx = (
                if (companyIsInitializationInProgress) 15 else 5
            ).px
            params.topMargin = topMarginInPx
            layoutParams = params
        }

        // Documents clickable content
        viewBinding.tvDocuments.text = if (isDocumentUploading) {
            getString(R.string.transaction_documents_uploading_document)
        } else {
            resources.getQuantityString(R.plurals.transaction_documents, nbOfDocuments, nbOfDocuments)
        }

        // More than one item (and no upload) opens a chooser, even when areDocumentsClickable is
        // false. One item opens directly only when that argument allows it: the first document
        // wins over the first invoice. With zero items, or during an upload, the tap does nothing.
        viewBinding.tvDocuments.setOnClickListener {
            if (nbOfDocuments > 1 && !isDocumentUploading) {
                // Inside apply the dialog is the receiver, so fragment members are reached with
                // this@TransactionFragment. Each choice dismisses the chooser before routing, so
                // the chooser does not stay under the next screen.
                TransactionDocumentsDialog.newInstance(documents = documents, invoices = invoices).apply {
                    callback = object : TransactionDocumentsDialog.Callback {
                        override fun onDocumentSelected(document: BankTransactionMatching) {
                            dismiss()
                            this@TransactionFragment.getTransactionsRouter().routeToDocumentScreen(document.id)
                        }

                        override fun onInvoiceSelected(invoice: BankTransactionMatching) {
                            dismiss()
                            this@TransactionFragment.viewModel.openInvoicePdf(invoice)
                        }
                    }
                }.show(parentFragmentManager, "TransactionDocumentsDialog")
            } else if (areDocumentsClickable) {
                if (documents.isNotEmpty() && !isDocumentUploading) {
                    getTransactionsRouter().routeToDocumentScreen(
                        documentId = documents.first().id,
                    )
                } else if (invoices.isNotEmpty() && !isDocumentUploading) {
                    viewModel.openInvoicePdf(invoice = invoices.first())
                }
            }
        }

        // While uploading, the separator and edit button are hidden so that only the uploading
        // message remains.
        viewBinding.vDocumentsSeparator.isVisible = !isDocumentUploading

        viewBinding.btnEditDocuments.isVisible = !isDocumentUploading
        // For a transfer initiation the edit button stays visible but disabled. Its listener is
        // still set.
        viewBinding.btnEditDocuments.enable(transferInitiation == null)
        // Edit and match both open the same picker with the current selection. Only their
        // visibility differs.
        viewBinding.btnEditDocuments.setOnClickListener {
            openMatchDocumentsScreen(
                amount = amount,
                currency = currency,
                invoices = invoices,
                documents = documents,
                transactionShort = transactionShort,
                pickDocumentMode = pickDocumentMode,
            )
        }

        // The match button replaces the edit flow when nothing is matched yet. It is hidden for
        // transfer initiations and during uploads.
        viewBinding.btnMatchDocument.isVisible = (nbOfDocuments == 0 && !isDocumentUploading) &&
            featuresPermissions.hasAccessToTransactionMatchFeature() &&
            transferInitiation == null
        viewBinding.btnMatchDocument.setOnClickListener {
            openMatchDocumentsScreen(
                amount = amount,
                currency = currency,
                invoices = invoices,
                documents = documents,
                transactionShort = transactionShort,
                pickDocumentMode = pickDocumentMode,
            )
        }

        // The plain camera button and the accent camera button never show together, because one
        // requires an open document request and the other requires none. Only the plain one is
        // also hidden for transfer initiations. Both start the same camera flow through the view
        // model.
        viewBinding.btnAddAndMatchDocument.isVisible =
            accountantRequestDocument == null && !isDocumentUploading &&
            featuresPermissions.hasAccessToTransactionMatchFeature() &&
            transferInitiation == null
        viewBinding.btnAddAndMatchDocument.setOnClickListener {
            viewModel.openCameraScreen()
        }

        viewBinding.btnAddAndMatchDocumentAccent.apply {
            isVisible = accountantRequestDocument != null && !isDocumentUploading &&
                featuresPermissions.hasAccessToTransactionMatchFeature()
            setOnClickListener {
                viewModel.openCameraScreen()
            }
        }

        // Visible for an open or an already answered document request. An answered request
        // switches the label to the "sent" text. The tap opens the reason sheet only when the
        // request is still open and not yet answered, so an answered request cannot be answered
        // again.
        viewBinding.btnAccountantRequestDocumentUnavailable.apply {
            isVisible = (accountantRequestDocument != null || accountantRequestDocumentAnswered != null) &&
                !isDocumentUploading &&
                featuresPermissions.hasAccessToTransactionMatchFeature()
            text = if (accountantRequestDocumentAnswered != null) {
                getString(R.string.transaction_documents_accountant_request_unavailable_sent)
            } else {
                getString(R.string.transaction_documents_accountant_request_unavailable)
            }
            setOnClickListener {
                if (accountantRequestDocument != null &&
                    accountantRequestDocumentAnswered == null
                ) viewBinding.bsavActions.showBottomSheet = true
            }
        }

        // The sheet gets one item per unavailable-action entry. An item first hides the sheet,
        // then registers the result listener, then routes. When the following screen reports back,
        // the view model records the request as unavailable. The !! relies on the sheet being
        // opened only above, when the open request is non-null.
        viewBinding.bsavActions.items = (
            TransactionAccountantRequestDocumentUnavailableAction.entries.map { action ->
                SolberaBottomSheetItem.SolberaBottomSheetActionItem(
                    title = getString(action.titleRes),
                    iconRes = action.iconRes,
                    onClick = {
                        viewBinding.bsavActions.showBottomSheet = false
                        setFragmentResultListener(
                            REQUEST_KEY_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE,
                        ) { _, _ ->
                            viewModel.setAccountantRequestDocumentUnavailable()
                        }
                        getTransactionsRouter().routeToAccountantRequestDocumentUnavailableScreen(
                            accountantRequest = accountantRequestDocument!!,
                            accountantRequestDocumentUnavailableReason = action.toAccountantRequestDocumentUnavailableReason(),
                        )
                    },
                )
            }
        )
    }

    private fun bindTags(
        transaction: BankTransactionDetail,
        featureFlagTags: Boolean,
    ) {
        // Formatting happens once and feeds both the chip rendering and the pickers, so both see
        // the same list.
        val tags = tagsFormatter.formatTags(transaction.tags)
        // The tags flag switches between two tag UIs: the chip area here, or the older no-tag
        // prompt with chip field in the else branch. Each side hides the other's views.
        viewBinding.tagsChipsArea.isVisible = featureFlagTags
        if (featureFlagTags) {
            // The chip area reflects whether any tag exists. Its click catcher below decides which
            // picker opens.
            viewBinding.tagsChipsArea.toggleEnable(tags.isNotEmpty())
            // This runs after bindDocuments in bindTransactionViewState, so under the flag the
            // documents block ends at 170dp tall with a 15dp margin whatever bindDocuments chose.
            viewBinding.documentsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 170.px
                topMargin = 15.px
            }
            viewBinding.tvNoTag.isVisible = false
            viewBinding.tagsLayout.isVisible = false
            // With no tags, the single tag picker opens, and the chosen tag comes back under
            // "arg_tag" on the shared tag-picker key and goes to addFirstTag. With tags, the tag
            // list screen opens and the transaction is simply refreshed when it reports back.
            viewBinding.vTagsChipsAreaClickCatcher.setOnClickListener {
                if (tags.isEmpty()) {
                    setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, bundle ->
                        val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("arg_tag", Tag::class.java)
                        } else {
                            // Below API 33 the untyped getter is used and cast safely. Either
                            // branch ends in !!, so a result without a tag throws.
                            @Suppress("DEPRECATION")
                            bundle.getParcelable<Parcelable>("arg_tag") as? Tag
                        }!!
                        viewModel.addFirstTag(tag = tag)
                    }
                    SingleTagPickerFragment.newInstance()
                        .showModal(parentFragmentManager)
                } else {
                    setFragmentResultListener("request_key_tags") { _, _ ->
                        viewModel.refreshTransaction()
                    }
                    TagListFragment.newInstance(transaction = transaction)
                        .showModal(parentFragmentManager)
                }
            }
            // Chips are cleared before being added again, so repeated binds do not duplicate them.
            viewBinding.tagsChipsArea.apply {
                removeAllChips()
                tags.forEach { tag ->
                    addChip(tag.name)
                }
            }
        } else {
            // The older UI shows the no-tag prompt only when the list is empty. The router's tag
            // picker returns a list under ARG_SELECTED_TAGS on the same key that the flag path
            // reads as a single tag. Whichever listener registered last decides how the result is
            // parsed.
            viewBinding.tvNoTag.apply {
                isVisible = tags.isEmpty()
                setOnClickListener {
                    setFragmentResultListener(
                        REQUEST_KEY_TAG_PICKER,
                    ) { _, bundle ->
                        val selectedTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                        } else {
                            // The typed getter needs API 33. Older versions read untyped
                            // Parcelables, keep only Tag instances, and copy them into an
                            // ArrayList for updateTags.
                            @Suppress("DEPRECATION")
                            bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
                                ?.filterIsInstance<Tag>()
                                ?.toCollection(ArrayList())
                        }!!
                        viewModel.updateTags(tags = selectedTags)
                    }
                    getTransactionsRouter().routeToTagPickerScreen(
                        tags = tags,
                        isFromAccountantRequests = isFromAccountantRequests,
                    )
                }
            }
            // The chip field shows only when tags exist, the opposite of the prompt above.
            viewBinding.tagsLayout.apply {
                isVisible = tags.isNotEmpty()
            }
            // Same clear-then-add pattern as the flag path, applied to the older chip field.
            viewBinding.etTags.apply {
                removeAllChips()
                tags.forEach { tag ->
                    addChip(tag.name)
                }
            }
            // Tapping existing tags runs the same picker flow as the empty prompt, starting from
            // the current tags.
            viewBinding.vTagsClickCatcher.setOnClickListener {
                setFragmentResultListener(
                    REQUEST_KEY_TAG_PICKER,
                ) { _, bundle ->
                    val selectedTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
                            ?.filterIsInstance<Tag>()
                            ?.toCollection(ArrayList())
                    }!!
                    viewModel.updateTags(tags = selectedTags)
                }
                getTransactionsRouter().routeToTagPickerScreen(
                    tags = tags,
                    isFromAccountantRequests = isFromAccountantRequests,
                )
            }
        }
    }

    private fun bindThirdParty(
        transaction: BankTransactionDetail,
        companyIsInitializationInProgress: Boolean,
        featureFlagTags: Boolean,
    ) {
        // Under the tags flag, third parties are not shown at all. The early return leaves the
        // views below exactly as the last non-flag bind set them, apart from the three hidden
        // ones.
        if (featureFlagTags) {
            viewBinding.tvThirdPartyTitle.isVisible = false
            viewBinding.addThirdPartyLayout.isVisible = false
            viewBinding.thirdPartyLayout.isVisible = false
            return
        }
        // The title is hidden during initialization. Its text depends only on whether any
        // imputation exists.
        viewBinding.tvThirdPartyTitle.apply {
            isVisible = !companyIsInitializationInProgress
            text = getString(
                if (transaction.imputations.isEmpty()) {
                    R.string.transaction_no_third_party
                } else {
                    R.string.transaction_third_party
                },
            )
        }

        // The add row and the filled row depend on opposite imputation conditions, so at most one
        // shows. Both open the same picker, which switches to replace mode when imputations exist.
        viewBinding.addThirdPartyLayout.apply {
            isVisible = !companyIsInitializationInProgress && transaction.imputations.isEmpty()
            setOnClickListener {
                openPickThirdPartyScreen(transaction = transaction)
            }
        }

        viewBinding.thirdPartyLayout.apply {
            isVisible = !companyIsInitializationInProgress && transaction.imputations.isNotEmpty()
            setOnClickListener {
                openPickThirdPartyScreen(transaction = transaction)
            }
        }

        // The illustration follows the first imputation's third-party color. With no imputation,
        // no third party or no color, COLOR_10 is the default. The !! chain below is covered by
        // that null check.
        val illustrationId = if (transaction.imputations.firstOrNull()?.thirdParty?.color != null) {
            ThirdPartyColor.getThirdPartyColorFromColor(
                requireContext(),
                transaction.imputations.firstOrNull()!!.thirdParty!!.color!!,
            ).illustrationId
        } else {
            ThirdPartyColor.COLOR_10.illustrationId
        }
        viewBinding.ivThirdParty.setImageResource(illustrationId)

        // The invoice marker shows when the first imputation's third party has a customer.
        viewBinding.ivThirdPartyInvoice.isVisible =
            transaction.imputations.firstOrNull()?.thirdParty?.customer != null

        // Acronym visibility repeats the filled row's condition, so the acronym never shows on the
        // empty add row.
        viewBinding.tvThirdPartyAcronym.apply {
            isVisible = !companyIsInitializationInProgress && transaction.imputations.isNotEmpty()
            text = transaction.imputations.firstOrNull()?.thirdParty?.acronym
        }

        viewBinding.tvThirdParty.text = transaction.imputations.firstOrNull()?.thirdParty?.label

        // Removal is offered on the transaction view. bindTransactionImputationThirdParty hides
        // it, so an imputation's third party can be replaced there but not removed.
        viewBinding.vgRemoveThirdParty.apply {
            isVisible = true
            setOnClickListener {
                viewModel.deleteThirdParty()
            }
        }
    }

    private fun bindTransactionImputationThirdParty(
        transaction: BankTransactionDetail,
        transactionImputation: BankTransactionImputation
    ) {
        // In the imputation view the third-party row is always shown, because an imputation
        // carries a third party.
        viewBinding.tvThirdPartyTitle.apply {
            isVisible = true
            text = resources.getString(R.string.transaction_third_party)
        }

        viewBinding.thirdPartyLayout.apply {
            isVisible = true
            setOnClickListener {
                openPickThirdPartyScreen(
                    transaction = transaction,
                    transactionImputation = transactionImputation,
                )
            }
        }

        // Requires the imputation's third party and its color to be non-null, because of the !!.
        // No default color is used here.
        viewBinding.ivThirdParty.setImageResource(
            ThirdPartyColor.getThirdPartyColorFromColor(requireContext(), transactionImputation.thirdParty?.color!!)
                .illustrationId,
        )

        viewBinding.ivThirdPartyInvoice.isVisible = transactionImputation.thirdParty?.customer != null

        // The acronym text is updated, but its visibility is left as the last bind set it.
        viewBinding.tvThirdPartyAcronym.apply {
            text = transactionImputation.thirdParty?.acronym
        }

        viewBinding.tvThirdParty.text = transactionImputation.thirdParty?.label

        viewBinding.vgRemoveThirdParty.apply {
            isVisible = false
        }
    }

    /**
     * The sections hidden here do not apply to a single imputation. The header gets the
     * imputation, so amount, background and icon follow the imputation's share. featureFlagTags
     * keeps its default of false.
     */
    private fun bindTransactionImputationViewState(viewState: TransactionViewState.TransactionImputation) {
        viewBinding.contentLayout.isVisible = true
        viewBinding.notRefusedLayout.isVisible = true
        viewBinding.vgAccountantThreadMessage.isVisible = false
        viewBinding.addThirdPartyLayout.isVisible = false
        viewBinding.vgRemoveThirdParty.isVisible = false
        viewBinding.llTransactionImputations.isVisible = false
        viewBinding.tvNoTag.isVisible = false
        viewBinding.tagsLayout.isVisible = false
        viewBinding.vgScheduledTransferInfo.isVisible = false
        viewBinding.refusedLayout.isVisible = false
        viewBinding.skeletonLayout.isVisible = false

        bindLoading(
            viewState.showLoading,
        )
        bindHeader(
            transaction = viewState.transaction,
            transactionImputation = viewState.transactionImputation,
            companyIsInitializationInProgress = false,
            isRefused = false,
        )
        bindWordings(viewState.transaction, viewState.bankAccount)
        // Every accountant request is looked up with the imputation id, so only requests aimed at
        // this imputation show up. No featureFlagTags is passed, so an information request uses
        // the third-party wording.
        bindAccountantRequestInfo(
            accountantRequestMessage = viewState.transaction
                .getAccountantRequestMessage(
                    transactionImputationId = viewState.transactionImputation.id,
                ),
            accountantRequestDocument = viewState.transaction
                .getAccountantRequestDocument(
                    transactionImputationId = viewState.transactionImputation.id,
                ),
            accountantRequestInformation = viewState.transaction
                .getAccountantRequestInformation(
                    transactionImputationId = viewState.transactionImputation.id,
                ),
            featuresPermissions = viewState.featuresPermissions,
        )
        bindTransactionImputationThirdParty(
            transaction = viewState.transaction,
            transactionImputation = viewState.transactionImputation,
        )
        // The imputation's amount is the amount to match, and it is sent as a short transaction
        // that carries the parent transaction id. No answered request is passed, so the
        // unavailable button never shows its "sent" label in this view.
        bindDocuments(
            amount = viewState.transactionImputation.amount,
            currency = viewState.transaction.currency,
            invoices = viewState.matchedInvoices,
            documents = viewState.matchedDocuments,
            transactionShort = viewState.transactionImputation.toBankTransactionShort(viewState.transaction.id),
            pickDocumentMode = PickDocumentMode.DEFAULT,
            isDocumentUploading = viewState.isDocumentUploading,
            companyIsInitializationInProgress = false,
            featuresPermissions = viewState.featuresPermissions,
            accountantRequestDocument = viewState.transaction
                .getAccountantRequestDocument(
                    transactionImputationId = viewState.transactionImputation.id,
                ),
        )
        // The comment shown and edited is the imputation's own, not the parent transaction's.
        bindComment(
            comment = viewState.transactionImputation.comment,
        )
    }

    private fun bindTransactionImputations(
        transaction: BankTransactionDetail,
        featureFlagTags: Boolean,
    ) {
        // The imputation list replaces the single third-party row only when there are at least two
        // imputations and the tags flag is off. Example: 3 imputations without the flag show a
        // titled list of 3 and a documents block reduced to 54dp.
        if (transaction.imputations.size > 1 && !featureFlagTags) {
            viewBinding.tvThirdPartyTitle.isVisible = false
            viewBinding.thirdPartyLayout.isVisible = false

            // Shrink the documents layout when the transaction imputations are shown
            viewBinding.documentsLayout.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                val heightInPx = 54.px
                params.height = heightInPx
                val topMarginInPx = 15.px
                params.topMargin = topMarginInPx
                layoutParams = params
            }

            viewBinding.llTransactionImputations.isVisible = true
            viewBinding.tvTransactionImputationsTitle.text = getString(
                R.string.transaction_imputations_number,
                transaction.imputations.size,
            )
            viewBinding.vgEditTransactionImputations.setOnClickListener {
                getTransactionsRouter().routeToTransactionImputations(
                    transaction = transaction,
                )
            }

            // A new adapter is created on each bind and given the full list, so the rows always
            // match the current transaction.
            val adapter = TransactionImputationsDetailAdapter(
                amountFormatter = amountFormatter,
                transaction = transaction,
            )
            adapter.submitList(transaction.imputations)
            viewBinding.rvTransactionImputations.adapter = adapter
            // The divider is added only once. Without the check, each new view state would add
            // another decoration and stack the lines.
            if (viewBinding.rvTransactionImputations.itemDecorationCount == 0) {
                viewBinding.rvTransactionImputations.addItemDecoration(
                    SimpleDividerItemDecoration(requireContext(), 0, 0, false),
                )
            }

            // Deletion goes through a confirmation dialog. It is not run on tap.
            viewBinding.tvDeleteTransactionImputations.setOnClickListener {
                showDeleteTransactionImputationDialog()
            }
        } else {
            viewBinding.llTransactionImputations.isVisible = false
        }
    }

    private fun bindTransactionViewState(viewState: TransactionViewState.Transaction) {
        viewBinding.contentLayout.isVisible = true
        // The refused layout and the not-refused layout switch together on the transaction status,
        // so exactly one of them shows.
        viewBinding.notRefusedLayout.isVisible = !viewState.transaction.status.isRefused()
        viewBinding.vgScheduledTransferInfo.isVisible = false
        viewBinding.refusedLayout.isVisible = viewState.transaction.status.isRefused()
        viewBinding.skeletonLayout.isVisible = false

        bindLoading(
            viewState.showLoading,
        )
        // No imputation is passed, so the header shows the whole transaction's amount. The real
        // initialization state and the tags flag decide the plus button.
        bindHeader(
            transaction = viewState.transaction,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            isRefused = viewState.transaction.status.isRefused(),
            featureFlagTags = viewState.featureFlagTags,
        )
        bindWordings(viewState.transaction, viewState.bankAccount)
        bindAccountantRequestInfo(
            accountantRequestMessage = viewState.transaction.getAccountantRequestMessage(),
            accountantRequestDocument = viewState.transaction.getAccountantRequestDocument(),
            accountantRequestInformation = viewState.transaction
                .getAccountantRequestInformation(),
            featuresPermissions = viewState.featuresPermissions,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindMessagingThread(
            messagingThread = viewState.messagingThread,
            businessUnitLogoUrl = viewState.businessUnitLogoUrl,
            featuresPermissions = viewState.featuresPermissions,
        )
        bindThirdParty(
            transaction = viewState.transaction,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featureFlagTags = viewState.featureFlagTags,
        )
        // Both the open request and the answered request are passed, which lets bindDocuments
        // choose the accent camera button and the unavailable label.
        bindDocuments(
            amount = viewState.transaction.amount,
            currency = viewState.transaction.currency,
            invoices = viewState.matchedInvoices,
            documents = viewState.matchedDocuments,
            transactionShort = viewState.transaction.toBankTransactionShort(),
            pickDocumentMode = PickDocumentMode.DEFAULT,
            isDocumentUploading = viewState.isDocumentUploading,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featuresPermissions = viewState.featuresPermissions,
            accountantRequestDocument = viewState.transaction.getAccountantRequestDocument(),
            accountantRequestDocumentAnswered = viewState.transaction.getAccountantRequestDocument(
                isAnswered = true,
            ),
        )
        // Order matters: this call and bindTags may both resize the documents block after
        // bindDocuments, and the last one to run wins.
        bindTransactionImputations(
            transaction = viewState.transaction,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindComment(
            comment = viewState.transaction.comment,
        )
        bindTags(
            transaction = viewState.transaction,
            featureFlagTags = viewState.featureFlagTags,
        )
        // Runs even when the transaction is not refused; refusedLayout is already hidden in that
        // case.
        bindRefusedStatus(transaction = viewState.transaction)
    }

    private fun bindComment(comment: String?) {
        // isInvisible keeps the title's space when there is no comment, so the comment row does
        // not jump.
        viewBinding.tvCommentTitle.isInvisible = comment.isNullOrBlank()

        // The comment row is always shown and always tappable. A blank comment switches to the
        // italic face.
        viewBinding.tvComment.apply {
            isVisible = true
            text = comment
            val font = if (!comment.isNullOrBlank()) {
                R.font.nunito_semibold
            } else {
                R.font.nunito_italic
            }
            typeface = ResourcesCompat.getFont(requireContext(), font)
            // The comment editor opens with the current text. Its result carries "comment", which
            // may be null, and is passed straight to updateComment.
            setOnClickListener {
                val transactionCommentFragment = TransactionCommentFragment.newInstance(
                    comment = comment,
                )
                setFragmentResultListener("request_key_transaction_comment") { _, bundle ->
                    viewModel.updateComment(
                        comment = bundle.getString("comment"),
                    )
                }
                transactionCommentFragment.showModal(parentFragmentManager)
            }
        }
    }

    private fun bindViewState(viewState: TransactionViewState) {
        // Using the when as an expression through exhaustive forces a branch for every
        // TransactionViewState subtype at compile time.
        when (viewState) {
            TransactionViewState.Loading -> bindLoadingViewState()
            is TransactionViewState.Transaction -> bindTransactionViewState(viewState = viewState)
            is TransactionViewState.TransactionImputation -> bindTransactionImputationViewState(viewState = viewState)
            is TransactionViewState.ScheduledTransfer -> bindScheduledTransferViewState(viewState = viewState)
            is TransactionViewState.TransferInitiation -> bindTransferInitiationViewState(viewState = viewState)
        }.exhaustive
    }

    /**
     * Same layout as the scheduled-transfer state. The difference is that the initiation is passed
     * on, so the header uses the initiation title and icon, and bindDocuments disables editing and
     * hides the match and camera buttons.
     */
    private fun bindTransferInitiationViewState(viewState: TransactionViewState.TransferInitiation) {
        viewBinding.contentLayout.isVisible = true
        viewBinding.notRefusedLayout.isVisible = true
        viewBinding.vgAccountantThreadMessage.isVisible = false
        viewBinding.tvThirdPartyTitle.isVisible = false
        viewBinding.addThirdPartyLayout.isVisible = false
        viewBinding.thirdPartyLayout.isVisible = false
        viewBinding.llTransactionImputations.isVisible = false
        viewBinding.tvCommentTitle.isVisible = false
        viewBinding.tvComment.isVisible = false
        viewBinding.tvNoTag.isVisible = false
        viewBinding.tagsLayout.isVisible = false
        viewBinding.vgScheduledTransferInfo.isVisible = true
        viewBinding.refusedLayout.isVisible = false
        viewBinding.skeletonLayout.isVisible = false

        bindLoading(
            viewState.showLoading,
        )
        bindHeader(
            transaction = viewState.transaction,
            transferInitiation = viewState.transferInitiation,
            companyIsInitializationInProgress = true,
            isRefused = false,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindWordings(
            viewState.transaction,
            viewState.bankAccount
        )
        // No accountant request exists for an initiation, so only the plain camera button can
        // appear, and it is hidden while editing is blocked.
        bindDocuments(
            amount = viewState.transaction.amount,
            currency = viewState.transaction.currency,
            invoices = viewState.matchedInvoices,
            documents = viewState.matchedDocuments,
            transactionShort = null,
            pickDocumentMode = PickDocumentMode.MULTIPLE_DOCUMENTS,
            isDocumentUploading = viewState.isDocumentUploading,
            companyIsInitializationInProgress = true,
            featuresPermissions = viewState.featuresPermissions,
            accountantRequestDocument = null,
            transferInitiation = transferInitiation,
        )
    }
    // endregion

    // region Getters
    private fun getRefusedAction(transaction: BankTransactionDetail): String? =
        when (transaction.walletStatusCode) {
            // Only seven codes have a follow-up action. Every other code, and null, returns null,
            // which hides the refused button in bindRefusedStatus.
            BankTransactionWalletStatusCode.CAPTURE_CARD_CAPTURE ->
                getString(R.string.transaction_refused_capture_card_capture_action)
            BankTransactionWalletStatusCode.ALLOWABLE_NUMBER_OF_PIN_TRIES_EXCEEDED ->
                getString(R.string.transaction_refused_allowable_number_of_pin_tries_exceeded_action)
            BankTransactionWalletStatusCode.EXCEEDS_WITHDRAWAL_AMOUT_LIMIT ->
                getString(R.string.transaction_refused_exceeds_withdrawal_amount_limit_action)
            BankTransactionWalletStatusCode.TRANSACTION_NOT_PERMITTED_TO_CARDHOLDER ->
                getString(R.string.transaction_refused_transaction_not_permitted_to_cardholder_action)
            BankTransactionWalletStatusCode.CARD_DESTROYED ->
                getString(R.string.transaction_refused_card_destroyed_action)
            BankTransactionWalletStatusCode.CARD_NOT_YET_ACTIVATED ->
                getString(R.string.transaction_refused_card_not_yet_activated_action)
            BankTransactionWalletStatusCode.UNKNOWN ->
                getString(R.string.transaction_refused_unknown_action)
            else -> null
        }

    /**
     * Every status maps to a reason, and null maps to the "no reason" text. The when is an
     * exhaustive expression, so adding an enum constant fails to compile until it gets a string
     * here.
     */
    private fun getRefusedReason(transaction: BankTransactionDetail): String = getString(
        when (transaction.walletStatusCode) {
            null -> R.string.transaction_refused_no_reason
            BankTransactionWalletStatusCode.DO_NOT_HONOR -> R.string.transaction_refused_do_not_honor
            BankTransactionWalletStatusCode.DUPLICATE_TRANSMISSION_DETECTED ->
                R.string.transaction_refused_duplicate_transmission_detected
            BankTransactionWalletStatusCode.FORMAT_ERROR -> R.string.transaction_refused_format_error
            BankTransactionWalletStatusCode.EXPIRED_CARD -> R.string.transaction_refused_expired_card
            BankTransactionWalletStatusCode.REFER_TO_CARD_ISSUER ->
                R.string.transaction_refused_refer_to_card_issuer

            BankTransactionWalletStatusCode.INVALID_ISSUER -> R.string.transaction_refused_invalid_issuer
            BankTransactionWalletStatusCode.PIN_VALIDATION_NOT_POSSIBLE ->
                R.string.transaction_refused_pin_validation_not_possible

            BankTransactionWalletStatusCode.ALLOWABLE_NUMBER_OF_PIN_TRIES_EXCEEDED ->
                R.string.transaction_refused_allowable_number_of_pin_tries_exceeded

            BankTransactionWalletStatusCode.NOT_DECLINED_VALID_FOR_ALL_ZERO_AMOUNT_TRANSACTIONS ->
                R.string.transaction_refused_not_declined_valid_for_all_zero_amount_transactions

            BankTransactionWalletStatusCode.PARTIAL_APPROVAL ->
                R.string.transaction_refused_partial_approval

            BankTransactionWalletStatusCode.CRYPTOGRAPHIC_FAILURE ->
                R.string.transaction_refused_cryptographic_failure

            BankTransactionWalletStatusCode.CARD_VOIDED -> R.string.transaction_refused_card_voided
            BankTransactionWalletStatusCode.CONTACT_CARD_ISSUER ->
                R.string.transaction_refused_contact_card_issuer

            BankTransactionWalletStatusCode.INVALID_AMOUNT -> R.string.transaction_refused_invalid_amount
            BankTransactionWalletStatusCode.DOMESTIC_DEBIT_TRANSACTION_NOT_ALLOWED_REGIONAL_USE_ONLY ->
                R.string.transaction_refused_domestic_debit_transaction_not_allowed_regional_use_only

            BankTransactionWalletStatusCode.INVALID_CARD_NUMBER ->
                R.string.transaction_refused_invalid_card_number

            BankTransactionWalletStatusCode.INSUFFICIENT_FUNDS ->
                R.string.transaction_refused_insufficient_funds

            BankTransactionWalletStatusCode.LOST_CARD -> R.string.transaction_refused_lost_card
            BankTransactionWalletStatusCode.PIN_NOT_CHANGED -> R.string.transaction_refused_pin_not_changed
            BankTransactionWalletStatusCode.EXCEEDS_WITHDRAWAL_AMOUT_LIMIT ->
                R.string.transaction_refused_exceeds_withdrawal_amount_limit

            BankTransactionWalletStatusCode.INVALID_PIN -> R.string.transaction_refused_invalid_pin

            BankTransactionWalletStatusCode.CARD_NOT_YET_ACTIVATED ->
                R.string.transaction_refused_card_not_yet_activated

            BankTransactionWalletStatusCode.INVALID_TRANSACTION ->
                R.string.transaction_refused_invalid_transaction

            BankTransactionWalletStatusCode.SYSTEM_ERROR -> R.string.transaction_refused_system_error
            BankTransactionWalletStatusCode.INVALID_MERCHANT -> R.string.transaction_refused_invalid_merchant
            BankTransactionWalletStatusCode.TRANSACTION_NOT_PERMITTED_TO_CARDHOLDER ->
                R.string.transaction_refused_transaction_not_permitted_to_cardholder

            BankTransactionWalletStatusCode.SECURITY_VIOLATION ->
                R.string.transaction_refused_security_violation

            BankTransactionWalletStatusCode.UNABLE_TO_ROUTE_TRANSACTION ->
                R.string.transaction_refused_unable_to_route_transaction

            BankTransactionWalletStatusCode.CAPTURE_CARD_CAPTURE ->
                R.string.transaction_refused_capture_card_capture

            BankTransactionWalletStatusCode.HONOR_WITH_ID -> R.string.transaction_refused_honor_with_id
            BankTransactionWalletStatusCode.ERROR -> R.string.transaction_refused_error
            BankTransactionWalletStatusCode.INVALID_FROM_ACCOUNT_SPECIFIED ->
                R.string.transaction_refused_invalid_from_account_specified

            BankTransactionWalletStatusCode.INVALID_TO_ACCOUNT_SPECIFIED ->
                R.string.transaction_refused_invalid_to_account_specified

            BankTransactionWalletStatusCode.CARD_DESTROYED -> R.string.transaction_refused_card_destroyed
            BankTransactionWalletStatusCode.REFUND_GIVEN_TO_CUSTOMER ->
                R.string.transaction_refused_refund_given_customer

            BankTransactionWalletStatusCode.TRANSACTION_NOT_PERMITTED_TO_ACQUIRER_TERMINAL ->
                R.string.transaction_refused_transaction_not_permitted_to_acquirer_terminal

            BankTransactionWalletStatusCode.STOLEN_CARD -> R.string.transaction_refused_stolen_card
            BankTransactionWalletStatusCode.EXCEEDS_WITHDRAWAL_COUNT_LIMIT ->
                R.string.transaction_refused_exceeds_withdrawal_count_limit

            BankTransactionWalletStatusCode.RESTRICTED_CARD -> R.string.transaction_refused_restricted_card
            BankTransactionWalletStatusCode.UNKNOWN -> R.string.transaction_refused_unknown
            BankTransactionWalletStatusCode.POLICY_VIOLATION -> R.string.transaction_refused_policy_violation
            BankTransactionWalletStatusCode.LIFE_CYCLE_ERROR -> R.string.transaction_refused_life_cycle_error
            BankTransactionWalletStatusCode.INVALID_AUTHORIZATION_LIFE_CYCLE ->
                R.string.transaction_refused_invalid_authorization_life_cycle

            BankTransactionWalletStatusCode.INVALID_ACCOUNT_SPECIFIED_GENERAL ->
                R.string.transaction_refused_invalid_account_specified_general

            BankTransactionWalletStatusCode.SYSTEM_NOT_AVAILABLE ->
                R.string.transaction_refused_system_not_available

            BankTransactionWalletStatusCode.PURCHASE_AMOUNT_ONLY_NO_CASH_BACK_ALLOWED ->
                R.string.transaction_refused_purchase_amount_only_no_cash_back_allowed

            BankTransactionWalletStatusCode.AUTHORIZATION_PLATFORM_OR_ISSUER_SYSTEM_INOPERATIVE ->
                R.string.transaction_refused_authorization_platform_or_issuer_system_inoperative

            BankTransactionWalletStatusCode.UNACCEPTABLE_PIN__TRANSACTION_DECLINED__RETRY ->
                R.string.transaction_refused_unacceptable_pin_transaction_declined_retry
        }.exhaustive,
    )
    // endregion

    // region Actions
    private fun handleActionEvent(actionEvent: TransactionActionEvent) {
        // Events arrive once each through actionEvents in onViewCreated. Each branch shows
        // feedback or removes a snackbar and leaves the view state untouched.
        when (actionEvent) {
            is TransactionActionEvent.DocumentsMatchSuccessful -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    when {
                        // The match snackbar uses three texts: one for added and deleted, a plural
                        // for added only, and a plural for deleted. The counts only select the
                        // plural form and are not formatted in. Example: 2 added and 0 deleted
                        // gives the "added" plural for 2.
                        actionEvent.addedDocumentsSize > 0 && actionEvent.deletedDocumentsSize > 0 -> {
                            getString(R.string.transaction_documents_match_added_deleted)
                        }
                        actionEvent.addedDocumentsSize > 0 -> {
                            resources.getQuantityString(
                                R.plurals.transaction_documents_match_added,
                                actionEvent.addedDocumentsSize,
                            )
                        }
                        else -> {
                            resources.getQuantityString(
                                R.plurals.transaction_documents_match_deleted,
                                actionEvent.deletedDocumentsSize,
                            )
                        }
                    },
                ).show()
            }
            is TransactionActionEvent.Error -> {
                // Errors go to the shared error snackbar with the throwable.
                showErrorSnackbar(actionEvent.throwable)
            }
            is TransactionActionEvent.ShowAddThirdPartySnackbar -> {
                showAddThirdPartySnackbar(transaction = actionEvent.transaction)
            }
            is TransactionActionEvent.ShowTransferValidatedSnackbar -> {
                showTransferValidatedSnackbar(
                    scheduledTransfer = actionEvent.scheduledTransfer,
                    featureFlagTags = actionEvent.featureFlagTags,
                )
            }
            TransactionActionEvent.DismissSnackbar -> {
                // Finds the single snackbar tagged "snackbar" anywhere under the root view and
                // detaches it from its parent. If none exists, nothing happens.
                requireView().findViewWithTag<BaseSolberaSnackbar?>("snackbar")?.let { snackbar ->
                    (snackbar.parent as ViewManager).removeView(snackbar)
                }
            }
            is TransactionActionEvent.TransactionDeleted -> {
                // Pending transfers use the delete wording and booked transactions the cancel
                // wording, matching the dialog in openDeleteTransactionDialog.
                if (actionEvent.isTransferScheduledOrInitiation) {
                    SolberaSimpleSnackbar(
                        requireView(),
                        R.string.transaction_plus_delete_transaction_success,
                    ).show()
                } else {
                    SolberaSimpleSnackbar(
                        requireView(),
                        R.string.transaction_plus_cancel_transaction_success,
                    ).show()
                }
            }
            TransactionActionEvent.ShowDocumentsMatchedAndTagOverriddenSnackBar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    R.string.transaction_override_tag_success,
                ).show()
            }
            TransactionActionEvent.ShowDocumentsMatchedAndThirdPartyOverriddenSnackBar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    R.string.transaction_override_third_party_success,
                ).show()
            }
        }.exhaustive
    }

    /**
     * Events arrive once each through navigationEvents. Most branches route through
     * getTransactionsRouter.
     */
    private fun handleNavigationEvent(navigationEvent: TransactionNavigationEvent) {
        when (navigationEvent) {
            is TransactionNavigationEvent.OpenInvoicePdf -> {
                // The PDF screen needs a name, so a null name becomes empty.
                startActivity(
                    requireContext().newPDFActivityIntent(
                        name = navigationEvent.name.orEmpty(),
                        url = navigationEvent.url,
                    ),
                )
            }
            is TransactionNavigationEvent.OpenCameraScreen -> {
                (requireActivity() as BaseMainActivity).documentRequest = DocumentRequest(
                    newDocumentMode = NewDocumentMode.TakeUploadAndMatchDocumentToEntity(
                        transactionId = navigationEvent.transactionId,
                        transactionImputationId = navigationEvent.transactionImputationId,
                        scheduledTransferId = navigationEvent.scheduledTransferId,
                        scheduledTransferDocumentsIds = navigationEvent.scheduledTransferDocumentsIds,
                    ),
                )

                // The route reads the request back from the activity field set just above. Setting
                // it first is what makes the new document screen see these transaction, imputation
                // and transfer ids.
                getTransactionsRouter().routeToNewDocumentScreen(
                    documentRequest = (requireActivity() as BaseMainActivity).documentRequest,
                )
            }
            TransactionNavigationEvent.Close -> {
                // Sends an empty result on REQUEST_KEY_TRANSACTION before dismissing, so whoever
                // opened this screen can react, for example by reloading.
                setFragmentResult(REQUEST_KEY_TRANSACTION, bundleOf())
                dismissModal()
            }
            is TransactionNavigationEvent.GoToManageCardEditPinCodeIntroScreen -> {
                getTransactionsRouter().routeToManageCardEditPinCodeIntroScreen(
                    walletCardId = navigationEvent.walletCardId,
                )
            }
            TransactionNavigationEvent.GoToWalletScreen -> {
                getTransactionsRouter().routeToWalletScreen()
            }
            TransactionNavigationEvent.GoToManageCardScreen -> {
                getTransactionsRouter().routeToCardManagementScreen()
            }
            is TransactionNavigationEvent.GoToTagListScreen -> {
                // Registered before the tag list opens, so that screen's result refreshes the
                // transaction.
                setFragmentResultListener(
                    "request_key_tags",
                ) { _, _ ->
                    viewModel.refreshTransaction()
                }
                TagListFragment.newInstance(
                    transaction = navigationEvent.transaction,
                ).showModal(parentFragmentManager)
            }
            TransactionNavigationEvent.CloseAfterTransactionImputationDeleted -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    R.string.transaction_imputations_delete_snackbar,
                ).show()
                // The snackbar is attached to this view just before going back. Whether it stays
                // visible after that depends on the back handling.
                onBackPressed()
            }
        }.exhaustive
    }
    // endregion

    // region Open screens
    private fun openDeleteTransactionDialog(
        scheduledTransfer: ScheduledTransfer?,
        transferInitiation: TransferInitiation?,
    ) {
        // The title, body and buttons all follow one rule: scheduled transfer, then transfer
        // initiation, then booked transaction. Each pending transfer gets delete wording; a booked
        // transaction gets cancel wording.
        SolberaDialog.newInstance(
            parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(
                    when {
                        scheduledTransfer != null -> {
                            R.string.transaction_plus_delete_transaction_dialog_title
                        }
                        transferInitiation != null -> {
                            R.string.transaction_plus_delete_transfer_initiation_dialog_title
                        }
                        else -> R.string.transaction_plus_cancel_transaction_dialog_title
                    },
                ),
                illu = R.drawable.illu_transaction_delete,
                illuMaxHeight = 140,
                content = getString(
                    when {
                        scheduledTransfer != null -> {
                            R.string.transaction_plus_delete_transaction_dialog_content
                        }
                        transferInitiation != null -> {
                            R.string.transaction_plus_delete_transfer_initiation_dialog_content
                        }
                        else -> R.string.transaction_plus_cancel_transaction_dialog_content
                    },
                ),
                primaryButton = SolberaDialogButtons.RedButton(
                    getString(
                        when {
                            scheduledTransfer != null ||
                            transferInitiation != null -> {
                                R.string.transaction_plus_delete_transaction_dialog_primary_button
                            }
                            else -> R.string.transaction_plus_cancel_transaction_dialog_primary_button
                        },
                    ),
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    getString(
                        when {
                            scheduledTransfer != null ||
                            transferInitiation != null -> {
                                R.string.transaction_plus_delete_transaction_dialog_secondary_button
                            }
                            else -> R.string.transaction_plus_cancel_transaction_dialog_secondary_button
                        },
                    ),
                ),
            ),
        ).apply {
            callback = (
                object : SolberaDialog.SolberaDialogCallback {
                    override fun onPrimarySelected() {
                        // viewModel is qualified because apply makes the dialog the nearest
                        // receiver. The unqualified onBackPressed resolves to the nearest receiver
                        // that declares it.
                        this@TransactionFragment.viewModel.deleteTransaction()
                        onBackPressed()
                    }

                    override fun onSecondarySelected() { onBackPressed() }
                }
            )
        }.show(parentFragmentManager)
    }

    private fun openMatchDocumentsScreen(
        amount: BigDecimal,
        currency: String?,
        invoices: List<BankTransactionMatching>,
        documents: List<BankTransactionMatching>,
        transactionShort: BankTransactionShort?,
        pickDocumentMode: PickDocumentMode,
    ) {
        // The picker starts from the current selection and the amount to match. In the imputation
        // case that amount is the imputation's share.
        val pickDocumentFragment = PickDocumentFragment.newInstance(
            amountToMatch = amount,
            currency = currency,
            selectedInvoices = invoices,
            selectedDocuments = documents,
            transaction = transactionShort,
            pickDocumentMode = pickDocumentMode,
        )
        // Both result listeners are registered before the picker is shown. The selection result
        // must carry both lists, because of the !!, even when one of them is empty.
        setFragmentResultListener("request_key_pick_document") { _, bundle ->
            viewModel.matchDocuments(
                invoices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(
                        "arg_selected_invoices",
                        BankTransactionMatching::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<Parcelable>("arg_selected_invoices")
                        ?.filterIsInstance<BankTransactionMatching>()
                        ?.toCollection(ArrayList())
                }!!,
                documents = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(
                        "arg_selected_documents",
                        BankTransactionMatching::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<Parcelable>("arg_selected_documents")
                        ?.filterIsInstance<BankTransactionMatching>()
                        ?.toCollection(ArrayList())
                }!!,
            )
        }
        // A second result from the picker replaces a third party or a tag. The document is
        // required, while the third party and the tag may each be absent.
        setFragmentResultListener(REQUEST_KEY_OVERRIDE_THIRD_PARTY) { _, bundle ->
            viewModel.overrideThirdPartyOrTag(
                document = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_DOCUMENT, Document::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_DOCUMENT) as? Document
                }!!,
                thirdParty = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_SELECTED_THIRD_PARTY, ThirdParty::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_SELECTED_THIRD_PARTY) as? ThirdParty
                },
                tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_SELECTED_TAG, Tag::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_SELECTED_TAG) as? Tag
                },
            )
        }
        // The backStackTag names this entry in the back stack.
        pickDocumentFragment.showModal(parentFragmentManager, backStackTag = "PickDocumentFragment")
    }

    private fun openPickThirdPartyScreen(
        transaction: BankTransactionDetail,
        transactionImputation: BankTransactionImputation? = null,
    ) {
        // The analytics event fires on every open, before the picker appears.
        analyticsManager.openThirdPartyPickerFromTransactions()

        // Replace mode is chosen whenever the transaction already has imputations. An imputation
        // is converted with the whole transaction's amount so the picker can place its share.
        val pickThirdPartyFragment = PickThirdPartyFragment.newInstance(
            isReplacingThirdParty = transaction.imputations.isNotEmpty(),
            transaction = transaction,
            transactionImputation = transactionImputation?.toTransactionImputationItem(transaction.amount),
        )
        // Three result keys are registered because the picker can end in three ways: pick an
        // existing third party, create one by name, or use a tag as the third party. Each ends in
        // its own view-model call, and each payload is required through !!.
        setFragmentResultListener("request_key_pick_third_party") { _, bundle ->
            viewModel.matchThirdParty(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_third_party", ThirdParty::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("arg_third_party") as? ThirdParty
                }!!,
            )
        }
        setFragmentResultListener("request_key_add_third_party") { _, bundle ->
            val thirdPartyName = bundle.getString("arg_third_party_name")!!
            viewModel.addAndMatchThirdParty(thirdPartyName)
        }
        setFragmentResultListener("request_key_add_tag") { _, bundle ->
            val tag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_tag", Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_tag") as? Tag
            }!!
            viewModel.addTagAsThirdParty(tag)
        }
        pickThirdPartyFragment.showModal(parentFragmentManager, backStackTag = "PickThirdPartyFragment")
    }

    /**
     * The menu is built from up to three items. The initialization and tags flags come from the
     * header bind, which passes true for initialization in both transfer states.
     */
    private fun openPlusDialog(
        transaction: BankTransactionDetail,
        scheduledTransfer: ScheduledTransfer? = null,
        transferInitiation: TransferInitiation? = null,
        companyIsInitializationInProgress: Boolean,
        featureFlagTags: Boolean,
    ) {
        val list = mutableListOf<DialogMenuItem>()

        if (transferInitiation != null || scheduledTransfer != null) {
            list.add(
                DialogMenuItem(
                    textId = R.string.transaction_plus_edit_transaction,
                ) {
                    // Editing an initiation opens the edit screen and waits for the edited
                    // initiation. Editing a scheduled transfer just routes to the transfer screen
                    // with no result listener.
                    if (transferInitiation != null) {
                        setFragmentResultListener(REQUEST_KEY_EDIT_TRANSFER_INITIATION) { _, bundle ->
                            viewModel.refreshTransferInitiation(
                                transferInitiation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    bundle.getParcelable(
                                        ARG_TRANSFER_INITIATION,
                                        TransferInitiation::class.java,
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    bundle.getParcelable<Parcelable>(ARG_TRANSFER_INITIATION) as? TransferInitiation
                                }!!,
                            )
                            // After the local refresh, the change is also signalled to this
                            // screen's opener on REQUEST_KEY_TRANSACTION.
                            setFragmentResult(REQUEST_KEY_TRANSACTION, bundleOf())
                        }
                        getTransactionsRouter().routeToEditTransferInitiationScreen(transferInitiation)
                    } else {
                        getTransactionsRouter().routeToTransferScreen(
                            transfer = scheduledTransfer!!,
                        )
                    }
                },
            )
        }

        // Deletion is offered only when the transaction says it is deletable. The label follows
        // the same rule as openDeleteTransactionDialog: cancel for booked transactions, delete for
        // pending transfers.
        if (transaction.isDeletable) {
            list.add(
                DialogMenuItem(
                    textId = if (scheduledTransfer == null &&
                        transferInitiation == null
                    ) {
                        R.string.transaction_plus_cancel_transaction
                    } else {
                        R.string.transaction_plus_delete_transaction
                    },
                ) {
                    openDeleteTransactionDialog(
                        scheduledTransfer = scheduledTransfer,
                        transferInitiation = transferInitiation,
                    )
                },
            )
        }

        // The impute item needs no scheduled transfer, no initialization and the tags flag off.
        if (scheduledTransfer == null &&
            !companyIsInitializationInProgress &&
            !featureFlagTags) {
            list.add(
                DialogMenuItem(
                    textId = R.string.transaction_plus_impute_transaction,
                ) {
                    getTransactionsRouter().routeToTransactionImputations(
                        transaction = transaction,
                    )
                },
            )
        }

        val dialogMenuFragment = DialogMenuFragment.newInstance(
            menuItems = list,
            titleId = R.string.transaction_plus_edit_title,
        )
        // The menu is added over the activity's content view, not through this fragment's manager.
        requireActivity().addFragment(dialogMenuFragment, android.R.id.content, true)
    }
    // endregion

    // region Snackbars
    private fun showAddThirdPartySnackbar(transaction: BankTransactionDetail) {
        // A new snackbar is shown only if no snackbar tagged "snackbar" is present, or the present
        // one is of another kind. A transfer-validated snackbar is never covered, and an
        // add-third-party snackbar is never doubled.
        requireView().findViewWithTag<BaseSolberaSnackbar?>(
            "snackbar",
        ).let { transactionSnackbar ->
            if (transactionSnackbar == null ||
                (!(transactionSnackbar is TransactionTransferValidatedSnackbar) &&
                !(transactionSnackbar is TransactionAddThirdPartySnackbar))) {
                TransactionAddThirdPartySnackbar(
                    requireView(),
                ).bind().show(
                    booleanCallback = { hasDismissedAction ->
                        if (hasDismissedAction) {
                            // Dismissing records the choice on the view model. The other action
                            // opens the third-party picker directly.
                            viewModel.hasDismissedAddThirdPartySnackbar = true
                        } else {
                            openPickThirdPartyScreen(transaction)
                        }
                    },
                )
            }
        }
    }

    private fun showDeleteTransactionImputationDialog() {
        // Confirming deletes all imputations through the view model.
        SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.transaction_imputations_delete_title),
                illu = R.drawable.illu_delete_transaction_imputations,
                content = getString(R.string.transaction_imputations_delete_content),
                primaryButton = SolberaDialogButtons.RedButton(
                    text = getString(R.string.transaction_imputations_delete_primary_button),
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    text = getString(R.string.transaction_imputations_delete_secondary_button),
                ),
            ),
        ).apply {
            callback = (
                object : SolberaDialog.SolberaDialogCallback {
                    override fun onPrimarySelected() {
                        this@TransactionFragment.viewModel.deleteTransactionImputations()
                        onBackPressed()
                    }

                    override fun onSecondarySelected() { onBackPressed() }
                }
            )
        }.show(parentFragmentManager)
    }

    private fun showTransferValidatedSnackbar(
        scheduledTransfer: ScheduledTransfer? = null,
        featureFlagTags: Boolean,
    ) {
        requireView().findViewWithTag<BaseSolberaSnackbar?>(
            "snackbar",
        ).let { transactionSnackbar ->
            if (transactionSnackbar == null ||
                (transactionSnackbar !is TransactionTransferValidatedSnackbar)) {
                // Only a transfer-validated snackbar already on screen blocks this one. Any other
                // snackbar is left in place, and the new one is added as well. Its callback stores
                // whether the user dismissed it.
                TransactionTransferValidatedSnackbar(
                    requireView(),
                ).bind(scheduledTransfer, featureFlagTags).show(
                    booleanCallback = { hasDismissedAction ->
                        viewModel.hasDismissedTransferValidatedSnackbar = hasDismissedAction
                    },
                )
            }
        }
    }
    // endregion

    // region Arguments
    internal val transactionId get() = requireArguments().getLong(ARG_TRANSACTION_ID).takeIf { it != 0L }
    /**
     * Bundle.getLong returns 0 for a missing or null value, so 0 is mapped back to null for both
     * ids. A real id of 0 is therefore read as absent.
     */
    internal val transactionImputationId get() = requireArguments().getLong(ARG_TRANSACTION_IMPUTATION_ID)
        .takeIf { it != 0L }
    /**
     * Read again from the arguments on each access. API 33 and above uses the typed getter, and
     * older versions cast safely, giving null on a mismatch.
     */
    internal val transferInitiation: TransferInitiation?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_TRANSFER_INITIATION, TransferInitiation::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_TRANSFER_INITIATION) as? TransferInitiation
        }
    /**
     * The same rule of 0 meaning no id applies to the scheduled transfer.
     */
    internal val scheduledTransferId get() = requireArguments().getLong(ARG_SCHEDULED_TRANSFER_ID)
        .takeIf { it != 0L }
    /**
     * newInstance defaults this to true, while a missing key reads as false. It gates only the
     * single-item tap in bindDocuments.
     */
    internal val areDocumentsClickable get() = requireArguments().getBoolean(ARG_ARE_DOCUMENTS_CLICKABLE)
    internal val openCameraAtScreenStart get() = requireArguments().getBoolean(ARG_OPEN_CAMERA_AT_SCREEN_START)
    internal val showTransferValidatedSnackbar get() = requireArguments()
        .getBoolean(ARG_SHOW_TRANSFER_VALIDATED_SNACKBAR)
    /**
     * Passed to the router's tag picker in the non-flag tag flows.
     */
    internal val isFromAccountantRequests get() = requireArguments().getBoolean(ARG_IS_FROM_ACCOUNTANT_REQUESTS)
    // endregion

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()
        .toolbarStatusBarColor(R.color.white)

    /**
     * Asks the model on every resume whether snackbars should be shown. The show functions above
     * skip duplicates, so repeated resumes do not stack them.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshSnackbars()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and start again with a new view. A null view state fails at the !!.
        viewModel.viewStates().observe(viewLifecycleOwner) { state ->
            bindViewState(state!!)
        }
        // Only what contentIfNotHandled returns is handled, and a null result is skipped.
        // Navigation and actions use the same scheme.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }

        // The skeleton and the loaded header each have their own back button, so going back works
        // both during loading and after it.
        viewBinding.ivSkeletonBack.setOnClickListener { onBackPressed() }
        viewBinding.header.ivBack.setOnClickListener { onBackPressed() }

        if (isAdded) {
            viewBinding.appBarLayout.applyPaddingEdgeToEdge(
                true,
                false,
            )
        }
    }

    /**
     * Keys shared with child screens and with this fragment's arguments. A child must post its
     * result under the same key for the matching listener above to fire.
     */
    @Suppress("LongParameterList")
    companion object {
        private const val REQUEST_KEY_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE = "request_key_accountant_request_document_unavailable"
        private const val REQUEST_KEY_OVERRIDE_THIRD_PARTY = "request_key_override_third_party"
        /**
         * Used by both tag flows in bindTags, which read different payloads from it.
         */
        private const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
        /**
         * Result key this screen posts on when it closes and after an initiation is edited.
         */
        private const val REQUEST_KEY_TRANSACTION = "request_key_transaction"

        private const val ARG_ARE_DOCUMENTS_CLICKABLE = "arg_are_documents_clickable"
        private const val ARG_DOCUMENT = "arg_document"
        private const val ARG_OPEN_CAMERA_AT_SCREEN_START = "arg_open_camera_at_screen_start"
        private const val ARG_SCHEDULED_TRANSFER_ID = "arg_scheduled_transfer_id"
        private const val ARG_SELECTED_TAG = "arg_selected_tag"
        private const val ARG_SELECTED_TAGS = "arg_selected_tags"
        private const val ARG_SELECTED_THIRD_PARTY = "arg_selected_third_party"
        private const val ARG_SHOW_TRANSFER_VALIDATED_SNACKBAR = "arg_show_transfer_validated_snackbar"
        private const val ARG_TRANSACTION_ID = "arg_transaction_id"
        private const val ARG_TRANSACTION_IMPUTATION_ID = "arg_transaction_imputation_id"
        private const val ARG_TRANSFER_INITIATION = "arg_transfer_initiation"
        private const val REQUEST_KEY_EDIT_TRANSFER_INITIATION = "request_key_edit_transfer_initiation"
        private const val ARG_IS_FROM_ACCOUNTANT_REQUESTS = "arg_is_from_accountant_requests"

        /**
         * Every argument has a default, so callers pass only what applies. A null id is read back
         * as null through the zero-mapping getters above.
         */
        fun newInstance(
            transactionId: Long? = null,
            transactionImputationId: Long? = null,
            transferInitiation: TransferInitiation? = null,
            scheduledTransferId: Long? = null,
            areDocumentsClickable: Boolean = true,
            openCameraAtScreenStart: Boolean = false,
            showTransferValidatedSnackbar: Boolean = false,
            isFromAccountantRequests: Boolean = false,
        ): TransactionFragment = TransactionFragment().withArguments(
            ARG_TRANSACTION_ID to transactionId,
            ARG_TRANSACTION_IMPUTATION_ID to transactionImputationId,
            ARG_TRANSFER_INITIATION to transferInitiation,
            ARG_SCHEDULED_TRANSFER_ID to scheduledTransferId,
            ARG_ARE_DOCUMENTS_CLICKABLE to areDocumentsClickable,
            ARG_OPEN_CAMERA_AT_SCREEN_START to openCameraAtScreenStart,
            ARG_SHOW_TRANSFER_VALIDATED_SNACKBAR to showTransferValidatedSnackbar,
            ARG_IS_FROM_ACCOUNTANT_REQUESTS to isFromAccountantRequests,
        )
    }
}
