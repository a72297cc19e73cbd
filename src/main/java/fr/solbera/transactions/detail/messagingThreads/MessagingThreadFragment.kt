/*
 * Screen for one messaging thread. A MessagingThreadViewModel, built from the fragment arguments,
 * feeds three LiveData streams: view states that redraw the transaction header, message list and
 * reply controls, plus navigation and action events. User input goes back as view model calls for
 * sending, editing, deleting and closing. The per-message options panel is driven locally by
 * bindMessageOptions, which every Messages state resets to hidden. The toolbar icon calls
 * viewModel.closeScreen, and a CloseScreen event runs onBackPressed, which posts the fragment
 * result.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.MessagingThreadMessage
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentMessagingThreadBinding
import javax.inject.Inject

/**
 * One messaging thread with the accountant: its transaction, its messages and the reply field.
 * Closing it posts REQUEST_KEY_MESSAGING_THREAD so the opener can refresh.
 */
class MessagingThreadFragment :
    Hilt_MessagingThreadFragment(R.layout.fragment_messaging_thread),
    MessagingThreadAdapter.Callback {

    /**
     * Injected by the Hilt base class during onAttach, so it is only usable after attach; it
     * formats each transaction amount with its currency.
     */
    @Inject lateinit var amountFormatter: AmountFormatter

    /**
     * Binds the view that was already inflated from the layout passed to the constructor, instead
     * of inflating a second one.
     */
    private val viewBinding: FragmentMessagingThreadBinding by viewBinding(
        FragmentMessagingThreadBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Created on first access, so it needs an attached fragment with arguments. ViewModelProvider
     * keeps the instance for this owner, so the factory below runs only when no
     * MessagingThreadViewModel exists yet.
     */
    private val viewModel: MessagingThreadViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The stores are looked up with the application context. A missing
                // ARG_MESSAGING_THREAD_ID reads as 0L, and missing flags read as false, through
                // the Bundle defaults.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val context = requireContext().applicationContext
                    @Suppress("UNCHECKED_CAST")
                    return MessagingThreadViewModel(
                        bankStore = StoreProvider.of(context, BankStore::class.java, null),
                        userStore = StoreProvider.of(context, UserStore::class.java, null),
                        analyticsManager = AnalyticsManager.getInstance(requireContext()),
                        messagingThreadId = requireArguments().getLong(ARG_MESSAGING_THREAD_ID),
                        isFromMessagingBox = requireArguments().getBoolean(ARG_IS_FROM_MESSAGING_BOX),
                        isFromAccountantRequests = requireArguments().getBoolean(ARG_IS_FROM_ACCOUNTANT_REQUESTS),
                    ) as T
                }
            },
        )[MessagingThreadViewModel::class.java]
    }

    /**
     * Created once per fragment instance and reattached to each new RecyclerView in onViewCreated;
     * the fragment is the adapter's callback for option taps.
     */
    private val adapter: MessagingThreadAdapter by lazy { MessagingThreadAdapter(this) }

    /**
     * Loading only shows the loader, and all other binding happens in bindMessagesViewState.
     */
    private fun bindViewState(viewState: MessagingThreadViewState) =
        when (viewState) {
            is MessagingThreadViewState.Loading -> bindLoading(true)
            is MessagingThreadViewState.Messages -> bindMessagesViewState(viewState)
        }.exhaustive

    private fun bindMessagesViewState(viewState: MessagingThreadViewState.Messages) {
        bindLoading(false)
        val messagingThread = viewState.messagingThread
        with(viewBinding) {
            val transaction = messagingThread.data.transaction
            // The header hides when the thread has no transaction, and its fields and logo are
            // then left as they were.
            llTransactionDetail.isVisible = transaction != null
            if (transaction != null) {
                tvTransactionAmount.text = amountFormatter.formatBalanceAndCurrency(transaction.amount, transaction.currency)
                tvTransactionDate.text = Formats.fullDateFormatWithSlashes.format(transaction.realizationDate)
                Glide.with(requireContext())
                    .load(transaction.bank?.logoUrl)
                    .into(ivTransactionBankLogo)
            }
            // toMutableList hands the adapter a copy of the messages, and a null list stays null.
            // The closed flag, business unit logo, current user id and message being edited go
            // along with it.
            adapter.submitList(
                messagingThread.messages?.toMutableList(),
                messagingThread.closedAt != null,
                viewState.businessUnitLogoUrl,
                viewState.currentUserId,
                viewState.updatingMessage,
            )
            // A closed thread takes no reply.
            buttonsLayout.isVisible = messagingThread.closedAt == null
            btnCancelUpdate.isVisible = viewState.updatingMessage != null
            // With no message being edited the field is left untouched, because clearing it
            // happens on send and on cancel.
            viewState.updatingMessage?.let { etMessage.setText(it.content) }
            // Each new Messages state closes any open options panel.
            bindMessageOptions(null)
        }
    }

    /**
     * Shows the options of the given message, or hides them when it is null.
     */
    private fun bindMessageOptions(message: MessagingThreadMessage?) {
        // Listeners are set again on every call so that they capture the current message. When
        // message is null, update calls toggleUpdate(null) and delete does nothing.
        with(viewBinding) {
            llMessageOptions.isVisible = message != null
            vBackgroundShadow.isVisible = message != null
            tvUpdateMessage.setOnClickListener { viewModel.toggleUpdate(message) }
            tvDeleteMessage.setOnClickListener {
                // The panel closes before the delete call, whatever the message is.
                bindMessageOptions(null)
                message?.let { viewModel.deleteMessage(it) }
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: MessagingThreadNavigationEvent) {
        // CloseScreen goes through onBackPressed, so the fragment result is posted just as for a
        // system back.
        when (navigationEvent) {
            is MessagingThreadNavigationEvent.CloseScreen -> onBackPressed()
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: MessagingThreadActionEvent) {
        // A sent message clears the reply field and hides the keyboard; an error shows a snackbar
        // built from its throwable.
        when (actionEvent) {
            is MessagingThreadActionEvent.OnMessageSent -> {
                viewBinding.etMessage.setText("")
                hideKeyboard()
            }
            is MessagingThreadActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    /**
     * The back icon goes through viewModel.closeScreen rather than calling onBackPressed directly.
     */
    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.messaging_thread_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { viewModel.closeScreen() }

    /**
     * Posts an empty bundle on every back, whatever changed, then returns the base class's answer
     * on whether back was consumed.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        setFragmentResult(REQUEST_KEY_MESSAGING_THREAD, bundleOf())
        return super.onBackPressed()
    }

    override fun onOptionsButtonClicked(message: MessagingThreadMessage) {
        bindMessageOptions(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again when it is recreated.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState: MessagingThreadViewState -> bindViewState(viewState) }
        // Events are unwrapped through contentIfNotHandled, and a null event or null content is
        // ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        with(viewBinding) {
            rvMessages.layoutManager = LinearLayoutManager(requireContext())
            rvMessages.adapter = adapter
            btnSendMessage.setOnClickListener {
                val message = etMessage.text?.toString().orEmpty()
                // Blank input is dropped with no feedback, so "   " sends nothing, and other text
                // is sent untrimmed.
                if (message.isNotBlank()) {
                    viewModel.sendMessage(message)
                }
            }
            btnCancelUpdate.setOnClickListener {
                // Cancel clears the field itself, then hands null to toggleUpdate.
                etMessage.setText("")
                viewModel.toggleUpdate(null)
            }
            tvCloseOptions.setOnClickListener { bindMessageOptions(null) }
            // Tapping the shadow behind the panel closes it, the same as the close button.
            vBackgroundShadow.setOnClickListener { bindMessageOptions(null) }
        }
    }

    /**
     * The argument keys are private, so outside code supplies arguments only through newInstance.
     */
    companion object {
        private const val REQUEST_KEY_MESSAGING_THREAD = "request_key_messaging_thread"
        private const val ARG_MESSAGING_THREAD_ID = "arg_messaging_thread_id"
        private const val ARG_IS_FROM_MESSAGING_BOX = "arg_is_from_messaging_box"
        private const val ARG_IS_FROM_ACCOUNTANT_REQUESTS = "arg_is_from_accountant_requests"

        /**
         * Both flags default to false, and they and the id are read back by the view model factory
         * above.
         */
        fun newInstance(
            messagingThreadId: Long,
            isFromMessagingBox: Boolean = false,
            isFromAccountantRequests: Boolean = false,
        ) = MessagingThreadFragment().withArguments(
            ARG_MESSAGING_THREAD_ID to messagingThreadId,
            ARG_IS_FROM_MESSAGING_BOX to isFromMessagingBox,
            ARG_IS_FROM_ACCOUNTANT_REQUESTS to isFromAccountantRequests,
        )
    }
}
