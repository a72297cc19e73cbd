/*
 * Shows a settings screen that draws whatever state SettingsViewModel emits and sends its
 * navigation events to the settings router. onViewCreated observes the view model's state and
 * event streams with the view lifecycle and sets fixed click listeners. bindViewState passes each
 * state to a loading, settings or error binder. The settings binder fills in the user, the company
 * spinner, the offer card and the rows that depend on the app variant and on permissions. The open
 * or closed state of the company spinner lives in the view model: taps call
 * updateIsCompaniesSpinnerOpen, and the next emitted state redraws the spinner in
 * bindViewOnSpinnerChange.
 */
package fr.solbera.settings.main

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.px
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.navigation.GradientNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallet.WalletStore
import fr.solbera.settings.R
import fr.solbera.settings.company.CompanyFragment
import fr.solbera.settings.companypicker.CompanyPickerFragment
import fr.solbera.settings.databinding.FragmentSettingsBinding
import fr.solbera.settings.documents.DocumentsOverviewFragment
import fr.solbera.settings.getSettingsRouter
import fr.solbera.settings.legalinformations.LegalInformationsOverviewFragment
import fr.solbera.settings.offer.OfferFragment
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.settings.support.SupportOverviewFragment
import fr.solbera.settings.user.UserFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import timber.log.Timber

