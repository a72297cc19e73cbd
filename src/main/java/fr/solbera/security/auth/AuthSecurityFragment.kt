/*
 * Lock screen that asks for a four-character code or biometrics, run in one of three modes set by
 * its arguments: from the splash, as an auth request, or otherwise to remove the security. The
 * view model publishes view states, navigation events and action events; the fragment binds each
 * state, then reacts to GoToNextScreen by finishing the host activity, posting a fragment result
 * and closing, or removing the security. A typed code is auto-submitted after a 300 ms debounce,
 * while a biometric success calls validateBiometric instead. Secure window mode is held from start
 * to stop, and the soft-input mode switches between resize and pan on resume and pause.
 */
package fr.solbera.security.auth

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.BiometricPromptResult
import fr.solbera.data.usecases.logOut
import fr.solbera.security.R as AppResources
import fr.solbera.security.biometric.BiometricPrompt
import fr.solbera.security.databinding.FragmentAuthSecurityBinding
import fr.solbera.security.forgotcode.ForgotSecurityCodeFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import timber.log.Timber

class AuthSecurityFragment : BaseModalFragment(AppResources.layout.fragment_auth_security) {
    companion object {
        /**
         * Both flags default to false, which selects the remove-security path; if both are true,
         * the splash behaviour wins everywhere it is checked.
         */
        fun newInstance(
            isFromSplash: Boolean = false,
            isAuthRequest: Boolean = false
        ): AuthSecurityFragment =
            AuthSecurityFragment().withArguments(
                ARG_IS_FROM_SPLASH to isFromSplash,
                ARG_IS_AUTH_REQUEST to isAuthRequest
            )

        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"
        private const val ARG_IS_AUTH_REQUEST = "arg_is_auth_request"
        /**
         * Results under this key carry an empty bundle; receiving one is itself the success
         * signal.
         */
        const val REQUEST_KEY_AUTH_SECURITY: String = "request_key_auth_security"
    }

