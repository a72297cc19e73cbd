/*
 * Shows the modal that turns on the security code and, on validate, picks a sign-in path from the
 * stored user. A user with wallet access gets a password-authentication modal, and a
 * fragment-result listener waits for its result. Any other user logs in through a web view via the
 * account repository. Both paths end by showing ChooseFirstSecurityCodeFragment as a modal on the
 * parent fragment manager.
 */
package fr.solbera.security

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.security.choosecode.firstcode.ChooseFirstSecurityCodeFragment
import fr.solbera.security.databinding.FragmentActivateSecurityBinding
import fr.solbera.security.passwordauthentication.PasswordAuthenticationFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ActivateSecurityFragment : BaseModalFragment(R.layout.fragment_activate_security) {
    /**
     * Binds to the view that the base class inflates from fragment_activate_security instead of
     * inflating a new one.
     */
    private val viewBinding: FragmentActivateSecurityBinding by viewBinding(FragmentActivateSecurityBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    private fun logInWithWebView(email: String) {
        accountRepository.logInWithWebView(
            requireContext(),
            email,
            true,
            object : AccountRepository.LoginCallback
            {
                override fun onError(throwable: Throwable) {
                    // The callback is moved onto the view's queue and skipped if the view is
                    // already gone; isViewSafelyUsable is checked again when the posted block
                    // runs.
                    view?.post {
                        if(isViewSafelyUsable) {
                            Errors.showErrorSnackbar(this@ActivateSecurityFragment, throwable)
                        }
                    }
                }

                // The email passed back is ignored; success only opens the first-code screen.
                override fun onSuccess(email: String?) {
                    view?.post {
                        if (isViewSafelyUsable) {
                            val intent = ChooseFirstSecurityCodeFragment.newInstance()
                            intent.showModal(parentFragmentManager)
                        }
                    }
                }
            }
        )
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                dismissModal()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnValidate.setOnClickListener {
            // Throws if no user is stored in preferences, and the same holds below for a null
            // email.
            val user = appSharedPreferences.user!!
            if (user.hasWalletAccess) {
                //Wallet context, enter password authentication
                val intent = PasswordAuthenticationFragment.newInstance()
                // Any result under this key opens the first-code screen, whatever its bundle
                // holds; the listener is registered before the password modal is shown.
                setFragmentResultListener("request_key_password_authentication") { _, _ ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        val intent = ChooseFirstSecurityCodeFragment.newInstance()
                        intent.showModal(parentFragmentManager)
                    }, 100)
                }
                intent.showModal(parentFragmentManager)
            } else {
                //Log in with webview
                val email = user.email!!
                logInWithWebView(email)
            }
        }

        viewBinding.btnCancel.setOnClickListener {
            dismissModal()
        }
    }

    companion object {
        fun newInstance() = ActivateSecurityFragment()
    }
}
