/*
 * Shows one company's settings details and lets the user copy some of its fields, change or delete
 * its logo and, for some users, open the edit screen. A view model built by a hand-written factory
 * emits view states (loading, company, error) and action events, which are observed in
 * onViewCreated. Each view state switches the visibility of the content and error views, and the
 * company state also rebuilds the toolbar and fills every field. A picture returned through the
 * activity result launcher goes to the view model. An optional message passed to newInstance is
 * shown as a snackbar every time the view is created.
 */
package fr.solbera.settings.company

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.getUserStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.settings.R
import fr.solbera.settings.companyedit.CompanyEditFragment
import fr.solbera.settings.databinding.FragmentCompanyBinding
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class CompanyFragment : Hilt_CompanyFragment(R.layout.fragment_company) {

    companion object {

        /**
         * Bundle key under which newInstance stores the optional message that getSnackbarMessage
         * reads back.
         */
        private const val ARG_SNACKBAR_MESSAGE = "snackbar_message"

        /**
         * With the default null, the key is stored with a null value, so getSnackbarMessage
         * returns null and no snackbar is shown.
         */
        fun newInstance(snackbarMessage: String? = null): CompanyFragment =
            CompanyFragment().withArguments(
                ARG_SNACKBAR_MESSAGE to snackbarMessage,
            )
    }

    /**
     * Injected by Hilt and used only to format the share capital, so it must not be read before
     * the fragment is attached.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter
    /**
     * Binds to the view already inflated from R.layout.fragment_company passed to the superclass,
     * rather than inflating a new one.
     */
    private val viewBinding: FragmentCompanyBinding by viewBinding(
        FragmentCompanyBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is inside
     * the logo click listener.
     */
    private val companyLogoUseCase by lazy {
        CompanyLogoUseCase(
            StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
            requireContext(),
            true,
        )
    }

    /**
     * Lazy for the same context reason. The factory ignores modelClass and always builds a
     * CompanyViewModel, and ViewModelProvider returns the stored instance on later calls. Its logo
     * use case gets the application context, unlike the fragment-level companyLogoUseCase.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CompanyViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        CompanyLogoUseCase(
                            StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                            requireContext().applicationContext,
                            true,
                        ),
                    ) as T
            },
        ).get(CompanyViewModel::class.java)
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created. Only RESULT_OK reaches the view model, and a missing data
     * Uri is passed on as null.
     */
    private val startActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.setCompanyLogo(result.data?.data)
        }
    }

    /**
     * Rebuilds the toolbar for every company state so the edit menu matches the current
     * permissions, then fills each field, using the missing-information string wherever a value is
     * absent.
     */
    private fun CompanyViewState.CompanyState.bindCompanyViewState() {
        bindLoading(false)
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_company_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .also {
                // Accounts app with edit access gives true, invoice app gives true whatever the
                // permission, and accounts app without access gives false.
                val hasMenu = (
                    this.featuresPermissions.hasAccessToCompanyEditScreen() &&
                        requireContext().isAccountsApplication()
                    ) ||
                    requireContext().isInvoiceApplication()

                if (hasMenu) {
                    it.menuRes(
                        R.menu.company,
                        MenuActions.MenuActionItem.item(
                            R.id.menu_edit,
                            object : MenuAction {
                                override fun execute() {
                                    requireActivity().replaceFragment(
                                        CompanyEditFragment.newInstance(),
                                        R.id.content,
                                        true,
                                    )
                                }
                            },
                        ),
                    )
                }
            }
            .let { invalidateNavigation(it) }

        viewBinding.run {
            companyLayout.isVisible = true
            tvError.isVisible = false
            // The logo URL is looked up only when company.logo is non-null; otherwise null is
            // passed to loadLogo.
            clvLogo.loadLogo(company.logo?.let { this@CompanyFragment.getUserStore().getLogoUrlForCompany(company) })
            clvLogo.showBadge(featuresPermissions.hasAccessToCompanyLogoDialog())

            // The click listener is attached only when the permission allows it, matching the
            // badge shown just above.
            if (featuresPermissions.hasAccessToCompanyLogoDialog()) {
                clvLogo.setOnClickListener {
                    // A new dialog is built on each click; choosing delete calls the view model,
                    // and picking a picture goes through the launcher registered above.
                    val menuDialog = companyLogoUseCase.getCompanyLogoDialog(startActivityForResult) {
                        viewModel.deleteCompanyLogo()
                    }
                    menuDialog.show(parentFragmentManager)
                }
            }
            tvCompanyName.text = company.name ?: getString(R.string.settings_company_name)
            tvAddressValue.text =
                if (company.street.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.street
                }
            // isInvisible keeps the icon's space in the layout, and the icon is hidden only when
            // all four address parts are blank.
            ivAddressCopy.isInvisible = company.street.isNullOrBlank() &&
                company.streetComplement.isNullOrBlank() &&
                company.postalCode.isNullOrBlank() &&
                company.city.isNullOrBlank()
            // isNotEmpty removes empty strings but not blank ones. With street "1 rue A",
            // complement "", postal code "75001" and city "Paris", the copied text is "1 rue A,
            // 75001, Paris".
            ivAddressCopy.setOnClickListener {
                requireContext().copyTextIntoClipboard(
                    getString(R.string.settings_company_address),
                    listOfNotNull(
                        company.street,
                        company.streetComplement,
                        company.postalCode,
                        company.city,
                    ).filter { it.isNotEmpty() }.joinToString(),
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_company_copied_information),
                ).show()
            }
            tvAddressComplementValue.text =
                if (company.streetComplement.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.streetComplement
                }
            tvPostalCodeValue.text =
                if (company.postalCode.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.postalCode
                }
            tvCityValue.text =
                if (company.city.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.city
                }
            tvSiretValue.text =
                if (company.siret.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.siret
                }
            // Hidden when the SIRET is blank, so the copy handler below is only reachable with a
            // value to copy.
            ivSiretCopy.isInvisible = company.siret.isNullOrBlank()
            ivSiretCopy.setOnClickListener {
                requireContext().copyTextIntoClipboard(
                    getString(R.string.settings_company_siret),
                    company.siret,
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_company_copied_information),
                ).show()
            }
            tvLegalFormValue.text =
                if (company.legalForm.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.legalForm
                }
            // Only a null code falls back; otherwise the code and label are formatted together,
            // and a null label is passed to getString as is.
            tvApeCodeValue.text = when (company.apeCode?.code) {
                null -> getString(R.string.settings_company_missing_information)
                else ->
                    getString(
                        R.string.settings_company_edit_ape_code_value,
                        company.apeCode!!.code,
                        company.apeCode!!.label,
                    )
            }
            // Only null falls back, so a share capital of zero is still formatted by
            // amountFormatter.
            tvCapitalValue.text =
                if (company.shareCapital == null) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    amountFormatter.formatBalanceAndCurrency(company.shareCapital)
                }
            tvRcsCityValue.text =
                if (company.rcsCity.isNullOrBlank()) {
                    getString(R.string.settings_company_missing_information)
                } else {
                    company.rcsCity
                }
            // Only null falls back here, so an empty or blank VAT number is shown as is while its
            // copy icon stays hidden.
            tvVatNumberValue.text = company.vatNumber
                ?: getString(R.string.settings_company_missing_information)
            ivVatNumberCopy.isInvisible = company.vatNumber.isNullOrBlank()
            ivVatNumberCopy.setOnClickListener {
                requireContext().copyTextIntoClipboard(
                    getString(R.string.settings_company_vat_number),
                    company.vatNumber,
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.settings_company_copied_information),
                ).show()
            }
            // A null start date falls back; any other value is formatted with
            // Formats.fullDateFormatWithSlashes.
            tvActivityStartDateValue.text = company.activityStartDate?.let {
                Formats.fullDateFormatWithSlashes.format(it)
            } ?: getString(R.string.settings_company_missing_information)
        }
    }

    /**
     * Hides the company content and shows the error text; the toolbar keeps whatever was last
     * built.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.companyLayout.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    /**
     * Hides both the content and the error text while loading is shown.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.companyLayout.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * exhaustive turns the when into an expression, so a new CompanyViewState subclass without a
     * branch fails to compile.
     */
    private fun bindViewState(viewState: CompanyViewState) {
        when (viewState) {
            is CompanyViewState.Loading -> bindLoadingViewState()
            is CompanyViewState.CompanyState -> viewState.bindCompanyViewState()
            is CompanyViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    private fun getSnackbarMessage(): String? {
        return requireArguments().getString(ARG_SNACKBAR_MESSAGE)
    }

    /**
     * Error events show a snackbar built from the event's throwable.
     */
    private fun handleActionEvent(actionEvent: CompanyActionEvent) {
        when (actionEvent) {
            is CompanyActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }
    }

    /**
     * Base toolbar with no menu, used until a company state calls invalidateNavigation with a
     * toolbar that may add the edit menu.
     */
    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_company_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not get duplicates.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // Nothing runs when the event is null or its contentIfNotHandled is null.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { this.handleActionEvent(it) }
        }
        (requireActivity() as BaseMainActivity).hideBottomNavigationView()
        // Read from the arguments on every onViewCreated, so the message shows again whenever the
        // view is recreated.
        getSnackbarMessage()?.let { SolberaSimpleSnackbar(requireView(), it).show() }
    }
}
