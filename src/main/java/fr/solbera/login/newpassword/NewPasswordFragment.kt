/*
 * Drives the screen where the user types a new password twice and submits it. The view model is
 * built once through a custom factory that gets two stores, the account repository, an application
 * identifier and the status read from the fragment arguments. onViewCreated observes three
 * LiveData streams: view states rebind the errors, the loading state and the button, while
 * navigation and action events are each consumed through contentIfNotHandled. Text watchers push
 * trimmed input to the view model, and the validate button asks it to check and submit. The
 * fragment must be created through newInstance so the status argument exists.
 */
package fr.solbera.login.newpassword

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.AccountRepository.RenewPasswordStatus
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallet.WalletStore
import fr.solbera.login.LoginActivity
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentNewPasswordBinding
import fr.solbera.login.loginRouter
import java.io.Serializable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class NewPasswordFragment : NavigationFragment(R.layout.fragment_new_password) {

    /**
     * CreateMethod.BIND binds the view already inflated from the layout id given to the
     * constructor rather than inflating a new one.
     */
    private val viewBinding by viewBinding(FragmentNewPasswordBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Lazy, so the factory first runs when onViewCreated touches the view model, by which point
     * context and arguments are available; ViewModelProvider only calls the factory when no
     * instance is stored yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory always builds a NewPasswordViewModel,
                // whatever class is asked for.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return NewPasswordViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        accountRepository,
                        ApplicationIdentifier(requireContext()),
                        renewPasswordStatus,
                    ) as T
                }
            },
        ).get(NewPasswordViewModel::class.java)
    }

    private fun bindViewState(viewState: NewPasswordViewState) {
        bindLoading(viewState.showLoading)
        viewBinding.etPassword.error = if (viewState.showErrorPasswordIsTooShort) getString(R.string.new_password_error_password_too_short) else null
        viewBinding.etConfirmPassword.error = if (viewState.showErrorPasswordDontMatch) getString(R.string.new_password_error_passwords_dont_match) else null
        // The fields are only checked for non-blank text here, so password "abc" with an empty
        // confirmation keeps the button disabled; length and match errors come from the view state
        // flags.
        viewBinding.btnValidate.isEnabled = viewState.password.isNotBlank() && viewState.confirmPassword.isNotBlank()
    }

    /**
     * Read from the arguments again on every access; without the argument put there by
     * newInstance, the !! below throws.
     */
    private val renewPasswordStatus: RenewPasswordStatus
        get() {
            val bundle = requireArguments()
            // The typed getSerializable overload only exists from API 33
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_RENEW_PASSWORD_STATUS, RenewPasswordStatus::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(ARG_RENEW_PASSWORD_STATUS) as? RenewPasswordStatus
            }
            return serializable!! as RenewPasswordStatus
        }

    private fun handleActionEvent(actionEvent: NewPasswordActionEvent) {
        // Calling exhaustive makes the when an expression, so the compiler requires every event
        // subclass to be handled.
        when (actionEvent) {
            is NewPasswordActionEvent.Success -> {
                // With invokeCallbackOnHide set, onSuccessSnackbarClosed is called when the
                // snackbar hides.
                SolberaSimpleSnackbar(
                    view = requireActivityView(),
                    content = when (actionEvent.renewPasswordStatus) {
                        // ONBOARDING gets the "created" message; every other status gets the
                        // "reset" message.
                        RenewPasswordStatus.ONBOARDING -> getString(R.string.new_password_success_created)
                        else -> getString(R.string.new_password_success_reset)
                    },
                    invokeCallbackOnHide = true,
                ).show(callback = viewModel::onSuccessSnackbarClosed)
            }
            NewPasswordActionEvent.LogInWithWebView -> logInWithWebView()
            is NewPasswordActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: NewPasswordNavigationEvent) {
        when (navigationEvent) {
            // This cast requires the fragment to be hosted by LoginActivity.
            NewPasswordNavigationEvent.GoToFATCAScreen -> (requireActivity() as LoginActivity).goToAcceptFatcaScreen()
            NewPasswordNavigationEvent.GoToMainScreen -> loginRouter.routeToMainScreen()
        }.exhaustive
    }

    private fun logInWithWebView() {
        accountRepository.logInWithWebView(
            context = requireContext(),
            callback = object : AccountRepository.LoginCallback {
                override fun onSuccess(email: String?) {
                    // Posting onto the view's queue runs the work on the UI thread, and
                    // isViewSafelyUsable skips it if the view is no longer usable by then; if the
                    // view is already null, nothing runs.
                    view?.post {
                        if (isViewSafelyUsable) {
                            // After a successful web login, validation is requested with
                            // shouldUpdatePassword set to false.
                            viewModel.validatePassword(shouldUpdatePassword = false)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    view?.post {
                        if (isViewSafelyUsable) {
                            Errors.showErrorSnackbar(this@NewPasswordFragment, throwable)
                        }
                    }
                }
            },
        )
    }

    /**
     * The back icon pops the parent fragment manager's back stack instead of finishing the
     * activity.
     */
    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { parentFragmentManager.popBackStack() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying observers to viewLifecycleOwner removes them when the view is destroyed and adds
        // them again when it is recreated.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }
        // Null events and content that has already been handled are skipped by the safe call and
        // let.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.tvTitle.text = when (renewPasswordStatus) {
            RenewPasswordStatus.ONBOARDING -> getString(R.string.new_password_title_onboarding)
            else -> getString(R.string.new_password_title_password_policy)
        }

        viewBinding.etPassword.hint = getString(R.string.new_password_field_title)
        // The title label shows only while the field has text and is cleared when it is emptied;
        // the trimmed text is sent to the view model after each change.
        viewBinding.etPassword.setTextWatcher(
            onTextChanged = { text: CharSequence?, _, _, _ ->
                if (text.toString().isNotEmpty()) {
                    viewBinding.etPassword.title = getString(R.string.new_password_field_title)
                } else {
                    viewBinding.etPassword.title = ""
                }
            },
            afterTextChanged = { text: Editable? ->
                viewModel.onPasswordUpdated(text.toString().trim())
            },
        )
        // Only gaining focus is reported; losing focus is ignored.
        viewBinding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus == true) {
                viewModel.onPasswordFocused()
            }
        }

        viewBinding.etConfirmPassword.hint = getString(R.string.new_password_field_confirm_title)
        viewBinding.etConfirmPassword.setTextWatcher(
            onTextChanged = { text: CharSequence?, _, _, _ ->
                if (text.toString().isNotEmpty()) {
                    viewBinding.etConfirmPassword.title = getString(R.string.new_password_field_confirm_title)
                } else {
                    viewBinding.etConfirmPassword.title = ""
                }
            },
        ) { text: Editable? ->
            if (text.toString().trim() == viewBinding.etPassword.text.toString().trim()) {
                // Trimmed texts are compared, so " abc" and "abc " count as equal; a match is
                // reported before the new confirmation text, and a mismatch is not reported here.
                viewModel.onConfirmPasswordEqualToPassword()
            }
            viewModel.onConfirmPasswordUpdated(text.toString().trim())
        }

        viewBinding.btnValidate.setOnClickListener {
            // The keyboard is hidden first, so it is already closed when validation runs.
            hideKeyboard()
            viewModel.checkAndValidatePassword()
        }
    }

    companion object {
        private const val ARG_RENEW_PASSWORD_STATUS = "arg_renew_password_status"

        /**
         * This is the only place that sets the argument the renewPasswordStatus getter requires.
         */
        fun newInstance(renewPasswordStatus: RenewPasswordStatus) =
            NewPasswordFragment()
                .withArguments(ARG_RENEW_PASSWORD_STATUS to renewPasswordStatus)
    }
}
