/*
 * Renders the quotation edit screen from QuotationEditViewModel and sends every user edit back to
 * it. It observes three streams: view states, each of which rebinds the whole header and form, and
 * one-shot navigation and action events. Edits return through text watchers, click listeners,
 * callback properties on child screens, and fragment-result listeners registered just before each
 * child screen or modal opens. The view model owns all rendered data; the fragment itself keeps
 * only the header animation progress across view recreation and the latest unique-simple-line flag
 * read by the line list's click handler.
 */
package fr.solbera.invoices.quotations.edit

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.res.ResourcesCompat.getFont
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.core.model.VatType
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Formats.formatBalanceAndCurrency
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getErrorMessage
import fr.solbera.core.utils.getPercentageByValue
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.toCalendar
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.article.models.Article
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.articles.select.SelectArticleFragment
import fr.solbera.invoices.common.deliveryaddress.BillClientDeliveryAddressFragment
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.common.discount.InvoiceDiscountFragment
import fr.solbera.invoices.common.freefield.InvoiceFreeFieldFragment
import fr.solbera.invoices.common.linedetail.InvoiceLineFragment
import fr.solbera.invoices.common.lines.InvoiceLineDivider
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.lines.InvoiceLinesItemTouchHelper
import fr.solbera.invoices.common.lines.adapter.InvoiceLineAdapter
import fr.solbera.invoices.common.nonapplicablevatreason.InvoiceNonApplicableVatReasonFragment
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.common.textlinedetail.InvoiceTextLineFragment
import fr.solbera.invoices.databinding.QuotationEditFragmentBinding
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.quotations.detail.QuotationDetailFragment
import fr.solbera.invoices.quotations.edit.settings.additionalFields.QuotationAdditionalFieldsFragment
import fr.solbera.invoices.quotations.edit.settings.additionalFields.models.QuotationAdditionalFields
import fr.solbera.invoices.settings.parameters.QuoteAcceptanceParametersFragment
import fr.solbera.invoices.utils.getWording
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Quotation edit screen. This screen is used to edit a quotation.
 * It shows the quotation details and allows the user to edit it.
 */
