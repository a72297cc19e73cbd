/*
 * Shows the security settings screen and turns the user's taps into navigation, system prompts or
 * view-model calls. A lazily built SecurityOverviewViewModel publishes view states, which
 * bindViewState copies onto the switches and labels, and one-shot action events, which
 * handleActionEvent turns into snackbars or a web-view login. Most switch listeners put their
 * switch back to its previous position at once, so a switch only moves when a later view state
 * reports the new setting. Flows that finish on another screen report back through fragment result
 * listeners registered just before routing, and the biometric flow may run the security-code flow
 * before its prompt.
 */
package fr.solbera.settings.security

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.enable
import fr.solbera.components.extension.tintedCopy
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.hasBiometricAvailable
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.BiometricPromptResult
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentSecurityOverviewBinding
import fr.solbera.settings.settingsRouter
import javax.inject.Inject

@AndroidEntryPoint
class SecurityOverviewFragment : Hilt_SecurityOverviewFragment(R.layout.fragment_security_overview) {

    private val viewBinding by viewBinding<FragmentSecurityOverviewBinding>()

    /**
     * Built on first access, which happens in onViewCreated, so requireContext and
     * requireArguments are valid by then. ViewModelProvider keeps the instance in this fragment's
     * ViewModelStore, so the factory runs only when no instance is stored yet, and an existing one
     * is reused across view recreation.
     */
    private val viewModel: SecurityOverviewViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory ignores modelClass and always builds a
                    // SecurityOverviewViewModel, so it must only be used to request that class.
                    return SecurityOverviewViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null),
                        ApplicationIdentifier(requireContext()),
                        accountRepository,
                        mustRefreshAuthToken,
                    ) as T
                }
            },
        ).get(SecurityOverviewViewModel::class.java)
    }

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    @Override
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_security_overview_title)
            .toolbarNavigationDrawableResId(R.drawable.ic_arrow_back)
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    private var isSecurityCodeEnabled: Boolean = false
    private var biometricSecurityAvailable: Boolean = false

    /**
     * getBoolean returns false when the key is absent, which matches the default of newInstance.
     */
    private val mustRefreshAuthToken: Boolean
        get() = requireArguments().getBoolean(ARG_MUST_REFRESH_AUTH_TOKEN)

    /**
     * No-op placeholders that init replaces, so each field already has a value when a listener
     * body reads it.
     */
    private var securityCodeSwitchListener: ((CompoundButton, Boolean) -> Unit) = { _, _ -> }

    private var biometricSecuritySwitchListener: ((CompoundButton, Boolean) -> Unit) = { _, _ -> }

    private var doubleAuthSwitchListener: ((CompoundButton, Boolean) -> Unit) = { _, _ -> }

    private var linkPhoneSwitchListener: ((CompoundButton, Boolean) -> Unit) = { _, _ -> }

    private var privateModeSwitchListener: ((CompoundButton, Boolean) -> Unit) = { _, _ -> }

    // The listeners pass themselves back to their switches, so they are assigned once the fields exist.
    init {
        // Passing !isChecked puts the switch back where it was. It only changes later when
        // bindViewState receives the state the activate or deactivate screen produced.
        securityCodeSwitchListener = { _, isChecked ->
            viewBinding.svCode.setCheckedWithoutListening(!isChecked, securityCodeSwitchListener)

            if (isChecked) {
                enableSecurityCode()
            } else {
                disableSecurityCode()
            }
        }

        biometricSecuritySwitchListener = listener@{ _, isChecked ->
            viewBinding.svBiometric.setCheckedWithoutListening(!isChecked, biometricSecuritySwitchListener)

            // Availability is refreshed in onResume. When it is false, the switch stays reverted
            // and only the snackbar shows.
            if (biometricSecurityAvailable.not()) {
                SolberaAlertSnackbar(requireView(), getString(R.string.settings_security_overview_biometric_error)).show()
                return@listener
            }

            // Biometrics need a security code first. For example, turning biometrics on with no
            // code routes to the activation screen, and only when that screen returns its result
            // does the prompt open with true. Turning biometrics off, or on with a code already
            // set, goes straight to the prompt.
            if (isChecked && isSecurityCodeEnabled.not()) {
                enableSecurityCode {
                    openBiometricPrompt(true)
                }
            } else {
                openBiometricPrompt(isChecked)
            }
        }

        doubleAuthSwitchListener = { _, isChecked ->
            viewBinding.svDoubleAuth.setCheckedWithoutListening(!isChecked, doubleAuthSwitchListener)
            viewModel.activateOrDeactivateDoubleAuth()
        }

        linkPhoneSwitchListener = { _, isChecked ->
            viewBinding.svLinkPhone.setCheckedWithoutListening(!isChecked, linkPhoneSwitchListener)
            if (isChecked) {
                settingsRouter.routeToLinkPhoneIntroScreen()
            } else {
                settingsRouter.routeToUnlinkPhoneScreen()
            }
        }

        // This switch is not reverted: the view model gets the new value directly, and its success
        // or failure is reported through action events.
        privateModeSwitchListener = { _, isChecked ->
            viewModel.setPrivateModeActivated(isChecked)
        }
    }

    @Override
    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state rebinds the whole screen, so bindViewState must set every view it
        // touches on each call.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        // Only a non-null contentIfNotHandled reaches handleActionEvent, so snackbars are not
        // shown again on every re-observation.
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        viewBinding.svPassword.setOnClickListener {
            viewModel.resetPassword()
        }
        viewBinding.svCode.setOnCheckedChangeListener(securityCodeSwitchListener)
        viewBinding.svBiometric.setOnCheckedChangeListener(biometricSecuritySwitchListener)

        // If the drawable resource resolves to null, the illustration below is cleared, not
        // hidden.
        val shieldIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_shield_check_filled)?.tintedCopy(
            ContextCompat.getColor(requireContext(), R.color.grey_n_3),
        )
        viewBinding.svDoubleAuth.setOnCheckedChangeListener(doubleAuthSwitchListener)
        viewBinding.svDoubleAuth.getLeftIllustration().isVisible = true
        viewBinding.svDoubleAuth.getLeftIllustration().setImageDrawable(shieldIcon)

        viewBinding.svScaRequests.setOnClickListener {
            settingsRouter.routeToScaRequestsScreen()
        }

        viewBinding.svLinkPhone.setOnCheckedChangeListener(linkPhoneSwitchListener)
        viewBinding.svPrivateMode.setOnCheckedChangeListener(privateModeSwitchListener)
        // The initial position comes from shared preferences and is set with the listener passed
        // along, so loading the screen does not call setPrivateModeActivated.
        viewBinding.svPrivateMode.setCheckedWithoutListening(appSharedPreferences.privateModeActivated, privateModeSwitchListener)

        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so that a biometric change made while the screen was in the
        // background is seen by the next tap.
        biometricSecurityAvailable = requireActivity().hasBiometricAvailable()
    }

    private fun bindViewState(viewState: SecurityOverviewViewState) {
        bindLoading(viewState.showLoading)

        // Cached for the biometric listener, which decides from it whether the security-code flow
        // has to run first.
        isSecurityCodeEnabled = viewState.isSecurityCodeEnabled
        viewBinding.svCode.setCheckedWithoutListening(viewState.isSecurityCodeEnabled, securityCodeSwitchListener)
        viewBinding.svBiometric.setCheckedWithoutListening(viewState.isBiometricSecurityEnabled, biometricSecuritySwitchListener)

        // Users with wallet access never see the double-auth group. Its switch can only be used
        // once the email is verified.
        viewBinding.vgDoubleAuth.isVisible = !viewState.userHasWalletAccess
        viewBinding.svDoubleAuth.enableSwitch(viewState.isEmailVerified)

        viewBinding.svDoubleAuth.setCheckedWithoutListening(viewState.isDoubleAuthEnabled, doubleAuthSwitchListener)
        // A resource id of 0 means no start drawable, so the badge appears only for a verified
        // email.
        val iconResId = if (viewState.isEmailVerified) R.drawable.ic_badge_certif_azur_n_1_16dp else 0
        viewBinding.tvDoubleAuthEmail.text = viewState.email
        viewBinding.tvDoubleAuthEmail.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
        viewBinding.btnDoubleAuthVerifyEmail.isVisible = !viewState.isEmailVerified
        // The result listener is registered on each click before routing, so it is in place when
        // the email screen returns. The screen must put ARG_EMAIL in its result, because the
        // non-null assertion throws otherwise.
        viewBinding.btnDoubleAuthVerifyEmail.setOnClickListener {
            setFragmentResultListener(REQUEST_KEY_DOUBLE_AUTH_EMAIL) { _, result ->
                val email = result.getString(ARG_EMAIL)!!
                viewModel.updateEmailIfNeededAndVerifyIt(email)
            }

            settingsRouter.routeToDoubleAuthEmailScreen(viewState.email)
        }
        viewBinding.twbvDoubleAuth.isVisible = !viewState.isEmailVerified
        viewBinding.tibvDoubleAuth.isVisible = viewState.isEmailVerified
        viewBinding.tibvDoubleAuth.enable(viewState.isDoubleAuthEnabled)

        viewBinding.linkPhoneLayout.isVisible = viewState.showLinkPhone
        // The SCA requests entry needs both a linked phone and the screen permission.
        viewBinding.svScaRequests.isVisible = viewState.isCurrentPhoneLinked && viewState.featuresPermissions.hasAccessToScaRequestsScreen()
        viewBinding.svLinkPhone.setCheckedWithoutListening(viewState.isCurrentPhoneLinked, linkPhoneSwitchListener)
        viewBinding.svLinkPhone.setTopSeparator(viewState.isCurrentPhoneLinked)
    }

    /**
     * Registering under a fixed key replaces any listener left by an earlier call. A plain
     * code-switch tap therefore passes null and drops a pending biometric continuation.
     */
    private fun enableSecurityCode(onCodeSecurityEnabledCallback: (() -> Unit)? = null) {
        setFragmentResultListener(REQUEST_KEY_CHOOSE_SECOND_SECURITY_CODE) { _, _ ->
            onCodeSecurityEnabledCallback?.invoke()
        }
        settingsRouter.routeToActivateSecurityScreen()
    }

    private fun disableSecurityCode() {
        settingsRouter.routeToDeactivateSecurityScreen()
    }

    /**
     * Each case either shows a snackbar or starts the web-view login. None of them changes switch
     * state; that comes only through view states.
     */
    private fun handleActionEvent(actionEvent: SecurityOverviewActionEvent) {
        when (actionEvent) {
            is SecurityOverviewActionEvent.ShowErrorSnackbar -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }

            SecurityOverviewActionEvent.ShowPasswordResetSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_password_reset_success),
                ).show()
            }

            SecurityOverviewActionEvent.ShowDoubleAuthVerifyEmailSentSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_double_auth_verify_email_sent_snackbar),
                ).show()
            }

            SecurityOverviewActionEvent.ShowDoubleAuthActivatedSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_double_auth_activated),
                ).show()
            }

            SecurityOverviewActionEvent.ShowDoubleAuthDeactivatedSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_double_auth_deactivated),
                ).show()
            }

            SecurityOverviewActionEvent.LogInWithWebView -> {
                logInWithWebView()
            }

            SecurityOverviewActionEvent.ShowPrivateModeActivatedSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_private_mode_enabled),
                ).show()
            }

            SecurityOverviewActionEvent.ShowPrivateModeDeactivatedSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_security_overview_private_mode_disabled),
                ).show()
            }
        }.exhaustive
    }

    private fun logInWithWebView() {
        accountRepository.logInWithWebView(
            context = requireContext(),
            callback = object : AccountRepository.LoginCallback {

                override fun onError(throwable: Throwable) {
                    // The login callback may arrive after the view is gone. view?.post drops the
                    // work when there is no view, and isViewSafelyUsable is checked again when the
                    // posted block runs, because the view may be torn down in between.
                    view?.post {
                        if (isViewSafelyUsable) {
                            Errors.showErrorSnackbar(this@SecurityOverviewFragment, throwable)
                        }
                    }
                }

                override fun onSuccess(email: String?) {
                    view?.post {
                        if (isViewSafelyUsable) {
                            // The email passed to onSuccess is not used; the view model alone
                            // decides the follow-up state.
                            viewModel.onActivateOrDeactivateDoubleAuthSuccess()
                        }
                    }
                }
            },
        )
    }

    /**
     * The setting is saved only on BiometricPromptResult.Success. Any other result leaves the
     * switch at the position its listener already restored.
     */
    private fun openBiometricPrompt(enableBiometricSecurity: Boolean) {
        settingsRouter.routeToBiometricPrompt(this) { result ->
            when (result) {
                is BiometricPromptResult.Success -> viewModel.setHasSecurityBiometric(enableBiometricSecurity)
                else -> {
                    // do nothing
                }
            }
        }
    }

    companion object {

        private const val ARG_MUST_REFRESH_AUTH_TOKEN = "request_key_double_auth_email"
        private const val ARG_EMAIL = "arg_email"

        private const val REQUEST_KEY_DOUBLE_AUTH_EMAIL = "request_key_double_auth_email"
        private const val REQUEST_KEY_CHOOSE_SECOND_SECURITY_CODE = "request_key_choose_second_security_code"

        /**
         * Defaults to false, so callers that need the token refreshed must pass true explicitly.
         */
        fun newInstance(mustRefreshAuthToken: Boolean = false) = SecurityOverviewFragment().withArguments(
            ARG_MUST_REFRESH_AUTH_TOKEN to mustRefreshAuthToken,
        )
    }
}
