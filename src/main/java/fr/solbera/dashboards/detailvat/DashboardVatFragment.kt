/*
 * Shows the detail of a VAT declaration as a screen driven by DashboardVatViewModel. The fragment
 * reads its dashboard, validation request, validation flag and deep-link source from its arguments
 * and passes them to the view model it builds. It then observes three LiveData streams: each view
 * state goes through bindViewState to one binder that switches blocks of the layout on or off and
 * fills in texts, colours and images, navigation events close the modal, and action events show an
 * error snackbar. User taps go back to the view model (period choice, validate, cancel, back) or
 * open the collected and deductible VAT sub-screens. Arguments should be set through newInstance,
 * because each argument getter calls requireArguments.
 */
package fr.solbera.dashboards.detailvat

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.px
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.capitalized
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toSpannableBold
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.dashboards.R as DashboardResources
import fr.solbera.dashboards.databinding.FragmentDashboardVatBinding
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.TvaDetailVu
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardVatDataStatus
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.dashboards.models.VatsType
import java.math.BigDecimal
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class DashboardVatFragment : Hilt_DashboardVatFragment(
    DashboardResources.layout.fragment_dashboard_vat,
) {

    /**
     * Hilt injects this when the fragment attaches, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Binds to the view already inflated from the layout given to the superclass constructor
     * (CreateMethod.BIND) instead of inflating a second one.
     */
    private val viewBinding by viewBinding(
        FragmentDashboardVatBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Lazy so that requireContext runs on first use, after the fragment is attached.
     */
    private val analyticsManager by lazy {
        AnalyticsManager.getInstance(requireContext())
    }

    /**
     * ViewModelProvider calls this factory only when no DashboardVatViewModel is stored for this
     * owner yet. The argument values are read once, at creation, so an existing view model keeps
     * the values it was built with.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DashboardVatViewModel(
                    StoreProvider.of(requireContext().applicationContext, DashboardsStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, AccountantRequestsStore::class.java, null),
                    AnalyticsManager.getInstance(requireContext()),
                    dashboard,
                    vatValidationRequest,
                    isValidationView,
                    deepLinkSource,
                ) as T
            }
        }).get(DashboardVatViewModel::class.java)
    }

    /**
     * On API 33 and above this uses the typed getParcelable. Below that it uses the deprecated
     * untyped call with a safe cast, so a missing value or a value of another type gives null.
     */
    @Suppress("DEPRECATION")
    private val dashboard: Dashboard.Vat?
        get() {
            return requireArguments().run {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(ARG_DASHBOARD, Dashboard.Vat::class.java)
                } else {
                    getParcelable(ARG_DASHBOARD) as? Dashboard.Vat
                }
            }
        }

    /**
     * Null when the caller passed no deep-link source.
     */
    private val deepLinkSource: String?
        get() = requireArguments().getString(ARG_DEEP_LINK_SOURCE)

    /**
     * Read the same way as dashboard: typed lookup on API 33 and above, otherwise a safe cast that
     * yields null on a missing or mismatched value.
     */
    @Suppress("DEPRECATION")
    private val vatValidationRequest: VatValidationRequest?
        get() {
            return requireArguments().run {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(ARG_VAT_VALIDATION_REQUEST, VatValidationRequest::class.java)
                } else {
                    getParcelable(ARG_VAT_VALIDATION_REQUEST) as? VatValidationRequest
                }
            }
        }

    /**
     * getBoolean returns false when the key is absent, which selects the estimation layout and
     * title.
     */
    private val isValidationView: Boolean
        get() = requireArguments().getBoolean(ARG_IS_VALIDATION_VIEW)

    /**
     * The title depends on isValidationView. The toolbar icon hands back navigation to the view
     * model instead of popping the fragment itself.
     */
    override fun buildNavigation(): NavigationBuilder =
        TransparentWhiteNavigationBuilder()
            .toolbarId(DashboardResources.id.toolbar)
            .toolbarTitleRes(
                if (isValidationView) {
                    DashboardResources.string.dashboard_detail_vat_validation_title
                } else {
                    DashboardResources.string.dashboard_detail_vat_estimation_title
                },
            )
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { viewModel.onBackPressed() }

    /**
     * Returning true marks the press as consumed. The screen closes only when the view model emits
     * GoBack, which handleNavigationEvent turns into dismissModal.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state fully re-binds the screen; the state is asserted non-null before
        // binding.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState!!)
        }

        // contentIfNotHandled lets each event be consumed once, so a recreated view does not
        // replay a past navigation or error.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }

        // Same consume-once handling as navigation events, so an error snackbar is not shown again
        // after the view is recreated.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // This listener only records an analytics event.
        viewBinding.tvContactAccountant.setOnClickListener {
            analyticsManager.contactAccountant()
        }
    }

    /**
     * Hides the content, both action buttons and the pending block so that only the error text
     * remains.
     */
    private fun bindErrorViewState() {
        bindLoading(false)

        viewBinding.svContent.isVisible = false
        viewBinding.btnValidate.isVisible = false
        viewBinding.btnCancel.isVisible = false
        viewBinding.tvError.isVisible = true
        viewBinding.llVatValidationPending.isVisible = false
    }

    /**
     * Only the content and error views are toggled here, so the buttons and the pending block keep
     * whatever visibility the previous state gave them.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)

        viewBinding.svContent.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * Shows only the pending-validation block and hides everything else, including both buttons.
     */
    private fun bindPendingValidationViewState() {
        bindLoading(false)

        viewBinding.svContent.isVisible = false
        viewBinding.btnValidate.isVisible = false
        viewBinding.btnCancel.isVisible = false
        viewBinding.tvError.isVisible = false
        viewBinding.llVatValidationPending.isVisible = true
    }

    /**
     * The single-declaration validation view shows a fixed period label instead of the period
     * picker. It hides the status header and the collected and deductible sections, leaving the
     * totals and the buttons.
     */
    private fun bindSingleVatValidation(viewState: DashboardVatViewState.DashboardVatValidation) {
        bindLoading(false)

        viewBinding.svContent.isVisible = true
        viewBinding.tvError.isVisible = false
        viewBinding.llVatValidationPending.isVisible = false

        viewBinding.tvVatPeriod.isVisible = true
        viewBinding.tvVatPeriod.text = getString(
            DashboardResources.string.dashboard_detail_vat_validation_period,
            Formats.monthYearFormat.capitalized().format(viewState.selectedVatData.localDate),
        )
        viewBinding.tilVatData.isVisible = false
        viewBinding.vDividerHeaderTop.isVisible = false
        viewBinding.vgVatHeader.isVisible = false
        viewBinding.vDividerHeaderBottom.isVisible = false

        bindVatAmounts(viewState.selectedVatData)

        viewBinding.vDividerCollectedVat.isVisible = false
        viewBinding.vgCollectedVat.isVisible = false
        viewBinding.vDividerDeductibleVat.isVisible = false
        viewBinding.vgDeductibleVat.isVisible = false

        viewBinding.vDividerButtons.isVisible = false
        bindButtons(viewState.selectedVatData)
    }

    /**
     * Binds the full estimation view. It first derives a few flags from the selected period, and
     * these flags drive the colour, image, title and margin choices below.
     */
    @Suppress("LongMethod")
    private fun bindDashboardVatViewState(viewState: DashboardVatViewState.DashboardVat) {
        val selectedVatData = viewState.selectedVatData
        val status = selectedVatData.status
        // True only for a period that has not been sent and has at least one accountant request.
        // For example, sentDate null with a count of 3 gives true, while a set sentDate gives
        // false whatever the count.
        val hasAccountantRequests = selectedVatData.sentDate == null && viewState.accountantRequestsCount > 0
        val isClientValidationRequested = status == DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED
        // Either condition switches the header to the brown variant and adds margins around its
        // background image.
        val hideRegularHeader = hasAccountantRequests || isClientValidationRequested

        bindLoading(false)

        viewBinding.svContent.isVisible = true
        viewBinding.tvError.isVisible = false
        viewBinding.llVatValidationPending.isVisible = false

        viewBinding.tvVatPeriod.isVisible = false
        viewBinding.tilVatData.isVisible = true
        viewBinding.etVatData.setText(
            Formats.monthYearFormat.capitalized().format(selectedVatData.localDate),
        )
        // Opens a menu with one item per entry of vatData, marking as selected the entry equal to
        // selectedVatData. Picking an item hands that period to the view model.
        viewBinding.etVatData.setOnClickListener {
            requireActivity().addFragment(
                DialogMenuFragment.newInstance(
                    viewState.vatData.map { vat ->
                        DialogMenuItem(
                            text = Formats.monthYearFormat.capitalized().format(vat.localDate),
                            selected = vat == viewState.selectedVatData,
                        ) {
                            viewModel.setSelectedVatData(vat)
                        }
                    },
                    DashboardResources.string.dashboard_detail_vat_period_dialog,
                ),
                android.R.id.content,
                true,
                "DialogMenu",
            )
        }

        // The top and bottom header dividers appear only for PENDING_VALIDATION.
        viewBinding.vDividerHeaderTop.isVisible = status == DashboardVatDataStatus.PENDING_VALIDATION

        // The first matching branch wins. SENT_WITHOUT_VALIDATION or a hidden regular header gives
        // brown_n_5. Any other status except PENDING_VALIDATION gives grey_n_6 when sentDate is
        // set and grey_n_5 when it is null. PENDING_VALIDATION without requests gives white.
        val headerBackground = when {
            hideRegularHeader || status == DashboardVatDataStatus.SENT_WITHOUT_VALIDATION -> {
                DashboardResources.color.brown_n_5
            }
            status != DashboardVatDataStatus.PENDING_VALIDATION -> {
                if (selectedVatData.sentDate != null) DashboardResources.color.grey_n_6 else DashboardResources.color.grey_n_5
            }
            else -> DashboardResources.color.white
        }
        viewBinding.vgVatHeader.setBackgroundColor(ContextCompat.getColor(requireContext(), headerBackground))

        // PENDING_VALIDATION falls through to the not-sent image even when sentDate is set,
        // because the second branch excludes that status.
        val headerBackgroundImage = when {
            hideRegularHeader || status == DashboardVatDataStatus.SENT_WITHOUT_VALIDATION -> {
                DashboardResources.drawable.bg_vat_header_not_sent_with_requests
            }
            selectedVatData.sentDate != null && status != DashboardVatDataStatus.PENDING_VALIDATION -> {
                DashboardResources.drawable.bg_vat_header_sent
            }
            else -> {
                DashboardResources.drawable.bg_vat_header_not_sent
            }
        }
        viewBinding.ivVatHeaderBackground.setImageResource(headerBackgroundImage)
        // The top margin is 20.px for the brown header or for PENDING_VALIDATION and 0 otherwise.
        // The bottom margin is assigned after the top one, so it copies the new value.
        viewBinding.ivVatHeaderBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (hideRegularHeader || status == DashboardVatDataStatus.PENDING_VALIDATION) {
                20.px
            } else {
                0
            }
            bottomMargin = topMargin
        }

        // Unlike the background, this choice does not single out SENT_WITHOUT_VALIDATION. Without
        // requests or a validation request, that status picks its illustration from sentDate.
        val headerIllu = when {
            hideRegularHeader -> DashboardResources.drawable.illu_vat_header_not_sent_with_requests
            status == DashboardVatDataStatus.PENDING_VALIDATION -> {
                DashboardResources.drawable.illu_vat_header_pending_validation
            }
            selectedVatData.sentDate != null -> DashboardResources.drawable.illu_vat_header_sent
            else -> DashboardResources.drawable.illu_vat_header_not_sent
        }
        viewBinding.ivVatHeaderIllu.setImageResource(headerIllu)

        // Checked before the status branches, so a period with requests shows the plural requests
        // title even if its status is PENDING_VALIDATION or CLIENT_VALIDATION_REQUESTED. The
        // plural form is chosen by accountantRequestsCount.
        val headerTitle = when {
            hasAccountantRequests -> {
                resources.getQuantityString(
                    DashboardResources.plurals.dashboard_detail_vat_header_title_not_sent_with_requests,
                    viewState.accountantRequestsCount,
                )
            }
            status == DashboardVatDataStatus.PENDING_VALIDATION -> {
                getString(DashboardResources.string.dashboard_detail_vat_header_title_pending_validation)
            }
            status == DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED -> {
                getString(DashboardResources.string.dashboard_detail_vat_header_title_validation_requested)
            }
            selectedVatData.sentDate == null -> getString(DashboardResources.string.dashboard_detail_vat_header_title_not_sent)
            else -> getString(DashboardResources.string.dashboard_detail_vat_header_title_sent)
        }
        // Brown text goes with the brown header and grey text with every other header.
        val headerTextColor = if (hideRegularHeader) DashboardResources.color.brown_n_1 else DashboardResources.color.grey_n_1
        viewBinding.tvVatHeader.text = headerTitle
        viewBinding.tvVatHeader.setTextColor(ContextCompat.getColor(requireContext(), headerTextColor))

        // Only two statuses set the subtitle text and the header alignment. Any other status keeps
        // the alignment from the previous bind. The final isVisible assignment overrides the
        // visibility set in the branches, so the subtitle shows only for SENT_WITHOUT_VALIDATION.
        viewBinding.tvVatSentByAccountantSubtitle.apply {
            when {
                status == DashboardVatDataStatus.SENT_WITHOUT_VALIDATION -> {
                    this.text = getString(DashboardResources.string.dashboard_detail_vat_header_sent_by_accountant_subtitle)
                    isVisible = true
                    viewBinding.tvVatHeader.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                }
                status == DashboardVatDataStatus.PENDING_VALIDATION -> {
                    this.text = null
                    isVisible = false
                    viewBinding.tvVatHeader.textAlignment = View.TEXT_ALIGNMENT_CENTER
                }
            }
            isVisible = status == DashboardVatDataStatus.SENT_WITHOUT_VALIDATION
        }

        // The button shows only when hasAccountantRequests is true, but its plural label is
        // computed from the count in every bind.
        viewBinding.btnVatHeader.isVisible = hasAccountantRequests
        viewBinding.btnVatHeader.text = resources.getQuantityString(
            DashboardResources.plurals.dashboard_detail_vat_header_action,
            viewState.accountantRequestsCount,
        )
        // Posts an empty result under REQUEST_KEY_DASHBOARD_VAT so a listener registered for that
        // key can react, then leaves through the view-model back flow.
        viewBinding.btnVatHeader.setOnClickListener {
            setFragmentResult(REQUEST_KEY_DASHBOARD_VAT, bundleOf())
            onBackPressed()
        }

        // Mirrors the top divider rule, so both dividers frame the header only for
        // PENDING_VALIDATION.
        viewBinding.vDividerHeaderBottom.isVisible = status == DashboardVatDataStatus.PENDING_VALIDATION

        bindVatAmounts(selectedVatData)

        // Opens the collected VAT list for the period captured in this bind. A later bind replaces
        // the listener, so the list follows the newly selected period.
        viewBinding.vgCollectedVat.setOnClickListener {
            analyticsManager.showVats(TvaDetailVu.TvaDetailType.COLLECTEE)

            DashboardVatsFragment.newInstance(VatsType.COLLECTED, viewState.selectedVatData)
                .showModal(parentFragmentManager)
        }
        // Section titles embed the amount rounded to a whole number, formatted the same way as the
        // amount rows.
        viewBinding.tvCollectedVatTitle.text = getString(
            DashboardResources.string.dashboard_detail_vat_collected_title,
            amountFormatter.formatBalanceAndCurrency(selectedVatData.collectedVatAmount, roundToInt = true),
        )
        // Same as the collected section, for deductible VAT.
        viewBinding.vgDeductibleVat.setOnClickListener {
            analyticsManager.showVats(TvaDetailVu.TvaDetailType.DEDUCTIBLE)

            DashboardVatsFragment.newInstance(VatsType.DEDUCTIBLE, viewState.selectedVatData)
                .showModal(parentFragmentManager)
        }
        viewBinding.tvDeductibleVatTitle.text = getString(
            DashboardResources.string.dashboard_detail_vat_deductible_title,
            amountFormatter.formatBalanceAndCurrency(selectedVatData.deductibleVatAmount, roundToInt = true),
        )

        bindButtons(selectedVatData)
    }

    /**
     * Shared by both the estimation and validation views, so total, description and the four
     * breakdown rows are formatted the same way in each.
     */
    private fun bindVatAmounts(selectedVatData: DashboardVatDetailData) {
        viewBinding.tvTotalVatAmount.text =
            amountFormatter.formatBalanceAndCurrency(selectedVatData.totalVatAmount, roundToInt = true)
        // When dueDate is null this string is empty, and the bold span below then covers zero
        // characters.
        val dueDateString = selectedVatData.dueDate
            ?.let { Formats.fullDateFormatWithSlashes.format(it) }
            .orEmpty()
        // The due date is bolded at its fixed position in the description
        viewBinding.tvVatDescription.text = when {
            // The sent text is used only for a period that has a sentDate and none of the three
            // statuses CLIENT_VALIDATION_REQUESTED, PENDING_VALIDATION or PENDING. In every other
            // case the sign of the total picks the text.
            selectedVatData.sentDate != null &&
                selectedVatData.status != DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED &&
                selectedVatData.status != DashboardVatDataStatus.PENDING_VALIDATION &&
                selectedVatData.status != DashboardVatDataStatus.PENDING -> {
                getString(DashboardResources.string.dashboard_detail_vat_description_sent)
            }
            // The comparison uses compareTo, so scale is ignored: 0.00 is not above zero and falls
            // to the else branch. A total of 120 takes this branch, and -50 takes the next one.
            selectedVatData.totalVatAmount > BigDecimal.ZERO -> {
                val description = getString(
                    DashboardResources.string.dashboard_detail_vat_description_positive_pending,
                    dueDateString,
                )
                // The span starts at offset 26 and covers exactly the formatted date's length, so
                // a date string of length n is bolded from 26 to 26 + n. The offset has to match
                // where the string resource places its argument.
                description.toSpannableBold(requireContext(), 26, 26 + dueDateString.length)
            }
            selectedVatData.totalVatAmount < BigDecimal.ZERO -> {
                getString(DashboardResources.string.dashboard_detail_vat_description_negative_pending)
            }
            else -> {
                val description = getString(
                    DashboardResources.string.dashboard_detail_vat_description_no_pending,
                    dueDateString,
                )
                // Same scheme with offset 30, from 30 to 30 + n, for the no-pending text.
                description.toSpannableBold(requireContext(), 30, 30 + dueDateString.length)
            }
        }

        // All four breakdown amounts are rounded to whole numbers before display.
        viewBinding.tvCollectedVatAmount.text =
            amountFormatter.formatBalanceAndCurrency(selectedVatData.collectedVatAmount, roundToInt = true)
        viewBinding.tvDeductibleVatAmount.text =
            amountFormatter.formatBalanceAndCurrency(selectedVatData.deductibleVatAmount, roundToInt = true)
        viewBinding.tvReportableVatAmount.text =
            amountFormatter.formatBalanceAndCurrency(selectedVatData.reportableVatAmount, roundToInt = true)
        viewBinding.tvTaxesVatAmount.text =
            amountFormatter.formatBalanceAndCurrency(selectedVatData.taxesVatAmount, roundToInt = true)
    }

    /**
     * At most one of the two buttons is visible, because the two status checks are mutually
     * exclusive. The listeners are reattached on each bind and only call the view model.
     */
    private fun bindButtons(selectedVatData: DashboardVatDetailData) {
        viewBinding.btnValidate.isVisible = selectedVatData.status == DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED
        viewBinding.btnValidate.setOnClickListener { viewModel.validateVatDeclaration() }

        viewBinding.btnCancel.isVisible = selectedVatData.status == DashboardVatDataStatus.PENDING_VALIDATION
        viewBinding.btnCancel.setOnClickListener { viewModel.cancelVatDeclaration() }
    }

    private fun bindViewState(viewState: DashboardVatViewState) {
        // Make compiler force all branches to be tested
        when (viewState) {
            // Loading is an object matched by equality, while the other states are matched by
            // type.
            DashboardVatViewState.Loading -> bindLoadingViewState()
            is DashboardVatViewState.DashboardVatValidation -> bindSingleVatValidation(viewState)
            is DashboardVatViewState.DashboardVat -> bindDashboardVatViewState(viewState)
            is DashboardVatViewState.DashboardPendingVatValidation -> bindPendingValidationViewState()
            is DashboardVatViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * GoBack is the only navigation event and closes the modal.
     */
    private fun handleNavigationEvent(navigationEvent: DashboardVatNavigationEvent) {
        return when (navigationEvent) {
            DashboardVatNavigationEvent.GoBack -> dismissModal()
        }
    }

    /**
     * The throwable carried by the event is passed to the shared snackbar helper.
     */
    private fun handleActionEvent(actionEvent: DashboardVatActionEvent) {
        return when (actionEvent) {
            is DashboardVatActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }
    }

    companion object {

        /**
         * Public so that a parent can listen for this key. The result bundle posted under it is
         * empty.
         */
        const val REQUEST_KEY_DASHBOARD_VAT = "request_key_dashboard_vat"

        private const val ARG_DASHBOARD = "arg_dashboard"
        private const val ARG_VAT_VALIDATION_REQUEST = "arg_vat_validation_request"
        private const val ARG_IS_VALIDATION_VIEW = "arg_is_validation_view"
        private const val ARG_DEEP_LINK_SOURCE = "arg_deep_link_source"

        /**
         * Every parameter is optional. With no arguments, the view model gets null dashboard and
         * request, isValidationView false and no deep-link source.
         */
        fun newInstance(
            dashboard: Dashboard.Vat? = null,
            vatValidationRequest: VatValidationRequest? = null,
            isValidationView: Boolean = false,
            deepLinkSource: String? = null,
        ) = DashboardVatFragment().withArguments(
            ARG_DASHBOARD to dashboard,
            ARG_VAT_VALIDATION_REQUEST to vatValidationRequest,
            ARG_IS_VALIDATION_VIEW to isValidationView,
            ARG_DEEP_LINK_SOURCE to deepLinkSource,
        )
    }
}