/**
 * Implements CompanyViewHolder.Callback, so the company spinner rows report taps back to this
 * fragment through the callbacks further down.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings), CompanyViewHolder.Callback {

    /**
     * Binds to the view that the fragment constructor inflated, so the binding can only be used
     * while that view exists, between onViewCreated and onDestroyView.
     */
    private val viewBinding: FragmentSettingsBinding by viewBinding(
        FragmentSettingsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Holds the reboot subscription. It is cleared in onDestroyView, which disposes a pending
     * chain before its callbacks can reach a destroyed view, while the container itself stays
     * usable if a new view is created.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Lazy, so the factory first runs on first access, when requireContext works. The wallet store
     * is passed as a lambda, so it is only looked up if the view model calls it. ViewModelProvider
     * returns the stored instance for this owner after the first call, so the factory does not
     * build a second one.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SettingsViewModel(
                    StoreProvider.of(
                        requireContext().applicationContext,
                        UserStore::class.java,
                        null
                    ),
                    { StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null) },
                    HomeSharedPreferences(requireContext()),
                    AnalyticsManager.getInstance(requireContext()),
                ) as T
            }
        }).get(SettingsViewModel::class.java)
    }

    /**
     * The adapter gets this fragment as its callback, so spinner selections arrive in
     * onCompanySelected and the no-access handlers.
     */
    private val companySpinnerAdapter by lazy { CompanySpinnerAdapter(this) }

    /**
     * Only hides the loader and shows the snackbar; the layout keeps whatever the last settings
     * state drew.
     */
    private fun bindErrorViewState(viewState: SettingsViewState.Error) {
        bindLoading(false)
        showErrorSnackbar(viewState.throwable)
    }

    /**
     * Main settings and the share row stay hidden until a settings state makes them visible again.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)

        viewBinding.mainSettingsLayout.isVisible = false
        viewBinding.svShare.isVisible = false
    }

    /**
     * Needs user.activeCompany to be non-null; the !! uses here and in the click listeners throw
     * otherwise. The listeners set here capture this viewState, so each new state replaces them
     * with handlers that read fresh data.
     */
    private fun bindSettingsViewState(viewState: SettingsViewState.Settings) {
        val isAccountsVariant = requireContext().isAccountsApplication()
        // Because of the && short-circuit, activeCompany is only read here when running as the
        // accounts variant.
        val hasWallet = isAccountsVariant && viewState.user.activeCompany!!.hasWallet()
        val hasBankAccess = viewState.featuresPermissions.hasBankAccess()
        val isInvoiceVariant = requireContext().isInvoiceApplication()

        bindLoading(false, !viewState.isCompaniesSpinnerOpen)

        // Both names give the formatted full name. One name gives that name alone. Neither gives
        // null, which leaves the text empty.
        viewBinding.tvUserName.text = when {
            viewState.user.firstname != null && viewState.user.lastname != null -> {
                getString(R.string.settings_username, viewState.user.firstname, viewState.user.lastname)
            }
            else -> viewState.user.firstname ?: viewState.user.lastname
        }
        viewBinding.companiesLayout.setOnClickListener {
            // The spinner is closed first so it is not still open when the user returns from the
            // company screen.
            if (viewState.isCompaniesSpinnerOpen) {
                viewModel.updateIsCompaniesSpinnerOpen(false)
            }
            requireActivity().replaceFragment(CompanyFragment.newInstance(), R.id.content, true)
        }

        bindViewOnSpinnerChange(viewState)

        viewBinding.clvLogo.loadLogo(viewState.companyLogoUrl)
        viewBinding.tvCompanyName.text = viewState.user.activeCompany!!.name

        // The arrow appears if there are companies to list inline or if the user is an accountant,
        // who gets the picker instead.
        viewBinding.ivOpenCompaniesSpinner.isVisible =
            viewState.companies.isNotEmpty() || viewState.user.isAccountantOnAnyCompany

        viewBinding.ivOpenCompaniesSpinner.setOnClickListener {
            // Accountants choose from a modal picker whose choice comes back as a fragment result.
            // Other users open or close the inline spinner.
            if (viewState.user.isAccountantOnAnyCompany) {
                val companyPickerFragment = CompanyPickerFragment.newInstance()
                // Registered on each tap. A new listener for the same request key replaces the old
                // one, so a result is only handled once.
                setFragmentResultListener("request_key_company_picker") { _, result ->
                    // Bundle.getParcelable(String, Class) is only available from API 33
                    val companyShort = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable(ARG_COMPANY_SHORT, CompanyShort::class.java)
                    } else {
                        result.getParcelable<Parcelable>(ARG_COMPANY_SHORT) as? CompanyShort
                    }
                    // Throws if the result has no company or the company has no id.
                    viewModel.selectCompany(companyShort!!.id!!)
                }
                companyPickerFragment.showModal(parentFragmentManager)
            } else {
                viewModel.updateIsCompaniesSpinnerOpen(!viewState.isCompaniesSpinnerOpen)
            }
        }

        // With no companies the list shows one skeleton placeholder row instead of an empty
        // spinner.
        val companyItems = when {
            viewState.companies.isNotEmpty() -> {
                viewState.companies.map { CompanySpinnerItem.CompanyShortItem(it) }
            }
            else -> listOf(CompanySpinnerItem.CompanySkeletonItem)
        }
        companySpinnerAdapter.submitList(companyItems)

        viewBinding.rvCompanies.apply {
            layoutParams = this.layoutParams.apply {
                // With five or more rows the list gets a fixed height and scrolls inside it; with
                // fewer rows it wraps its content. For example, 3 companies wrap, while 7 are
                // capped at 235.px.
                height = when {
                    companyItems.size >= 5 -> 235.px
                    else -> ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        // The card needs an offer in the state and the offer card permission, which is read from
        // the user store rather than from viewState.
        viewBinding.clOffer.root.isVisible = viewState.offer != null
            && getUserStore().featuresPermissions.hasAccessToOfferSettingsCard()

        if (viewState.offer != null) {
            Glide.with(requireContext())
                .load(viewState.offer.iconUrl)
                .into(viewBinding.clOffer.ivIcon)
            viewBinding.clOffer.tvTitle.text = getString(R.string.settings_offer_title, viewState.offer.title)

            // An offer counts as free only when its customer price is exactly 0.0; then the
            // separator and the price are hidden.
            val isOfferStillFree = viewState.offer.offerData.price.customer.value == 0.0
            viewBinding.clOffer.vPriceSeparator.isVisible = isOfferStillFree.not()
            viewBinding.clOffer.tvPrice.isVisible = isOfferStillFree.not()
            // A discount with a non-zero discounted price shows that price. No discount and a
            // non-zero price shows the full price. Everything else shows the free label. For
            // example, a price of 10.0 with a discounted price of 5.0 shows 5.0, and with a
            // discounted price of 0.0 it shows the free label.
            viewBinding.clOffer.tvPrice.text = when {
                viewState.discount != null && viewState.discount.priceAfterDiscount != 0.0 -> {
                    // BigDecimal is built from the double's string form, so 9.99 stays 9.99
                    // instead of becoming its long binary expansion.
                    amountFormatter.formatBalanceAndCurrency(
                        BigDecimal(viewState.discount.priceAfterDiscount.toString()),
                        viewState.offer.offerData.price.customer.currency
                    )
                }
                viewState.discount == null && viewState.offer.offerData.price.customer.value != 0.0 -> {
                    amountFormatter.formatBalanceAndCurrency(
                        BigDecimal(viewState.offer.offerData.price.customer.value.toString()),
                        viewState.offer.offerData.price.customer.currency
                    )
                }
                else -> {
                    getString(R.string.settings_offer_free)
                }
            }

            // When a partner pays, the price is struck through to show the user does not pay it.
            if (viewState.featuresPermissions.subscription.isPaidByPartner) {
                viewBinding.clOffer.tvPrice.apply { paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG }
            }

            // The explanation line only appears when a partner pays for an offer that is not free.
            viewBinding.clOffer.tvInfo.isVisible = viewState.featuresPermissions.subscription.isPaidByPartner &&
                viewState.offer.offerData.price.customer.value != 0.0

            // Logs the card tap before opening the offer details as a modal.
            viewBinding.clOffer.root.setOnClickListener {
                AnalyticsManager.getInstance(requireContext()).clickOnOfferCard()
                OfferFragment.newInstance(
                    viewState.offer,
                    viewState.discount,
                    viewState.featuresPermissions.subscription.isPaidByPartner
                ).showModal(parentFragmentManager)
            }
        }

        viewBinding.apply {
            tvInvoiceSettingsTitle.isVisible = isInvoiceVariant
            invoiceSettingsLayout.isVisible = isInvoiceVariant
        }

        // Uses the same condition as svShare below, so the two always show or hide together.
        viewBinding.mainSettingsLayout.isVisible = isInvoiceVariant ||
            viewState.featuresPermissions.hasAccessToAccountsSettingsFeature()
        // Needs bank access, and then either the accounts variant with the bank connections
        // feature or the invoice variant; && binds tighter than || inside the parentheses.
        viewBinding.svBankConnections.isVisible = hasBankAccess && (
            isAccountsVariant && viewState.featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature() ||
                isInvoiceVariant
            )
        viewBinding.svBillers.isVisible = isAccountsVariant && viewState.featuresPermissions.hasAccessToBillersFeature()
        viewBinding.svDocuments.isVisible = isAccountsVariant
        viewBinding.svReport.isVisible = isInvoiceVariant && viewState.featuresPermissions.hasAccessToReportScreen()
        viewBinding.svNotifications.isVisible =
            hasWallet && viewState.featuresPermissions.hasAccessToWalletTransferFeature()

        viewBinding.svShare.isVisible = isInvoiceVariant ||
            viewState.featuresPermissions.hasAccessToAccountsSettingsFeature()

        // Tapping the version label opens the debug menu for the active company.
        viewBinding.tvVersionName.setOnClickListener {
            openDebugMenu(viewState.user.activeCompany!!)
        }
    }

    /**
     * Derives every spinner visual from the single open flag. While the spinner is open, page
     * scrolling is off and the shadow overlay covers the screen; tapping the overlay closes the
     * spinner through the listener set in onViewCreated.
     */
    private fun bindViewOnSpinnerChange(viewState: SettingsViewState.Settings) {
        viewBinding.scrollView.scrollEnabled = !viewState.isCompaniesSpinnerOpen

        viewBinding.companiesLayout.background =
            if (viewState.isCompaniesSpinnerOpen) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_companies_spinner_opened)
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_companies_spinner_closed)
            }

        // Turns the arrow 180 degrees while the spinner is open and back to 0 when it is closed.
        viewBinding.ivOpenCompaniesSpinner.rotation = if (viewState.isCompaniesSpinnerOpen) 180f else 0f

        // Darkening and resetting the status bar are paired, so every closed state undoes an
        // earlier darkening.
        if (viewState.isCompaniesSpinnerOpen) {
            requireBaseActivity().darkenStatusBarColor()
        } else {
            requireBaseActivity().resetStatusBarColorFromDarkenOrLighten()
        }

        viewBinding.vBackgroundShadow.isVisible = viewState.isCompaniesSpinnerOpen
        viewBinding.vBackgroundShadow.isClickable = viewState.isCompaniesSpinnerOpen
        viewBinding.vBackgroundShadow.isFocusable = viewState.isCompaniesSpinnerOpen

        (requireActivity() as NavigationInterface).darkenBottomNavigationView(viewState.isCompaniesSpinnerOpen)

        viewBinding.vCompaniesSeparator.isVisible = viewState.isCompaniesSpinnerOpen
        viewBinding.rvCompanies.isVisible = viewState.isCompaniesSpinnerOpen
        viewBinding.rvCompanies.isClickable = viewState.isCompaniesSpinnerOpen
        viewBinding.rvCompanies.isFocusable = viewState.isCompaniesSpinnerOpen
        // Runs on every bind, so a reopened list always starts at its first company.
        viewBinding.rvCompanies.scrollToPosition(0)
    }

    /**
     * Loading is matched as a single value, while Settings and Error carry data and are matched by
     * type.
     */
    private fun bindViewState(viewState: SettingsViewState) {
        when (viewState) {
            SettingsViewState.Loading -> bindLoadingViewState()
            is SettingsViewState.Settings -> bindSettingsViewState(viewState)
            is SettingsViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Each event maps to exactly one router call.
     */
    private fun handleNavigationEvent(navigationEvent: SettingsNavigationEvent) {
        when (navigationEvent) {
            SettingsNavigationEvent.GoToMainScreen -> getSettingsRouter().routeToMainScreen()
            SettingsNavigationEvent.GoToAcceptLegalInformationsScreen -> getSettingsRouter().routeToAcceptLegalInformationsScreen()
            SettingsNavigationEvent.GoToAcceptFATCAScreen -> getSettingsRouter().routeToAcceptFATCAScreen()
        }.exhaustive
    }

    private fun simulateCrash(): Nothing {
        throw Exception("Simulate crash")
    }

    /**
     * Only rebootable companies get the reboot entry. If no entry is added, nothing opens.
     */
    private fun openDebugMenu(activeCompany: Company) {
        val menuItems = mutableListOf<DialogMenuItem>()

        if (activeCompany.rebootable) {
            menuItems += DialogMenuItem(R.string.settings_debug_menu_reboot) {
                reboot()
            }
        }

        if (menuItems.isNotEmpty()) {
            val fragment = DialogMenuFragment.newInstance(menuItems)
            requireActivity().addFragment(fragment, android.R.id.content, true, "DialogMenu")
        }
    }

    /**
     * Calls rebootCompany. On failure it waits, then fetches the current user instead of failing.
     * Either way it fetches the current user again, then restarts the app on success or hides the
     * loader on error. doOnSubscribe sits after subscribeOn, so bindLoading runs on the
     * subscribing main thread.
     */
    private fun reboot() {
        StoreProvider
            .of(requireContext().applicationContext, UserStore::class.java, null)
            .rebootCompany()
            .onErrorResumeNext {
                // On error, wait 15 seconds before fetching the current user again
                Single.timer(15, TimeUnit.SECONDS)
                    .flatMap { getUserStore().observeCurrentUser() }
                    .ignoreElement()
            }
            .andThen(
                getUserStore().observeCurrentUser().ignoreElement()
            )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { bindLoading(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to upload documents")
                    bindLoading(false)
                },
                onComplete = {
                    Timber.d("Successfully uploaded documents")
                    bindLoading(false)
                    requireContext().restartApp()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The close icon goes through the activity's back dispatcher, so it takes the same back path
     * as the system back button.
     */
    override fun buildNavigation(): NavigationBuilder = GradientNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    /**
     * Back first closes an open spinner and consumes the event. Only a closed spinner lets the
     * default back handling run.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isCompaniesSpinnerOpen) {
            viewModel.updateIsCompaniesSpinnerOpen(false)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Throws if the selected company has no id.
     */
    override fun onCompanySelected(company: CompanyShort) {
        viewModel.selectCompany(company.id!!)
    }

    override fun onCompanyWithNoAccessSelected(companyName: String?) {
        showNoAccessDialog(companyName)
    }

    override fun onCompanyWithNoBankAccessSelected(companyName: String?) {
        showNoBankAccessDialog(companyName)
    }

    /**
     * Builds a cancelable dialog with a title and content. The callback is set before show, and
     * its button dismisses the dialog through the dialog's own back handling.
     */
    private fun showNoAccessDialog(companyName: String?) {
        val icon = R.drawable.ic_illu_no_app_access
        val title = getString(R.string.settings_company_picker_no_access_dialog_title, companyName)
        val description = getString(R.string.settings_company_picker_no_access_dialog_content, companyName)
        val primaryButtonText = getString(R.string.settings_company_picker_no_access_dialog_primary_button)
        val primaryButton = SolberaDialogButtons.GreenButton(primaryButtonText)
        val dialogFragment = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = title,
                content = description,
                illu = icon,
                isCancelable = true,
                primaryButton = primaryButton
            )
        )
        dialogFragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialogFragment.onBackPressed()
            }
        })
        dialogFragment.show(parentFragmentManager)
    }

    /**
     * Same as the no-access dialog but with only a title and no content text, and without setting
     * isCancelable.
     */
    private fun showNoBankAccessDialog(companyName: String?) {
        val icon = R.drawable.ic_illu_no_app_access
        val title = getString(R.string.settings_company_picker_no_bank_access_dialog_title, companyName)
        val primaryButtonText = getString(R.string.settings_company_picker_no_access_dialog_primary_button)
        val primaryButton = SolberaDialogButtons.GreenButton(primaryButtonText)
        val dialogFragment = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = title,
                illu = icon,
                primaryButton = primaryButton
            )
        )
        dialogFragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialogFragment.onBackPressed()
            }
        })
        dialogFragment.show(parentFragmentManager)
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
     * contentIfNotHandled hands out each navigation event once, so a recreated view does not
     * replay navigation. state!! throws if a null state is emitted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner) { state -> bindViewState(state!!) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        viewBinding.apply {
            userLayout.setOnClickListener { requireActivity().replaceFragment(UserFragment.newInstance(), R.id.content, true) }
            vBackgroundShadow.setOnClickListener { viewModel.updateIsCompaniesSpinnerOpen(false) }
            rvCompanies.adapter = companySpinnerAdapter
            invoiceSettingsLayout.setOnClickListener { getSettingsRouter().routeToInvoicingGeneralSettingsScreen() }
            svBankConnections.setOnClickListener { getSettingsRouter().routeToBankConnectionsScreen() }
            svBillers.setOnClickListener { getSettingsRouter().routeToBillersScreen() }
            svDocuments.setOnClickListener { requireActivity().replaceFragment(DocumentsOverviewFragment.newInstance(), R.id.content, true) }
            svReport.setOnClickListener { getSettingsRouter().routeToCreateReportScreen() }
            svSecurity.setOnClickListener { requireActivity().replaceFragment(SecurityOverviewFragment.newInstance(), R.id.content, true) }
            svLegalInformations.setOnClickListener { requireActivity().replaceFragment(LegalInformationsOverviewFragment.newInstance(), R.id.content, true) }
            svNotifications.setOnClickListener { getSettingsRouter().routeToNotificationSettingsScreen() }
            svShare.setOnClickListener { ShareHelper.showShareDialog(requireBaseActivity()) }
            svSupport.setOnClickListener { requireActivity().replaceFragment(SupportOverviewFragment.newInstance(), R.id.content, true) }

            // The logout callback is posted to the fragment's view so it runs on the main thread.
            // It then checks isViewSafelyUsable, because the view may be gone by then. If view is
            // already null, nothing is posted and the app is not restarted.
            tvLogOut.setOnClickListener {
                bindLoading(true)
                requireContext().logOut(true) {
                    this@SettingsFragment.view?.post {
                        if (isViewSafelyUsable) {
                            bindLoading(false)
                            requireContext().restartApp()
                        }
                    }
                }
            }

            // Shows the installed package's version name.
            tvVersionName.text = requireContext().packageManager
                .getPackageInfo(requireContext().packageName, 0).versionName
        }

        // Keeps the bottom navigation hidden while this screen is shown.
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * Looks in the parent view group for a snackbar tagged "snackbar" and hides it before the
     * fragment stops.
     */
    override fun onStop() {
        (view?.parent as? ViewGroup)?.findViewWithTag<BaseSolberaSnackbar>("snackbar")?.hide()
        super.onStop()
    }

    /**
     * Disposes a pending reboot chain before the view goes away.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

        /**
         * Bundle key under which the company picker returns the chosen company.
         */
        private const val ARG_COMPANY_SHORT = "arg_company_short"
    }
}
