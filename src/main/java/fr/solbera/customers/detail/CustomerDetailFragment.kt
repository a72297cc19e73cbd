/*
 * Shows one customer's detail screen: a balance header, contact and company fields, and either an
 * invoice list or a timeline of documents, all driven by states that a screen-scoped view model
 * emits. The fragment observes view states, one-shot navigation events and action events once its
 * view exists, and asks the view model to reload the customer each time it starts. A view state is
 * turned into UI by binding the loading skeleton, the toolbar title, the balance, the customer
 * fields and then the document list. Taps on list rows, the menu, the edit button and the create
 * buttons route to other screens or call back into the view model.
 */
package fr.solbera.customers.detail

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.customers.R as AppResources
import fr.solbera.customers.databinding.FragmentCustomerDetailBinding
import fr.solbera.customers.getCustomersRouter
import fr.solbera.customers.new_.NewCustomerFragment
import fr.solbera.data.customers.models.Customer
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.math.BigDecimal

class CustomerDetailFragment : Hilt_CustomerDetailFragment(AppResources.layout.fragment_customer_detail) {

    /**
     * Has no initializer, so it must be set before the first balance binding or the first use of
     * either adapter, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var amountFormatter: AmountFormatter

    /**
     * Binds to the layout the fragment already inflated rather than inflating a new one.
     */
    private val viewBinding: FragmentCustomerDetailBinding by viewBinding(
        FragmentCustomerDetailBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The factory is only invoked when no view model of this class is stored for this fragment
     * yet, so the stores and customer id are read once per view-model lifetime; it touches
     * requireContext() and requireArguments(), so it must first be read while the fragment is
     * attached.
     */
    private val viewModel: CustomerDetailViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CustomerDetailViewModel(
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    customersStore = StoreProvider.of(
                        requireContext().applicationContext,
                        CustomersStore::class.java,
                        null
                    ),
                    invoiceGlobalStore = StoreProvider.of(
                        requireContext().applicationContext,
                        InvoiceGlobalStore::class.java,
                        null
                    ),
                    customerId = customerId
                ) as T
            }
        }).get(CustomerDetailViewModel::class.java)
    }

    /**
     * Tapping an invoice row opens that invoice's detail screen by its id.
     */
    private val invoiceAdapter by lazy {
        CustomerInvoiceAdapter(amountFormatter) {
            getCustomersRouter().routeToInvoiceDetailScreen(it.id)
        }
    }

    /**
     * Forwards timeline taps to the router, except the history toggle, which goes to the view
     * model so it can emit a new timeline.
     */
    private val timelineAdapter by lazy {
        CustomerTimelineAdapter(amountFormatter, object : CustomerTimelineAdapter.Callback {
            override fun onExternalInvoiceSelected(externalInvoiceId: Long) {
                getCustomersRouter().routeToDocumentScreen(externalInvoiceId)
            }

            override fun onInvoiceSelected(invoiceId: Long) {
                getCustomersRouter().routeToInvoiceDetailScreen(invoiceId)
            }

            override fun onShowOrHideHistorySelected(showHistory: Boolean) {
                viewModel.showOrHideTimelineHistory(showHistory)
            }

            override fun onTransactionSelected(transactionId: Long) {
                getCustomersRouter().routeToTransactionScreen(transactionId)
            }

        })
    }

    /**
     * Builds a fresh builder on each call; bindCustomerViewState reuses it to add the customer's
     * name as the title.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(AppResources.string.customer_detail_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .menuRes(AppResources.menu.customer_detail, MenuActions.MenuActionItem.item(AppResources.id.more, object : MenuAction {
                // Called when the toolbar "more" item is chosen.
                override fun execute() {
                    openMenu()
                }
            }))
    }

    /**
     * Picks icon, title, colour and shown amount from the sign of the balance, treating null like
     * zero.
     */
    @SuppressLint("SetTextI18n")
    private fun bindBalance(customerName: String?, balance: BigDecimal?) {
        viewBinding.mainView.apply {
            vgCustomerData.tvName.text = customerName

            val icon: Int
            val text: Int
            val textColor: Int
            val formatBalance: BigDecimal?
            when {
                // compareTo is used instead of equals so that scales don't matter: 0.00 and 0 both
                // count as zero here.
                balance == null || balance.compareTo(BigDecimal.ZERO) == 0 -> {
                    icon = AppResources.drawable.ic_customer_balance_zero
                    text = AppResources.string.customer_detail_balance_zero
                    formatBalance = BigDecimal.ZERO
                    textColor = ContextCompat.getColor(requireContext(), AppResources.color.action_n_1)
                }

                // A negative balance is shown as its absolute value, so -12.50 is displayed as
                // 12.50 with the negative icon.
                balance.compareTo(BigDecimal.ZERO) < 0 -> {
                    icon = AppResources.drawable.ic_customer_balance_negative
                    text = AppResources.string.customer_detail_balance_positive
                    formatBalance = balance.abs()
                    textColor = ContextCompat.getColor(requireContext(), AppResources.color.grey_n_2)
                }

                else -> {
                    icon = AppResources.drawable.ic_customer_balance_positive
                    text = AppResources.string.customer_detail_balance_negative
                    formatBalance = balance
                    textColor = ContextCompat.getColor(requireContext(), AppResources.color.accounts_n_1)
                    vgCustomerData.tvBalance.text = amountFormatter.formatBalanceAndCurrency(formatBalance)
                }
            }

            // These view updates run after the branch, so every case sets the icon, title text and
            // colour.
            vgCustomerData.ivBalance.setImageResource(icon)
            vgCustomerData.tvBalanceTitle.text = getString(text)
            vgCustomerData.tvBalanceTitle.setTextColor(textColor)

            vgCustomerData.tvBalance.isVisible = formatBalance != null
            // Each branch assigns a non-null formatBalance, so the amount line is filled for every
            // balance, including "0" for a null one.
            vgCustomerData.tvBalance.text = formatBalance?.let { amountFormatter.formatBalanceAndCurrency(it) }
            vgCustomerData.tvBalance.setTextColor(textColor)
        }
    }

    /**
     * Runs on every Detail state, so click listeners and the result listener are set again each
     * time with the latest customer.
     */
    @SuppressLint("SetTextI18n")
    private fun bindCustomer(customer: Customer) {
        viewBinding.mainView.apply {
            // Opens the edit form prefilled with the customer shown when this bind ran.
            vgCustomerData.vgEditCustomer.setOnClickListener {
                NewCustomerFragment.newInstance(customer)
                    .showModal(parentFragmentManager, null, null, null, null, null, true)
            }
            // Registering again under the same request key replaces the previous listener; a
            // result with no Customer under "arg_customer" throws at the !! below.
            setFragmentResultListener("request_key_customer_updated") { _, result ->
                val updatedCustomer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the type-safe getParcelable; older versions use the
                    // deprecated call plus a safe cast.
                    result.getParcelable("arg_customer", Customer::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>("arg_customer") as? Customer
                }
                viewModel.updateCustomer(updatedCustomer!!)
            }
            // Filled fields use the default colour, while missing ones show a placeholder text in
            // the other colour.
            val defaultColor = ContextCompat.getColor(requireContext(), AppResources.color.grey_n_1)
            val errorColor = ContextCompat.getColor(requireContext(), AppResources.color.grey_n_4)
            if (customer.email.isNullOrEmpty()) {
                vgCustomerData.tvEmail.text = getString(AppResources.string.customer_detail_email_placeholder)
                vgCustomerData.tvEmail.setTextColor(errorColor)
            } else {
                vgCustomerData.tvEmail.text = customer.email
                vgCustomerData.tvEmail.setTextColor(defaultColor)
            }

            if (customer.phone.isNullOrEmpty()) {
                vgCustomerData.tvPhone.text = getString(AppResources.string.customer_detail_phone_placeholder)
                vgCustomerData.tvPhone.setTextColor(errorColor)
            } else {
                // Numbers with the French country code are shown in national format, others in international format
                vgCustomerData.tvPhone.text = try {
                    // The default region passed to parse is the one for country code 33, so a
                    // number written without a leading + is read as a French number.
                    val phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
                    val frPhoneNumber: com.google.i18n.phonenumbers.Phonenumber.PhoneNumber =
                        phoneNumberUtil.parse(customer.phone, phoneNumberUtil.getRegionCodeForCountryCode(33))

                    if (frPhoneNumber.countryCode == 33) {
                        phoneNumberUtil.format(frPhoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                    } else {
                        phoneNumberUtil.format(frPhoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                    }
                } catch (exception: Exception) {
                    customer.phone
                }

                vgCustomerData.tvPhone.setTextColor(defaultColor)
            }
            // Null, empty and strings of 7 characters or fewer all show the placeholder.
            if (customer.sirenOrSiret.isNullOrEmpty()) {
                vgCustomerData.tvSirenOrSiret.text = getString(AppResources.string.customer_detail_siren_or_siret_placeholder)
                vgCustomerData.tvSirenOrSiret.setTextColor(errorColor)
            } else if (customer.sirenOrSiret!!.length > 7) {
                val siren = customer.sirenOrSiret!!.substring(0, 3)
                val siret = customer.sirenOrSiret!!.substring(3, 6)
                val nic = customer.sirenOrSiret!!.substring(6, customer.sirenOrSiret!!.length)
                vgCustomerData.tvSirenOrSiret.text = "$siren $siret $nic"
                vgCustomerData.tvSirenOrSiret.setTextColor(defaultColor)
            } else {
                vgCustomerData.tvSirenOrSiret.text = getString(AppResources.string.customer_detail_siren_or_siret_placeholder)
                vgCustomerData.tvSirenOrSiret.setTextColor(errorColor)
            }

            // The placeholder appears only when all five fields are null; if they are all non-null
            // but empty, the text ends up empty in the default colour.
            if (customer.address == null && customer.addressComplement == null && customer.city == null && customer.postalCode == null && customer.country == null) {
                vgCustomerData.tvAddress.text = getString(AppResources.string.customer_detail_address_placeholder)
                vgCustomerData.tvAddress.setTextColor(errorColor)
            } else {
                // Each present part goes on its own line, and a newline is added only when
                // something precedes it, so no line is blank.
                val builder = StringBuilder()
                if (!customer.address.isNullOrEmpty()) {
                    builder.append(customer.address)
                }
                if (!customer.addressComplement.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(customer.addressComplement)
                }
                // Postal code and city share one line when both exist, e.g. "75001" and "Paris"
                // give "75001 Paris"; otherwise whichever one exists is used alone.
                if (!customer.postalCode.isNullOrEmpty() && !customer.city.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append("${customer.postalCode} ${customer.city}")
                } else if (!customer.postalCode.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(customer.postalCode)
                } else if (!customer.city.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(customer.city)
                }
                // The country's name property is printed, not any code.
                customer.country?.let {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(it.name)
                }
                vgCustomerData.tvAddress.text = builder.toString()
                vgCustomerData.tvAddress.setTextColor(defaultColor)
            }

            if (customer.intracomVatNumber.isNullOrEmpty()) {
                vgCustomerData.tvVat.text = getString(AppResources.string.customer_detail_vat_placeholder)
                vgCustomerData.tvVat.setTextColor(errorColor)
            } else {
                vgCustomerData.tvVat.text = customer.intracomVatNumber
                vgCustomerData.tvVat.setTextColor(defaultColor)
            }

            // Toggles the extra customer fields and flips the arrow to match the new visibility.
            vgCustomerData.ivArrow.setOnClickListener {
                vgCustomerData.customerHiddenLayout.isVisible = !vgCustomerData.customerHiddenLayout.isVisible

                vgCustomerData.ivArrow.setImageResource(
                    if (vgCustomerData.customerHiddenLayout.isVisible) {
                        AppResources.drawable.ic_arrow_small_up_1_c_16_g_1_grey_n_1
                    } else {
                        AppResources.drawable.ic_arrow_small_down_1_c_16_g_1_grey_n_1
                    }
                )
            }

        }
    }

    /**
     * Shows either the invoice list or the timeline, never both, and the matching empty state.
     */
    private fun bindCustomerDocuments(customerDocuments: CustomerDocuments) {
        viewBinding.mainView.apply {
            // A timeline holding only the initial-balance item counts as empty, as does an empty
            // invoice list.
            emptyStateLayout.isVisible =
                (customerDocuments is CustomerDocuments.Invoices && customerDocuments.invoices.isEmpty()) || (customerDocuments is CustomerDocuments.Timeline && customerDocuments.documents.size == 1 && customerDocuments.documents.first() is CustomerTimelineItem.InitialBalance)
            // Both document types are covered, so the floating create button is shown for either.
            fabCreateInvoice.isVisible =
                customerDocuments is CustomerDocuments.Invoices || customerDocuments is CustomerDocuments.Timeline
            tvInvoices.isVisible = customerDocuments is CustomerDocuments.Invoices
            rvInvoices.isVisible = customerDocuments is CustomerDocuments.Invoices
            rvTimeline.isVisible = customerDocuments is CustomerDocuments.Timeline
            when (customerDocuments) {
                is CustomerDocuments.Invoices -> {
                    // The plural form is picked from the invoice count.
                    tvInvoices.text = resources.getQuantityString(
                        AppResources.plurals.customer_detail_associated_invoice,
                        customerDocuments.invoices.size
                    )

                    invoiceAdapter.submitList(customerDocuments.invoices)
                }

                is CustomerDocuments.Timeline -> {
                    timelineAdapter.submitList(customerDocuments.documents)
                }
            }.exhaustive
        }

    }

    /**
     * Detail is the only state that shows the main view, so all customer binding happens here.
     */
    private fun bindCustomerViewState(viewState: CustomerDetailViewState.Detail) {
        bindLoading(viewState.showLoading)
        invalidateNavigation(buildNavigation().toolbarTitle(viewState.customer.name))

        // Stops the looping fade that bindLoadingViewState started on the skeleton.
        viewBinding.skeletonView.root.clearAnimation()

        bindBalance(viewState.customer.name, viewState.customer.balanceIncludingTaxes)
        bindCustomer(viewState.customer)
        bindCustomerDocuments(viewState.customerDocuments)
    }

    /**
     * Only a snackbar is shown; bindViewState has already hidden both the skeleton and the main
     * view.
     */
    private fun bindErrorViewState(viewState: CustomerDetailViewState.Error) {
        showErrorSnackbar(viewState.throwable)
    }

    private fun bindLoadingViewState() {
        // The fade animation loops on the skeleton until a Detail state clears it.
        val animation = AnimationUtils.loadAnimation(requireContext(), AppResources.anim.fade_in_fade_out_loop)
        viewBinding.skeletonView.root.startAnimation(animation)
    }

    /**
     * Visibility is set before dispatching, so each state shows at most one of the skeleton and
     * the main view.
     */
    private fun bindViewState(viewState: CustomerDetailViewState) {
        viewBinding.skeletonView.root.isVisible = viewState is CustomerDetailViewState.Loading
        viewBinding.mainView.root.isVisible = viewState is CustomerDetailViewState.Detail

        when (viewState) {
            CustomerDetailViewState.Loading -> bindLoadingViewState()
            is CustomerDetailViewState.Detail -> bindCustomerViewState(viewState)
            is CustomerDetailViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Read from the arguments on each access; requireArguments() throws if the fragment was not
     * built through newInstance.
     */
    private val customerId: Long
        get() = requireArguments().getLong(ARG_CUSTOMER_ID)

    /**
     * Picks the archived or unarchived message from the event's flag and attaches the snackbar to
     * the activity view.
     */
    private fun handleActionEvent(actionEvent: CustomerDetailActionEvent) {
        when (actionEvent) {
            is CustomerDetailActionEvent.ShowCustomerArchivedSuccessfullySnackbar -> {
                val resTextId = if (actionEvent.isArchived) AppResources.string.customer_detail_customer_archived_successfully
                else AppResources.string.customer_detail_customer_unarchived_successfully
                SolberaSimpleSnackbar(
                    view = requireActivityView(),
                    contentResId = resTextId
                ).show()
            }

            is CustomerDetailActionEvent.ShowErrorSnackbar -> {
                showErrorSnackbar(actionEvent.error)
            }
        }.exhaustive
    }

    /**
     * GoBack goes through the back dispatcher, like the toolbar arrow; NextScreen has no effect
     * here.
     */
    private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
        when (navigationEvent) {
            DefaultNavigationEvent.GoBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            DefaultNavigationEvent.NextScreen -> Unit
        }.exhaustive
    }

    /**
     * Called from onViewCreated after the observers are registered, so it runs for every new view,
     * including after recreation.
     */
    private fun initUI() {
        requireNavigationInterface().hideBottomNavigationView()
        // The toolbar is marked selected whenever the content is scrolled away from its top, i.e.
        // it can still scroll up.
        viewBinding.mainView.svContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            viewBinding.toolbar.isSelected = viewBinding.mainView.svContent.canScrollVertically(-1)
        })

        viewBinding.mainView.rvInvoices.adapter = invoiceAdapter
        viewBinding.mainView.rvInvoices.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext()
            )
        )

        // With no item animator, timeline updates such as showing or hiding history are applied
        // without item animations.
        viewBinding.mainView.rvTimeline.itemAnimator = null
        viewBinding.mainView.rvTimeline.adapter = timelineAdapter

        // The empty-state button and the floating button both open a new invoice for this
        // customer.
        viewBinding.mainView.btnCreateInvoice.setOnClickListener {
            getCustomersRouter().routeToInvoiceEditScreen(customerId)
        }
        viewBinding.mainView.fabCreateInvoice.setOnClickListener {
            getCustomersRouter().routeToInvoiceEditScreen(customerId)
        }
    }

    /**
     * Quotation and invoice creation are always offered; the archive entry depends on the current
     * customer.
     */
    private fun openMenu() {
        val menuItems = arrayListOf<DialogMenuItem>()

        menuItems += DialogMenuItem(
            textId = AppResources.string.customer_detail_menu_create_quotation,
            callback = {
                getCustomersRouter().routeToQuotationEditScreen(customerId)
            }
        )

        menuItems += DialogMenuItem(
            textId = AppResources.string.customer_detail_menu_create_invoice,
            callback = {
                getCustomersRouter().routeToInvoiceEditScreen(customerId)
            }
        )

        // Unarchive is offered for an archived customer; archive only for an active customer whose
        // balance is UP_TO_DATE; with no customer loaded, neither appears.
        if (viewModel.customer?.isArchived == true) {
            menuItems += DialogMenuItem(
                textId = AppResources.string.customer_detail_menu_unarchive_customer,
                callback = viewModel::switchCustomerIsArchived
            )
        } else if (viewModel.customer?.isArchived?.not() == true && viewModel.customerBalance == CustomerBalance.UP_TO_DATE) {
            menuItems += DialogMenuItem(
                textId = AppResources.string.customer_detail_menu_archive_customer,
                callback = viewModel::switchCustomerIsArchived
            )
        }

        // The menu is added on top of the activity's content view with the tag "DialogMenu".
        requireActivity().addFragment(
            DialogMenuFragment.newInstance(
                menuItems = menuItems,
            ),
            android.R.id.content,
            true,
            "DialogMenu"
        )
    }

    /**
     * Reloads the customer each time the screen starts, e.g. when returning from an invoice or an
     * edit.
     */
    override fun onStart() {
        super.onStart()

        viewModel.refreshCustomer()
    }

    /**
     * Observers use viewLifecycleOwner so they stop when the view is destroyed; each event is
     * handled at most once through contentIfNotHandled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        initUI()
    }

    companion object {

        private const val ARG_CUSTOMER_ID = "arg_customer_id"

        /**
         * Puts the id in the arguments, which is where the customerId getter and the view model
         * factory read it.
         */
        fun newInstance(
            customerId: Long
        ) = CustomerDetailFragment().withArguments(ARG_CUSTOMER_ID to customerId)
    }

}
