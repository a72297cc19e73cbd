/*
 * Shows the signed-in user's profile screen: name, email with a verified badge, phone number, an
 * optional wallet adviser card and a delete-account button. A lazily built UserViewModel emits
 * three streams. onViewCreated observes them against the view lifecycle, so bindViewState redraws
 * the screen, handleNavigationEvent opens a dialer or an email app, and handleActionEvent logs out
 * or shows an error. Deleting the account goes through UserDeleteFragment, then a web-view login,
 * and asks the view model to delete the user only after that login succeeds. Editing pushes
 * UserEditFragment and may show a dialog once its result comes back.
 */
package fr.solbera.settings.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.BottomCurvedGradientDrawable
import fr.solbera.components.extension.enable
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GradientNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.EmailIntentHelper
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.restartApp
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.theme.template.adviser.WalletAdviserCard
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentUserBinding
import fr.solbera.settings.userdelete.UserDeleteFragment
import fr.solbera.settings.useredit.UserEditFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class UserFragment : NavigationFragment(R.layout.fragment_user) {

    /**
     * CreateMethod.BIND binds the view already inflated from R.layout.fragment_user by the
     * NavigationFragment constructor instead of inflating a second one.
     */
    private val viewBinding: FragmentUserBinding by viewBinding(FragmentUserBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Built on first access, which happens in onViewCreated, so requireContext inside the factory
     * runs after the fragment is attached. ViewModelProvider calls the factory only when this
     * fragment's store has no UserViewModel yet, so the instance survives configuration changes.
     */
    val viewModel: UserViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // Ignores modelClass and always builds a UserViewModel from the
                // application-context stores, analytics and the account repository. The cast
                // matches because the only get call asks for UserViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return UserViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java),
                        StoreProvider.of(requireContext().applicationContext, WalletStore::class.java),
                        AnalyticsManager.getInstance(requireContext()),
                        accountRepository
                    ) as T
                }
            }
        ).get(UserViewModel::class.java)
    }

    /**
     * Runs on every emitted state, so the toolbar, the menu and the click listeners are rebuilt
     * each time from the latest state.
     */
    private fun bindViewState(viewState: UserViewState) {
        val builder = buildNavigation()
        // The edit item appears in the invoice app whatever the permissions, but in the accounts
        // app only when hasAccessToUserEditScreen is true. Any other app never gets the menu.
        if ((viewState.featuresPermissions.hasAccessToUserEditScreen() && requireContext().isAccountsApplication()) || requireContext().isInvoiceApplication()) {
            builder.menuRes(
                R.menu.user,
                MenuActions.MenuActionItem.item(
                    R.id.menu_edit,
                    object : MenuAction {
                        override fun execute() {
                            val fragment = UserEditFragment.newInstance()
                            // The listener is registered before the edit screen is pushed so the
                            // result it sets under this key is not missed. Registering again on a
                            // later tap replaces the listener for the same key rather than adding
                            // a second one.
                            setFragmentResultListener(
                                "request_key_user_edit"
                            ) { _, bundle ->
                                val walletPhoneNumberHasBeenUpdated =
                                    bundle.getBoolean("arg_is_wallet_phone_number_updated")
                                if (walletPhoneNumberHasBeenUpdated) {
                                    // The dialog is shown 300 ms after the result arrives instead
                                    // of straight away.
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            showWalletPhoneNumberUpdatedDialog()
                                        },
                                        300
                                    )
                                }
                            }
                            requireActivity().replaceFragment(fragment, frameId = R.id.content, addToBackStack = true)
                        }
                    }
                )
            )
        }
        invalidateNavigation(builder)

        viewBinding.tvUsername.text = getString(R.string.settings_user_name, viewState.user.firstname, viewState.user.lastname)
        // A resource id of 0 means no drawable. The badge goes in the left slot (the first
        // argument), and 0 clears a badge left by an earlier state.
        val endDrawableResId = if (viewState.isEmailVerified) R.drawable.ic_badge_certif_azur_n_1_16dp else 0
        viewBinding.tvEmail.run {
            text = viewState.user.email
            setCompoundDrawablesWithIntrinsicBounds(endDrawableResId, 0, 0, 0)
        }
        viewBinding.tvPhoneNumber.text = Formats.formatPhoneNumber(viewState.user.phone)
        // Both the adviser and an active company must be present. Otherwise setContent is not
        // called at all during this pass.
        if (viewState.walletAdviser != null && viewState.user.activeCompany != null) {
            // Phone and email taps are forwarded to the view model, which answers through the
            // navigation events handled below.
            viewBinding.cvWalletAdviser.setContent {
                WalletAdviserCard(
                    walletFirstName = viewState.walletAdviser.firstName,
                    walletAdviserPhone = viewState.walletAdviser.phone,
                    walletAdviserEmail = viewState.walletAdviser.email,
                    walletAdviserUrlPhoto = viewState.walletAdviser.urlPhoto,
                    companyName = viewState.user.activeCompany?.name,
                    onPhoneCallClicked = { adviserPhone: String -> viewModel.openAdviserPhoneCall(adviserPhone) },
                    onEmailClicked = { adviserEmail: String, subject: String ->
                        viewModel.openAdviserEmail(
                            adviserEmail,
                            subject
                        )
                    }
                )
            }
        }
        // The two lines are opposites: a user with wallet access sees the info block and a
        // disabled button, and a user without it sees no block and an enabled button.
        viewBinding.clDeleteInfo.isVisible = viewState.user.hasWalletAccess
        viewBinding.btnDeleteUser.enable(!viewState.user.hasWalletAccess)
        // The listener captures this pass's viewState, so the names and email passed on are those
        // of the latest state bound.
        viewBinding.btnDeleteUser.setOnClickListener {
            UserDeleteFragment.newInstance(
                firstname = viewState.user.firstname,
                lastname = viewState.user.lastname
            )
                .apply {
                    // Runs after the user confirms in the delete modal. The !! requires the user's
                    // email to be non-null by then.
                    onDeleteUserCallback =
                        {
                            logInWithWebView(viewState.user.email!!)
                        }
                }
                .showModal(parentFragmentManager)
        }
    }

    private fun handleActionEvent(actionEvent: UserActionEvent) {
        when (actionEvent) {
            is UserActionEvent.LogOut -> {
                // The loader is turned off only inside the logout callback, just before the app
                // restarts.
                bindLoading(true)
                val context = requireContext()
                context.logOut(true) {
                    // Posting to the view moves the work onto its message queue. A null view means
                    // the view is already destroyed, and the step is skipped.
                    view?.post {
                        if (isViewSafelyUsable) {
                            bindLoading(false)
                            requireContext().restartApp()
                        }
                    }
                }
            }
            is UserActionEvent.ShowErrorSnackbar -> SolberaAlertSnackbar(requireView(), getString(R.string.error_message_generic)).show()
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: UserNavigationEvent) {
        when (navigationEvent) {
            is UserNavigationEvent.GoToEmailScreen -> EmailIntentHelper.createAndOpenEmailIntent(
                context = requireContext(),
                recipientEmail = navigationEvent.email,
                mailSubject = navigationEvent.emailSubject,
                noEmailIntentCallback = { SolberaAlertSnackbar(requireView(), R.string.error_message_no_email_intent).show() }
            )
            is UserNavigationEvent.GoToPhoneCallScreen -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // Spaces are stripped, so "06 12 34 56 78" becomes "tel:0612345678". A null phone
                // gives "tel:". ACTION_DIAL only fills in the dialer and places no call.
                intent.data = Uri.parse("tel:${navigationEvent.phone.orEmpty().replace(" ", "")}")
                startActivity(intent)
            }
        }
    }

    /**
     * Serves as the re-login step that must succeed before deletion. On both outcomes the callback
     * posts to the view and re-checks it first.
     */
    private fun logInWithWebView(email: String) {
        accountRepository.logInWithWebView(
            requireContext(),
            email,
            true,
            object : AccountRepository.LoginCallback {
                override fun onError(throwable: Throwable) {
                    // Only touch the UI while the fragment's view is still usable
                    view?.post {
                        if (isViewSafelyUsable) {
                            Errors.showErrorSnackbar(this@UserFragment, throwable)
                        }
                    }
                }

                // The email returned is not used. deleteUser is called only after a successful
                // login and while the view is still usable.
                override fun onSuccess(email: String?) {
                    view?.post {
                        if (isViewSafelyUsable) {
                            viewModel.deleteUser()
                        }
                    }
                }
            }
        )
    }

    /**
     * Only the 300 ms delayed post after a successful edit result calls this.
     */
    private fun showWalletPhoneNumberUpdatedDialog() {
        val title = getString(R.string.settings_user_wallet_phone_number_updated_title)
        val content = getString(R.string.settings_user_wallet_phone_number_updated_content)
        val buttonText = getString(R.string.settings_user_wallet_phone_number_updated_button)

        val buttons = SolberaDialogButtons.GreenButton(
            text = buttonText
        )

        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = title,
                isCancelable = true,
                illu = R.drawable.illu_wallet_phone_number_updated,
                illuMaxHeight = 105,
                content = content,
                primaryButton = buttons
            )
        )

        // The single green button closes the dialog through onBackPressed. Since isCancelable is
        // true, back or an outside tap also closes it.
        dialog.callback = (
            object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    dialog.onBackPressed()
                }
            }
        )

        dialog.show(parentFragmentManager)
    }

    /**
     * Returns the base toolbar setup. bindViewState starts from this builder and adds the edit
     * menu before passing it to invalidateNavigation.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GradientNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_user_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The curved gradient background is given a software layer before it is set.
        viewBinding.profileContainer.run {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            background = BottomCurvedGradientDrawable(
                startColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.app_color_gradient_start
                ),
                endColor = ContextCompat.getColor(requireContext(), R.color.app_color_gradient_end)
            )
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // no callback reaches a dead binding.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }
        // Events are unwrapped with contentIfNotHandled, and a null event or null content is
        // ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Hide bottom navigation bar
        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
    }

    companion object {
        /**
         * Takes no arguments, and the screen reads everything it shows from the view model.
         */
        fun newInstance() = UserFragment()
    }
}
