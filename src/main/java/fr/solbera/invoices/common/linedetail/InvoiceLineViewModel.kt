/*
 * Backs the invoice-line edit screen by keeping a working copy of the line, recomputing VAT and
 * the tax-inclusive total after edits, and emitting view states and navigation events. On creation
 * it zips the first Result from the categories stream with the first from the VAT-types stream.
 * Then, on the main thread, it matches the line's VAT type by code, stores both lists and pushes
 * the first state. Each edit handler replaces the immutable line with a one-field copy and, except
 * for description, calls computeAmounts, which also normalizes the discount. openDiscountScreen
 * and saveLineChanges hand the line out through navigation events, the latter after filling in
 * quantity and line amount.
 */
package fr.solbera.invoices.common.linedetail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.VatType
import fr.solbera.core.model.findNoneVatType
import fr.solbera.core.utils.Lre
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.math.BigDecimal
import java.math.RoundingMode

import timber.log.Timber

internal class InvoiceLineViewModel(
    invoiceGlobalStore: InvoiceGlobalStore,
    private val initialInvoiceLine: InvoiceLine,
    private val invoiceLanguage: String,
    private var lastSelectedLineCategory: InvoiceLineCategoryValue?,
) :
    BaseViewModel<InvoiceLineViewState, InvoiceLineNavigationEvent, InvoiceLineActionEvent>() {

    /**
     * Working copy replaced on every edit; the constructor line stays untouched and is only read
     * for its VAT code.
     */
    private var invoiceLine: InvoiceLine = initialInvoiceLine
    /**
     * Stays empty until the load completes, so a handler called earlier pushes a state with empty
     * category and VAT lists.
     */
    private var invoiceLineCategories: List<InvoiceLineCategory> = emptyList()
    private var selectableVatTypes: List<VatType> = emptyList()

    init {
        // Retrieve & filter invoice line categories & vat types
        Singles
            .zip(
                invoiceGlobalStore.invoiceLineCategoriesStream()
                    .filter { it is Lre.Result }
                    .map {
                        // The filter guarantees a Result here, and the cast only fixes the element
                        // type, which is unchecked at runtime; firstOrError then yields the first
                        // loaded list or fails if the stream ends without one.
                        @Suppress("UNCHECKED_CAST")
                        return@map (it as Lre.Result<List<InvoiceLineCategory>>).result
                    }
                    .firstOrError(),
                invoiceGlobalStore.vatTypesStream()
                    .filter { it is Lre.Result }
                    .map {
                        @Suppress("UNCHECKED_CAST")
                        return@map (it as Lre.Result<List<VatType>>).result
                    }
                    .firstOrError(),
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    Timber.e(error, "Retrieve invoice line categories & vat types & invoice units failed")
                },
                onSuccess = { result: Pair<List<InvoiceLineCategory>, List<VatType>> ->
                    val invoiceLineCategories = result.first
                    val vatTypes = result.second

                    // Set default Vat type on the line
                    invoiceLine = invoiceLine.copy(
                        vatType = vatTypes.first {
                            // Swaps in the loaded VAT type with the same code; first throws
                            // NoSuchElementException if no loaded type matches.
                            it.code == initialInvoiceLine.vatType.code
                        },
                    )

                    // Save invoice line categories
                    this.invoiceLineCategories = invoiceLineCategories

                    // Save vat types selectable by the user
                    val userSelectableVatTypes = vatTypes.filterNot(VatType::isNonApplicableVatType)
                    selectableVatTypes = userSelectableVatTypes + vatTypes.findNoneVatType()

                    // Compute invoice line amounts
                    computeAmounts()
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Computes the line's VAT and amount including taxes, normalizes its discount
     * and pushes a new view state.
     */
    private fun computeAmounts() {
        // Values used to compute
        val excludingTaxes = invoiceLine.amountExcludingTaxes
        val vatType = invoiceLine.vatType
        // A type with no resolvable rate counts as 0, so VAT is 0.00 and both totals equal the
        // excluding-taxes amount.
        val vatRate = vatType.resolveRate() ?: BigDecimal.ZERO

        // Amounts
        val vat = excludingTaxes.multiply(vatRate).setScale(2, RoundingMode.HALF_UP)
        // Example: 100.00 excluding taxes at a rate of 0.20 gives 20.00 VAT, rounded half-up to
        // cents, and 120.00 including taxes; the sum itself is not rescaled.
        val includingTaxes = excludingTaxes.add(vat)

        // Compute any discount amounts && normalize invoice line
        val discountAmount: BigDecimal?
        val discountPercentage: BigDecimal?
        if (invoiceLine.discountPercentage != null) {
            // A percentage takes priority, and the amount is re-derived from it through
            // discountAmountByPercentage, so any stored amount is overwritten.
            discountAmount = invoiceLine.discountAmountByPercentage
            discountPercentage = invoiceLine.discountPercentage
        } else if (invoiceLine.discountAmount != null) {
            // Only a fixed amount is set, so the percentage stays null.
            discountAmount = invoiceLine.discountAmount
            discountPercentage = null
        } else {
            discountAmount = null
            discountPercentage = null
        }

        // Writes the normalized discount back so the pushed state, the discount screen and the
        // save all see the same pair; the totals above were computed before this step.
        invoiceLine = invoiceLine.copy(
            discountPercentage = discountPercentage,
            discountAmount = discountAmount,
        )

        // Push ViewState
        pushViewState(
            InvoiceLineViewState(
                invoiceLanguage = invoiceLanguage,
                invoiceLine = invoiceLine,
                invoiceLineCategories = invoiceLineCategories,
                vat = vat,
                includingTaxes = includingTaxes,
                excludingTaxes = excludingTaxes,
                vatTypes = selectableVatTypes,
            ),
        )
    }

    /**
     * The null default lets callers clear the unit.
     */
    fun onUnitUpdated(invoiceUnit: InvoiceUnit? = null) {
        invoiceLine = invoiceLine.copy(
            unit = invoiceUnit,
        )

        computeAmounts()
    }

    fun onCategoryUpdated(category: InvoiceLineCategoryValue) {
        // Kept apart from the line so saveLineChanges can report the last chosen category to the
        // caller.
        lastSelectedLineCategory = category

        invoiceLine = invoiceLine.copy(
            category = category,
        )

        computeAmounts()
    }

    /**
     * Does not call computeAmounts, so no view state is pushed; the new text appears in the next
     * pushed state or on save.
     */
    fun onDescriptionUpdated(description: String?) {
        invoiceLine = invoiceLine.copy(
            description = description,
        )
    }

    /**
     * A null discount clears all three fields, the same as onDiscountDeleted.
     */
    fun onDiscountAdded(invoiceDiscount: InvoiceDiscount?) {
        invoiceLine = invoiceLine.copy(
            discountDescription = invoiceDiscount?.description,
            discountAmount = invoiceDiscount?.amount,
            discountPercentage = invoiceDiscount?.percentage,
        )

        computeAmounts()
    }

    fun onDiscountDeleted() {
        invoiceLine = invoiceLine.copy(
            discountDescription = null,
            discountAmount = null,
            discountPercentage = null,
        )

        computeAmounts()
    }

    fun onQuantityUpdated(quantity: BigDecimal?) {
        invoiceLine = invoiceLine.copy(
            quantity = quantity,
        )

        computeAmounts()
    }

    fun onUnitAmountUpdated(unitAmount: BigDecimal?) {
        invoiceLine = invoiceLine.copy(
            unitAmount = unitAmount,
        )

        computeAmounts()
    }

    fun onVatTypeUpdated(vatType: VatType) {
        invoiceLine = invoiceLine.copy(
            vatType = vatType,
        )

        computeAmounts()
    }

    fun openDiscountScreen() {
        // Built from the line's current discount fields, which computeAmounts has already
        // normalized.
        val invoiceDiscount = InvoiceDiscount(
            description = invoiceLine.discountDescription,
            percentage = invoiceLine.discountPercentage,
            amount = invoiceLine.discountAmount,
        )

        pushNavigationEvent(
            InvoiceLineNavigationEvent.GoToInvoiceDiscountScreen(invoiceLine, invoiceDiscount),
        )
    }

    fun saveLineChanges() {
        // lineAmount is taken from amountExcludingTaxes at save time, so it reflects every edit
        // made on this screen.
        val normalizedInvoiceLine = invoiceLine.copy(
            quantity = if (invoiceLine.unitAmount != null && invoiceLine.quantity == null) {
                BigDecimal.ONE
            } else {
                invoiceLine.quantity
            },
            lineAmount = invoiceLine.amountExcludingTaxes,
            discountPercentage = invoiceLine.discountPercentage,
        )

        // Returns the line and the last chosen category together to the calling screen.
        pushNavigationEvent(
            InvoiceLineNavigationEvent.GoBackWithUpdatedLine(
                invoiceLine = normalizedInvoiceLine,
                lastSelectedLineCategory = lastSelectedLineCategory,
            ),
        )
    }
}
