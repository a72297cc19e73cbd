/*
 * Confirms a PIN code by having the user type it a second time on a modal screen, and hands the
 * entry to CardSecondPinCodeViewModel once four characters are present. The newInstance arguments
 * are used to build the view model and to choose the illustration and title. The fragment observes
 * three streams from the view model: view states that redraw the field, error and loading, plus
 * navigation and action events. Navigation leads to the order recap, to an authentication screen
 * whose result calls editPinCode, or out of the flow with a snackbar.
 */
package fr.solbera.wallet.pincode.secondpincode

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallet.WalletStore
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentCardPinCodeBinding
import fr.solbera.wallet.getWalletRouter
import fr.solbera.wallet.order.recap.OrderCardRecapFragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Lifecycle hooks come in pairs: secure window mode is added in onStart and removed in onStop, and
 * soft input is set to resize in onResume and to pan in onPause.
 */
internal class CardSecondPinCodeFragment : BaseModalFragment(R.layout.fragment_card_pin_code) {

    companion object {
        private const val ARG_FIRST_PIN_CODE = "arg_first_pin_code"
        private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"

        /**
         * Keys listened on for authentication results; the listeners ignore the returned bundle,
         * so any result under either key triggers editPinCode.
         */
        private const val REQUEST_KEY_AUTH_SECURITY: String = "request_key_auth_security"
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION: String =
            "request_key_password_authentication"

        /**
         * Builds the fragment with its three arguments; isFromManageCard defaults to false and is
         * only forwarded to OrderCardRecapFragment.
         */
        fun newInstance(
            firstPinCode: String,
            walletCardId: Long?,
            isFromManageCard: Boolean = false
        ) = CardSecondPinCodeFragment().withArguments(
            ARG_FIRST_PIN_CODE to firstPinCode,
            ARG_WALLET_CARD_ID to walletCardId,
            ARG_IS_FROM_MANAGE_CARD to isFromManageCard
        )
    }

    /**
     * The !! turns a missing first PIN into a crash, so the fragment must be created through
     * newInstance.
     */
    private val firstPinCode: String
        get() = requireArguments().getString(ARG_FIRST_PIN_CODE)!!

    /**
     * Bundle.getLong returns 0 for an absent key, so 0 is read as no card; a real id of 0 would
     * also become null.
     */
    private val walletCardId: Long?
        get() = requireArguments().getLong(ARG_WALLET_CARD_ID).let { if (it != 0L) it else null }

    private val isFromManageCard
        get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    private val viewBinding: FragmentCardPinCodeBinding by viewBinding(
        FragmentCardPinCodeBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * ViewModelProvider keeps the instance across configuration changes, so the factory runs only
     * when none is stored, and the arguments are read at that moment.
     */
    private val viewModel: CardSecondPinCodeViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return CardSecondPinCodeViewModel(
                        StoreProvider.of(
                            requireContext().applicationContext,
                            WalletStore::class.java,
                            null
                        ),
                        accountRepository,
                        firstPinCode = firstPinCode,
                        walletCardId = walletCardId
                    ) as T
                }
            }
        ).get(CardSecondPinCodeViewModel::class.java)
    }

    private fun bindViewState(viewState: CardSecondPinCodeViewState) {
        // Progress bar
        bindLoading(viewState.loading)

        // ImageView
        viewBinding.ivIllu.setImageResource(
            if (viewState.walletCardId == null) {
                // A null card id selects this illustration and any id selects the edit one; the
                // toolbar title in buildNavigation follows the same rule.
                R.drawable.illu_confirmation_code_105
            } else {
                R.drawable.illu_confirm_edit_pin_code
            }
        )

        // EditText
        viewBinding.etPinCode.setText(null)
        // Every state clears the field and installs the watcher again, so after a mismatch the
        // user starts over with an empty field.
        viewBinding.etPinCode.setTextWatcher({ s ->
            viewBinding.ivError.visibility = View.GONE
            viewBinding.tvError.visibility = View.GONE
            // Typing the fourth character schedules validation 300 ms later; the text is read
            // again at that point, and the call is skipped if the view is gone by then.
            if (s.length == 4) {
                viewBinding.etPinCode.postDelayed({
                    if (isViewSafelyUsable) {
                        viewModel.validateSecondPinCode(viewBinding.etPinCode.text.toString())
                    }
                }, 300)
            }
        })

        // ImageView
        viewBinding.ivError.visibility = if (viewState.twoDifferentPinCodeError) View.VISIBLE else View.GONE

        // TextView
        viewBinding.tvError.visibility = if (viewState.twoDifferentPinCodeError) View.VISIBLE else View.GONE
        viewBinding.tvError.text = if (viewState.twoDifferentPinCodeError) {
            getString(R.string.order_card_code_not_identical_error)
        } else {
            null
        }
    }

    private fun handleActionEvent(actionEvent: CardSecondPinCodeActionEvent) {
        when (actionEvent) {
            is CardSecondPinCodeActionEvent.Error -> {
                // The only action event; its throwable is shown as an error snackbar on this
                // fragment.
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: CardSecondPinCodeNavigationEvent) {
        when (navigationEvent) {
            is CardSecondPinCodeNavigationEvent.GoToOrderCardRecapScreen -> {
                hideKeyboard()
                OrderCardRecapFragment.newInstance(
                    pinCode = navigationEvent.cardPinCode,
                    isFromManageCard = isFromManageCard
                ).showModal(parentFragmentManager)
            }

            is CardSecondPinCodeNavigationEvent.GoToAuthenticationScreen -> {
                if (navigationEvent.securityEnabled) {
                    // The listener is registered before routing so the result is caught;
                    // securityEnabled picks both the authentication screen and the key, and either
                    // result resumes with editPinCode.
                    setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                        viewModel.editPinCode()
                    }
                    getWalletRouter().routeToSecurityAuthenticationScreen()
                } else {
                    setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                        viewModel.editPinCode()
                    }
                    getWalletRouter().routeToPasswordAuthenticationScreen()
                }
            }

            CardSecondPinCodeNavigationEvent.GoToManageCardScreen -> {
                // The snackbar is attached to this view before dismissFlowModal closes the flow.
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.manage_card_pin_code_edited_snackbar)
                ).show()
                dismissFlowModal()
            }
        }.exhaustive
    }

    /**
     * The back icon goes through the activity's OnBackPressedDispatcher, so it acts like the
     * system back action.
     */
    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(if (walletCardId == null) R.string.order_card_code_confirm_title else R.string.order_card_code_confirm_edit_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onPause() {
        super.onPause()
        // Restore adjust pan soft input mode when leaving this screen
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize the window for the keyboard while this screen is shown
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! assumes the state stream never emits null.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState!!)
        }
        // An event is handled only when contentIfNotHandled yields content; a null wrapper or null
        // content is skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // Show keyboard
        viewBinding.etPinCode.postDelayed({
            // Runs 300 ms after view creation; the checks skip focusing and the keyboard if the
            // view was destroyed or detached in that time.
            if (isViewSafelyUsable && viewBinding.etPinCode.isAttachedToWindow) {
                viewBinding.etPinCode.requestFocus()
                showKeyboard(viewBinding.etPinCode)
            }
        }, 300)
    }
}
