/*
 * Edits one invoice line in a modal. The line, the invoice language and the last picked category
 * arrive as arguments and seed InvoiceLineViewModel. Typed text, picker choices and discount
 * results go to the view model, and each new state redraws the picker labels, the three totals and
 * the discount row. Navigation events either open the discount screen or send the edited line back
 * and close. Deleting skips the view model and returns the line as it was passed in.
 */
package fr.solbera.invoices.common.linedetail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.common.discount.InvoiceDiscountFragment
import fr.solbera.invoices.databinding.InvoiceLineFragmentBinding
import fr.solbera.picker.invoiceunit.InvoiceUnitPickerFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Edits one priced line: description, quantity, unit, unit amount, VAT type, category and
 * discount. Saving returns the line (and the last category picked) under REQUEST_KEY_LINE_UPDATED,
 * deleting returns it under REQUEST_KEY_LINE_DELETED.
 */
class InvoiceLineFragment : BaseModalFragment(AppResources.layout.invoice_line_fragment) {

    /**
     * Binds the view the base class already inflated from the constructor's layout.
     */
    private val viewBinding by viewBinding(
        InvoiceLineFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Also reads the result bundles from the discount and unit pickers. Below API 33, a missing or
     * differently typed value gives null.
     */
    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }

    /**
     * Built once per fragment store. The line and the language are required: if either argument is
     * missing, the !! throws NullPointerException on first use of viewModel. The last category may
     * be null.
     */
    private val viewModel: InvoiceLineViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return InvoiceLineViewModel(
                    StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null),
                    requireArguments().parcelable<InvoiceLine>(ARG_INVOICE_LINE)!!,
                    requireArguments().getString(ARG_INVOICE_LANGUAGE)!!,
                    requireArguments().parcelable(ARG_LAST_SELECTED_LINE_CATEGORY)
                ) as T
            }
        })[InvoiceLineViewModel::class.java]
    }

    /**
     * Latest state, kept for the pickers. It is null until the first state arrives, and the
     * pickers do nothing until then.
     */
    private var viewState: InvoiceLineViewState? = null

    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
            .toolbarTitleRes(AppResources.string.invoice_edit_add_invoice_line)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // The fields start from the argument line, not from the view model.
        val initialLine = arguments.parcelable<InvoiceLine>(ARG_INVOICE_LINE)!!
        val isUsingAdvancedTemplate = arguments.getBoolean(ARG_IS_USING_ADVANCED_TEMPLATE)

        // Quantity and unit appear only with the advanced template. Delete is hidden when this is
        // the only simple line.
        viewBinding.vgQuantity.isVisible = isUsingAdvancedTemplate
        viewBinding.vgUnit.isVisible = isUsingAdvancedTemplate
        viewBinding.btnDeleteLine.isVisible = !arguments.getBoolean(ARG_IS_UNIQUE_SIMPLE_LINE)

        // The text is set before the listeners are added, so filling the fields sends nothing
        // back.
        viewBinding.etDescription.setText(initialLine.description)
        viewBinding.etQuantity.setText(initialLine.quantity?.toPlainString())
        viewBinding.etUnitAmount.setText(initialLine.unitAmount?.toPlainString())
        // A blank description becomes null after trimming. Numbers that do not parse become null,
        // so "2.50" sends 2.50 while "1,5" or an emptied field sends null.
        viewBinding.etDescription.doAfterTextChanged { viewModel.onDescriptionUpdated(it?.toString()?.trim()?.takeIf(String::isNotEmpty)) }
        viewBinding.etQuantity.doAfterTextChanged { viewModel.onQuantityUpdated(it?.toString()?.toBigDecimalOrNull()) }
        viewBinding.etUnitAmount.doAfterTextChanged { viewModel.onUnitAmountUpdated(it?.toString()?.toBigDecimalOrNull()) }

        viewBinding.tvVatPicker.setOnClickListener { openVatTypePicker() }
        viewBinding.tvLineCategory.setOnClickListener { openCategoryPicker() }
        viewBinding.tvUnit.setOnClickListener { openUnitPicker() }
        // The add row and the discount card both ask the view model to open the discount screen,
        // and the view model answers with a navigation event.
        viewBinding.llDiscountItem.setOnClickListener { viewModel.openDiscountScreen() }
        viewBinding.discountItem.root.setOnClickListener { viewModel.openDiscountScreen() }
        viewBinding.btnSave.setOnClickListener {
            hideKeyboard()
            viewModel.saveLineChanges()
        }
        // Deletion bypasses the view model and returns initialLine, so edits made on this screen
        // are not in the result.
        viewBinding.btnDeleteLine.setOnClickListener {
            hideKeyboard()
            setFragmentResult(REQUEST_KEY_LINE_DELETED, bundleOf(ARG_INVOICE_LINE to initialLine))
            dismissModal()
        }

        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Each event is consumed once, so a recreated view does not reopen the discount screen
            // or resend the line.
            it?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent, isUsingAdvancedTemplate) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                when (actionEvent) {
                    is InvoiceLineActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.error)
                }
            }
        }
    }

    private fun bindViewState(viewState: InvoiceLineViewState) {
        this.viewState = viewState
        val line = viewState.invoiceLine
        viewBinding.tvVatPicker.text = line.vatType.resolveName()
        // Searches the full category list, unavailable categories included. With no match, the
        // label is cleared.
        viewBinding.tvLineCategory.text =
            viewState.invoiceLineCategories.firstOrNull { it.value == line.category }?.translation
        // The plural label is used when the quantity, truncated to an int, is above 1. So 2 is
        // plural, 1.5 becomes 1 and stays singular, and no quantity counts as 0.
        viewBinding.tvUnit.text = line.unit?.getLabel(viewState.invoiceLanguage, (line.quantity?.toInt() ?: 0) > 1)
        viewBinding.tvAmountExcludingTaxes.text = Formats.formatBalanceAndCurrency(viewState.excludingTaxes)
        viewBinding.tvVatAmount.text = Formats.formatBalanceAndCurrency(viewState.vat)
        viewBinding.tvAmountIncludingTaxes.text = Formats.formatBalanceAndCurrency(viewState.includingTaxes)

        // A discount counts as present only when it has an amount; in that case the card replaces
        // the add row.
        val hasDiscount = line.discountAmount != null
        viewBinding.llDiscountItem.isVisible = !hasDiscount
        viewBinding.discountItem.root.isVisible = hasDiscount
        viewBinding.discountItem.tvDescription.text = line.discountDescription
        // The amount is negated before formatting, so a discount amount of 5 is formatted as -5.
        viewBinding.discountItem.tvAmount.text = line.discountAmount?.negate()?.let { Formats.formatBalanceAndCurrency(it) }
        viewBinding.discountItem.tvPercentage.text = Formats.formatPercentage(line.discountPercentage)
    }

    private fun handleNavigationEvent(navigationEvent: InvoiceLineNavigationEvent, isUsingAdvancedTemplate: Boolean) {
        when (navigationEvent) {
            is InvoiceLineNavigationEvent.GoToInvoiceDiscountScreen -> {
                // Listeners for both discount outcomes are set each time the screen opens. The
                // updated discount is read with the key the discount screen writes, and may be
                // null.
                setFragmentResultListener(InvoiceDiscountFragment.REQUEST_KEY_DISCOUNT_UPDATED) { _, bundle ->
                    viewModel.onDiscountAdded(bundle.parcelable<InvoiceDiscount>(InvoiceDiscountFragment.ARG_INVOICE_DISCOUNT))
                }
                setFragmentResultListener(InvoiceDiscountFragment.REQUEST_KEY_DISCOUNT_DELETED) { _, _ ->
                    viewModel.onDiscountDeleted()
                }
                // A line discount passes no invoice total.
                InvoiceDiscountFragment.newInstance(
                    navigationEvent.invoiceLine,
                    isUsingAdvancedTemplate,
                    navigationEvent.invoiceDiscount,
                    null
                ).showModal(parentFragmentManager)
            }
            is InvoiceLineNavigationEvent.GoBackWithUpdatedLine -> {
                // These keys match the argument keys, so the caller reads the line and the
                // category under the same names it gave newInstance.
                setFragmentResult(
                    REQUEST_KEY_LINE_UPDATED,
                    bundleOf(
                        ARG_INVOICE_LINE to navigationEvent.invoiceLine,
                        ARG_LAST_SELECTED_LINE_CATEGORY to navigationEvent.lastSelectedLineCategory
                    )
                )
                dismissModal()
            }
        }
    }

    private fun openVatTypePicker() {
        // Works from the cached state, so nothing opens before the first state.
        val viewState = viewState ?: return
        hideKeyboard()
        requireActivity().addFragment(
            DialogMenuFragment.newInstance(
                viewState.vatTypes.map { vatType ->
                    DialogMenuItem(
                        text = vatType.resolveName(),
                        selected = vatType.code == viewState.invoiceLine.vatType.code,
                        callback = { viewModel.onVatTypeUpdated(vatType) }
                    )
                }
            ),
            android.R.id.content,
            true
        )
    }

    private fun openCategoryPicker() {
        val viewState = viewState ?: return
        hideKeyboard()
        requireActivity().addFragment(
            DialogMenuFragment.newInstance(
                viewState.invoiceLineCategories.filter { it.isAvailable }.map { category ->
                    DialogMenuItem(
                        text = category.translation,
                        selected = category.value == viewState.invoiceLine.category,
                        callback = { viewModel.onCategoryUpdated(category.value) }
                    )
                }
            ),
            android.R.id.content,
            true
        )
    }

    private fun openUnitPicker() {
        val viewState = viewState ?: return
        hideKeyboard()
        // The result listener is set before the picker opens. A result without a unit reaches the
        // view model as null.
        setFragmentResultListener(InvoiceUnitPickerFragment.REQUEST_KEY_INVOICE_UNIT_PICKER) { _, bundle ->
            viewModel.onUnitUpdated(bundle.parcelable<InvoiceUnit>(InvoiceUnitPickerFragment.ARG_SELECTED_INVOICE_UNIT))
        }
        InvoiceUnitPickerFragment.newInstance(
            viewState.invoiceLine.unit,
            (viewState.invoiceLine.quantity?.toInt() ?: 0) > 1,
            viewState.invoiceLanguage
        ).showModal(parentFragmentManager)
    }

    companion object {
        const val REQUEST_KEY_LINE_UPDATED = "request_key_line_updated"
        const val REQUEST_KEY_LINE_DELETED = "request_key_line_deleted"
        const val ARG_INVOICE_LINE = "arg_invoice_line"
        const val ARG_LAST_SELECTED_LINE_CATEGORY = "arg_last_selected_line_category"
        private const val ARG_INVOICE_LANGUAGE = "arg_invoice_language"
        private const val ARG_IS_USING_ADVANCED_TEMPLATE = "arg_is_using_advanced_template"
        private const val ARG_IS_UNIQUE_SIMPLE_LINE = "arg_is_unique_simple_line"

        /**
         * isUniqueSimpleLine defaults to false, so the delete button shows unless the caller says
         * otherwise.
         */
        fun newInstance(
            invoiceLine: InvoiceLine,
            invoiceLanguage: String,
            lastSelectedLineCategory: InvoiceLineCategoryValue?,
            isUsingAdvancedTemplate: Boolean,
            isUniqueSimpleLine: Boolean = false
        ): InvoiceLineFragment = InvoiceLineFragment().withArguments(
            ARG_INVOICE_LINE to invoiceLine,
            ARG_INVOICE_LANGUAGE to invoiceLanguage,
            ARG_LAST_SELECTED_LINE_CATEGORY to lastSelectedLineCategory,
            ARG_IS_USING_ADVANCED_TEMPLATE to isUsingAdvancedTemplate,
            ARG_IS_UNIQUE_SIMPLE_LINE to isUniqueSimpleLine
        )
    }
}
