/*
 * A settings screen where the user edits their first name, last name, email and phone number, with
 * the fields bound to a UserEditViewModel. The view model's view states fill the fields once and
 * then drive the loading display, error icons and whether the email field is enabled. The menu's
 * validate action sends the current field values to the view model for checking. The view model
 * then answers with navigation events: authenticate before updating, log in through a web view, or
 * return a result to the caller and close. Authentication screens report back through fragment
 * results, and their listener then calls updateUser with the values carried in the event.
 */
package fr.solbera.settings.useredit

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.enable
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CharacterGroupsSpacingTextWatcher
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.settings.R
import fr.solbera.settings.getSettingsRouter
import fr.solbera.settings.databinding.FragmentUserEditBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class UserEditFragment : NavigationFragment(R.layout.fragment_user_edit) {

    private val viewBinding: FragmentUserEditBinding by viewBinding(
        FragmentUserEditBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Set on the first bindViewState call, so later states such as loading or error changes never
     * overwrite what the user has typed.
     */
    private var isUserDataBound = false

    /**
     * Built lazily on first use. ViewModelProvider hands back the instance already stored for this
     * fragment if there is one, so the factory only runs when none exists yet.
     */
    private val viewModel: UserEditViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores the requested class and always builds a UserEditViewModel,
                // so the cast is unchecked.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(viewModelClass: Class<T>): T {
                    return UserEditViewModel(
                        StoreProvider.of(
                            requireContext().applicationContext,
                            UserStore::class.java,
                            null
                        ),
                        accountRepository
                    ) as T
                }
            }
        ).get(UserEditViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_user_edit_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                // Closing goes through the back dispatcher, the same path as the system back
                // action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .menuRes(
                R.menu.user_edit,
                MenuActions.MenuActionItem.item(
                    R.id.menu_valid,
                    object : MenuAction {
                        override fun execute() {
                            hideKeyboard()
                            // Blank fields reach the view model as null, because each getter below
                            // returns null for empty or whitespace-only text.
                            viewModel.checkErrorsBeforeUpdate(getFirstName(), getLastName(), getEmail(), getPhoneNumber())
                        }
                    }
                )
            )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emitted state is rebound, so bindViewState must be safe to call repeatedly.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        // Only content not yet handled reaches the handler, so an event is not acted on again when
        // an observer attaches later.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // Called after the observers are registered.
        initUI()
    }

    private fun initUI() {
        // Only gaining focus is reported. Losing focus is ignored.
        viewBinding.etFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.onFirstNameFocused()
        }
        viewBinding.etLastName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.onLastNameFocused()
        }
        viewBinding.etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.onEmailFocused()
        }
    }

    private fun bindViewState(viewState: UserEditViewState) {
        if (!isUserDataBound) {
            isUserDataBound = true
            viewBinding.tilFirstName.isHintAnimationEnabled = true
            viewBinding.etFirstName.setText(viewState.user.firstname)
            viewBinding.tilLastName.isHintAnimationEnabled = true
            viewBinding.etLastName.setText(viewState.user.lastname)
            viewBinding.tilEmail.isHintAnimationEnabled = true
            viewBinding.etEmail.setText(viewState.user.email)

            // Character group sizes used to space out the phone number
            val phoneSpaces =
                if (viewState.user.phone?.startsWith("+") == true) listOf(3, 1, 2, 2, 2, 3)
                else listOf(2, 2, 2, 2, 3)
            viewBinding.tilPhoneNumber.isHintAnimationEnabled = true
            // The length cap is the sum of the group sizes minus one, which gives 3+1+2+2+2+3-1 =
            // 12 characters for a stored number starting with "+" and 2+2+2+2+3-1 = 10 otherwise.
            // The groups are chosen from the stored number only at first bind, so typing a "+"
            // later does not change them.
            viewBinding.etPhoneNumber.filters = arrayOf(InputFilter.LengthFilter(phoneSpaces.sum() - 1))
            viewBinding.etPhoneNumber.addTextChangedListener(CharacterGroupsSpacingTextWatcher(phoneSpaces))
            // The filter and the watcher are attached before setText, so the stored number passes
            // through both as well.
            viewBinding.etPhoneNumber.setText(viewState.user.phone)
        }

        bindLoading(viewState.showLoading)

        if (viewState.showErrorFirstNameIsEmpty) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size here. If getDrawable returns null, null is passed and no icon is
            // drawn.
            val warningDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            viewBinding.etFirstName.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvFirstNameError.visibility = View.VISIBLE
        } else {
            viewBinding.etFirstName.setCompoundDrawables(null, null, null, null)
            // INVISIBLE keeps the error text's space in the layout, so the fields do not shift
            // when an error appears or clears.
            viewBinding.tvFirstNameError.visibility = View.INVISIBLE
        }

        if (viewState.showErrorLastNameIsEmpty) {
            val warningDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            viewBinding.etLastName.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvLastNameError.visibility = View.VISIBLE
        } else {
            viewBinding.etLastName.setCompoundDrawables(null, null, null, null)
            viewBinding.tvLastNameError.visibility = View.INVISIBLE
        }

        // The email field is disabled once the email is verified.
        viewBinding.etEmail.enable(!viewState.isEmailVerified)

        if (viewState.showErrorEmailIsInvalid) {
            val warningDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            viewBinding.etEmail.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvEmailError.visibility = View.VISIBLE
        } else {
            viewBinding.etEmail.setCompoundDrawables(null, null, null, null)
            viewBinding.tvEmailError.visibility = View.INVISIBLE
        }
    }

    private fun handleNavigationEvent(navigationEvent: UserEditNavigationEvent) {
        when (navigationEvent) {
            is UserEditNavigationEvent.GoToAuthenticationScreen -> {
                // This update is deferred until an authentication screen reports back, and it uses
                // the values carried in the event rather than the current field contents.
                val onUpdatePropagated = {
                    viewModel.updateUser(
                        navigationEvent.firstName,
                        navigationEvent.lastName,
                        navigationEvent.email,
                        navigationEvent.phoneNumber
                    )
                }
                // The listener is registered under the key matching the chosen screen before
                // routing to it. Any result under that key triggers the update, whatever the
                // bundle holds.
                if (navigationEvent.hasEnabledSecurity) {
                    setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ -> onUpdatePropagated() }
                    getSettingsRouter().routeToSecurityAuthenticationScreen()
                } else {
                    setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ -> onUpdatePropagated() }
                    getSettingsRouter().routeToPasswordAuthenticationScreen()
                }
            }
            is UserEditNavigationEvent.GoToUserScreen -> {
                // The caller receives the flag under REQUEST_KEY_USER_EDIT before this screen
                // closes.
                setFragmentResult(REQUEST_KEY_USER_EDIT, bundleOf(ARG_IS_WALLET_PHONE_NUMBER_UPDATED to navigationEvent.isWalletPhoneNumberUpdated))
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            is UserEditNavigationEvent.GoToLogInWithWebViewScreen -> logInWithWebView(navigationEvent.email)
        }
    }

    /**
     * exhaustive makes the when an expression, so each UserEditActionEvent subtype must be
     * covered.
     */
    private fun handleActionEvent(actionEvent: UserEditActionEvent) {
        when (actionEvent) {
            is UserEditActionEvent.UserUpdateFailed -> Errors.showErrorSnackbar(
                this@UserEditFragment,
                actionEvent.throwable
            )
        }.exhaustive
    }

    private fun logInWithWebView(email: String?) {
        accountRepository.logInWithWebView(
            requireContext(),
            email,
            true,
            object : AccountRepository.LoginCallback {
                override fun onSuccess(email: String?) {
                    // post runs the work on the view's UI thread. If the view is already gone,
                    // nothing runs, and isViewSafelyUsable is checked again at run time.
                    view?.post {
                        if (isViewSafelyUsable) {
                            // This path reads the fields as they are now and asserts that the
                            // names and email are not null.
                            viewModel.updateUser(getFirstName()!!, getLastName()!!, getEmail()!!, getPhoneNumber())
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    view?.post {
                        if (isViewSafelyUsable) {
                            Errors.showErrorSnackbar(this@UserEditFragment, throwable)
                        }
                    }
                }
            })
    }

    /**
     * Blank text, meaning empty or whitespace only, gives null. Any other text is returned whole
     * and untrimmed, so " Ann " stays " Ann ".
     */
    fun getEmail(): String? {
        return if (viewBinding.etEmail.text.isNullOrBlank()) {
            null
        } else {
            viewBinding.etEmail.text.toString()
        }
    }

    fun getFirstName(): String? {
        return if (viewBinding.etFirstName.text.isNullOrBlank()) {
            null
        } else {
            viewBinding.etFirstName.text.toString()
        }
    }

    fun getLastName(): String? {
        return if (viewBinding.etLastName.text.isNullOrBlank()) {
            null
        } else {
            viewBinding.etLastName.text.toString()
        }
    }

    fun getPhoneNumber(): String? {
        return if (viewBinding.etPhoneNumber.text.isNullOrBlank()) {
            null
        } else {
            viewBinding.etPhoneNumber.text.toString()
        }
    }

    companion object {
        /**
         * The two private keys pair each authentication screen's result with the listener
         * registered in handleNavigationEvent.
         */
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"
        private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
        /**
         * Public so the calling screen can listen for this fragment's result and read
         * ARG_IS_WALLET_PHONE_NUMBER_UPDATED from its bundle.
         */
        const val REQUEST_KEY_USER_EDIT = "request_key_user_edit"
        const val ARG_IS_WALLET_PHONE_NUMBER_UPDATED = "arg_is_wallet_phone_number_updated"

        /**
         * Takes no arguments, since the view model loads the user from UserStore.
         */
        fun newInstance(): UserEditFragment {
            return UserEditFragment()
        }
    }
}
