/*
 * Drives the invoice and credit note edit screen. It observes three streams from
 * InvoiceEditViewModel: view states, one-shot navigation events and one-shot action events. Each
 * view state (loading, invoice or error) is rendered by a chain of bind methods that rebuild
 * labels, visibility and click listeners from that state alone. Taps open child screens, modal
 * sheets or dialog menus, whose answers come back through string-keyed fragment result listeners
 * or callbacks and are forwarded to the view model, which emits a new state to bind. The header's
 * colours, visibility and transition progress live in the root layout's constraint sets and are
 * kept across view recreation through headerAnimationProgress.
 */
package fr.solbera.invoices.invoices.edit

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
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
import fr.solbera.core.utils.Formats.longDateFormat
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getErrorMessage
import fr.solbera.core.utils.getPercentageByValue
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.showErrorSnackbar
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
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.invoices.R
import fr.solbera.invoices.articles.select.SelectArticleFragment
import fr.solbera.invoices.common.bankaccountpicker.InvoiceBankAccountPickerFragment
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
import fr.solbera.invoices.common.paymentcondition.InvoicePaymentConditionFragment
import fr.solbera.invoices.common.settings.additionalFields.InvoiceAdditionalFieldsFragment
import fr.solbera.invoices.common.settings.additionalFields.models.InvoiceAdditionalFields
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.common.textlinedetail.InvoiceTextLineFragment
import fr.solbera.invoices.databinding.InvoiceEditFragmentBinding
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.invoices.edit.views.FirstInvoiceSnackbar
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.utils.getWording
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Uses the invoice_edit_fragment layout, which NavigationFragment inflates. Arguments are written
 * only by newInstance in the companion object.
 */
class InvoiceEditFragment : NavigationFragment(R.layout.invoice_edit_fragment) {

