/*
 * Shows why the signed-in user cannot use this app and offers ways out. The screen follows three
 * LiveData streams from NoAppAccessViewModel: view states choose between loading, three no-access
 * layouts and an error, navigation events move to another screen, and action events show a
 * snackbar. Buttons open the invoice app, log out and restart, or open a company picker. The
 * company chosen in the picker comes back as a fragment result and is passed to
 * viewModel.selectCompany, which can then push new states or events through the same streams.
 */
package fr.solbera.login.noappaccess

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.openApplicationOrStoreAtApplicationPage
import fr.solbera.core.utils.restartApp
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallet.WalletStore
import fr.solbera.login.LoginActivity
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentNoAppAccessBinding
import fr.solbera.login.loginRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@StabilityInferred(parameters = 0)
class NoAppAccessFragment : NavigationFragment(R.layout.fragment_no_app_access) {

    /**
     * The request key ties showCompanyPicker's result listener to the picker's reply, and
     * ARG_COMPANY_SHORT is the bundle key under which that reply carries the chosen CompanyShort.
     */
    companion object {
        fun newInstance(): NoAppAccessFragment = NoAppAccessFragment()
        private const val REQUEST_KEY_COMPANY_PICKER = "request_key_company_picker"
        private const val ARG_COMPANY_SHORT = "arg_company_short"
    }