class QuotationEditFragment :
    NavigationFragment(R.layout.quotation_edit_fragment) {
    /**
     * The factory runs only when the provider has no view model stored for this fragment yet, so
     * the arguments are read once. A missing id reads as null: no quotation id means
     * a new quotation, and no customer id means no preset customer.
     */
    internal val viewModel: QuotationEditViewModel by lazy {
        // The provider is scoped to this fragment, so one view model instance serves every view
        // this fragment creates. The anonymous factory only forwards to
        // QuotationEditViewModelFactory, which is given this fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                QuotationEditViewModelFactory(this@QuotationEditFragment).create(modelClass)
        }).get(QuotationEditViewModel::class.java)
    }
    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the
     * NavigationFragment constructor, instead of inflating a second copy. The callback is left
     * empty.
     */
    private val viewBinding: QuotationEditFragmentBinding by viewBinding(
        QuotationEditFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Lazy because a context exists only once the fragment is attached. The `!!` makes a missing
     * font resource throw on first use. Italic marks empty or placeholder fields; semibold (next
     * line) marks filled ones.
     */
    private val nunitoItalicTypeface: Typeface by lazy { getFont(requireContext(), R.font.nunito_italic)!! }
    private val nunitoSemiboldTypeface: Typeface by lazy { getFont(requireContext(), R.font.nunito_semibold)!! }
    /**
     * Copied from the root in onStop and written back in initUI, so a recreated view restores the
     * header's expanded or collapsed position. It lives on the fragment instance rather than the
     * view, which is why it outlasts the view. It starts at 0f.
     */
    private var headerAnimationProgress = 0f
    /**
     * The line adapter and its click lambda are created only once per view, so a captured
     * parameter would keep the value from the first bind. bindLines updates this field on every
     * state, and the click handler reads it when the line editor opens.
     */
    private var lastIsUniqueSimpleLine = false

    /**
     * Lives as long as the fragment and is re-attached to each new RecyclerView in initUI. Drag
     * callbacks report the from and to adapter positions, and the view model reorders the lines
     * and emits a new state.
     */
    private val invoiceLinesItemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(
            InvoiceLinesItemTouchHelper { from, to ->
                viewModel.onLineMoved(from, to)
            }
        )
    }

    /**
     * Called here by the base class and again by bindToolbar, which adds the settings menu, so
     * each call returns a fresh builder. The close icon dispatches a back press instead of popping
     * the fragment directly.
     */
    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    /**
     * Returns true only when the exit dialog is shown, which keeps the screen open until the user
     * chooses. Returns false when the view model asks for no confirmation.
     */
    override fun onBackPressed(): Boolean =
        if (viewModel.shouldShowExitConfirmation()) {
            showExitConfirmationDialog()
            true
        } else {
            false
        }

    /**
     * Saved in onStop, while the binding still has a view, so the next initUI can restore it.
     */
    override fun onStop() {
        super.onStop()
        headerAnimationProgress = viewBinding.root.progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are dropped with the view and
        // registered again in the next onViewCreated without piling up. They fire only once the
        // view lifecycle starts, which is after initUI has installed the listeners.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // A handler runs only when contentIfNotHandled yields a value; a null event or null
        // content is ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        initUI()
    }

    private fun initUI() {
        // Restores the header position saved in onStop; on the first view it is 0f.
        viewBinding.root.progress = headerAnimationProgress

        // A tap on the blank content area closes the keyboard the title field opened.
        viewBinding.vgContent.editContent.setOnClickListener {
            requireContext().hideKeyboard(viewBinding.vgContent.etTitle)
        }

        // The text is trimmed and then turned to null when empty, so "  " reaches the view model
        // as null and shows in italic. "Offer " reaches it as "Offer" and shows in semibold.
        viewBinding.vgContent.etTitle.setTextWatcher({
            val title = it.toString().trim().toNullIfEmpty()
            viewBinding.vgContent.etTitle.typeface = if (title.isNullOrEmpty()) {
                nunitoItalicTypeface
            } else {
                nunitoSemiboldTypeface
            }

            viewModel.onTitleUpdated(title)
        })

        viewBinding.vgContent.etTitle.setOnEditorActionListener({
            hideKeyboard()
        })

        // Only trimmed, not turned to null, so clearing the field sends "" rather than null to the
        // view model.
        viewBinding.vgContent.tvValidityPeriod.setTextWatcher({
            viewModel.onValidityPeriodUpdated(it.toString().trim())
        })

        // Also clears focus so the field does not stay highlighted once the keyboard is gone.
        viewBinding.vgContent.tvValidityPeriod.setOnEditorActionListener({
            hideKeyboard()
            viewBinding.vgContent.tvValidityPeriod.clearFocus()
        })

        // Enables drag reordering on the line list built by bindLines.
        invoiceLinesItemTouchHelper.attachToRecyclerView(viewBinding.vgContent.rvInvoiceLines)

        // The view model answers with a GoToAddLineScreen event, and handleNavigationEvent opens
        // the line editor for it.
        viewBinding.vgContent.tvAddQuotationLine.setOnClickListener {
            hideKeyboard()
            viewModel.onAddLine()
        }
        viewBinding.vgContent.tvOtherLine.setOnClickListener { openSelectLineTypeDialog() }
        // The outcome comes back through the observed streams: navigation and action events, or a
        // PartialError in the next Quotation state, which bindErrors shows.
        viewBinding.btnSaveChanges.setOnClickListener { viewModel.createOrUpdateQuotation() }

        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * The trailing exhaustive turns the when into an expression, so a new QuotationEditViewState
     * subtype fails to compile until it is handled here.
     */
    private fun bindViewState(viewState: QuotationEditViewState) {
        when (viewState) {
            QuotationEditViewState.Loading -> bindLoadingViewState()
            is QuotationEditViewState.Quotation -> bindQuotationViewState(viewState)
            is QuotationEditViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Called with no arguments, bindToolbar builds a toolbar without the settings menu while data
     * loads.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        bindToolbar()
        showOrHideHeader(false)
        viewBinding.svContent.isVisible = false
        viewBinding.btnSaveChanges.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * Every emission rebinds every section and reinstalls every click listener. Each listener
     * therefore captures the values of the latest state, such as the current delivery address or
     * free field.
     */
    private fun bindQuotationViewState(
        quotationViewState: QuotationEditViewState.Quotation
    ) {
        // The loading flag can be on while the form stays visible, for example during a save.
        bindLoading(quotationViewState.showLoading)
        bindToolbar(
            invoiceTemplate = quotationViewState.invoiceTemplate,
            invoiceSettings = quotationViewState.quotationSettings,
            countries = quotationViewState.countries
        )
        showOrHideHeader(true)
        viewBinding.svContent.isVisible = true
        viewBinding.btnSaveChanges.isVisible = true
        viewBinding.tvError.isVisible = false

        bindHeaderColor(quotationViewState.status)
        bindHeaderTitle(quotationViewState.status, quotationViewState.number)
        bindTotalExcludingTaxes(quotationViewState.totalExcludingTaxes)

        bindCustomer(quotationViewState.customer)
        bindDeliveryAddress(
            isDeliveryAddressEnabled = quotationViewState.isDeliveryAddressEnabled,
            deliveryAddress = quotationViewState.deliveryAddress
        )
        // The title's top spacing depends on whether the delivery address block above it is shown.
        bindInvoiceTitle(quotationViewState.title, quotationViewState.isDeliveryAddressEnabled)
        bindEmissionDate(quotationViewState.emissionDate, quotationViewState.isEmissionDateEditable)
        bindValidityPeriod(quotationViewState.validityPeriod)
        bindLines(quotationViewState.lines, quotationViewState.isUniqueSimpleLine)
        bindGlobalDiscount(
            isGlobalDiscountEnabled = quotationViewState.isGlobalDiscountEnabled,
            globalDiscount = quotationViewState.globalDiscount,
            isUsingAdvancedTemplate = quotationViewState.invoiceTemplate != InvoiceTemplate.SIMPLE,
            linesTotalExcludingTaxes = quotationViewState.linesTotalExcludingTaxes
        )
        bindAmountAndVatSummary(
            subTotalExcludingTaxes = quotationViewState.subTotalExcludingTaxes,
            totalDiscountAmount = quotationViewState.totalDiscountAmount,
            totalExcludingTaxes = quotationViewState.totalExcludingTaxes,
            totalIncludingTaxes = quotationViewState.totalIncludingTaxes,
            totalsPerVatType = quotationViewState.totalsPerVatType
        )
        bindAdditionalFields(
            clientDeliveryEnabled = quotationViewState.isDeliveryAddressEnabled,
            acceptanceConditionsEnable = quotationViewState.isAcceptanceConditionsEnabled,
            freeFieldEnabled = quotationViewState.isFreeFieldEnabled,
            globalDiscountEnabled = quotationViewState.isGlobalDiscountEnabled
        )

        bindNonApplicableVatReason(
            isNonApplicableVatReasonEnabled = quotationViewState.isNonApplicableVatReasonEnabled,
            selectedNonApplicableVatReason = quotationViewState.selectedNonApplicableVatReason,
            nonApplicableVatReasons = quotationViewState.nonApplicableVatReasons,
            nonApplicableVatReason = quotationViewState.nonApplicableVatReason
        )

        bindAcceptanceConditions(
            acceptanceConditions = quotationViewState.acceptanceConditions,
            acceptanceConditionsEnable = quotationViewState.isAcceptanceConditionsEnabled
        )

        bindFreeField(
            isFreeFieldEnabled = quotationViewState.isFreeFieldEnabled,
            freeField = quotationViewState.freeField
        )

        // The button label follows the status, so it switches from create to save once the
        // quotation has been saved.
        bindSaveQuotationButton(quotationViewState.status)

        // Errors are bound last, so any snackbar appears over the fully updated form.
        bindErrors(quotationViewState.incompleteQuotationError)
    }

    /**
     * Only SAVED shows "save changes". Any other value, including null for a quotation not yet
     * created, shows "create quotation".
     */
    private fun bindSaveQuotationButton(quotationStatus: QuotationStatus?) {
        viewBinding.btnSaveChanges.text = getString(
            if (quotationStatus == QuotationStatus.SAVED) {
                R.string.invoice_edit_save_changes
            } else {
                R.string.quotation_edit_create_quotation
            }
        )
    }

    /**
     * The toolbar still receives settings and countries when they are present, so the settings
     * menu stays usable on the error screen.
     */
    private fun bindErrorViewState(
        errorViewState: QuotationEditViewState.Error
    ) {
        bindLoading(false)
        bindToolbar(
            invoiceTemplate = errorViewState.invoiceTemplate,
            invoiceSettings = errorViewState.invoiceSettings,
            countries = errorViewState.countries
        )
        showOrHideHeader(false)
        viewBinding.svContent.isVisible = false
        viewBinding.btnSaveChanges.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    /**
     * Visibility is written into each constraint set instead of the views. A view's own visibility
     * would be overridden whenever the layout applies one of its constraint sets.
     */
    private fun showOrHideHeader(showHeader: Boolean) {
        val visibility = if (showHeader) View.VISIBLE else View.GONE

        viewBinding.root.constraintSetIds.forEach {
            val constraintSet = viewBinding.root.getConstraintSet(it)
            constraintSet.setVisibility(R.id.vOuterBackground, visibility)
            constraintSet.setVisibility(R.id.vInnerBackground, visibility)
            constraintSet.setVisibility(R.id.tvInvoiceStatusAndNumber, visibility)
            constraintSet.setVisibility(R.id.tvInvoiceAmount, visibility)
            constraintSet.setVisibility(R.id.vgCustomer, visibility)
            constraintSet.applyTo(viewBinding.root)
        }
    }

    /**
     * Null and SAVED share one palette. Any other status throws InvalidParameterException, so only
     * these two can be shown here. Resource ids are resolved to color ints inside let before they
     * are destructured.
     */
    private fun bindHeaderColor(quotationStatus: QuotationStatus?) {
        val (collapsedColor, outerBackgroundColor, innerBackgroundColor) = when (quotationStatus) {
            null,
            QuotationStatus.SAVED -> Triple(
                R.color.invoice_edit_header_collapsed_saved,
                R.color.invoice_edit_header_outer_saved,
                R.color.invoice_edit_header_inner_saved
            )
            else -> throw InvalidParameterException("Header color not handled")
        }.let { (collapsedColorResId, outerBackgroundColorResId, innerBackgroundColorResId) ->
            val collapsedColor = getColor(requireContext(), collapsedColorResId)
            val outerBackgroundColor = getColor(requireContext(), outerBackgroundColorResId)
            val innerBackgroundColor = getColor(requireContext(), innerBackgroundColorResId)

            Triple(collapsedColor, outerBackgroundColor, innerBackgroundColor)
        }

        // The expanded set gets separate outer and inner colors; the collapsed set below uses one
        // color for both. Each value is written to the "GradientEnd" custom attribute of the two
        // background views.
        viewBinding.root.getConstraintSet(R.id.expanded).apply {
            setColorValue(R.id.vOuterBackground, "GradientEnd", outerBackgroundColor)
            setColorValue(R.id.vInnerBackground, "GradientEnd", innerBackgroundColor)
            applyTo(viewBinding.root)
        }
        viewBinding.root.getConstraintSet(R.id.collapsed).apply {
            setColorValue(R.id.vOuterBackground, "GradientEnd", collapsedColor)
            setColorValue(R.id.vInnerBackground, "GradientEnd", collapsedColor)
            applyTo(viewBinding.root)
        }
    }

    /**
     * With a status, the title combines the status wording and the number, and `!!` requires the
     * number to be non-null then. With a null status, or wording that resolves to null, it falls
     * back to the new-quotation title.
     */
    private fun bindHeaderTitle(quotationStatus: QuotationStatus?, number: Long?) {
        viewBinding.tvInvoiceStatusAndNumber.text = quotationStatus?.getWording(requireContext())?.let {
            getString(R.string.quotation_edit_header_title_quotation, it, number!!.toString())
        } ?: getString(R.string.quotation_edit_new_quotation)
    }

    private fun bindTotalExcludingTaxes(totalExcludingTaxes: BigDecimal) {
        viewBinding.tvInvoiceAmount.text = getString(
            R.string.invoice_edit_header_amount_excluding_taxes,
            formatBalanceAndCurrency(totalExcludingTaxes)
        )
    }

    /**
     * With a customer, tapping the card opens that customer's short screen by id, and only the
     * edit icon opens the picker. Without one, the separator and icon are hidden and the whole
     * card opens the picker. The card's listener is replaced on every bind, so it always matches
     * the current variant.
     */
    private fun bindCustomer(
        customer: QuotationCustomer
    ) {
        when (customer) {
            is QuotationCustomer.Customer -> {
                viewBinding.vEditCustomerSeparator.isVisible = true
                viewBinding.ivEditCustomer.isVisible = true

                viewBinding.tvCustomerName.setTextColor(getColor(requireContext(), R.color.grey_n_1))
                viewBinding.tvCustomerName.typeface = getFont(requireContext(), R.font.nunito_extrabold)
                viewBinding.tvCustomerName.text = customer.name

                viewBinding.vgCustomer.setOnClickListener {
                    getInvoicesRouter().routeToCustomerShortScreen(customer.id)
                }
                viewBinding.ivEditCustomer.setOnClickListener { openCustomerPicker() }
            }
            QuotationCustomer.NoCustomer -> {
                viewBinding.vEditCustomerSeparator.isVisible = false
                viewBinding.ivEditCustomer.isVisible = false

                viewBinding.tvCustomerName.setTextColor(getColor(requireContext(), R.color.grey_n_3))
                viewBinding.tvCustomerName.typeface = nunitoItalicTypeface
                viewBinding.tvCustomerName.setText(R.string.invoice_edit_hint_customer)
                viewBinding.vgCustomer.setOnClickListener { openCustomerPicker() }
            }
        }.exhaustive
    }

    /**
     * The title and value are shown or hidden together by the flag. A null address leaves an empty
     * italic value. A set address fills the template with address, city, postal code and country
     * name, and `!!` requires the country to be set.
     */
    private fun bindDeliveryAddress(
        isDeliveryAddressEnabled: Boolean,
        deliveryAddress: ClientDeliveryAddress?
    ) {
        viewBinding.vgContent.tvDeliveryAddressTitle.isVisible = isDeliveryAddressEnabled
        viewBinding.vgContent.tvDeliveryAddress.isVisible = isDeliveryAddressEnabled
        if (deliveryAddress == null) {
            viewBinding.vgContent.tvDeliveryAddress.typeface = nunitoItalicTypeface
            viewBinding.vgContent.tvDeliveryAddress.text = ""
        } else {
            viewBinding.vgContent.tvDeliveryAddress.typeface = nunitoSemiboldTypeface
            viewBinding.vgContent.tvDeliveryAddress.text = getString(
                R.string.invoice_edit_delivery_address,
                deliveryAddress.clientDeliveryAddress,
                deliveryAddress.clientDeliveryCity,
                deliveryAddress.clientDeliveryPostalCode,
                deliveryAddress.clientDeliveryCountry!!.name
            )
        }

        // The editor opens with the address of this state, which may be null. Its result comes
        // back through the onClientDeliveryAddressUpdated property, not through a fragment result.
        viewBinding.vgContent.tvDeliveryAddress.setOnClickListener {
            val billClientDeliveryAddressFragment = BillClientDeliveryAddressFragment
                .newInstance(deliveryAddress)
                .apply {
                    onClientDeliveryAddressUpdated = { newDeliveryAddress ->
                        viewModel.updateDeliveryAddress(newDeliveryAddress)
                    }
                }
            requireActivity().replaceFragment(
                billClientDeliveryAddressFragment,
                R.id.content,
                true
            )
        }
    }

    /**
     * The top margin is 20 when the delivery address block is shown above the title and 8
     * otherwise, passed through px.
     */
    private fun bindInvoiceTitle(title: String?, isDeliveryAddressEnabled: Boolean) {
        viewBinding.vgContent.tvTitleTitle.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = (if (isDeliveryAddressEnabled) 20 else 8).px
        }
        // A plain text assignment would fire the watcher installed in initUI on every state. That
        // would send the view model's own title straight back to onTitleUpdated.
        viewBinding.vgContent.etTitle.setTextWithoutTextWatcher(title)
    }

    /**
     * When editable, the icon is fully opaque and a tap opens a picker seeded with the current
     * date. Otherwise the icon is dimmed to half opacity and the click listener is removed.
     */
    private fun bindEmissionDate(emissionDate: Date, isEmissionDateEditable: Boolean) {
        viewBinding.vgContent.tvEmissionDate.text = Formats.longDateFormat.format(emissionDate)
        if (isEmissionDateEditable) {
            viewBinding.vgContent.ivEmissionDate.alpha = 1f
            viewBinding.vgContent.tvEmissionDate.setOnClickListener {
                // The picked date is written to the text at once, so it shows before the view
                // model emits its next state.
                getCalendarDatePicker(emissionDate.toCalendar()) { calendar ->
                    viewBinding.vgContent.tvEmissionDate.text = Formats.longDateFormat.format(calendar.time)
                    viewModel.onEmissionDateUpdated(calendar.time)
                }
            }
        } else {
            viewBinding.vgContent.ivEmissionDate.alpha = 0.5f
            viewBinding.vgContent.tvEmissionDate.setOnClickListener(null)
        }
    }

    private fun bindValidityPeriod(validityPeriod: String?) {
        viewBinding.vgContent.tvValidityPeriod.setTextWithoutTextWatcher(validityPeriod)
    }

    /**
     * The adapter is built only on the first bind for a given RecyclerView and reused by later
     * binds. The unchecked cast recovers it from the view.
     */
    private fun bindLines(quotationLineItems: List<InvoiceLineItem>, isUniqueSimpleLine: Boolean) {
        lastIsUniqueSimpleLine = isUniqueSimpleLine
        @Suppress("UNCHECKED_CAST")
        val adapter: ListAdapter<Any, *> = viewBinding.vgContent.rvInvoiceLines.adapter as? ListAdapter<Any, *>
            ?: InvoiceLineAdapter { invoiceLineItem ->
            hideKeyboard()
            when (invoiceLineItem) {
                is InvoiceLineItem.InvoiceSimpleLineItem -> {
                    val invoiceLineFragment = InvoiceLineFragment.newInstance(
                        invoiceLineItem.line,
                        invoiceLineItem.invoiceLanguage,
                        invoiceLineItem.lastSelectedLineCategory,
                        invoiceLineItem.isUsingAdvancedTemplate,
                        lastIsUniqueSimpleLine
                    )
                    // Results are listened for on this fragment's parent fragment manager, the
                    // same manager the modal is shown with. Registering a key again replaces the
                    // earlier listener, so repeated taps do not stack handlers. The `!!` requires
                    // the result bundle to hold the line.
                    setFragmentResultListener("request_key_line_deleted") { _, result ->
                        viewModel.onInvoiceLineDeleted(result.parcelableCompat<InvoiceLine>("arg_invoice_line")!!)
                    }
                    // Only the line is required; the last selected category may be absent and is
                    // passed on as null.
                    setFragmentResultListener("request_key_line_updated") { _, result ->
                        viewModel.onInvoiceLineUpdated(
                            result.parcelableCompat<InvoiceLine>("arg_invoice_line")!!,
                            result.parcelableCompat<InvoiceLineCategoryValue>("arg_last_selected_line_category")
                        )
                    }
                    invoiceLineFragment.showModal(parentFragmentManager)
                }
                is InvoiceLineItem.InvoiceTextLineItem -> {
                    val invoiceTextLineFragment = InvoiceTextLineFragment.newInstance(invoiceLineItem.line)
                    setFragmentResultListener("request_key_text_line_deleted") { _, result ->
                        viewModel.onQuotationTextLineDeleted(
                            result.parcelableCompat<InvoiceTextLine>("arg_invoice_text_line")!!
                        )
                    }
                    setFragmentResultListener("request_key_text_line_updated") { _, result ->
                        viewModel.onQuotationTextLineUpdated(
                            result.parcelableCompat<InvoiceTextLine>("arg_invoice_text_line")!!
                        )
                    }
                    invoiceTextLineFragment.showModal(parentFragmentManager)
                }
            }.exhaustive
        }

        // The divider is added only together with a newly set adapter. Adding it on every state
        // would stack one more divider per emission.
        if (viewBinding.vgContent.rvInvoiceLines.adapter !== adapter) {
            viewBinding.vgContent.rvInvoiceLines.adapter = adapter
            viewBinding.vgContent.rvInvoiceLines.addItemDecoration(InvoiceLineDivider(requireContext()))
        }

        // ListAdapter diffs the new list against the current one and updates only the rows that
        // changed.
        adapter.submitList(quotationLineItems)
    }

    /**
     * The row is shown only when the global discount is enabled. A missing description shows the
     * hint text, and a missing amount leaves the amount empty.
     */
    private fun bindGlobalDiscount(
        isGlobalDiscountEnabled: Boolean,
        globalDiscount: InvoiceDiscount,
        isUsingAdvancedTemplate: Boolean,
        linesTotalExcludingTaxes: BigDecimal?
    ) {
        viewBinding.vgContent.llGlobalDiscountItem.isVisible = isGlobalDiscountEnabled

        viewBinding.vgContent.globalDiscountItem.tvDescription.text = globalDiscount.description
            ?: getString(R.string.invoice_discount_global_hint_description)

        viewBinding.vgContent.globalDiscountItem.tvAmount.text = globalDiscount.amount?.let {
            formatBalanceAndCurrency(it)
        }
        // An explicit percentage is shown as it is. Otherwise the amount's absolute value, so 50
        // for an amount of −50, goes to getPercentageByValue together with the lines total
        // excluding taxes.
        viewBinding.vgContent.globalDiscountItem.tvPercentage.text = Formats.formatPercentage(
            globalDiscount.percentage
                ?: globalDiscount.amount?.abs().getPercentageByValue(linesTotalExcludingTaxes)
        )
        // The editor opens with null as its first argument, the template flag, the current
        // discount and the lines total. An update result may carry a null discount; a delete
        // result carries no data.
        viewBinding.vgContent.llGlobalDiscountItem.setOnClickListener {
            val invoiceDiscountFragment = InvoiceDiscountFragment.newInstance(
                null,
                isUsingAdvancedTemplate,
                globalDiscount,
                linesTotalExcludingTaxes
            )
            setFragmentResultListener("request_key_discount_updated") { _, result ->
                viewModel.setGlobalDiscount(result.parcelableCompat<InvoiceDiscount>("arg_invoice_discount"))
            }
            setFragmentResultListener("request_key_discount_deleted") { _, _ ->
                viewModel.onGlobalDiscountDeleted()
            }
            invoiceDiscountFragment.showModal(parentFragmentManager)
        }
    }

    private fun bindAmountAndVatSummary(
        subTotalExcludingTaxes: BigDecimal,
        totalDiscountAmount: BigDecimal?,
        totalExcludingTaxes: BigDecimal,
        totalIncludingTaxes: BigDecimal,
        totalsPerVatType: Map<VatType, BigDecimal>
    ) {
        // The total discount is passed along with the subtotal because the summary view takes both
        // for that row.
        viewBinding.vgContent.vAmountAndVatSummary.showSubTotalExcludingTaxesAmount(
            subTotalExcludingTaxes,
            totalDiscountAmount
        )
        viewBinding.vgContent.vAmountAndVatSummary.showTotalDiscountAmount(
            totalDiscountAmount
        )
        viewBinding.vgContent.vAmountAndVatSummary.showTotalExcludingTaxesAmount(
            totalExcludingTaxes
        )
        viewBinding.vgContent.vAmountAndVatSummary.showTotalsPerVatTypeAmounts(
            totalsPerVatType
        )
        viewBinding.vgContent.vAmountAndVatSummary.showTotalIncludingTaxesAmount(
            totalIncludingTaxes
        )
    }

    /**
     * The four flags are copied when the screen opens. The callback then calls all four view model
     * setters in a fixed order, free field, delivery address, acceptance conditions, global
     * discount, even for values that did not change.
     */
    private fun bindAdditionalFields(
        clientDeliveryEnabled: Boolean,
        acceptanceConditionsEnable: Boolean,
        freeFieldEnabled: Boolean,
        globalDiscountEnabled: Boolean
    ) {
        viewBinding.vgContent.ivAdditionalFields.setOnClickListener {
            hideKeyboard()
            val fragment = QuotationAdditionalFieldsFragment.newInstance(
                QuotationAdditionalFields(
                    clientDeliveryAddressEnabled = clientDeliveryEnabled,
                    acceptanceConditionEnabled = acceptanceConditionsEnable,
                    freeFieldEnabled = freeFieldEnabled,
                    globalDiscountEnabled = globalDiscountEnabled
                )
            ).apply {
                onAdditionalFieldsUpdated = { quotationAdditionalFields ->
                    viewModel.setFreeFieldEnabled(quotationAdditionalFields.freeFieldEnabled)
                    viewModel.setDeliveryAddressEnabled(quotationAdditionalFields.clientDeliveryAddressEnabled)
                    viewModel.setAcceptanceConditionsEnabled(quotationAdditionalFields.acceptanceConditionEnabled)
                    viewModel.setGlobalDiscountEnabled(quotationAdditionalFields.globalDiscountEnabled)
                }
            }
            requireActivity().addFragment(fragment, android.R.id.content, true)
        }
    }

    /**
     * The field is shown only when enabled. Null or empty text uses italic, so italic marks an
     * empty field.
     */
    private fun bindFreeField(
        isFreeFieldEnabled: Boolean,
        freeField: String?
    ) {
        viewBinding.vgContent.tvFreeFieldTitle.isVisible = isFreeFieldEnabled
        viewBinding.vgContent.tvFreeField.isVisible = isFreeFieldEnabled

        viewBinding.vgContent.tvFreeField.text = freeField
        viewBinding.vgContent.tvFreeField.typeface = when {
            freeField.isNullOrEmpty() -> nunitoItalicTypeface
            else -> nunitoSemiboldTypeface
        }

        viewBinding.vgContent.tvFreeField.setOnClickListener {
            val invoiceFreeFieldFragment = InvoiceFreeFieldFragment.newInstance(freeField)
            // The result string is read with getString, so a missing value reaches setFreeField as
            // null.
            setFragmentResultListener("request_key_free_field") { _, result ->
                viewModel.setFreeField(result.getString("arg_free_field"))
            }
            requireActivity().replaceFragment(invoiceFreeFieldFragment, R.id.content, true)
        }
    }

    /**
     * Two controls share one flag. The picker lists the allowed VAT types in a dialog menu, and
     * choosing one sends that type's code. The text below it edits a free-form reason on its own
     * screen.
     */
    private fun bindNonApplicableVatReason(
        isNonApplicableVatReasonEnabled: Boolean,
        selectedNonApplicableVatReason: String?,
        nonApplicableVatReasons: List<VatType>,
        nonApplicableVatReason: String?
    ) {
        viewBinding.vgContent.tvNonApplicableVatReasonTitle.isVisible = isNonApplicableVatReasonEnabled
        viewBinding.vgContent.vgNonApplicableVatReason.isVisible = isNonApplicableVatReasonEnabled
        viewBinding.vgContent.vgNonApplicableVatReason.setOnClickListener {
            // Each menu item captures its own VatType, so the chosen item reports that type's
            // code.
            val menuItems = nonApplicableVatReasons.map { vatType ->
                DialogMenuItem(
                    text = vatType.resolveName()
                ) { viewModel.onNonApplicableVatTypeUpdated(vatType.code) }
            }
            requireActivity().addFragment(
                DialogMenuFragment.newInstance(
                    menuItems,
                    R.string.invoice_edit_dialog_non_applicable_vat_reason_picker_title
                ),
                android.R.id.content,
                true,
                "DialogMenu"
            )
        }
        viewBinding.vgContent.tvNonApplicableVatReasonPicker.text = selectedNonApplicableVatReason
        viewBinding.vgContent.tvNonApplicableVatReason.isVisible = isNonApplicableVatReasonEnabled
        viewBinding.vgContent.tvNonApplicableVatReason.text = nonApplicableVatReason
        viewBinding.vgContent.tvNonApplicableVatReason.setOnClickListener {
            val invoiceNonApplicableVatReasonFragment = InvoiceNonApplicableVatReasonFragment
                .newInstance(nonApplicableVatReason)
            setFragmentResultListener("request_key_non_applicable_vat_reason") { _, result ->
                viewModel.setNonApplicableVatReason(
                    result.getString("arg_non_applicable_vat_reason")
                )
            }
            requireActivity().replaceFragment(invoiceNonApplicableVatReasonFragment, R.id.content, true)
        }
    }

    /**
     * Visibility comes from the flag. The editor's result returns through the
     * onAcceptanceParametersUpdated property, which is bound straight to setAcceptanceConditions.
     */
    private fun bindAcceptanceConditions(
        acceptanceConditions: String?,
        acceptanceConditionsEnable: Boolean
    ) {
        viewBinding.vgContent.tvAcceptanceConditionsTitle.isVisible = acceptanceConditionsEnable
        viewBinding.vgContent.vgAcceptanceConditions.isVisible = acceptanceConditionsEnable

        viewBinding.vgContent.tvAcceptanceConditions.text = acceptanceConditions
        viewBinding.vgContent.tvAcceptanceConditions.setOnClickListener {
            val fragment = QuoteAcceptanceParametersFragment.newInstance(
                acceptanceConditions
            ).apply {
                onAcceptanceParametersUpdated = viewModel::setAcceptanceConditions
            }
            requireActivity().addFragment(fragment, android.R.id.content, true)
        }
    }

    /**
     * Calendar.MONTH and the GregorianCalendar constructor both count months from 0, so the month
     * passes through unchanged; March is index 2 in both directions. The calendar built from the
     * picked day has its time fields at zero.
     */
    private fun getCalendarDatePicker(
        currentDate: Calendar,
        callback: (Calendar) -> Unit
    ) {
        DatePickerDialog
            .newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    callback(GregorianCalendar(year, monthOfYear, dayOfMonth))
                },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)
            ).apply {
                setAccentColor(getColor(requireContext(), R.color.app_color))
            }.show(parentFragmentManager, "Datepickerdialog")
    }

    /**
     * GoBack clears loading and pops this screen. The add-line case mirrors the tap handler in
     * bindLines with the same result keys, but passes four arguments without the
     * unique-simple-line flag.
     */
    private fun handleNavigationEvent(navigationEvent: QuotationEditNavigationEvent) {
        when (navigationEvent) {
            QuotationEditNavigationEvent.GoBack -> {
                bindLoading(false)
                parentFragmentManager.popBackStack()
            }
            is QuotationEditNavigationEvent.GoToAddLineScreen -> {
                val invoiceLineFragment = InvoiceLineFragment.newInstance(
                    navigationEvent.line,
                    navigationEvent.invoiceLanguage,
                    navigationEvent.lastSelectedLineCategory,
                    navigationEvent.isUsingAdvancedTemplate
                )
                setFragmentResultListener("request_key_line_deleted") { _, result ->
                    viewModel.onInvoiceLineDeleted(result.parcelableCompat<InvoiceLine>("arg_invoice_line")!!)
                }
                setFragmentResultListener("request_key_line_updated") { _, result ->
                    viewModel.onInvoiceLineUpdated(
                        result.parcelableCompat<InvoiceLine>("arg_invoice_line")!!,
                        result.parcelableCompat<InvoiceLineCategoryValue>("arg_last_selected_line_category")
                    )
                }
                invoiceLineFragment.showModal(parentFragmentManager)
            }
            is QuotationEditNavigationEvent.GoToAddTextLineScreen -> {
                val invoiceTextLineFragment = InvoiceTextLineFragment.newInstance(navigationEvent.line)
                setFragmentResultListener("request_key_text_line_deleted") { _, result ->
                    viewModel.onQuotationTextLineDeleted(
                        result.parcelableCompat<InvoiceTextLine>("arg_invoice_text_line")!!
                    )
                }
                setFragmentResultListener("request_key_text_line_updated") { _, result ->
                    viewModel.onQuotationTextLineUpdated(
                        result.parcelableCompat<InvoiceTextLine>("arg_invoice_text_line")!!
                    )
                }
                invoiceTextLineFragment.showModal(parentFragmentManager)
            }
            is QuotationEditNavigationEvent.GoToQuotationDetailScreen -> {
                // The top entry of the activity's back stack is popped before looking for an
                // existing detail screen by its tag.
                requireActivity().supportFragmentManager.popBackStack()
                val supportFragmentManager = requireActivity().supportFragmentManager
                // Only open the detail screen when it is not already in the back stack
                val quotationDetailFragment =
                    if (supportFragmentManager.findFragmentByTag(QuotationDetailFragment.TAG) != null) {
                        null
                    } else {
                        QuotationDetailFragment.newInstance(navigationEvent.quotationId)
                    }
                quotationDetailFragment?.let {
                    requireActivity().replaceFragment(
                        it,
                        R.id.content,
                        true,
                        QuotationDetailFragment.TAG
                    )
                }
            }
        }.exhaustive
    }

    /**
     * SaveQuotationSuccess is the only action and shows a confirmation snackbar.
     */
    private fun handleActionEvent(actionEvent: QuotationEditActionEvent) {
        when (actionEvent) {
            QuotationEditActionEvent.SaveQuotationSuccess -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.quotation_edit_quotation_created)
                ).show()
            }
        }.exhaustive
    }

    private fun showExitConfirmationDialog() {
        SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.dialog_quotation_exit_without_save_confirmation_title),
                illu = R.drawable.ic_invoice_not_saved,
                content = getString(R.string.dialog_quotation_exit_confirmation_content),
                primaryButton = SolberaDialogButtons.RedButton(
                    getString(R.string.dialog_quotation_exit_without_save_confirmation_quit)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    getString(R.string.dialog_quotation_exit_without_save_confirmation_cancel)
                )
            )
        ).apply {
            // Inside the anonymous callback object, this refers to the callback itself, so the
            // dialog is captured first. Primary closes the dialog and then pops this screen;
            // secondary only closes the dialog.
            val dialog = this
            this::callback.set(
                object : SolberaDialog.SolberaDialogCallback {
                    override fun onPrimarySelected() {
                        dialog.forceOnBackPressed()
                        this@QuotationEditFragment.parentFragmentManager.popBackStack()
                    }

                    override fun onSecondarySelected() {
                        dialog.forceOnBackPressed()
                    }
                }
            )
        }.run {
            show(parentFragmentManager)
        }
    }

    /**
     * errorsCount counts the true values among four flags only: emission date, invalid lines,
     * client and empty line. The global discount and negative amount flags are not counted. Only
     * the first matching branch shows a snackbar.
     */
    private fun bindErrors(
        incompleteQuotationError: QuotationEditViewState.Quotation.PartialError?
    ) {
        if (incompleteQuotationError != null) {
            val errorsCount = incompleteQuotationError.run {
                listOf(
                    emissionDateIssue,
                    invalidLines,
                    clientIssue,
                    lineEmptyIssue
                ).count { it }
            }

            when {
                // The client and emission date branches run whether or not showGlobalSnackbar is
                // set, and they do not call onErrorIncompleteQuotationShown.
                incompleteQuotationError.clientIssue -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.bill_client_error)
                    ).show()
                }
                incompleteQuotationError.emissionDateIssue -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.bill_emmision_date_error)
                    ).show()
                }
                // Example: invalid lines and an empty line both true gives a count of 2, so the
                // generic incomplete snackbar shows. A client issue would have matched the first
                // branch instead.
                incompleteQuotationError.showGlobalSnackbar && errorsCount > 1 -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.invoice_detail_error_incomplete_invoice)
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                // Reached when at most one counted issue is set. For example, only invalid lines,
                // with a non-empty linesError, shows the line-specific message.
                incompleteQuotationError.showGlobalSnackbar &&
                    (
                        incompleteQuotationError.linesError.isNotEmpty() ||
                            incompleteQuotationError.textLinesError.isNotEmpty()
                        ) -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.quotation_edit_error_incomplete_quotation_line)
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                incompleteQuotationError.showGlobalSnackbar &&
                    incompleteQuotationError.globalDiscountError -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.invoice_detail_error_global_discount)
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                incompleteQuotationError.showGlobalSnackbar &&
                    incompleteQuotationError.negativeAmountIssue -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.quotation_edit_error_negative_issue)
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                // A single counted issue that no earlier branch explains falls back to the general
                // incomplete quotation message.
                incompleteQuotationError.showGlobalSnackbar && errorsCount > 0 -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getString(R.string.quotation_edit_error_incomplete_quotation)
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                // Used only when the global snackbar is off and a throwable with a message is
                // present. getErrorMessage turns that throwable into the displayed text.
                !incompleteQuotationError.showGlobalSnackbar &&
                    incompleteQuotationError.throwable?.message != null -> {
                    SolberaAlertSnackbar(
                        requireView(),
                        getErrorMessage(incompleteQuotationError.throwable!!,
                            requireContext()
                        )
                    ).show()
                    viewModel.onErrorIncompleteQuotationShown()
                }
                else -> Unit
            }
        }
    }

    /**
     * The listener is registered before routing, so the picker's result has a receiver. getLong
     * returns 0 when ARG_CUSTOMER_ID is missing from the result. The same key also names this
     * fragment's customer argument.
     */
    private fun openCustomerPicker() {
        hideKeyboard()

        setFragmentResultListener(REQUEST_KEY_PICK_CUSTOMER) { _, bundle ->
            val customerId = bundle.getLong(ARG_CUSTOMER_ID)
            viewModel.onCustomerUpdated(customerId)
        }

        getInvoicesRouter().routeToCustomerPickerScreen()
    }

    /**
     * The menu offers three choices: a new line, which goes through the view model's add-line
     * event; an article, whose selection adds an article line; and a text line.
     */
    private fun openSelectLineTypeDialog() {
        val menuItems = listOf(
            DialogMenuItem(R.string.invoice_edit_add_invoice_line) {
                hideKeyboard()
                viewModel.onAddLine()
            },
            DialogMenuItem(R.string.invoice_edit_add_article) {
                val selectArticleFragment = SelectArticleFragment.newInstance()
                // The `!!` requires the result to hold the chosen article.
                setFragmentResultListener("request_key_select_article") { _, result ->
                    viewModel.addArticleLine(result.parcelableCompat<Article>("arg_article")!!)
                }
                selectArticleFragment.showModal(
                    parentFragmentManager,
                    null,
                    null,
                    null,
                    null,
                    "SelectArticleFragment",
                    true
                )
            },
            DialogMenuItem(R.string.invoice_edit_add_invoice_text_line) {
                hideKeyboard()
                viewModel.onAddTextLine()
            }
        )
        requireActivity().addFragment(
            DialogMenuFragment.newInstance(
                menuItems,
                R.string.invoice_edit_add_another_line
            ),
            android.R.id.content,
            true
        )
    }

    /**
     * Rebuilt and invalidated on every state. For an E_INVOICE template with invalid settings the
     * alternate menu resource is used; any other case, such as a SIMPLE template with invalid
     * settings, uses the normal menu. Both menus route the settings item to
     * InvoiceSettingsMenuAction.
     */
    private fun bindToolbar(
        invoiceTemplate: InvoiceTemplate? = null,
        invoiceSettings: InvoiceSettings? = null,
        countries: List<Country>? = null
    ) {
        buildNavigation().apply {
            // The settings menu is only available once the settings and countries are loaded
            if (invoiceSettings != null && countries != null) {
                val menuResId = if (invoiceTemplate == InvoiceTemplate.E_INVOICE && !invoiceSettings.isValid) {
                    R.menu.invoice_edit_invalid_settings
                } else {
                    R.menu.invoice_edit
                }
                menuRes(
                    menuResId,
                    MenuActions.MenuActionItem.item(
                        R.id.invoice_settings,
                        InvoiceSettingsMenuAction(invoiceSettings, countries, this@QuotationEditFragment)
                    )
                )
            }
        }.also { invalidateNavigation(it) }
    }

    /**
     * From API 33 on, the typed getParcelable overload is used. Older versions use the deprecated
     * untyped call plus a safe cast, so a value of the wrong type comes back as null. The function
     * is inline because T is reified for T::class.java.
     */
    private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }

    /**
     * ARG_CUSTOMER_ID names both the fragment argument and the field read from the customer
     * picker's result.
     */
    companion object {
        private const val REQUEST_KEY_PICK_CUSTOMER = "request_key_pick_customer"

        private const val ARG_QUOTATION_ID = "arg_quotation_id"
        private const val ARG_CUSTOMER_ID = "arg_customer_id"

        /**
         * Both ids are stored even when null. A null quotation id starts a new quotation, and a
         * null customer id leaves the customer unset.
         */
        fun newInstance(
            quotationId: Long? = null,
            customerId: Long? = null
        ) = QuotationEditFragment().withArguments(
            ARG_QUOTATION_ID to quotationId,
            ARG_CUSTOMER_ID to customerId
        )
    }
}