    /**
     * The first read happens in onViewCreated. It builds or retrieves the view model scoped to
     * this fragment, so the same instance and its state outlive the fragment's view. The factory
     * is handed the fragment itself.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, InvoiceEditViewModelFactory(this))[InvoiceEditViewModel::class.java]
    }

    /**
     * BIND mode binds to the view that NavigationFragment already inflated from the layout. It
     * does not inflate a second copy, and it can only be read while that view exists.
     */
    private val viewBinding: InvoiceEditFragmentBinding by viewBinding(
        InvoiceEditFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Italic marks empty or placeholder values and semibold marks filled ones, in several bind
     * methods. Both are loaded on first use, so they need an attached context, and `!!` throws if
     * the font resource cannot be loaded.
     */
    private val nunitoItalicTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.nunito_italic)!! }
    private val nunitoSemiboldTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.nunito_semibold)!! }

    /**
     * Cached because bindCustomer and bindHeaderTitle both apply this colour on every rebind.
     */
    private val greyN1Color by lazy { ContextCompat.getColor(requireContext(), R.color.grey_n_1) }

    /**
     * The header transition progress, kept across view recreation: onStop copies it from the root
     * layout and initUI writes it back, with 0f on the very first view.
     */
    private var headerAnimationProgress = 0f

    /**
     * Dragging a line calls viewModel.onLineMoved. Being lazy, one helper lives for the whole
     * fragment and initUI attaches it again to each new RecyclerView.
     */
    private val invoiceLinesItemTouchHelper by lazy {
        ItemTouchHelper(InvoiceLinesItemTouchHelper(viewModel::onLineMoved))
    }

    /**
     * Only installs the click listener. The six flags are captured from the state being bound, so
     * every rebind replaces the listener and the sheet always opens with the latest values.
     * hasBankDetails is passed to the sheet but is not written back from its answer.
     */
    private fun bindAdditionalFields(
        clientDeliveryEnabled: Boolean,
        bankDetailEnabled: Boolean,
        hasBankDetails: Boolean,
        paymentConditionEnabled: Boolean,
        freeFieldEnabled: Boolean,
        globalDiscountEnabled: Boolean,
    ) {
        // The keyboard is hidden first so it does not stay open over the sheet.
        viewBinding.vgContent.ivAdditionalFields.setOnClickListener {
            hideKeyboard()
            val fragment = InvoiceAdditionalFieldsFragment.newInstance(
                InvoiceAdditionalFields(
                    clientDeliveryEnabled,
                    bankDetailEnabled,
                    hasBankDetails,
                    paymentConditionEnabled,
                    freeFieldEnabled,
                    globalDiscountEnabled,
                )
            )

            // The sheet returns every flag at once and each is pushed separately, in the order
            // free field, delivery address, payment condition, bank detail, global discount. Each
            // setter may make the view model emit its own state.
            fragment.onAdditionalFieldsUpdated = { additionalField ->
                viewModel.setFreeFieldEnabled(additionalField.freeFieldEnabled)
                viewModel.setDeliveryAddressEnabled(additionalField.clientDeliveryAddressEnabled)
                viewModel.setPaymentConditionEnabled(additionalField.paymentConditionEnabled)
                viewModel.setBankDetailEnabled(additionalField.bankDetailEnabled)
                viewModel.setGlobalDiscountEnabled(additionalField.globalDiscountEnabled)
            }

            // Added over the activity's content root instead of replacing it, so this fragment's
            // view stays in place beneath the sheet.
            requireActivity().addFragment(fragment, android.R.id.content, true)
        }
    }

    /**
     * Each total goes to its own row of the summary view, in the order subtotal, discount, total
     * excluding taxes, per-VAT totals, total including taxes. The subtotal row also receives the
     * discount amount, which may be null.
     */
    private fun bindAmountAndVatSummary(
        subTotalExcludingTaxes: BigDecimal,
        totalDiscountAmount: BigDecimal?,
        totalExcludingTaxes: BigDecimal,
        totalIncludingTaxes: BigDecimal,
        totalsPerVatType: Map<VatType, BigDecimal>
    ) {
        viewBinding.vgContent.vAmountAndVatSummary.showSubTotalExcludingTaxesAmount(
            subTotalExcludingTaxes,
            totalDiscountAmount
        )

        viewBinding.vgContent.vAmountAndVatSummary.showTotalDiscountAmount(totalDiscountAmount)

        viewBinding.vgContent.vAmountAndVatSummary.showTotalExcludingTaxesAmount(totalExcludingTaxes)

        viewBinding.vgContent.vAmountAndVatSummary.showTotalsPerVatTypeAmounts(totalsPerVatType)

        viewBinding.vgContent.vAmountAndVatSummary.showTotalIncludingTaxesAmount(totalIncludingTaxes)
    }

    private fun bindBankDetail(
        isBankDetailEnabled: Boolean,
        bankAccounts: List<BankAccountInvoice>,
        bankName: String?,
        bankAccountIban: String?
    ) {
        // Both the title and the block need the option on and a non-empty IBAN. For example,
        // enabled with an IBAN of "" hides both.
        viewBinding.vgContent.tvBankDetailTitle.isVisible =
            isBankDetailEnabled && bankAccountIban.isNullOrEmpty().not()
        viewBinding.vgContent.vgBankDetail.isVisible =
            isBankDetailEnabled && bankAccountIban.isNullOrEmpty().not()

        // The listener captures the current list and IBAN, so the picker opens with the account
        // already in use.
        viewBinding.vgContent.vgBankDetail.setOnClickListener {
            val fragment = InvoiceBankAccountPickerFragment.newInstance(
                bankAccounts,
                bankAccountIban,
            )

            // Registered on each tap, before the picker opens, so a listener is in place when the
            // picker answers. The picker must always put a BankAccountInvoice under this key,
            // because `!!` throws on a missing or wrongly typed value.
            setFragmentResultListener("request_key_invoice_bank_account_picker") { _, bundle ->
                @Suppress("DEPRECATION")
                val selectedBankAccount: BankAccountInvoice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_selected_bank_account", BankAccountInvoice::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("arg_selected_bank_account") as? BankAccountInvoice
                }!!
                viewModel.setBankAccountDetail(selectedBankAccount)
            }

            requireActivity().replaceFragment(fragment, R.id.content, true)
        }

        // The label is formatted with bankName and bankAccountIban even when they are null. The
        // typeface switch below shows whether an IBAN is set.
        viewBinding.vgContent.tvBankDetail.text =
            getString(R.string.invoice_edit_selected_bank_detail, bankName, bankAccountIban)
        viewBinding.vgContent.tvBankDetail.typeface =
            if (bankAccountIban.isNullOrEmpty()) nunitoItalicTypeface else nunitoSemiboldTypeface
    }

    /**
     * A known customer gets a separate edit icon, and tapping the name opens that customer.
     * Without a customer, the whole block opens the picker and the name shows a greyed italic
     * hint.
     */
    private fun bindCustomer(customer: InvoiceCustomer) {
        when (customer) {
            is InvoiceCustomer.Customer -> {
                viewBinding.vEditCustomerSeparator.isVisible = true
                viewBinding.ivEditCustomer.isVisible = true

                viewBinding.tvCustomerName.setTextColor(greyN1Color)
                // Unlike the other typefaces, extrabold is loaded anew on each bind rather than
                // cached in a lazy field.
                viewBinding.tvCustomerName.typeface = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.nunito_extrabold,
                )
                viewBinding.tvCustomerName.text = customer.name

                // Routes with the customer id captured from this state, so a customer changed
                // later is only reached after the next rebind.
                viewBinding.vgCustomer.setOnClickListener {
                    getInvoicesRouter().routeToCustomerShortScreen(
                        customer.id,
                    )
                }

                viewBinding.ivEditCustomer.setOnClickListener {
                    openCustomerPicker()
                }
            }
            InvoiceCustomer.NoCustomer -> {
                viewBinding.vEditCustomerSeparator.isVisible = false
                viewBinding.ivEditCustomer.isVisible = false

                viewBinding.tvCustomerName.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_n_3))
                viewBinding.tvCustomerName.typeface = nunitoItalicTypeface
                viewBinding.tvCustomerName.setText(R.string.invoice_edit_hint_customer)

                viewBinding.vgCustomer.setOnClickListener {
                    openCustomerPicker()
                }
            }
        }.exhaustive
    }

    private fun bindDeliveryAddress(
        isDeliveryAddressEnabled: Boolean,
        deliveryAddress: ClientDeliveryAddress?
    ) {

        // The title and the text are shown or hidden together. A null address with the option on
        // leaves an empty, tappable row.
        viewBinding.vgContent.tvDeliveryAddressTitle.isVisible = isDeliveryAddressEnabled
        viewBinding.vgContent.tvDeliveryAddress.isVisible = isDeliveryAddressEnabled

        if (deliveryAddress == null) {
            viewBinding.vgContent.tvDeliveryAddress.typeface = nunitoItalicTypeface
            viewBinding.vgContent.tvDeliveryAddress.text = ""
        } else {
            viewBinding.vgContent.tvDeliveryAddress.typeface = nunitoSemiboldTypeface
            viewBinding.vgContent.tvDeliveryAddress.text = getString(R.string.invoice_edit_delivery_address,
                deliveryAddress.clientDeliveryAddress,
                deliveryAddress.clientDeliveryCity,
                deliveryAddress.clientDeliveryPostalCode,
                deliveryAddress.clientDeliveryCountry!!.name
            )
        }

        viewBinding.vgContent.tvDeliveryAddress.setOnClickListener {
            // The current address, which may be null, seeds the editor. Its answer goes straight
            // to updateDeliveryAddress through a method reference instead of a result key.
            val fragment = BillClientDeliveryAddressFragment.newInstance(deliveryAddress)
            fragment.onClientDeliveryAddressUpdated = viewModel::updateDeliveryAddress

            requireActivity().replaceFragment(fragment, R.id.content, true)
        }
    }

    /**
     * The emission date is passed on to the picker as the earliest date a custom due date may
     * take.
     */
    private fun bindDueDateMode(
        dueDateMode: InvoiceDueDateMode,
        dueDate: Date?,
        emissionDate: Date
    ) = with(viewBinding.vgContent) {
        tvDueDateMode.text = when (dueDateMode) {
            // Only DUE_DATE shows a concrete date, and that mode needs a non-null dueDate or `!!`
            // throws. Every other mode shows its wording, such as the label for FIFTEEN_DAYS.
            InvoiceDueDateMode.DUE_DATE -> longDateFormat.format(dueDate!!)
            else -> dueDateMode.getWording(requireContext())
        }

        tvDueDateMode.setOnClickListener {
            hideKeyboard()
            showDueDateModePickerDialog(emissionDate, dueDate)
        }
    }

    /**
     * When editing is allowed, the picker has no minimum and opens on the current emission date.
     * When it is not, the icon is dimmed to half alpha and the listener is removed, so taps do
     * nothing.
     */
    private fun bindEmissionDate(emissionDate: Date, isEmissionDateEditable: Boolean) {
        viewBinding.vgContent.tvEmissionDate.text = longDateFormat.format(emissionDate)

        if (isEmissionDateEditable) {
            viewBinding.vgContent.ivEmissionDate.alpha = 1f
            viewBinding.vgContent.tvEmissionDate.setOnClickListener {
                getCalendarDatePicker(
                    minDate = null,
                    currentDate = emissionDate.toCalendar(),
                ) {
                    // The label is updated at once from the picked date, before the view model
                    // answers with a new state.
                    viewBinding.vgContent.tvEmissionDate.text = longDateFormat.format(it.time)
                    viewModel.onEmissionDateUpdated(it.time)
                }
            }
        } else {
            viewBinding.vgContent.ivEmissionDate.alpha = 0.5f
            viewBinding.vgContent.tvEmissionDate.setOnClickListener(null)
        }
    }

    /**
     * The error state still binds the toolbar, so the settings menu stays reachable (once the
     * settings are known) while the content and action buttons are hidden.
     */
    private fun bindErrorViewState(errorViewState: InvoiceEditViewState.Error) = with(viewBinding) {
        // Loading is turned off first, so a failure during loading does not leave the progress
        // indicator showing.
        bindLoading(false)
        bindToolbar(errorViewState.invoiceTemplate, errorViewState.invoiceSettings, errorViewState.countries)

        showOrHideHeader(false)
        svContent.isVisible = false
        btnCreateInvoice.isVisible = false
        btnSaveChanges.isVisible = false
        tvError.isVisible = true
    }

    /**
     * Shows at most one alert snackbar, picked by the first matching branch. errorCount sums only
     * invalidLines, clientIssue and lineEmptyIssue, so global discount and per-line errors do not
     * count. Every branch except the client one calls onErrorIncompleteInvoiceShown after showing.
     */
    private fun bindErrors(incompleteInvoiceError: InvoiceEditViewState.Invoice.PartialError?) {
        if (incompleteInvoiceError != null) {
            var errorCount = 0
            // For example, invalidLines and lineEmptyIssue both true give errorCount 2, which
            // selects the generic incomplete-invoice message over the no-line one.
            if (incompleteInvoiceError.invalidLines) errorCount++
            if (incompleteInvoiceError.clientIssue) errorCount++
            if (incompleteInvoiceError.lineEmptyIssue) errorCount++

            if (incompleteInvoiceError.clientIssue) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.bill_client_error)
                ).show()
            } else if (incompleteInvoiceError.showGlobalSnackbar && errorCount > 1) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.invoice_detail_error_incomplete_invoice)
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            } else if (incompleteInvoiceError.showGlobalSnackbar && incompleteInvoiceError.lineEmptyIssue) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.invoice_detail_error_no_line)
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            } else if (
                incompleteInvoiceError.showGlobalSnackbar &&
                (
                        incompleteInvoiceError.linesError.isNotEmpty() ||
                                incompleteInvoiceError.textLinesError.isNotEmpty()
                        )
            ) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.invoice_detail_error_incomplete_invoice_line)
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            } else if (incompleteInvoiceError.showGlobalSnackbar && incompleteInvoiceError.globalDiscountError) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.invoice_detail_error_global_discount)
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            } else if (incompleteInvoiceError.showGlobalSnackbar && errorCount > 0) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.invoice_detail_error_incomplete_invoice)
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            } else if (!incompleteInvoiceError.showGlobalSnackbar && incompleteInvoiceError.throwable?.message != null) {
                SolberaAlertSnackbar(
                    requireView(),
                    getErrorMessage(incompleteInvoiceError.throwable, requireContext())
                ).show()
                viewModel.onErrorIncompleteInvoiceShown()
            }
        }
    }

    /**
     * Visibility follows the option. Text and typeface still follow the value, so a null or empty
     * field shows in italic.
     */
    private fun bindFreeField(isFreeFieldEnabled: Boolean, freeField: String?) {
        viewBinding.vgContent.tvFreeFieldTitle.isVisible = isFreeFieldEnabled
        viewBinding.vgContent.tvFreeField.isVisible = isFreeFieldEnabled

        viewBinding.vgContent.tvFreeField.text = freeField
        viewBinding.vgContent.tvFreeField.typeface =
            if (freeField.isNullOrEmpty()) nunitoItalicTypeface else nunitoSemiboldTypeface

        viewBinding.vgContent.tvFreeField.setOnClickListener {
            // The editor opens seeded with the current value. Its answer, which may be null, is
            // sent to setFreeField unchanged.
            val fragment = InvoiceFreeFieldFragment.newInstance(freeField)
            setFragmentResultListener("request_key_free_field") { _, bundle ->
                val updatedFreeField = bundle.getString("arg_free_field")
                viewModel.setFreeField(updatedFreeField)
            }

            requireActivity().replaceFragment(fragment, R.id.content, true)
        }
    }

    /**
     * The discount row is shown only when enabled. isUsingAdvancedTemplate and the lines total are
     * passed to the discount sheet so it can work from the same base amount.
     */
    private fun bindGlobalDiscount(
        isGlobalDiscountEnabled: Boolean,
        globalDiscount: InvoiceDiscount,
        isUsingAdvancedTemplate: Boolean,
        linesTotalExcludingTaxes: BigDecimal?
    ) = with(viewBinding.vgContent) {
        llGlobalDiscountItem.isVisible = isGlobalDiscountEnabled
        // A missing description falls back to a hint string. A null amount sets the amount text to
        // null, which leaves the view empty.
        globalDiscountItem.tvDescription.text = globalDiscount.description
            ?: getString(R.string.invoice_discount_global_hint_description)
        globalDiscountItem.tvAmount.text =
            globalDiscount.amount?.let { formatBalanceAndCurrency(it) }
        // A stored percentage is shown as is. Otherwise one is derived by getPercentageByValue
        // from the absolute discount amount and the lines total, a call that still runs, on a
        // nullable receiver, when the amount is null.
        globalDiscountItem.tvPercentage.text = Formats.formatPercentage(
            globalDiscount.percentage
                ?: globalDiscount.amount?.abs().getPercentageByValue(linesTotalExcludingTaxes)
        )

        llGlobalDiscountItem.setOnClickListener {
            val fragment = InvoiceDiscountFragment.newInstance(
                null,
                isUsingAdvancedTemplate,
                globalDiscount,
                linesTotalExcludingTaxes
            )

            // The update key may deliver a null discount, which goes to setGlobalDiscount as is.
            // Deletion uses a separate key and carries no data.
            setFragmentResultListener("request_key_discount_updated") { _, bundle ->
                @Suppress("DEPRECATION")
                val discount: InvoiceDiscount? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("arg_invoice_discount", InvoiceDiscount::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("arg_invoice_discount") as? InvoiceDiscount
                }
                viewModel.setGlobalDiscount(discount)
            }

            setFragmentResultListener("request_key_discount_deleted") { _, _ ->
                viewModel.onGlobalDiscountDeleted()
            }

            // Shown as a modal on the parent fragment manager rather than through replaceFragment,
            // so this screen stays underneath.
            fragment.showModal(parentFragmentManager)
        }
    }

    /**
     * The to-be-validated flag takes precedence over status, then DRAFT, SAVED and SENT are
     * matched. Any other status throws InvalidParameterException, so states carrying another
     * status must not reach this method.
     */
    private fun bindHeaderColor(invoiceStatus: InvoiceStatus, isToBeValidated: Boolean) {
        val (collapsedColor, outerColor, innerColor) = if (isToBeValidated) {
            Triple(
                R.color.invoice_edit_header_collapsed_to_be_validated,
                R.color.invoice_edit_header_outer_to_be_validated,
                R.color.invoice_edit_header_inner_to_be_validated,
            )
        } else if (invoiceStatus == InvoiceStatus.DRAFT) {
            Triple(
                R.color.invoice_edit_header_collapsed_draft,
                R.color.invoice_edit_header_outer_draft,
                R.color.invoice_edit_header_inner_draft,
            )
        } else if (invoiceStatus == InvoiceStatus.SAVED) {
            Triple(
                R.color.invoice_edit_header_collapsed_saved,
                R.color.invoice_edit_header_outer_saved,
                R.color.invoice_edit_header_inner_saved,
            )
        } else if (invoiceStatus == InvoiceStatus.SENT) {
            Triple(
                R.color.invoice_edit_header_collapsed_sent,
                R.color.invoice_edit_header_outer_sent,
                R.color.invoice_edit_header_inner_sent
            )
        } else {
            throw InvalidParameterException("Header color not handled")
        }

        // The three colours are resolved first so that each constraint set can receive plain
        // colour ints.
        @ColorInt val collapsedColorInt = ContextCompat.getColor(requireContext(), collapsedColor)
        @ColorInt val outerColorInt = ContextCompat.getColor(requireContext(), outerColor)
        @ColorInt val innerColorInt = ContextCompat.getColor(requireContext(), innerColor)

        // The expanded set gets distinct outer and inner gradient ends. The collapsed set gets the
        // same colour for both, so the two backgrounds blend once the header collapses. Each set
        // is applied to the root right after it is edited.
        viewBinding.root.getConstraintSet(R.id.expanded).also { constraintSet ->
            constraintSet.setColorValue(R.id.vOuterBackground, "GradientEnd", outerColorInt)
            constraintSet.setColorValue(R.id.vInnerBackground, "GradientEnd", innerColorInt)
            constraintSet.applyTo(viewBinding.root)
        }
        viewBinding.root.getConstraintSet(R.id.collapsed).also { constraintSet ->
            constraintSet.setColorValue(R.id.vOuterBackground, "GradientEnd", collapsedColorInt)
            constraintSet.setColorValue(R.id.vInnerBackground, "GradientEnd", collapsedColorInt)
            constraintSet.applyTo(viewBinding.root)
        }
    }

    /**
     * To be validated shows a fixed label in the sunny colour, and a draft shows only its status
     * wording. Every other status shows the wording plus the number, so the number must be
     * non-null there or `!!` throws.
     */
    private fun bindHeaderTitle(
        isToBeValidated: Boolean,

        status: InvoiceStatus,
        isCreditNote: Boolean,
        number: Long?
    ) {
        if (isToBeValidated) {
            viewBinding.tvInvoiceStatusAndNumber.setText(R.string.invoice_status_to_be_validated)
            viewBinding.tvInvoiceStatusAndNumber.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.sunny)
            )
        } else if (status == InvoiceStatus.DRAFT) {
            viewBinding.tvInvoiceStatusAndNumber.text =
                status.getWording(requireContext(), isCreditNote)
            viewBinding.tvInvoiceStatusAndNumber.setTextColor(greyN1Color)
        } else {
            val statusString = status.getWording(
                requireContext(),
                isCreditNote
            )

            // Credit notes and invoices use different format strings that both take the status
            // wording and the number as text.
            val formattedString = if (isCreditNote) {
                getString(
                    R.string.invoice_edit_header_title_credit_note,
                    statusString,
                    number!!.toString()
                )
            } else {
                getString(R.string.invoice_edit_header_title_invoice, statusString, number!!.toString())
            }

            viewBinding.tvInvoiceStatusAndNumber.text = formattedString

            // Saved documents use invoice_n_1 and all other numbered statuses use azur_n_1.
            viewBinding.tvInvoiceStatusAndNumber.setTextColor(
                if (status == InvoiceStatus.SAVED) {
                    ContextCompat.getColor(requireContext(), R.color.invoice_n_1)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.azur_n_1)
                }
            )
        }
    }

    /**
     * The title block's top margin is 20 dp when the delivery address is shown and 8 dp otherwise.
     * The value is set in dp first, then converted in place with px.
     */
    private fun bindInvoiceTitle(title: String?, isDeliveryAddressEnabled: Boolean) {
        viewBinding.vgContent.tvTitleTitle.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = if (isDeliveryAddressEnabled) 20 else 8
            topMargin = topMargin.px
        }

        // Uses the helper paired with the text watcher from initUI rather than plain setText, so
        // that refilling the title on each bind is not reported back as a user edit.
        viewBinding.vgContent.etTitle.setTextWithoutTextWatcher(title)
    }

    /**
     * The order matters. Visibility of the whole screen comes first. The generic button visibility
     * set here is then narrowed by bindSaveInvoiceButtons. Errors are bound last, so any snackbar
     * appears over content that is already filled.
     */
    private fun bindInvoiceViewState(invoiceViewState: InvoiceEditViewState.Invoice) {
        bindLoading(invoiceViewState.showLoading)
        bindToolbar(invoiceViewState.invoiceTemplate, invoiceViewState.invoiceSettings, invoiceViewState.countries)

        showOrHideHeader(true)
        viewBinding.svContent.isVisible = true
        viewBinding.btnCreateInvoice.isVisible = true
        viewBinding.btnSaveChanges.isVisible = true
        viewBinding.tvError.isVisible = false

        bindHeaderColor(invoiceViewState.status, invoiceViewState.isToBeValidated)
        bindHeaderTitle(
            invoiceViewState.isToBeValidated,

            invoiceViewState.status,
            invoiceViewState.isCreditNote,
            invoiceViewState.number
        )

        bindTotalExcludingTaxes(invoiceViewState.totalExcludingTaxes)

        bindCustomer(invoiceViewState.customer)

        bindDeliveryAddress(invoiceViewState.isDeliveryAddressEnabled, invoiceViewState.deliveryAddress)

        bindInvoiceTitle(invoiceViewState.title, invoiceViewState.isDeliveryAddressEnabled)

        bindEmissionDate(invoiceViewState.emissionDate, invoiceViewState.isEmissionDateEditable)

        bindDueDateMode(invoiceViewState.dueDateMode, invoiceViewState.dueDate, invoiceViewState.emissionDate)

        bindLines(invoiceViewState.lines, invoiceViewState.isUniqueSimpleLine)

        bindGlobalDiscount(
            invoiceViewState.isGlobalDiscountEnabled,
            invoiceViewState.globalDiscount,
            invoiceViewState.invoiceTemplate != InvoiceTemplate.SIMPLE,
            invoiceViewState.linesTotalExcludingTaxes
        )

        bindAmountAndVatSummary(
            subTotalExcludingTaxes = invoiceViewState.subTotalExcludingTaxes,
            totalDiscountAmount = invoiceViewState.totalDiscountAmount,
            totalExcludingTaxes = invoiceViewState.totalExcludingTaxes,
            totalIncludingTaxes = invoiceViewState.totalIncludingTaxes,
            totalsPerVatType = invoiceViewState.totalsPerVatType
        )

        bindAdditionalFields(
            invoiceViewState.isDeliveryAddressEnabled,
            invoiceViewState.isBankDetailEnabled,
            invoiceViewState.bankAccountIban.isNullOrEmpty().not(),
            invoiceViewState.isPaymentConditionEnabled,
            invoiceViewState.isFreeFieldEnabled,
            invoiceViewState.isGlobalDiscountEnabled
        )

        bindNonApplicableVatReason(
            invoiceViewState.isNonApplicableVatReasonEnabled,
            invoiceViewState.nonApplicableVatReasons,
            invoiceViewState.selectedNonApplicableVatReason,
            invoiceViewState.nonApplicableVatReason,
        )

        bindBankDetail(
            invoiceViewState.isBankDetailEnabled,
            invoiceViewState.bankAccounts,
            invoiceViewState.bankName,
            invoiceViewState.bankAccountIban
        )

        bindPaymentCondition(invoiceViewState.isPaymentConditionEnabled, invoiceViewState.paymentCondition)

        bindFreeField(invoiceViewState.isFreeFieldEnabled, invoiceViewState.freeField)

        bindSaveInvoiceButtons(invoiceViewState.showCreateInvoiceAction, invoiceViewState.isCreditNote)

        bindErrors(invoiceViewState.incompleteInvoiceError)
    }

    /**
     * A new adapter is built on each bind. Its click handler captures isUniqueSimpleLine from this
     * state, and the list is then handed to submitList.
     */
    private fun bindLines(invoiceLineItems: List<InvoiceLineItem>, isUniqueSimpleLine: Boolean) {
        // The keyboard is closed before any line sheet opens. The item type picks the sheet: full
        // lines open InvoiceLineFragment and text lines open InvoiceTextLineFragment.
        val adapter = InvoiceLineAdapter({ invoiceLineItem ->
            hideKeyboard()

            when (invoiceLineItem) {
                is InvoiceLineItem.InvoiceSimpleLineItem -> {
                    val fragment = InvoiceLineFragment.newInstance(
                        invoiceLineItem.line,
                        invoiceLineItem.invoiceLanguage,
                        invoiceLineItem.lastSelectedLineCategory,
                        invoiceLineItem.isUsingAdvancedTemplate,
                        isUniqueSimpleLine
                    )

                    // The same deletion and update keys are registered in handleNavigationEvent
                    // for new lines, so edits and additions both end in the same view model
                    // methods. A missing or wrongly typed line in the bundle throws on `!!`.
                    setFragmentResultListener("request_key_line_deleted") { _, bundle ->
                        @Suppress("DEPRECATION")
                        val invoiceLine: InvoiceLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("arg_invoice_line", InvoiceLine::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("arg_invoice_line") as? InvoiceLine
                        }!!
                        viewModel.onInvoiceLineDeleted(invoiceLine)
                    }

                    setFragmentResultListener("request_key_line_updated") { _, bundle ->
                        @Suppress("DEPRECATION")
                        val invoiceLine: InvoiceLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("arg_invoice_line", InvoiceLine::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("arg_invoice_line") as? InvoiceLine
                        }!!
                        // The last chosen category is optional and has no `!!`. When absent, null
                        // is passed on to onInvoiceLineUpdated.
                        @Suppress("DEPRECATION")
                        val lastSelectedLineCategory: InvoiceLineCategoryValue? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getParcelable(
                                    "arg_last_selected_line_category",
                                    InvoiceLineCategoryValue::class.java
                                )
                            } else {
                                bundle.getParcelable<Parcelable>("arg_last_selected_line_category")
                                    as? InvoiceLineCategoryValue
                            }
                        viewModel.onInvoiceLineUpdated(invoiceLine, lastSelectedLineCategory)
                    }

                    fragment.showModal(parentFragmentManager)
                }
                is InvoiceLineItem.InvoiceTextLineItem -> {
                    val fragment = InvoiceTextLineFragment.newInstance(invoiceLineItem.line)

                    setFragmentResultListener("request_key_text_line_deleted") { _, bundle ->
                        @Suppress("DEPRECATION")
                        val invoiceTextLine: InvoiceTextLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("arg_invoice_text_line", InvoiceTextLine::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("arg_invoice_text_line") as? InvoiceTextLine
                        }!!
                        viewModel.onInvoiceTextLineDeleted(invoiceTextLine)
                    }

                    setFragmentResultListener("request_key_text_line_updated") { _, bundle ->
                        @Suppress("DEPRECATION")
                        val invoiceTextLine: InvoiceTextLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("arg_invoice_text_line", InvoiceTextLine::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("arg_invoice_text_line") as? InvoiceTextLine
                        }!!
                        viewModel.onInvoiceTextLineUpdated(invoiceTextLine)
                    }

                    fragment.showModal(parentFragmentManager)
                }
            }.exhaustive
        })
        viewBinding.vgContent.rvInvoiceLines.adapter = adapter
        val rvInvoiceLines = viewBinding.vgContent.rvInvoiceLines
        // Since bindLines runs on every state, the divider is added only when none is attached
        // yet. Without this check, each rebind would stack one more divider.
        if ((0 until rvInvoiceLines.itemDecorationCount).none { rvInvoiceLines.getItemDecorationAt(it) is InvoiceLineDivider }) {
            viewBinding.vgContent.rvInvoiceLines.addItemDecoration(
                InvoiceLineDivider(
                    requireContext(),
                )
            )
        }
        adapter.submitList(invoiceLineItems)
    }

    /**
     * bindToolbar with no arguments builds a toolbar without the settings menu, because settings
     * and countries are not known yet.
     */
    private fun bindLoadingViewState() = with(viewBinding) {
        bindLoading(true)
        bindToolbar()

        showOrHideHeader(false)
        svContent.isVisible = false
        btnCreateInvoice.isVisible = false
        btnSaveChanges.isVisible = false
        tvError.isVisible = false
    }

    /**
     * The reason row and the picker row share the enabled flag. The picker lists the given VAT
     * types and sends the chosen type's code, while the free-text reason has its own editor and
     * result key.
     */
    private fun bindNonApplicableVatReason(
        isNonApplicableVatReasonEnabled: Boolean,
        nonApplicableVatReasons: List<VatType>,
        selectedNonApplicableVatReason: String?,
        nonApplicableVatReason: String?
    ) = with(viewBinding.vgContent) {
        tvNonApplicableVatReasonTitle.isVisible = isNonApplicableVatReasonEnabled
        vgNonApplicableVatReason.isVisible = isNonApplicableVatReasonEnabled

        vgNonApplicableVatReason.setOnClickListener {
            // Each menu item captures its own VatType, so a tap passes that type's code to
            // onNonApplicableVatTypeUpdated.
            val selectReasonItems = nonApplicableVatReasons.map {
                DialogMenuItem(
                    text = it.resolveName(),
                    callback = { viewModel.onNonApplicableVatTypeUpdated(it.code) }
                )
            }
            // Added over the activity's content root with the tag "DialogMenu", leaving this
            // screen underneath.
            requireActivity().addFragment(
                DialogMenuFragment.newInstance(
                    selectReasonItems,
                    R.string.invoice_edit_dialog_non_applicable_vat_reason_picker_title
                ),
                android.R.id.content,
                true,
                "DialogMenu"
            )
        }
        viewBinding.vgContent.tvNonApplicableVatReasonPicker.text = selectedNonApplicableVatReason

        tvNonApplicableVatReason.isVisible = isNonApplicableVatReasonEnabled
        tvNonApplicableVatReason.text = nonApplicableVatReason

        tvNonApplicableVatReason.setOnClickListener {
            // The editor opens seeded with the current reason. Its answer, which may be null, goes
            // to setNonApplicableVatReason.
            val fragment = InvoiceNonApplicableVatReasonFragment.newInstance(nonApplicableVatReason)

            setFragmentResultListener(
                "request_key_non_applicable_vat_reason"
            ) { _, bundle ->
                val updatedNonApplicableVatReason = bundle.getString(
                    "arg_non_applicable_vat_reason"
                )
                viewModel.setNonApplicableVatReason(updatedNonApplicableVatReason)
            }

            requireActivity().replaceFragment(fragment, R.id.content, true)
        }
    }

    /**
     * Same pattern as bindFreeField: visibility follows the flag and the typeface marks an empty
     * value. The editor's answer arrives under its own result key.
     */
    private fun bindPaymentCondition(isPaymentConditionEnabled: Boolean, paymentCondition: String?) {
        viewBinding.vgContent.tvPaymentConditionTitle.isVisible = isPaymentConditionEnabled
        viewBinding.vgContent.tvPaymentCondition.isVisible = isPaymentConditionEnabled

        viewBinding.vgContent.tvPaymentCondition.text = paymentCondition
        viewBinding.vgContent.tvPaymentCondition.typeface =
            if (paymentCondition.isNullOrEmpty()) nunitoItalicTypeface else nunitoSemiboldTypeface

        viewBinding.vgContent.tvPaymentCondition.setOnClickListener {
            val fragment = InvoicePaymentConditionFragment.newInstance(paymentCondition)

            setFragmentResultListener(
                "request_key_invoice_payment_condition"
            ) { _, bundle ->
                val updatedPaymentCondition =
                    bundle.getString("arg_payment_condition")
                viewModel.setPaymentCondition(updatedPaymentCondition)
            }

            requireActivity().replaceFragment(fragment, R.id.content, true)
        }
    }

    /**
     * Only the create button is governed here. The save-changes button keeps the visibility set by
     * the enclosing view state.
     */
    private fun bindSaveInvoiceButtons(showButton: Boolean, isCreditNote: Boolean) {
        viewBinding.btnCreateInvoice.isVisible = showButton
        viewBinding.btnCreateInvoice.setText(
            if (isCreditNote) R.string.invoice_edit_create_credit_note else R.string.invoice_edit_create_invoice
        )
    }

    /**
     * The settings menu is attached only once both settings and countries are known. An e-invoice
     * with invalid settings gets a different menu resource, but both map the invoice_settings item
     * to the same action.
     */
    private fun bindToolbar(
        invoiceTemplate: InvoiceTemplate? = null,
        invoiceSettings: InvoiceSettings? = null,
        countries: List<Country>? = null
    ) {
        invalidateNavigation(
            buildNavigation().apply {
                if (invoiceSettings != null && countries != null) {
                    menuRes(
                        if (invoiceTemplate == InvoiceTemplate.E_INVOICE && !invoiceSettings.isValid) {
                            R.menu.invoice_edit_invalid_settings
                        } else {
                            R.menu.invoice_edit
                        },
                        MenuActions.MenuActionItem.item(
                            R.id.invoice_settings,
                            InvoiceSettingsMenuAction(invoiceSettings, countries, this@InvoiceEditFragment),
                        )
                    )
                }
            }
        )
    }

    /**
     * The header amount is the total excluding taxes, after discounts, and not the subtotal.
     */
    private fun bindTotalExcludingTaxes(totalExcludingTaxes: BigDecimal) {
        viewBinding.tvInvoiceAmount.text = getString(
            R.string.invoice_edit_header_amount_excluding_taxes,
            formatBalanceAndCurrency(totalExcludingTaxes)
        )
    }

    /**
     * Every state emission lands here. exhaustive makes a new InvoiceEditViewState subtype a
     * compile error until it is handled.
     */
    private fun bindViewState(viewState: InvoiceEditViewState) {
        when (viewState) {
            InvoiceEditViewState.Loading -> bindLoadingViewState()
            is InvoiceEditViewState.Invoice -> bindInvoiceViewState(viewState)
            is InvoiceEditViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * The picker's month is zero-based, like Calendar.MONTH, so the values pass straight through
     * both ways. The callback receives a GregorianCalendar set to midnight in the default time
     * zone of the picked day.
     */
    private fun getCalendarDatePicker(
        minDate: Calendar?,
        currentDate: Calendar,
        callback: (Calendar) -> Unit
    ) {
        val datePickerDialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                callback(GregorianCalendar(year, monthOfYear, dayOfMonth))
            },
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.app_color))

        // No minimum is applied when minDate is null, as for the emission date.
        minDate?.let { datePickerDialog.setMinDate(it) }
        datePickerDialog.show(parentFragmentManager, "Datepickerdialog")
    }

    /**
     * Action events are one-shot: success messages, error snackbars and the first-number prompts.
     */
    private fun handleActionEvent(actionEvent: InvoiceEditActionEvent) {
        when (actionEvent) {
            is InvoiceEditActionEvent.Error.SnackbarError -> showErrorSnackbar(actionEvent.throwable)
            is InvoiceEditActionEvent.CreateInvoiceSuccess -> {
                // A first-number update takes precedence. For example, a credit note with its
                // first number updated gets the credit-note-with-first-number message, not the
                // plain credit-note one.
                val textToDisplay = when {
                    actionEvent.isInvoiceFirstNumberUpdated && actionEvent.isCreditNote ->
                        getString(R.string.invoice_detail_credit_note_created_with_first_number)
                    actionEvent.isInvoiceFirstNumberUpdated ->
                        getString(R.string.invoice_detail_invoice_created_with_first_number)
                    actionEvent.isCreditNote ->
                        getString(R.string.invoice_detail_credit_note_created)
                    else ->
                        getString(R.string.invoice_detail_invoice_created)
                }

                SolberaSimpleSnackbar(
                    requireView(),
                    textToDisplay,
                ).show()
            }
            is InvoiceEditActionEvent.SaveInvoiceSuccess -> {
                val textToDisplay = when {
                    actionEvent.isInvoiceFirstNumberUpdated && actionEvent.isCreditNote ->
                        getString(R.string.invoice_detail_credit_note_saved_with_first_number)
                    actionEvent.isInvoiceFirstNumberUpdated ->
                        getString(R.string.invoice_detail_invoice_saved_with_first_number)
                    actionEvent.isCreditNote ->
                        getString(R.string.invoice_detail_credit_note_saved)
                    else ->
                        getString(R.string.invoice_detail_invoice_saved)
                }

                SolberaSimpleSnackbar(
                    requireView(),
                    textToDisplay,
                ).show()
            }
            // Two paths lead to saveInvoiceAfterChecks with the user's choice: a result under the
            // first-number key on the child fragment manager, and the snackbar's boolean callback.
            // The listener is registered before the snackbar is shown.
            InvoiceEditActionEvent.ShowFirstInvoiceSnackbarWhenSaving -> {
                setFragmentResultListener(
                    "request_key_invoice_first_number",
                    childFragmentManager
                ) { _, bundle ->
                    val isNumberUpdated = bundle.getBoolean("arg_is_invoice_first_number_updated")
                    viewModel.saveInvoiceAfterChecks(isNumberUpdated)
                }

                FirstInvoiceSnackbar(requireView())
                    .bind(childFragmentManager)
                    .show(booleanCallback = {
                        viewModel.saveInvoiceAfterChecks(it)
                    })
            }
            // Same prompt as when saving, but the choice continues through saveChangesAfterChecks
            // instead.
            InvoiceEditActionEvent.ShowFirstInvoiceSnackbarWhenUpdating -> {
                setFragmentResultListener(
                    "request_key_invoice_first_number",
                    childFragmentManager
                ) { _, bundle ->
                    val isNumberUpdated = bundle.getBoolean("arg_is_invoice_first_number_updated")
                    viewModel.saveChangesAfterChecks(isNumberUpdated)
                }

                FirstInvoiceSnackbar(requireView())
                    .bind(childFragmentManager)
                    .show(booleanCallback = {
                        viewModel.saveChangesAfterChecks(it)
                    })
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: InvoiceEditNavigationEvent) {
        when (navigationEvent) {
            // Loading is cleared before popping so the indicator does not linger.
            InvoiceEditNavigationEvent.GoBack -> {
                bindLoading(false)
                getParentFragmentManager().popBackStack()
            }
            is InvoiceEditNavigationEvent.GoToAddLineScreen -> {
                // Called without the isUniqueSimpleLine argument used in bindLines. The deletion
                // and update keys below match those registered there.
                val fragment = InvoiceLineFragment.newInstance(
                    navigationEvent.line,
                    navigationEvent.invoiceLanguage,
                    navigationEvent.lastSelectedLineCategory,
                    navigationEvent.isUsingAdvancedTemplate
                )

                setFragmentResultListener("request_key_line_deleted") { _, bundle ->
                    @Suppress("DEPRECATION")
                    val invoiceLine: InvoiceLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_invoice_line", InvoiceLine::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_invoice_line") as? InvoiceLine
                    }!!
                    viewModel.onInvoiceLineDeleted(invoiceLine)
                }

                setFragmentResultListener("request_key_line_updated") { _, bundle ->
                    @Suppress("DEPRECATION")
                    val invoiceLine: InvoiceLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_invoice_line", InvoiceLine::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_invoice_line") as? InvoiceLine
                    }!!
                    @Suppress("DEPRECATION")
                    val lastSelectedLineCategory: InvoiceLineCategoryValue? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable(
                                "arg_last_selected_line_category",
                                InvoiceLineCategoryValue::class.java
                            )
                        } else {
                            bundle.getParcelable<Parcelable>("arg_last_selected_line_category")
                                as? InvoiceLineCategoryValue
                        }
                    viewModel.onInvoiceLineUpdated(invoiceLine, lastSelectedLineCategory)
                }

                fragment.showModal(parentFragmentManager)
            }
            is InvoiceEditNavigationEvent.GoToAddTextLineScreen -> {
                // A new text line reuses the text-line keys and view model calls of bindLines.
                val fragment = InvoiceTextLineFragment.newInstance(navigationEvent.line)

                setFragmentResultListener("request_key_text_line_deleted") { _, bundle ->
                    @Suppress("DEPRECATION")
                    val invoiceTextLine: InvoiceTextLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_invoice_text_line", InvoiceTextLine::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_invoice_text_line") as? InvoiceTextLine
                    }!!
                    viewModel.onInvoiceTextLineDeleted(invoiceTextLine)
                }

                setFragmentResultListener("request_key_text_line_updated") { _, bundle ->
                    @Suppress("DEPRECATION")
                    val invoiceTextLine: InvoiceTextLine = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_invoice_text_line", InvoiceTextLine::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_invoice_text_line") as? InvoiceTextLine
                    }!!
                    viewModel.onInvoiceTextLineUpdated(invoiceTextLine)
                }

                fragment.showModal(parentFragmentManager)
            }
            is InvoiceEditNavigationEvent.GoToInvoiceDetailScreen -> {
                // Pop the edit screen, then open the invoice detail unless it is already shown.
                requireActivity().supportFragmentManager.popBackStack()

                // popBackStack above only queues the pop, so this lookup still sees the back stack
                // as it was before it.
                requireActivity().supportFragmentManager.let {
                    val fragment = if (it.findFragmentByTag(InvoiceDetailFragment.TAG) != null) {
                        null
                    } else {
                        InvoiceDetailFragment.newInstance(navigationEvent.invoiceId)
                    }

                    if (fragment != null) {
                        requireActivity().replaceFragment(fragment, R.id.content, true, InvoiceDetailFragment.TAG)
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Must run after the observers in onViewCreated. It restores the header progress saved in
     * onStop, then wires listeners that act through the view model rather than on local state.
     */
    private fun initUI() {
        viewBinding.root.progress = headerAnimationProgress

        viewBinding.vgContent.editContent.setOnClickListener {
            requireContext().hideKeyboard(viewBinding.vgContent.etTitle)
        }

        viewBinding.vgContent.etTitle.setOnEditorActionListener({ hideKeyboard() })

        // The title is trimmed and blank becomes null. For example, "  " is sent as null and
        // switches the field to italic, while " Repair " is sent as "Repair".
        viewBinding.vgContent.etTitle.setTextWatcher({
            val title = it.toString().trim().toNullIfEmpty()
            viewBinding.vgContent.etTitle.typeface =
                if (title.isNullOrEmpty()) nunitoItalicTypeface else nunitoSemiboldTypeface
            viewModel.onTitleUpdated(title)
        })

        invoiceLinesItemTouchHelper.attachToRecyclerView(viewBinding.vgContent.rvInvoiceLines)

        viewBinding.vgContent.tvAddInvoiceLine.setOnClickListener {
            hideKeyboard()
            viewModel.onAddLine()
        }

        viewBinding.vgContent.tvOtherLine.setOnClickListener {
            openSelectLineTypeDialog()
        }

        // The emission-date warning is checked first. When it applies, saving waits for the
        // dialog's positive button.
        viewBinding.btnCreateInvoice.setOnClickListener {
            if (viewModel.shouldShowEmissionDateWarning()) {
                showEmissionDateWarning()
            } else {
                viewModel.saveInvoice()
            }
        }

        viewBinding.btnSaveChanges.setOnClickListener {
            viewModel.saveChanges()
        }

        // The bottom navigation is hidden each time the view is set up, so it stays hidden after
        // view recreation.
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * The listener is registered before routing so the picker's answer has a receiver.
     * Bundle.getLong returns 0 when the id is absent, and that 0 is then passed to
     * onCustomerUpdated.
     */
    private fun openCustomerPicker() {
        hideKeyboard()

        setFragmentResultListener(REQUEST_KEY_PICK_CUSTOMER) { _, bundle ->
            viewModel.onCustomerUpdated(
                bundle.getLong(ARG_CUSTOMER_ID),
            )
        }

        getInvoicesRouter().routeToCustomerPickerScreen()
    }

    /**
     * Offers three entries: a blank line, a line built from an article, and a text line. Line
     * creation goes through the view model, which answers with navigation events.
     */
    private fun openSelectLineTypeDialog() {
        requireActivity().addFragment(
            DialogMenuFragment
                .newInstance(
                    mutableListOf<DialogMenuItem>().apply {
                        add(
                            DialogMenuItem(
                                textId = R.string.invoice_edit_add_invoice_line,
                                callback = {
                                    hideKeyboard()
                                    viewModel.onAddLine()
                                }
                            )
                        )
                        add(
                            DialogMenuItem(
                                textId = R.string.invoice_edit_add_article,
                                callback = {
                                    val fragment = SelectArticleFragment.newInstance()

                                    setFragmentResultListener("request_key_select_article") { _, bundle ->
                                        @Suppress("DEPRECATION")
                                        val article: Article = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            // The article picker must always return an Article
                                            // under this key, because `!!` throws otherwise.
                                            bundle.getParcelable("arg_article", Article::class.java)
                                        } else {
                                            bundle.getParcelable<Parcelable>("arg_article") as? Article
                                        }!!
                                        viewModel.addArticleLine(article)
                                    }

                                    fragment.showModal(
                                        parentFragmentManager,
                                        backStackTag = "SelectArticleFragment"
                                    )
                                }
                            )
                        )
                        add(
                            DialogMenuItem(
                                textId = R.string.invoice_edit_add_invoice_text_line,
                                callback = {
                                    hideKeyboard()
                                    viewModel.onAddTextLine()
                                }
                            )
                        )
                    },
                    R.string.invoice_edit_add_another_line
                ),
            android.R.id.content,
            true
        )
    }

    /**
     * Five fixed modes are offered, plus a custom date. The custom picker cannot go before the
     * emission date and opens on the current due date, or on the emission date when there is none.
     */
    private fun showDueDateModePickerDialog(emissionDate: Date, dueDate: Date?) {
        requireActivity().addFragment(
            DialogMenuFragment.newInstance(
                mutableListOf<DialogMenuItem>().apply {
                    add(
                        DialogMenuItem(
                            text = InvoiceDueDateMode.EMISSION_DATE.getWording(requireContext()),
                            callback = {
                                viewModel.setDueDateMode(
                                    InvoiceDueDateMode.EMISSION_DATE,
                                )
                            }
                        )
                    )
                    add(
                        DialogMenuItem(
                            text = InvoiceDueDateMode.FIFTEEN_DAYS.getWording(requireContext()),
                            callback = {
                                viewModel.setDueDateMode(
                                    InvoiceDueDateMode.FIFTEEN_DAYS,
                                )
                            }
                        )
                    )
                    add(
                        DialogMenuItem(
                            text = InvoiceDueDateMode.THIRTY_DAYS.getWording(requireContext()),
                            callback = {
                                viewModel.setDueDateMode(
                                    InvoiceDueDateMode.THIRTY_DAYS,
                                )
                            }
                        )
                    )
                    add(
                        DialogMenuItem(
                            text = InvoiceDueDateMode.SIXTY_DAYS.getWording(requireContext()),
                            callback = {
                                viewModel.setDueDateMode(
                                    InvoiceDueDateMode.SIXTY_DAYS,
                                )
                            }
                        )
                    )
                    add(
                        DialogMenuItem(
                            text = InvoiceDueDateMode.FORTY_FIVE_DAYS_END_OF_MONTH.getWording(
                                requireContext()
                            ),
                            callback = {
                                viewModel.setDueDateMode(
                                    InvoiceDueDateMode.FORTY_FIVE_DAYS_END_OF_MONTH,
                                )
                            }
                        )
                    )
                    add(
                        DialogMenuItem(
                            text = getString(R.string.invoice_edit_pick_date),
                            callback = {
                                getCalendarDatePicker(
                                    minDate = emissionDate.toCalendar(),
                                    currentDate = (dueDate ?: emissionDate).toCalendar(),
                                ) {
                                    // Only a custom date sends a concrete time, always together
                                    // with DUE_DATE. The fixed modes send the mode alone.
                                    viewModel.setDueDateMode(
                                        InvoiceDueDateMode.DUE_DATE,
                                        it.time
                                    )
                                }
                            }
                        )
                    )
                }
            ),
            android.R.id.content,
            true
        )
    }

    /**
     * The primary button closes the dialog, then saves. The secondary button only closes it,
     * leaving the invoice unsaved.
     */
    private fun showEmissionDateWarning() {
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                content = getString(R.string.invoice_dialog_emission_date_too_far_text),
                primaryButton = SolberaDialogButtons.GreenButton(
                    getString(R.string.invoice_dialog_emission_date_too_far_positive),
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(
                    getString(R.string.invoice_dialog_emission_date_too_far_negative),
                ),
            )
        )

        // The callback is set through a property reference on the dialog instance.
        dialog::callback.set(object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.forceOnBackPressed()
                viewModel.saveInvoice()
            }

            override fun onSecondarySelected() {
                dialog.forceOnBackPressed()
            }
        })
        dialog.show(parentFragmentManager)
    }

    /**
     * Quitting closes the dialog, then pops this screen off the parent back stack. Cancelling only
     * closes the dialog.
     */
    private fun showExitInvoiceNotSavedDialog() {
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.dialog_invoice_exit_without_save_confirmation_title),
                content = getString(R.string.dialog_invoice_exit_confirmation_content),
                illu = R.drawable.ic_invoice_not_saved,
                primaryButton = SolberaDialogButtons.RedButton(
                    getString(R.string.dialog_invoice_exit_without_save_confirmation_quit)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    getString(R.string.dialog_invoice_exit_without_save_confirmation_cancel)
                )
            )
        )

        dialog::callback.set(object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.forceOnBackPressed()
                parentFragmentManager.popBackStack()
            }

            override fun onSecondarySelected() {
                dialog.forceOnBackPressed()
            }
        })
        dialog.show(parentFragmentManager)
    }

    /**
     * The change is written into every constraint set, not only the current one, so the header
     * keeps the same visibility in any transition state. GONE also frees the space.
     */
    private fun showOrHideHeader(showHeader: Boolean) {
        val visibility = if (showHeader) View.VISIBLE else View.GONE

        viewBinding.root.constraintSetIds.forEach { constraintSetId ->
            viewBinding.root.getConstraintSet(constraintSetId).also {
                it.setVisibility(R.id.vOuterBackground, visibility)
                it.setVisibility(R.id.vInnerBackground, visibility)
                it.setVisibility(R.id.tvInvoiceStatusAndNumber, visibility)
                it.setVisibility(R.id.tvInvoiceAmount, visibility)
                it.setVisibility(R.id.vgCustomer, visibility)
                it.applyTo(viewBinding.root)
            }
        }
    }

    /**
     * The close icon goes through the activity's back dispatcher, the same route as the system
     * back button.
     */
    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    /**
     * Returning true consumes the back press while the confirmation dialog is open. Returning
     * false lets the normal back handling proceed.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.shouldShowExitConfirmation()) {
            showExitInvoiceNotSavedDialog()
            return true
        }

        return false
    }

    override fun onStop() {
        super.onStop()

        // Saved so initUI can restore the collapse state when the view is built again.
        headerAnimationProgress = viewBinding.root.progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed. The
        // view state stream is re-bound in full on each emission.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }

        // Null events and ones already handled yield nothing here, so an event is not replayed
        // when the view is recreated.
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }

        initUI()
    }

    companion object {
        /**
         * The customer picker's result key. ARG_CUSTOMER_ID serves both as a fragment argument and
         * as the id key in that result bundle.
         */
        private const val REQUEST_KEY_PICK_CUSTOMER = "request_key_pick_customer"

        private const val ARG_CUSTOMER_ID = "arg_customer_id"
        /**
         * Only written here, in newInstance. Both ids may be null, for example when creating an
         * invoice with no preset customer.
         */
        private const val ARG_INVOICE_ID = "arg_invoice_id"

        /**
         * Returns a new InvoiceEditFragment with optional
         * [invoiceId] or [customerId].
         */
        fun newInstance(
            invoiceId: Long? = null,
            customerId: Long? = null,
        ) = InvoiceEditFragment().withArguments(
            ARG_INVOICE_ID to invoiceId,
            ARG_CUSTOMER_ID to customerId,
        )
    }
}
