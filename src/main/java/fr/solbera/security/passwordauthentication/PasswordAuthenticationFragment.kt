/*
 * Shows a Compose password prompt in a modal and passes the typed password to
 * PasswordAuthenticationViewModel, which is built here from the user store and the account
 * repository. The view model answers through LiveData: view states set the wrong-password flag,
 * loading states drive the loader, and action events show an error snackbar. Navigation events
 * either open the forgotten-password screen or end the flow. The forgotten-password link skips the
 * view model and calls the same navigation handler directly, with the stored user's email.
 */
package fr.solbera.security.passwordauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.security.securityRouter

/**
 * Publishes an empty result under REQUEST_KEY_PASSWORD_AUTHENTICATION once the password is
 * accepted, then closes.
 */
class PasswordAuthenticationFragment : BaseModalFragment() {

    companion object {
        /**
         * Private, so only this class reads the key when it publishes the result.
         */
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"

        fun newInstance() = PasswordAuthenticationFragment()
    }

    /**
     * Lazy, so requireContext runs on first use. Reading it before the fragment is attached
     * throws.
     */
    private val userStore by lazy { StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null) }

    /**
     * The factory ignores modelClass and always builds PasswordAuthenticationViewModel; the get
     * call asks for that same class, so the unchecked cast holds. ViewModelProvider reuses an
     * existing instance for this fragment, so the factory runs only when none exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PasswordAuthenticationViewModel(userStore, accountRepository) as T
            },
        ).get(PasswordAuthenticationViewModel::class.java)
    }

    /**
     * The close button dismisses the modal without setting a fragment result, so the caller gets
     * nothing on cancel.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is not used; the fragment's view is the ComposeView built
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view lifecycle is destroyed, so it lives
            // exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // Starts from a default PasswordAuthenticationViewState until the view model emits
                // its first state.
                val viewState by viewModel.viewStates().observeAsState(PasswordAuthenticationViewState())
                SolberaTheme {
                    PasswordAuthenticationScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        isPasswordError = viewState.showWrongPasswordError,
                        onValidateClicked = { password -> viewModel.authenticate(password) },
                        onForgottenPasswordClicked = {
                            handleNavigationEvent(PasswordAuthenticationNavigationEvent.GoToForgottenPasswordScreen(userStore.user?.email))
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on recreation.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
        // A null event, or content that contentIfNotHandled returns as null, is skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        // ShowErrorSnackbar is the only action event handled; its throwable goes to the shared
        // error snackbar.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                when (actionEvent) {
                    is PasswordAuthenticationActionEvent.ShowErrorSnackbar -> Errors.showErrorSnackbar(this, actionEvent.throwable)
                }.exhaustive
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: PasswordAuthenticationNavigationEvent) {
        // A missing user or email is turned into an empty string by orEmpty before routing.
        when (navigationEvent) {
            is PasswordAuthenticationNavigationEvent.GoToForgottenPasswordScreen ->
                securityRouter.routeToForgottenPasswordScreen(navigationEvent.userEmail.orEmpty())
            PasswordAuthenticationNavigationEvent.GoBackAfterSuccessfulAuthentication -> {
                // The result is set before the modal is dismissed. The empty bundle only tells the
                // listener that authentication succeeded.
                setFragmentResult(REQUEST_KEY_PASSWORD_AUTHENTICATION, bundleOf())
                dismissModal()
            }
        }.exhaustive
    }
}
