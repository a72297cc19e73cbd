/*
 * Lets the user edit a discount in a modal, as a percentage or a fixed amount, with a description.
 * Its arguments feed a view model built once per fragment. The view model's states fill the fields
 * and line summary, and its one-shot navigation events send the result to the listener and close
 * the modal. The two number fields each push only the user's own typing to the view model, then
 * copy the other value back from the new state.
 */
package fr.solbera.invoices.common.discount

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
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.InvoiceLineDiscountFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.math.BigDecimal

/**
 * Edits a discount, either on one invoice line or on the whole invoice (no line). The discount
 * goes back under REQUEST_KEY_DISCOUNT_UPDATED, a deletion under REQUEST_KEY_DISCOUNT_DELETED.
 */
class InvoiceDiscountFragment : BaseModalFragment(AppResources.layout.invoice_line_discount_fragment) {

    /**
     * Binds the view the base class inflated from the layout passed to the constructor, rather
     * than inflating a new one.
     */
    private val viewBinding by viewBinding(
        InvoiceLineDiscountFragmentBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * On API 33 and above, the typed lookup is used. Below that, the untyped lookup plus a safe
     * cast returns null for a missing key or a value of another type.
     */
    private inline fun <reified T : Parcelable> parcelableArgument(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(key) as? T
        }

    /**
     * The provider keeps one InvoiceDiscountViewModel per fragment store, so this factory runs,
     * and reads the arguments, only the first time. A null line means the discount is on the whole
     * invoice, and a null discount means a new one. The total arrives as a Serializable and
     * becomes null if it is absent or not a BigDecimal.
     */
    private val viewModel: InvoiceDiscountViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return InvoiceDiscountViewModel(
                    parcelableArgument(ARG_INVOICE_LINE),
                    parcelableArgument(ARG_INVOICE_DISCOUNT),
                    getString(AppResources.string.invoice_discount_global_hint_description),
                    requireArguments().getSerializable(ARG_TOTAL_EXCLUDING_TAXES) as? BigDecimal
                ) as T
            }
        })[InvoiceDiscountViewModel::class.java]
    }

    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
            .toolbarTitleRes(AppResources.string.invoice_discount_global_hint_description)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // contentIfNotHandled hands out each event once, so a view recreated after the event
            // neither sends the result nor dismisses again.
            it?.contentIfNotHandled?.let { navigationEvent ->
                when (navigationEvent) {
                    is InvoiceLineDiscountNavigationEvent.GoBackAfterDiscountCreated ->
                        setFragmentResult(REQUEST_KEY_DISCOUNT_UPDATED, bundleOf(ARG_INVOICE_DISCOUNT to navigationEvent.discount))
                    // A deletion carries no data; the request key alone tells the listener.
                    InvoiceLineDiscountNavigationEvent.GoBackAfterDiscountDeleted ->
                        setFragmentResult(REQUEST_KEY_DISCOUNT_DELETED, bundleOf())
                }
                // Both outcomes hide the keyboard before the modal is dismissed.
                hideKeyboard()
                dismissModal()
            }
        }

        // Read once, synchronously, before any listener exists, so filling the fields does not
        // feed back into the view model. A null state leaves all three fields empty.
        val initialState = viewModel.viewStates().value
        viewBinding.etDescription.setText(initialState?.description)
        viewBinding.etPercentage.setText(initialState?.percentage)
        viewBinding.etUnitAmount.setText(initialState?.unitAmount)
        // Each field reports only what the user types: the other field is rewritten with its
        // listener's focus check failing.
        viewBinding.etPercentage.doAfterTextChanged {
            // For example, typing 10 as the percentage sends "10" and then writes the state's unit
            // amount into the other field. That write runs the amount listener, which does nothing
            // because the amount field lacks focus.
            if (viewBinding.etPercentage.hasFocus()) {
                viewModel.setPercentage(it?.toString()?.toNullIfEmpty())
                viewBinding.etUnitAmount.setText(viewModel.viewStates().value?.unitAmount)
            }
        }
        viewBinding.etUnitAmount.doAfterTextChanged {
            if (viewBinding.etUnitAmount.hasFocus()) {
                viewModel.setAmount(it?.toString()?.toNullIfEmpty())
                viewBinding.etPercentage.setText(viewModel.viewStates().value?.percentage)
            }
        }
        // Each edit reaches the view model untrimmed. Save instead reads the field, trims it and
        // passes it through toNullIfEmpty.
        viewBinding.etDescription.doAfterTextChanged { viewModel.setDescription(it?.toString()) }
        viewBinding.btnSave.setOnClickListener {
            viewModel.saveDiscount(viewBinding.etDescription.text.toString().trim().toNullIfEmpty())
        }
        viewBinding.btnDelete.setOnClickListener { viewModel.deleteDiscount() }
    }

    private fun bindViewState(viewState: InvoiceLineDiscountViewState) {
        viewBinding.btnSave.isVisible = viewState.showValidButton
        viewBinding.discountLine.isVisible = viewState.showInvoiceLine
        // Quantity visibility follows the argument rather than the view state, so it is the same
        // for every state.
        viewBinding.vgQuantity.isVisible = requireArguments().getBoolean(ARG_IS_USING_ADVANCED_TEMPLATE)
        // With no line in the state, the line summary texts are left as they were.
        viewState.invoiceLine?.let { line ->
            viewBinding.tvDescription.text = line.description
            // toPlainString avoids exponent form: a quantity of 1E+2 shows as 100.
            viewBinding.tvQuantity.text = line.quantity?.toPlainString()
            viewBinding.tvAmount.text = line.lineAmount?.let { Formats.formatBalanceAndCurrency(it) }
            viewBinding.tvVatRate.text = Formats.formatPercentage(line.vatType.resolveRate())
        }
    }

    companion object {
        const val REQUEST_KEY_DISCOUNT_UPDATED = "request_key_discount_updated"
        const val REQUEST_KEY_DISCOUNT_DELETED = "request_key_discount_deleted"
        const val ARG_INVOICE_DISCOUNT = "arg_invoice_discount"
        private const val ARG_INVOICE_LINE = "arg_invoice_line"
        private const val ARG_IS_USING_ADVANCED_TEMPLATE = "arg_is_using_advanced_template"
        private const val ARG_TOTAL_EXCLUDING_TAXES = "arg_total_excluding_taxes"

        /**
         * Packs the four values under the keys above. The line, the discount and the total may
         * each be null.
         */
        fun newInstance(
            invoiceLine: InvoiceLine?,
            isUsingAdvancedTemplate: Boolean,
            invoiceDiscount: InvoiceDiscount?,
            totalExcludingTaxes: BigDecimal?
        ): InvoiceDiscountFragment = InvoiceDiscountFragment().withArguments(
            ARG_INVOICE_LINE to invoiceLine,
            ARG_IS_USING_ADVANCED_TEMPLATE to isUsingAdvancedTemplate,
            ARG_INVOICE_DISCOUNT to invoiceDiscount,
            ARG_TOTAL_EXCLUDING_TAXES to totalExcludingTaxes
        )
    }
}
