/*
 * Shows the forgot-password screen: an email field, optionally prefilled from the arguments, and a
 * button that sends the trimmed address to ForgetPasswordViewModel. The view model answers on two
 * streams. View states are rendered by bindViewState into the loading indicator and the inline
 * email error, and one-time action events become snackbars in handleActionEvent. Both observers
 * are bound to viewLifecycleOwner, so they stop when the view is destroyed even if the fragment
 * lives on. While resumed the window resizes for the keyboard, and on pause it switches to
 * panning.
 */
package fr.solbera.login.forgetPassword

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.Event
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.login.R as LoginResources
import fr.solbera.login.databinding.FragmentForgetPasswordBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ForgetPasswordFragment : NavigationFragment(LoginResources.layout.fragment_forget_password) {
    companion object {
        /**
         * Bundle key for the optional prefilled email, written by newInstance and read back by the
         * email getter.
         */
        private const val ARG_EMAIL = "arg_email"

        /**
         * A null email is stored as is, so the field starts empty with the cursor at 0.
         */
        fun newInstance(email: String? = null) =
            ForgetPasswordFragment().withArguments(ARG_EMAIL to email)
    }

    private val viewBinding: FragmentForgetPasswordBinding by viewBinding(
        FragmentForgetPasswordBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * ViewModelProvider scoped to this fragment hands back the existing instance across
     * configuration changes, so the factory, and with it the activity's accountRepository lookup,
     * runs only when none exists yet.
     */
    private val viewModel: ForgetPasswordViewModel by lazy {
        ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ForgetPasswordViewModel(
                        accountRepository = requireActivity().accountRepository
                    ) as T
                }
            }
        ).get(ForgetPasswordViewModel::class.java)
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * without a bundle, which newInstance always supplies.
     */
    private val email: String?
        get() = requireArguments().getString(ARG_EMAIL)

    override fun buildNavigation() = NavigationBuilder()
        .toolbarStatusBarColor(LoginResources.color.grey_n_6)
        .toolbarId(LoginResources.id.toolbar)
        .toolbarBackgroundRes(LoginResources.color.grey_n_6)
        .withBackNavigationIcon()
        .toolbarNavigationIconColor(LoginResources.color.grey_n_1)
        .toolbarNavigationIconListener {
            // Routing the toolbar arrow through the dispatcher makes it act like the system back
            // button, including any registered back callbacks.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onPause() {
        super.onPause()

        // Panning is set whenever this screen leaves the foreground; onResume switches back to
        // resizing.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()

        // Resizing shrinks the window above the keyboard instead of sliding the content up while
        // this screen is visible.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.actionEvents().observe(
            viewLifecycleOwner,
            Observer<Event<ForgetPasswordActionEvent>?> {
                // Only content that contentIfNotHandled still yields reaches handleActionEvent, so
                // a redelivered event does not show a second snackbar.
                it?.contentIfNotHandled?.let { actionEvent ->
                    handleActionEvent(
                        actionEvent
                    )
                }
            }
        )
        initUI()

        // Posting delays focus and the keyboard until the view has been attached and laid out,
        // when the field can actually take focus.
        viewBinding.etEmail.post {
            viewBinding.etEmail.requestFocus()
            showKeyboard(viewBinding.etEmail)
        }
    }

    private fun bindViewState(viewState: ForgetPasswordViewState) {
        // Loading is applied on its own, so it can show alongside or without an error.
        bindLoading(viewState.showLoading)

        when {
            // The empty check comes first, so if both flags were set only the empty-field message
            // would show.
            viewState.showEmailIsEmptyError -> {
                viewBinding.vgEmailError.visibility = View.VISIBLE
                viewBinding.tvEmailError.setText(LoginResources.string.forget_password_error_empty_email)
            }
            viewState.showInvalidEmailError -> {
                viewBinding.vgEmailError.visibility = View.VISIBLE
                viewBinding.tvEmailError.setText(LoginResources.string.forget_password_error_invalid_email)
            }
            else -> {
                // INVISIBLE rather than GONE keeps the error row's space, so the form does not
                // jump when an error appears or clears.
                viewBinding.vgEmailError.visibility = View.INVISIBLE
                viewBinding.tvEmailError.text = ""
            }
        }
    }

    /**
     * Using the when as an expression with exhaustive makes a new event subtype fail to compile
     * until it is handled here.
     */
    private fun handleActionEvent(actionEvent: ForgetPasswordActionEvent) = when (actionEvent) {
        // The failure uses the alert snackbar and success uses the simple one; neither navigates
        // away, so the user stays on this screen.
        ForgetPasswordActionEvent.ForgetPasswordFailedError -> {
            SolberaAlertSnackbar(
                requireView(),
                LoginResources.string.forget_password_error_unknown
            ).show()
        }
        ForgetPasswordActionEvent.PasswordResetSuccessful -> {
            SolberaSimpleSnackbar(
                requireView(),
                LoginResources.string.forget_password_email_sent
            ).show()
        }
    }.exhaustive

    private fun initUI() {
        viewBinding.ivIllu.setImageResource(
            if (requireContext().isAccountsApplication()) {
                LoginResources.drawable.illu_app_solbera
            } else {
                LoginResources.drawable.illu_app_invoice
            }
        )
        viewBinding.etEmail.setText(email)
        viewBinding.etEmail.setSelection(email?.length ?: 0)
        // The keyboard action and the button share the same path: hide the keyboard, then submit.
        viewBinding.etEmail.setOnEditorActionListener({
            hideKeyboard()
            resetPassword()
        })

        viewBinding.btnResetPassword.setOnClickListener {
            hideKeyboard()

            resetPassword()
        }
    }

    private fun resetPassword() {
        viewModel.resetPassword(viewBinding.etEmail.text.toString().trim())
    }
}
