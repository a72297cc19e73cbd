/*
 * Shows a company's read-only identity and legal footer details and lets the user edit the invoice
 * email, phone number, header and footer. The view model is built from two stores and pushes view
 * states and one-shot navigation events, which this fragment observes and binds. The validate menu
 * action sends the four trimmed fields to the view model. A successful update comes back as a
 * navigation event, which this fragment publishes as a fragment result before popping itself. The
 * companyDataBounds flag ensures the editable fields are filled from the view state only on the
 * first Parameters state, so user input survives later states.
 */
package fr.solbera.invoices.common.companyinformation

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentInvoiceCompanyInformationParametersBinding
import fr.solbera.invoices.getInvoicesRouter
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class InvoiceCompanyInformationParametersFragment :
    Hilt_InvoiceCompanyInformationParametersFragment(R.layout.fragment_invoice_company_information_parameters) {

    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating a new one.
     */
    private val viewBinding: FragmentInvoiceCompanyInformationParametersBinding by viewBinding(
        FragmentInvoiceCompanyInformationParametersBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * ViewModelProvider calls the factory only when no view model exists yet in this fragment's
     * store, so the stores are fetched once per view model. The cast is unchecked because the
     * factory returns this one class whatever modelClass asks for. requireContext means this must
     * first be read while the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val accountStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                val invoiceGlobalStore = StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
                return InvoiceCompanyInformationParametersViewModel(
                    accountStore,
                    invoiceGlobalStore,
                ) as T
            }
        }).get(InvoiceCompanyInformationParametersViewModel::class.java)
    }

    // Set after the first bind so later view states do not overwrite what the user is typing
    private var companyDataBounds = false

    /**
     * Hilt injects this field, and it is used only to format the share capital in the footer text.
     */
    @Inject lateinit var amountFormatter: AmountFormatter

    override fun buildNavigation(): NavigationBuilder =
        NavigationBuilder().toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.bill_parameters_company_information_title)
            .withBackNavigationIcon().menuRes(
                R.menu.invoice_company_information_parameters,
                MenuActions.MenuActionItem.item(
                    R.id.menu_valid,
                    object : MenuAction {
                        override fun execute() {
                            // Each field is trimmed and passed through toNullIfEmpty before
                            // validation, so surrounding spaces never reach the view model.
                            viewModel.checkCompanyInformationForUpdate(
                                viewBinding.etEmail.text
                                    .toString()
                                    .trim()
                                    .toNullIfEmpty(),
                                viewBinding.etPhoneNumber.text
                                    .toString()
                                    .trim()
                                    .toNullIfEmpty(),
                                viewBinding.etHeader.text
                                    .toString()
                                    .trim()
                                    .toNullIfEmpty(),
                                viewBinding.etFooter.text
                                    .toString()
                                    .trim()
                                    .toNullIfEmpty(),
                            )
                        }
                    },
                ),
            ).toolbarNavigationIconListener {
                // The toolbar back icon follows the same path as the system back, popping this
                // fragment.
                onBackPressed()
            }

    /**
     * Returning true reports the back press as handled after popping the parent back stack.
     */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    /**
     * The soft input mode belongs to the whole activity window, so leaving this screen puts back
     * pan mode for other screens.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Resize mode lets the keyboard shrink the layout so the lower fields stay reachable while
     * this screen is in front.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle stops binding once the view is destroyed, while the
        // view model may live on.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }

        // Only events whose content has not yet been handled are acted on, so one event does not
        // navigate twice.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent) }
        }

        initUI()
    }

    private fun bindViewState(viewState: InvoiceCompanyInformationParametersViewState) {
        // exhaustive makes the when an expression, so a new view state subtype must be handled
        // here.
        when (viewState) {
            is InvoiceCompanyInformationParametersViewState.Loading -> bindLoadingViewState()
            is InvoiceCompanyInformationParametersViewState.Parameters -> bindParametersViewState(viewState)
            is InvoiceCompanyInformationParametersViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: InvoiceCompanyInformationParametersNavigationEvent) {
        when (navigationEvent) {
            InvoiceCompanyInformationParametersNavigationEvent.GoBack -> onBackPressed()
            is InvoiceCompanyInformationParametersNavigationEvent.GoBackWithCompanyInformationUpdated -> {
                // The result is set before popping so the listener on the previous screen receives
                // all four values, any of which may be null.
                setFragmentResult(
                    REQUEST_KEY_INVOICE_COMPANY_INFORMATION_PARAMETERS,
                    bundleOf(
                        ARG_EMAIL to navigationEvent.email,
                        ARG_PHONE_NUMBER to navigationEvent.phoneNumber,
                        ARG_HEADER to navigationEvent.header,
                        ARG_FOOTER to navigationEvent.footer,
                    ),
                )
                onBackPressed()
            }
        }
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.clContent.isGone = true
        viewBinding.tvError.isGone = true
    }

    private fun bindParametersViewState(viewState: InvoiceCompanyInformationParametersViewState.Parameters) {
        bindLoading(false)
        viewBinding.clContent.isVisible = true
        viewBinding.tvError.isGone = true

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's own size.
        val erroredDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)
        erroredDrawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

        val companyInformation = viewState.company

        // Optional address parts are each appended on a new line. For example, name A, no street,
        // postal code 69000 and city Lyon give "A\n69000\nLyon".
        var information = "${companyInformation.name}"
        if (companyInformation.street != null) information += "\n${companyInformation.street}"
        if (companyInformation.postalCode != null) information += "\n${companyInformation.postalCode}"
        if (companyInformation.city != null) information += "\n${companyInformation.city}"
        if (companyInformation.country != null) information += "\n${companyInformation.country}"

        viewBinding.tvInformation.text = information
        // After the first bind this is skipped, so a later state, such as one carrying a
        // validation error, does not overwrite the user's typing.
        if (!companyDataBounds) {
            viewBinding.etEmail.setTextWithoutTextWatcher(viewState.email)
        }

        if (viewState.showInvalidEmailError) {
            viewBinding.etEmail.setCompoundDrawables(null, null, erroredDrawable, null)
            viewBinding.tvEmailError.isVisible = true
        } else {
            viewBinding.etEmail.setCompoundDrawables(null, null, null, null)
            // isInvisible keeps the error line's space, so the layout does not jump when the error
            // toggles.
            viewBinding.tvEmailError.isInvisible = true
        }

        if (!companyDataBounds) {
            viewBinding.etPhoneNumber.setTextWithoutTextWatcher(viewState.phoneNumber)
        }

        if (viewState.showInvalidPhoneNumberError) {
            viewBinding.etPhoneNumber.setCompoundDrawables(null, null, erroredDrawable, null)
            viewBinding.tvPhoneNumberError.isVisible = true
        } else {
            viewBinding.etPhoneNumber.setCompoundDrawables(null, null, null, null)
            viewBinding.tvPhoneNumberError.isInvisible = true
        }

        // Like email and phone, header and footer are only written on the first Parameters state.
        if (!companyDataBounds) {
            // A plain setText is used because initUI attaches no text watcher to the header or
            // footer.
            viewBinding.etHeader.setText(viewState.header)
        }

        // Legal form comes first without a newline, and every later part is prefixed with one. For
        // example, legal form SAS and SIRET 123 give "SAS\n<SIRET label> 123".
        var footerInformation = ""

        if (companyInformation.legalForm != null) footerInformation += companyInformation.legalForm
        if (companyInformation.shareCapital != null) {
            // The share capital is formatted with its currency, and fraction digits are hidden
            // when there are none.
            footerInformation += "\n${getString(R.string.bill_parameters_company_information_footer_capital)} ${amountFormatter.formatBalanceAndCurrency(
                balance = companyInformation.shareCapital,
                hideFractionDigitsIfNone = true,
            )}"
        }
        // Only the code of the APE entry is shown.
        if (companyInformation.apeCode != null) footerInformation += "\n${companyInformation.apeCode?.code}"
        if (companyInformation.rcsCity != null) footerInformation += "\n${companyInformation.rcsCity}"
        if (companyInformation.siret != null) footerInformation += "\n${getString(R.string.bill_parameters_company_information_footer_siret)} ${companyInformation.siret}"
        if (companyInformation.vatNumber != null) footerInformation += "\n${getString(R.string.bill_parameters_company_information_footer_vat_number)} ${companyInformation.vatNumber}"

        viewBinding.tvFooterInformation.text = footerInformation

        if (!companyDataBounds) {
            viewBinding.etFooter.setText(viewState.footer)
        }

        // Set after the first full bind so the guards above skip refilling email, phone, header and footer.
        companyDataBounds = true
    }

    /**
     * The error state hides the form and the loader together, so only the error text remains.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.clContent.isGone = true
        viewBinding.tvError.isVisible = true
    }

    private fun initUI() {
        // The listener is registered on each click under the same key, which replaces the earlier
        // one. It then routes to the company edit screen, whose result makes the view model reload
        // the company.
        viewBinding.ibEditInformation.setOnClickListener {
            setFragmentResultListener(REQUEST_KEY_COMPANY_EDIT) { _, _ ->
                viewModel.onCompanyUpdated()
            }

            getInvoicesRouter().routeToCompanyEditScreen()
        }

        // This button follows the same flow as the information edit button, because the footer
        // details come from the same company data.
        viewBinding.ibEditFooter.setOnClickListener {
            setFragmentResultListener(REQUEST_KEY_COMPANY_EDIT) { _, _ ->
                viewModel.onCompanyUpdated()
            }

            getInvoicesRouter().routeToCompanyEditScreen()
        }

        // Losing focus sends the final trimmed email, separate from the per-keystroke call below,
        // so the view model can validate on leaving the field.
        viewBinding.etEmail.setOnFocusChangeListener { _, hasFocus ->
            when {
                !hasFocus -> {
                    viewModel.onEmailUnfocused(viewBinding.etEmail.text.toString().trim().toNullIfEmpty())
                }
            }
        }

        // Programmatic fills go through setTextWithoutTextWatcher, so only user edits reach
        // onEmailChanged.
        viewBinding.etEmail.setTextWatcher { s, _, _, _ ->
            viewModel.onEmailChanged(s.toString().trim().toNullIfEmpty())
        }

        // This mirrors the email focus handling for the phone number.
        viewBinding.etPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            when {
                !hasFocus -> {
                    viewModel.onPhoneNumberUnfocused(viewBinding.etPhoneNumber.text.toString().trim().toNullIfEmpty())
                }
            }
        }

        // This mirrors the email text watcher, sending each trimmed phone number change to the
        // view model.
        viewBinding.etPhoneNumber.setTextWatcher { s, _, _, _ ->
            viewModel.onPhoneNumberChanged(
                s.toString().trim().toNullIfEmpty(),
            )
        }
    }

    companion object {
        fun newInstance() = InvoiceCompanyInformationParametersFragment()

        /**
         * This private key is shared by both edit buttons, so whichever button opened the edit
         * screen, the same reload runs.
         */
        private const val REQUEST_KEY_COMPANY_EDIT = "request_key_company_edit"

        /**
         * Callers listen under this key for the result set when the update succeeds.
         */
        const val REQUEST_KEY_INVOICE_COMPANY_INFORMATION_PARAMETERS =
            "request_key_invoice_company_information_parameters"

        /**
         * These keys name the four nullable values in the result bundle.
         */
        const val ARG_EMAIL = "arg_email"
        const val ARG_PHONE_NUMBER = "arg_phone_number"
        const val ARG_HEADER = "arg_header"
        const val ARG_FOOTER = "arg_footer"
    }
}
