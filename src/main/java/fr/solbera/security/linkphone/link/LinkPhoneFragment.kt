/*
 * Lets the user confirm a phone number with a six-digit SMS code, which they can type or which can
 * be filled in from an incoming SMS. LinkPhoneViewModel is built from the security and user
 * stores. It drives the screen through three LiveData streams: view states redraw the title, the
 * code field and the loading state, and action and navigation events show snackbars or open the
 * outro screen. Typed codes and codes taken from an SMS both go back to the view model. The
 * isFromSplash argument decides how the screen closes.
 */
package fr.solbera.security.linkphone.link

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.security.SecurityStore
import fr.solbera.security.R as AppResources
import fr.solbera.security.databinding.FragmentLinkPhoneBinding
import fr.solbera.security.linkphone.LinkPhoneOutroFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Must be created through newInstance, because isFromSplash reads an argument that
 * requireArguments expects to be present.
 */
class LinkPhoneFragment : BaseModalFragment(AppResources.layout.fragment_link_phone) {

    // region view binding
    private val viewBinding: FragmentLinkPhoneBinding by viewBinding(
        FragmentLinkPhoneBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    // endregion

    // region ViewModel
    private val viewModel: LinkPhoneViewModel by lazy {
        // The factory runs only when this fragment holds no LinkPhoneViewModel yet, so the stores
        // are looked up once per view model, from the application context.
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null)
                    val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                    return LinkPhoneViewModel(securityStore, userStore) as T
                }
            },
        )[LinkPhoneViewModel::class.java]
    }
    // endregion

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the retriever's broadcast is handled. A code is forwarded only when the status
            // is SUCCESS and the message text is present; any other status is dropped.
            if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    message?.let {
                        viewModel.onReceiveSms(message)
                    }
                }
            }
        }
    }

    // region alias binding method
    private fun bindLinkPhoneViewState(viewState: LinkPhoneViewState.LinkPhone) {
        // Clears the loading state set by bindLoadingViewState before the content is filled.
        bindLoading(false)
        viewBinding.tvLinkTitle.text = getString(AppResources.string.link_phone_title, viewState.phoneNumber)
        // Setting a six-character code fires the text watcher from initBindings, which enables the
        // validate button. A null code leaves whatever the user typed.
        viewState.code?.let { viewBinding.etCode.setText(it) }
    }

    private fun bindLoadingViewState() {
        hideKeyboard()
        bindLoading(true)
    }
    // endregion

    // region bind methods
    private fun bindViewState(viewState: LinkPhoneViewState) = when (viewState) {
        is LinkPhoneViewState.Loading -> bindLoadingViewState()
        is LinkPhoneViewState.LinkPhone -> bindLinkPhoneViewState(viewState)
    }.exhaustive
    // endregion

    // region handle actions
    private fun handleActionEvent(actionEvent: LinkPhoneActionEvent) = when (actionEvent) {
        LinkPhoneActionEvent.ShowCodeResentSnackbar -> {
            SolberaSimpleSnackbar(requireView(), getString(AppResources.string.link_phone_snackbar_code_resent)).show()
        }
        is LinkPhoneActionEvent.Error -> Errors.showErrorSnackbar(
            this,
            actionEvent.throwable,
        )
    }.exhaustive

    private fun handleNavigationEvent(navigationEvent: LinkPhoneNavigationEvent) =
        when (navigationEvent) {
            // Passes the same isFromSplash flag on to the outro screen.
            LinkPhoneNavigationEvent.GoToLinkPhoneOutro -> {
                LinkPhoneOutroFragment
                    .newInstance(isFromSplash = isFromSplash)
                    .showModal(parentFragmentManager)
            }
        }.exhaustive
    // endregion

    // region init
    private fun initBindings() {
        // The button is enabled only at exactly six characters: with 5 it is disabled, with 6
        // enabled, and with 7 disabled again.
        viewBinding.etCode.setTextWatcher(
            afterTextChanged = {
                viewBinding.btnValidate.isEnabled = it.length == 6
            },
        )

        // The keyboard's Done action does not go through the button, so it repeats the
        // six-character check itself.
        viewBinding.etCode.setOnEditorActionListener(
            onDone = {
                if (viewBinding.etCode.text?.length == 6) {
                    hideKeyboard()
                    viewModel.linkPhone(viewBinding.etCode.text.toString())
                }
            },
        )

        // No length check is needed here, because the watcher enables the button only at six
        // characters.
        viewBinding.btnValidate.setOnClickListener {
            viewModel.linkPhone(viewBinding.etCode.text.toString())
        }

        viewBinding.btnResendSmsCode.setOnClickListener {
            viewModel.sendSmsCodeToUser(resendCode = true)
        }

        // Posted so that focus and the keyboard are requested once the field is attached, not
        // while the view is still being created.
        viewBinding.etCode.post {
            viewBinding.etCode.requestFocus()
            showKeyboard(viewBinding.etCode)
        }
    }

    /**
     * Read from the arguments on every access, so it keeps its value when the fragment is
     * recreated.
     */
    private val isFromSplash: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)

    private fun startSmsReceiver() {
        val client = SmsRetriever.getClient(requireContext())
        // Starts the Play services retriever. A matching SMS then arrives as SMS_RETRIEVED_ACTION
        // and is handled by smsReceiver.
        client.startSmsRetriever()

        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Exported because the broadcast comes from Play services, another process.
        // SEND_PERMISSION limits senders to apps that hold that permission. This registration is
        // undone in onDestroyView.
        ContextCompat.registerReceiver(
            requireContext(),
            smsReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
    }
    // endregion

    // region override
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder().withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            // Sends the close icon through the activity's back dispatcher, the same path a system
            // back press takes.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onBackPressed(): Boolean {
        // When opened from the splash, the whole activity finishes with RESULT_OK; otherwise only
        // the modal flow is dismissed. Returning true consumes the back press in both cases.
        if (isFromSplash) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            dismissFlowModal()
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(smsReceiver)
    }
    // endregion

    // region Lifecycle
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // While the screen is resumed, the window resizes for the keyboard. onPause switches it
        // back to ADJUST_PAN.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeWindowSecureMode in onStop, so the mode holds only while this screen
        // is started.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // LiveData replays the latest state to a new view owner, so a recreated view is
            // redrawn with the current title and code.
            viewStates().observe(viewLifecycleOwner) {
                bindViewState(it)
            }

            // each event is handled only once
            navigationEvents().observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
            }

            actionEvents().observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { handleActionEvent(it) }
            }
        }

        initBindings()
        // Runs on each view creation and is balanced by unregisterReceiver in onDestroyView. It
        // comes after the observers and bindings are set up.
        startSmsReceiver()
    }
    // endregion

    companion object {
        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"

        /**
         * Puts the flag into the arguments under ARG_IS_FROM_SPLASH, where isFromSplash reads it
         * back.
         */
        fun newInstance(isFromSplash: Boolean) = LinkPhoneFragment().withArguments(
            ARG_IS_FROM_SPLASH to isFromSplash,
        )
    }
}
