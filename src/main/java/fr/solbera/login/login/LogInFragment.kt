/*
 * Welcome screen of the login flow: it shows a carousel of pages with Lottie headers and starts
 * either a web view login or onboarding, depending on the app variant. The view model is built
 * lazily from fragment arguments, and the fragment observes three of its streams: view states,
 * navigation events and action events. Each header animation that ends calls showNextPage, and the
 * resulting view state is drawn by showPage. A successful web view login is posted to the view and
 * passed to initializeApp, whose outcomes come back as events routed to the login router or
 * LoginActivity.
 */
package fr.solbera.login.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.showErrorLightSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertLightSnackbar
import fr.solbera.core.widget.SolberaSimpleLightSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.usecases.AppInitializerUseCase
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallet.WalletStore
import fr.solbera.login.LoginActivity
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentLogInBinding
import fr.solbera.login.getLoginRouter
import fr.solbera.login.login.LogInActionEvent.LogOut
import fr.solbera.login.login.LogInActionEvent.ShowAuthSecurityFailedSnackbar
import fr.solbera.login.login.LogInActionEvent.ShowAutomaticLogOutErrorSnackbar
import fr.solbera.login.login.LogInActionEvent.ShowErrorSnackbar
import fr.solbera.login.login.LoginNavigationEvent.GoToAcceptFATCAScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToAcceptLegalInformationsScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToAuthSecurityScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToChooseSecurityCodeScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToMainScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToNewPasswordScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToNoConnectionScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToOnboardingCompanyStatusScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToOnboardingUserInfoScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToRemediationInfoScreen
import fr.solbera.login.login.LoginNavigationEvent.GoToWebOnboardingScreen
import fr.solbera.login.login.LoginNavigationEvent.GotoNoAppAccessScreen

/**
 * Every argument getter calls requireArguments, which throws if the fragment was not created
 * through newInstance or given arguments some other way.
 */
internal class LogInFragment : NavigationFragment(R.layout.fragment_log_in) {

    private val viewBinding: FragmentLogInBinding by viewBinding()