    /**
     * BIND mode binds to the view already inflated from the layout given to the NavigationFragment
     * constructor, so it must only be read between onViewCreated and view destruction.
     */
    private val viewBinding: FragmentNoAppAccessBinding by viewBinding(
        FragmentNoAppAccessBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Built on first use in onViewCreated, when requireContext is valid; the factory runs only if
     * the provider holds no instance for this fragment yet, so an existing view model is reused.
     * WalletStore is wrapped in a lambda, so it is fetched only when the view model invokes it.
     */
    private val viewModel: NoAppAccessViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NoAppAccessViewModel(
                    StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    { StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null) },
                    HomeSharedPreferences(requireContext()),
                    ApplicationIdentifier(requireContext()),
                ) as T
        }).get(NoAppAccessViewModel::class.java)
    }

    private val analyticsManager: AnalyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner so they detach with the view; for both event
        // streams, a null event or a null contentIfNotHandled is dropped instead of handled.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvents(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvents(it) }
        }

        viewBinding.btnOpenInvoice.setOnClickListener {
            // Opens the invoice app by its package name, or its store page when it cannot be
            // opened.
            requireContext().openApplicationOrStoreAtApplicationPage(SolberaApplicationName.INVOICE.packageName)
        }

        // The two change-company buttons sit in different button groups, and only one group is
        // visible per state, so both lead to the same picker.
        viewBinding.btnNoAccountAccessChangeCompany.setOnClickListener {
            showCompanyPicker()
        }
        viewBinding.btnNoAppAccessChangeCompany.setOnClickListener {
            showCompanyPicker()
        }

        viewBinding.btnNoAccountAccessLogOut.setOnClickListener {
            // The loader stays on until logOut calls back; the callback is posted to the view and
            // runs only if the view still exists and isViewSafelyUsable holds.
            bindLoading(true)
            requireContext().logOut(true) {
                this@NoAppAccessFragment.view?.post {
                    // This lambda may be called after the fragment/activity get destroyed
                    if (isViewSafelyUsable) {
                        bindLoading(false)
                        requireContext().restartApp()
                    }
                }
            }
        }

        // Same log-out flow as the other button group, bound to the no-app-access group's button.
        viewBinding.btnNoAppAccessLogOut.setOnClickListener {
            bindLoading(true)
            requireContext().logOut(true) {
                this@NoAppAccessFragment.view?.post {
                    // This lambda may be called after the fragment/activity get destroyed
                    if (isViewSafelyUsable) {
                        bindLoading(false)
                        requireContext().restartApp()
                    }
                }
            }
        }
    }

    /**
     * The exhaustive call makes this when fail to compile if a new NoAppAccessViewState subtype is
     * left unhandled.
     */
    private fun bindViewState(viewState: NoAppAccessViewState) {
        when (viewState) {
            NoAppAccessViewState.Loading -> bindLoadingViewState()
            is NoAppAccessViewState.NoAppAccountsAccessForAllCompanies -> bindNoAccountAccessForAllCompaniesViewState(
                viewState
            )
            is NoAppAccessViewState.NoAppAccountsAccessForThisCompany -> bindNoAccountAccessForThisCompanyViewState(
                viewState
            )
            is NoAppAccessViewState.NoAppAccess -> bindNoAppAccessViewState(viewState)
            NoAppAccessViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Hides both the no-access content and the error text, leaving only the loader.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.vgNoAccess.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * Legacy users get the plain illustration and a title without the company name; others get the
     * alternate illustration, a title with companyName and the description. Within this layout,
     * the change-company button is hidden.
     */
    private fun bindNoAccountAccessForAllCompaniesViewState(
        viewState: NoAppAccessViewState.NoAppAccountsAccessForAllCompanies,
    ) {
        bindLoading(false)
        viewBinding.vgNoAccess.isVisible = true
        viewBinding.tvError.isVisible = false

        viewBinding.vgNoAccountAccessButtons.isVisible = true
        viewBinding.vgNoAppAccessButtons.isVisible = false

        viewBinding.ivIllustration.setImageResource(
            if (viewState.isLegacy) {
                R.drawable.ic_illu_no_app_access
            } else {
                R.drawable.ic_illu_no_app_access_free
            }
        )
        viewBinding.tvTitle.text =
            if (viewState.isLegacy) getString(R.string.no_app_access_title_no_wallet_company) else getString(
                R.string.no_app_access_title_wallet_company,
                viewState.companyName
            )
        viewBinding.vSeparator.isVisible = true
        viewBinding.tvDescription.isVisible = !viewState.isLegacy
        viewBinding.tvDescription.text = getString(R.string.no_app_access_description_no_wallet_company)
        viewBinding.btnNoAccountAccessChangeCompany.isGone = true
    }

    /**
     * Unlike the all-companies state, the separator is hidden, the legacy title still includes
     * companyName, and the change-company button is shown.
     */
    private fun bindNoAccountAccessForThisCompanyViewState(
        viewState: NoAppAccessViewState.NoAppAccountsAccessForThisCompany,
    ) {
        bindLoading(false)
        viewBinding.vgNoAccess.isVisible = true
        viewBinding.tvError.isVisible = false

        viewBinding.vgNoAccountAccessButtons.isVisible = true
        viewBinding.vgNoAppAccessButtons.isVisible = false

        viewBinding.ivIllustration.setImageResource(
            if (viewState.isLegacy) {
                R.drawable.ic_illu_no_app_access
            } else {
                R.drawable.ic_illu_no_app_access_free
            }
        )
        viewBinding.tvTitle.text =
            if (viewState.isLegacy) {
                getString(R.string.no_app_access_title_wallet_company_legacy, viewState.companyName)
            } else {
                getString(R.string.no_app_access_title_wallet_company, viewState.companyName)
            }
        viewBinding.vSeparator.isGone = true
        viewBinding.tvDescription.isVisible = !viewState.isLegacy
        viewBinding.tvDescription.text = getString(R.string.no_app_access_description_no_wallet_company)
        viewBinding.btnNoAccountAccessChangeCompany.isVisible = true
    }

    /**
     * Uses the no-app button group. Title and description each pick a legacy or regular string,
     * and both are filled with companyName.
     */
    private fun bindNoAppAccessViewState(viewState: NoAppAccessViewState.NoAppAccess) {
        bindLoading(false)
        viewBinding.vgNoAccess.isVisible = true
        viewBinding.tvError.isVisible = false

        viewBinding.vgNoAccountAccessButtons.isVisible = false
        viewBinding.vgNoAppAccessButtons.isVisible = true

        viewBinding.ivIllustration.setImageResource(
            if (viewState.isLegacy) {
                R.drawable.ic_illu_no_app_access
            } else {
                R.drawable.ic_illu_no_app_access_free
            }
        )
        viewBinding.tvTitle.text =
            if (viewState.isLegacy) {
                getString(R.string.no_app_access_title_legacy, viewState.companyName)
            } else {
                getString(R.string.no_app_access_title, viewState.companyName)
            }
        viewBinding.vSeparator.isVisible = true
        viewBinding.tvDescription.isVisible = true
        viewBinding.tvDescription.text =
            if (viewState.isLegacy) {
                getString(R.string.no_app_access_description_legacy, viewState.companyName)
            } else {
                getString(R.string.no_app_access_description, viewState.companyName)
            }
        // The button is shown only when other companies exist, for example hasOtherCompanies false
        // gives isGone true.
        viewBinding.btnNoAppAccessChangeCompany.isGone = !viewState.hasOtherCompanies
    }

    /**
     * Hides the no-access content and shows only the error text; buttons inside vgNoAccess become
     * unreachable.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.vgNoAccess.isGone = true
        viewBinding.tvError.isVisible = true
    }

    private fun handleNavigationEvents(navigationEvent: NoAppAccessNavigationEvent) {
        when (navigationEvent) {
            // The host is NoAppAccessActivity, so these screens open in a new LoginActivity, as
            // the splash and settings routers open them.
            NoAppAccessNavigationEvent.GoToAcceptLegalInformationsScreen -> {
                startActivity(LoginActivity.newIntent(requireContext(), LoginActivity.Destination.ACCEPT_LEGAL_INFORMATIONS))
                // The host activity is finished after the new LoginActivity starts, so back
                // navigation does not return to this screen.
                requireActivity().finish()
            }
            NoAppAccessNavigationEvent.GoToAcceptFATCAScreen -> {
                startActivity(LoginActivity.newIntent(requireContext(), LoginActivity.Destination.ACCEPT_FATCA))
                requireActivity().finish()
            }
            // The main screen is reached through loginRouter, without finishing the activity here.
            NoAppAccessNavigationEvent.GoToMainScreen -> loginRouter.routeToMainScreen()
        }.exhaustive
    }

    private fun handleActionEvents(actionEvent: NoAppAccessActionEvent) {
        when (actionEvent) {
            is NoAppAccessActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }

    private fun showCompanyPicker() {
        // The listener is registered before the picker opens so its result is not missed;
        // registering again with the same key replaces the previous listener, so repeated clicks
        // do not stack handlers. The result is read with the typed getParcelable on API 33 and
        // above, and with the untyped call plus a cast below that; a missing company or a null id
        // throws.
        setFragmentResultListener(REQUEST_KEY_COMPANY_PICKER) { _, result ->
            val selectedCompanyShort: CompanyShort =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable(ARG_COMPANY_SHORT, CompanyShort::class.java)
                } else {
                    result.getParcelable<Parcelable>(ARG_COMPANY_SHORT) as? CompanyShort
                }!!

            viewModel.selectCompany(selectedCompanyShort.id!!)
        }

        // The picker goes on parentFragmentManager, the same manager on which
        // setFragmentResultListener registers, so the picker's result reaches the listener above.
        with(loginRouter) {
            routeToCompanyPickerScreen(parentFragmentManager)
        }
    }
}
