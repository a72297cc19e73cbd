/*
 * Drives a discount editing screen for a single invoice line or a whole invoice total. Percentage
 * and amount are edited as text, and changing one recomputes the other against a fixed base
 * amount. Each change pushes a new view state, and saving or deleting ends the screen through a
 * navigation event.
 */
package fr.solbera.invoices.common.discount

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.getPercentageByValue
import fr.solbera.core.utils.getValueByPercentage
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import java.math.BigDecimal
import java.math.RoundingMode

class InvoiceDiscountViewModel(
    invoiceLine: InvoiceLine?,
    invoiceDiscount: InvoiceDiscount?,
    private val defaultDescription: String,
    totalExcludingTaxes: BigDecimal?
) : BaseViewModel<InvoiceLineDiscountViewState, InvoiceLineDiscountNavigationEvent, Unit>() {

    /**
     * Every assignment, including the first one in init, recomputes showValidButton from
     * unitAmount and then pushes the result to the view.
     */
    private var viewState = InvoiceLineDiscountViewState()
        set(value) {
            // The valid button is only shown once an amount is set
            field = value.copy(
                showValidButton = value.unitAmount != null,
            )
            pushViewState(field)
        }

    private val baseExcludingAmount: BigDecimal

    init {
        viewState = viewState.copy(
            invoiceLine = invoiceLine,
            description = invoiceDiscount?.description ?: defaultDescription,
            percentage = invoiceDiscount?.percentage?.toString(),
            unitAmount = invoiceDiscount?.amount?.toString(),
            showInvoiceLine = invoiceLine != null,
            totalExcludingTaxes = totalExcludingTaxes
        )

        // The base is fixed at construction: it is the invoice total when given, otherwise the
        // line's unit amount times its quantity, with a missing unit amount read as 0 and a
        // missing quantity as 1, so 20 × 3 gives 60.
        baseExcludingAmount =
            totalExcludingTaxes ?: (invoiceLine?.unitAmount ?: BigDecimal.ZERO).multiply(invoiceLine?.quantity ?: BigDecimal.ONE)
    }

    fun deleteDiscount() {
        pushNavigationEvent(InvoiceLineDiscountNavigationEvent.GoBackAfterDiscountDeleted)
    }

    fun saveDiscount(description: String?) {
        val finalDescription = description ?: defaultDescription
        // Text that fails to parse is saved as null, and valid values are rounded to two decimals
        // half up, so "12.345" becomes 12.35. The description comes from the argument, not from
        // the view state.
        val percentage = viewState.percentage?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
        val unitAmount = viewState.unitAmount?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
        pushNavigationEvent(
            InvoiceLineDiscountNavigationEvent.GoBackAfterDiscountCreated(
                InvoiceDiscount(description = finalDescription, percentage = percentage, amount = unitAmount)
            )
        )
    }

    fun setAmount(unitAmount: String?) {
        // The percentage is recomputed only when the amount parses and a percentage was already
        // set; in every other case it is cleared to null.
        val newPercentage = if (unitAmount?.toBigDecimalOrNull() != null && viewState.percentage != null) {
            unitAmount.toBigDecimal().getPercentageByValue(baseExcludingAmount) ?: BigDecimal.ZERO
        } else null

        viewState = viewState.copy(
            percentage = newPercentage?.toString(),
            unitAmount = unitAmount,
        )
    }

    fun setDescription(description: String?) {
        viewState = viewState.copy(
            description = description,
        )
    }

    fun setPercentage(percentage: String?) {
        // Every call derives the amount from the base and overwrites whatever amount was typed
        // before.
        val newAmount = baseExcludingAmount.getValueByPercentage(percentage?.toBigDecimalOrNull())
        viewState = viewState.copy(
            percentage = percentage,
            unitAmount = newAmount?.toString()
        )
    }
}