    /**
     * BIND attaches to the view already inflated from the layout given to BaseModalFragment
     * instead of inflating a new one.
     */
    private val viewBinding: FragmentAuthSecurityBinding by viewBinding(
        FragmentAuthSecurityBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Built through a hand-written factory so the store and account repository can be passed in;
     * ViewModelProvider reuses an existing instance for this fragment, so the factory only runs
     * when none exists yet.
     */
    private val viewModel: AuthSecurityViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null)
                val accountRepository = accountRepository
                return AuthSecurityViewModel(securityStore, accountRepository) as T
            }
        })[AuthSecurityViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers use viewLifecycleOwner so they stop with the view; for the event streams,
        // a null contentIfNotHandled is skipped.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
        initUI()
    }

    private fun handleActionEvent(actionEvent: AuthSecurityActionEvent) {
        when (actionEvent) {
            AuthSecurityActionEvent.LogOut -> {
                bindLoading(true)
                requireContext().logOut(true) {
                    // The work is posted to the view and rechecked with isViewSafelyUsable, so the
                    // UI is only touched while the view exists; if the view is already null,
                    // neither the loading reset nor the restart happens.
                    view?.post {
                        if (isViewSafelyUsable) {
                            bindLoading(false)
                            requireContext().restartApp(true)
                        }
                    }
                }
            }
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(AppResources.string.security_auth_title)
            .apply {
                // From the splash there is no close icon, so the only ways out are the code,
                // biometrics or back, which sends the app to the background; an auth request
                // closes just this modal, and otherwise the whole flow is dismissed.
                if (!isFromSplash) {
                    toolbarNavigationDrawableResId(AppResources.drawable.ic_cross)
                    toolbarNavigationIconListener {
                        if (isAuthRequest) {
                            dismissModal()
                        } else {
                            dismissFlowModal()
                        }
                    }
                }
            }
    }

    override fun onBackPressed(): Boolean {
        if (isFromSplash) {
            // move the app to the background
            requireActivity().moveTaskToBack(true)
            // Consuming the press keeps the lock screen from being popped from the splash.
            return true
        }
        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()

        // The activity window is shared by other screens, so the resize mode set in onResume is
        // reverted here.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()

        // Paired with the removal in onStop so the mode only applies while this screen is started.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()

        removeWindowSecureMode()
    }

    private fun handleNavigationEvent(navigationEvent: AuthSecurityNavigationEvent) {
        when (navigationEvent) {
            is AuthSecurityNavigationEvent.GoToNextScreen -> {
                // Checked before isAuthRequest, so the splash flow takes precedence.
                if (isFromSplash) {
                    returnToSplash()
                } else if (isAuthRequest) {
                    // The result is set before the modal is dismissed.
                    setFragmentResult(REQUEST_KEY_AUTH_SECURITY, bundleOf())
                    dismissModal()
                } else {
                    // Reached when neither flag is set.
                    removeSecurity()
                }
            }
        }
    }

    /**
     * The auto-submit currently posted on etCode, kept so the next edit can cancel it; it is not
     * cleared after running, and removing an already-run runnable has no effect.
     */
    private var pendingValidation: Runnable? = null

    private fun initUI() {
        with(viewBinding) {
            etCode.setTextWatcher({ editable ->
                ivError.visibility = View.GONE
                tvError.visibility = View.GONE
                // Auto-submits at four characters after 300 ms. Any edit during the delay cancels
                // it, so the field it reads still holds the four characters.
                pendingValidation?.let { pending -> etCode.removeCallbacks(pending) }
                // Example: typing 1, 2, 3, 4 posts a check at the fourth key; deleting the 4
                // within 300 ms cancels it, and at length 3 nothing new is posted. Five characters
                // post nothing either.
                if (editable.length == 4) {
                    val validation = Runnable {
                        if (isViewSafelyUsable) {
                            // Reads the field's text when the check runs rather than the captured
                            // editable.
                            viewModel.validateCode(etCode.text.toString())
                        }
                    }
                    pendingValidation = validation
                    etCode.postDelayed(validation, 300)
                }
            })
            etCode.setOnClickListener {
                // Posted so focus and keyboard come after the current click has been handled.
                etCode.post {
                    etCode.requestFocus()
                    showKeyboard(etCode)
                }
            }
            ivIlluBiometric.setOnClickListener {
                openBiometricPrompt()
            }

            tvForgotCode.setOnClickListener {
                // The forgot-code modal is shown as a sibling of this one and is given the same
                // splash flag.
                ForgotSecurityCodeFragment.newInstance(isFromSplash).showModal(parentFragmentManager)
            }
        }
    }

    private fun bindViewState(viewState: AuthSecurityViewState) {
        with(viewBinding) {
            // Every new state empties the field, so after a wrong code the next attempt starts
            // blank.
            etCode.text = null
            ivError.visibility = if (viewState.twoDifferentCodeError) View.VISIBLE else View.GONE
            tvError.visibility = if (viewState.twoDifferentCodeError) View.VISIBLE else View.GONE
            biometricLayout.visibility = if (viewState.hasBiometric) View.VISIBLE else View.GONE
            // The prompt opens on its own only when biometrics are available and no mismatch is
            // shown. Example: hasBiometric true and twoDifferentCodeError true leads to the
            // keyboard, not the prompt.
            if (viewState.hasBiometric && !viewState.twoDifferentCodeError) {
                openBiometricPrompt()
            } else {
                // focus the code field and show the keyboard once the pending view work is done
                etCode.post {
                    etCode.requestFocus()
                    showKeyboard(etCode)
                }
            }
        }
    }

    private val isAuthRequest: Boolean
        get() = requireArguments().getBoolean(ARG_IS_AUTH_REQUEST)

    private val isFromSplash: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)

    private fun openBiometricPrompt() {
        // Success is handed to the view model like a valid code; Error falls back to the code
        // field after 500 ms, guarded in case the view is gone by then; Failure does nothing here.
        BiometricPrompt(this) {
            when (it) {
                is BiometricPromptResult.Success -> {
                    viewModel.validateBiometric()
                }

                is BiometricPromptResult.Error -> {
                    Timber.d("Biometric authentication finished with an error: $it")
                    // fall back to the code field after a short delay
                    viewBinding.etCode.postDelayed({
                        if (isViewSafelyUsable) {
                            viewBinding.etCode.requestFocus()
                            showKeyboard(viewBinding.etCode)
                        }
                    }, 500)
                }

                BiometricPromptResult.Failure -> Unit
            }
        }.authenticate()
    }

    private fun removeSecurity() {
        // The view model is told first, then the flow is closed and a confirmation snackbar is
        // shown on this fragment's view.
        viewModel.removeSecurity()
        dismissFlowModal()
        SolberaSimpleSnackbar(
            requireView(),
            getString(AppResources.string.security_auth_success)
        ).show()
    }

    private fun returnToSplash() {
        // The host activity reports success to whoever started it and then closes.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