    /**
     * Built on first access, which is in onViewCreated; the factory calls requireContext and reads
     * the arguments, so it must not run before the fragment is attached. ViewModelProvider returns
     * an already stored instance if one exists, so the factory runs only when there is none, and
     * argument values are captured at that moment.
     */
    private val viewModel: LogInViewModel by lazy {
        // UserStore is resolved while the factory runs, but WalletStore is passed as a lambda, so
        // it is only looked up when AppInitializerUseCase invokes it.
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {

                // The factory ignores modelClass and always builds a LogInViewModel; the unchecked
                // cast holds because the reified get() below asks for exactly that type.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = LogInViewModel(
                    FirebaseStore(),
                    AnalyticsManager.getInstance(requireContext()),
                    AppInitializerUseCase(
                        this@LogInFragment.accountRepository,
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        { StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null) },
                        ApplicationIdentifier(requireContext()),
                        deepLink,
                        AnalyticsManager.getInstance(requireContext())
                    ),
                    ApplicationIdentifier(requireContext()),
                    authSecurityFailed
                ) as T
            }
        ).get()
    }

    /**
     * Defaults to false when the argument is absent; it is read only when the view model is
     * created.
     */
    private val authSecurityFailed: Boolean
        get() = requireArguments().getBoolean(ARG_AUTH_SECURITY_FAILED, false)

    /**
     * Read from the arguments on each access. API 33 and above use the typed getParcelable
     * overload; older versions use the deprecated one with a safe cast, so a value of another type
     * yields null.
     */
    private val deepLink: SolberaDeepLink?
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_DEEPLINK, SolberaDeepLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_DEEPLINK) as? SolberaDeepLink
            }
        }

    /**
     * Same lookup as deepLink; it is used only when routing to the main screen.
     */
    private val newDocumentUri: Uri?
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_NEW_DOCUMENT_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(ARG_NEW_DOCUMENT_URI) as? Uri
            }
        }

    private var logInWebViewShown: Boolean = false

    private val showLogInWebView: Boolean
        get() = requireArguments().getBoolean(ARG_SHOW_LOG_IN_WEB_VIEW, false)

    /**
     * Uses AppColorNavigationBuilder for this screen's navigation setup.
     */
    override fun buildNavigation(): NavigationBuilder = AppColorNavigationBuilder()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written here and read back in onViewCreated.
        outState.putBoolean(STATE_LOG_IN_WEB_VIEW_SHOWN, logInWebViewShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers are bound to viewLifecycleOwner, so they are removed when the view
        // is destroyed and registered again on the next onViewCreated.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        // A null event or a null contentIfNotHandled skips the handler, so only content that is
        // returned gets routed.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }

        if (isAdded) viewBinding.llHeader.applyPaddingEdgeToEdge(true, false)

        // One listener is shared by all five headers. When a playing header finishes, the view
        // model advances a page, and the new view state makes showPage play the next header, so
        // the carousel moves on by itself.
        val showNextPageOnLottieEnd = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.showNextPage()
            }
        }
        viewBinding.lavPageHeader1.addAnimatorListener(showNextPageOnLottieEnd)
        viewBinding.lavPageHeader2.addAnimatorListener(showNextPageOnLottieEnd)
        viewBinding.lavPageHeader3.addAnimatorListener(showNextPageOnLottieEnd)
        viewBinding.lavPageHeader4.addAnimatorListener(showNextPageOnLottieEnd)
        viewBinding.lavPageHeader5.addAnimatorListener(showNextPageOnLottieEnd)

        // The icon goes on the start side only; 0 means no drawable for the top, end and bottom
        // positions.
        viewBinding.tvWelcome.setCompoundDrawablesWithIntrinsicBounds(
            if (requireContext().isAccountsApplication()) R.drawable.ic_app_solbera_white_16dp else R.drawable.ic_app_invoice_white_16dp,
            0,
            0,
            0
        )
        viewBinding.tvWelcome.text = getString(
            if (requireContext().isAccountsApplication()) R.string.log_in_welcome_accounts else R.string.log_in_welcome_invoice
        )

        viewBinding.ivContact.setOnClickListener {
            LogInContactFragment.newInstance().showModal(parentFragmentManager)
        }

        // These two views act as tap zones for paging back and forward, independently of the
        // automatic advance.
        viewBinding.vPreviousPage.setOnClickListener { viewModel.showPreviousPage() }
        viewBinding.vNextPage.setOnClickListener { viewModel.showNextPage() }

        viewBinding.btnPrimary.text = getString(
            if (requireContext().isAccountsApplication()) R.string.log_in_primary_button_accounts else R.string.log_in_primary_button_invoice
        )
        // The two buttons swap roles between variants. In the accounts app the primary button logs
        // in and the secondary opens onboarding; otherwise it is the reverse.
        viewBinding.btnPrimary.setOnClickListener {
            if (requireContext().isAccountsApplication()) {
                logInWithWebView()
            } else {
                viewModel.openOnboardingScreen()
            }
        }

        viewBinding.btnSecondary.text = getString(
            if (requireContext().isAccountsApplication()) R.string.log_in_secondary_button_accounts else R.string.log_in_secondary_button_invoice
        )
        // Mirror of the primary button handler, so each variant still offers both login and
        // onboarding.
        viewBinding.btnSecondary.setOnClickListener {
            if (requireContext().isAccountsApplication()) {
                viewModel.openOnboardingScreen()
            } else {
                logInWithWebView()
            }
        }

        // The flag stops a second launch when onViewCreated runs again on the same instance, for
        // example when returning from the back stack. It is kept in the saved state, so a recreated
        // fragment does not launch again even though the argument is still set.
        if (savedInstanceState?.getBoolean(STATE_LOG_IN_WEB_VIEW_SHOWN, false) == true) logInWebViewShown = true
        if (showLogInWebView && !logInWebViewShown) {
            logInWebViewShown = true
            logInWithWebView()
        }
    }

    private fun bindViewState(viewState: LogInViewState) {
        bindLoading(viewState.showLoading)

        // indexOf returns -1 when pageShown is not in pages. In that case no header gets playAnimation(),
        // header 1 stays at 1f and the others at 0f.
        showPage(viewState.pageShown, viewState.pages.indexOf(viewState.pageShown))
    }

    /**
     * The header matching pageIndex gets playAnimation(); every other header gets pauseAnimation() and a fixed progress: 1f
     * if it comes before the current page, 0f if after. For pageIndex 2, headers 1 and 2 sit at
     * 1f, header 3 gets playAnimation(), and headers 4 and 5 sit at 0f. Header 1 has no 0f branch because no
     * index comes before it.
     */
    private fun showPage(page: LogInPage, pageIndex: Int) {
        if (pageIndex == 0) {
            viewBinding.lavPageHeader1.playAnimation()
        } else {
            viewBinding.lavPageHeader1.pauseAnimation()
            viewBinding.lavPageHeader1.progress = 1f
        }
        if (pageIndex == 1) {
            viewBinding.lavPageHeader2.playAnimation()
        } else {
            viewBinding.lavPageHeader2.pauseAnimation()
            viewBinding.lavPageHeader2.progress = if (pageIndex <= 1) 0f else 1f
        }
        if (pageIndex == 2) {
            viewBinding.lavPageHeader3.playAnimation()
        } else {
            viewBinding.lavPageHeader3.pauseAnimation()
            viewBinding.lavPageHeader3.progress = if (pageIndex <= 2) 0f else 1f
        }
        if (pageIndex == 3) {
            viewBinding.lavPageHeader4.playAnimation()
        } else {
            viewBinding.lavPageHeader4.pauseAnimation()
            viewBinding.lavPageHeader4.progress = if (pageIndex <= 3) 0f else 1f
        }
        if (pageIndex == 4) {
            viewBinding.lavPageHeader5.playAnimation()
        } else {
            viewBinding.lavPageHeader5.pauseAnimation()
            viewBinding.lavPageHeader5.progress = if (pageIndex <= 4) 0f else 1f
        }

        // Title, subtitle and the main animation come from the page itself, so they are set even
        // when pageIndex is -1. setAnimation loads the page's Lottie file on every view state, and
        // playAnimation then starts it.
        viewBinding.tvPageTitle.text = getString(page.titleRes)
        viewBinding.tvPageSubtitle.text = getString(page.subtitleRes)
        viewBinding.lavPage.setAnimation(page.lottieRes)
        viewBinding.lavPage.playAnimation()
    }

    /**
     * Events go either to the login router or straight to LoginActivity; the branches that need a
     * result launcher pass LoginActivity's startActivityForResult.
     */
    private fun handleNavigationEvent(navigationEvent: LoginNavigationEvent) {
        // Reading exhaustive on the result makes this when an expression, so the compiler requires
        // a branch for every LoginNavigationEvent case.
        when (navigationEvent) {
            GoToNoConnectionScreen -> getLoginRouter().routeToNoConnectionScreen()
            is GoToNewPasswordScreen -> (requireActivity() as LoginActivity).goToNewPasswordScreen(navigationEvent.renewPasswordStatus)
            GotoNoAppAccessScreen -> getLoginRouter().routeToNoAppAccessScreen()
            GoToAcceptLegalInformationsScreen -> (requireActivity() as LoginActivity).goToAcceptLegalInformationsScreen()
            GoToAcceptFATCAScreen -> (requireActivity() as LoginActivity).goToAcceptFatcaScreen()
            GoToChooseSecurityCodeScreen -> getLoginRouter().routeToChooseSecurityCodeScreen(
                (requireActivity() as LoginActivity).startActivityForResult
            )
            GoToAuthSecurityScreen -> getLoginRouter().routeToAuthSecurityScreen((requireActivity() as LoginActivity).startActivityForResult)
            is GoToMainScreen -> getLoginRouter().routeToMainScreen(
                navigationEvent.externalDeepLink,
                navigationEvent.internalDeepLink,
                newDocumentUri
            )
            GoToOnboardingCompanyStatusScreen -> getLoginRouter().routeToOnboardingCompanyStatusScreen()
            GoToOnboardingUserInfoScreen -> getLoginRouter().routeToOnboardingUserInfoScreen()
            is GoToWebOnboardingScreen -> {
                // The listener is registered before the web view is shown, and both use the parent
                // fragment manager, so a result the web view posts under this key reaches it and
                // shows the account-created snackbar.
                setFragmentResultListener("request_key_url_blocked") { _, _ ->
                    SolberaSimpleLightSnackbar(requireView(), R.string.log_in_account_created_snackbar).show()
                }
                WebViewFragment.newInstance(navigationEvent.signUpUrl, navigationEvent.signInUrl).showModal(parentFragmentManager)
            }
            GoToRemediationInfoScreen ->
                getLoginRouter().routeToRemediationInformationScreen((requireActivity() as LoginActivity).startActivityForResult)
        }.exhaustive
    }

    /**
     * Like navigation, the when is an expression through exhaustive, so every LogInActionEvent
     * case must have a branch.
     */
    private fun handleActionEvent(actionEvent: LogInActionEvent) {
        when (actionEvent) {
            ShowAuthSecurityFailedSnackbar -> SolberaAlertLightSnackbar(requireView(), R.string.log_in_auth_security_error_snackbar).show()
            ShowAutomaticLogOutErrorSnackbar -> SolberaAlertLightSnackbar(requireView(), R.string.log_in_automatic_log_out_error_snackbar).show()
            is ShowErrorSnackbar -> showErrorLightSnackbar(actionEvent.throwable)
            // logOut reports back through a callback. Its work is posted to the view and guarded
            // by isViewSafelyUsable, because the view may be gone by then; if view is already
            // null, post is never called and nothing is shown.
            LogOut -> requireContext().logOut {
                view?.post {
                    if (isViewSafelyUsable) {
                        // The loading state is cleared here because no new view state arrives
                        // after this logout.
                        bindLoading(false)

                        SolberaAlertLightSnackbar(requireView(), R.string.log_in_no_company_error_snackbar).show()
                    }
                }
            }
        }.exhaustive
    }

    /**
     * The callbacks can arrive after the view is destroyed. Each one is posted to the current view
     * and checked with isViewSafelyUsable, so a result that comes in while there is no view is
     * dropped.
     */
    private fun logInWithWebView() {
        accountRepository.logInWithWebView(requireContext(), callback = object : AccountRepository.LoginCallback {
            override fun onError(throwable: Throwable) {
                view?.post {
                    if (isViewSafelyUsable) showErrorLightSnackbar(throwable)
                }
            }

            override fun onSuccess(email: String?) {
                view?.post {
                    // A null email turns into an empty string, so initializeApp always gets a
                    // non-null value.
                    if (isViewSafelyUsable) viewModel.initializeApp(email.orEmpty())
                }
            }
        })
    }

    /**
     * Argument keys are shared by newInstance and the getters above; the state key is used only by
     * onSaveInstanceState and onViewCreated.
     */
    companion object {

        private const val ARG_DEEPLINK = "arg_deeplink"
        private const val ARG_NEW_DOCUMENT_URI = "arg_new_document_uri"
        private const val ARG_AUTH_SECURITY_FAILED = "arg_auth_security_failed"
        private const val ARG_SHOW_LOG_IN_WEB_VIEW = "arg_show_log_in_web_view"
        private const val STATE_LOG_IN_WEB_VIEW_SHOWN = "state_log_in_web_view_shown"

        /**
         * All four arguments are always written, nulls included, so the getters find each key and
         * fall back to null or false only when the stored value is null.
         */
        fun newInstance(
            deepLink: SolberaDeepLink? = null,
            newDocumentUri: Uri? = null,
            authSecurityFailed: Boolean = false,
            showLogInWebView: Boolean = false
        ): LogInFragment = LogInFragment().withArguments(
            ARG_DEEPLINK to deepLink,
            ARG_NEW_DOCUMENT_URI to newDocumentUri,
            ARG_AUTH_SECURITY_FAILED to authSecurityFailed,
            ARG_SHOW_LOG_IN_WEB_VIEW to showLogInWebView
        )
    }
}
