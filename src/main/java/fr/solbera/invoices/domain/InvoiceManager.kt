/*
 * Applies each edit to an invoice as a pure function: it takes an InvoiceFull and returns a
 * modified copy, holding no state of its own. New priced lines and text lines draw from one shared
 * sequence counter, so both kinds can be ordered together. Each kind gets its own run of
 * decreasing local ids. For VAT types that are non-applicable, resolveVatType swaps in the
 * invoice's own non-applicable type when one exists. Amounts are not recomputed here;
 * computeAllAmounts only copies in totals produced elsewhere.
 */
package fr.solbera.invoices.domain

import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article
import fr.solbera.data.customers.models.Country
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.ArticleId
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceSellerAddress
import fr.solbera.data.invoices.models.InvoiceSellerContact
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * The invoice counterpart of QuotationManager: each edit returns a new InvoiceFull.
 */
internal class InvoiceManager {

    private fun getNextSequence(invoice: InvoiceFull): Long =
        maxOf(invoice.lines.maxOfOrNull { it.sequence ?: 0L } ?: 0L, invoice.textLines.maxOfOrNull { it.sequence ?: 0L } ?: 0L)

    /**
     * Takes the lowest local id, with null counted as -1 and an empty list giving -1. Callers
     * subtract 1, so the first added line gets -2, then -3, and so on.
     */
    private fun getSmallestLocalLineId(invoice: InvoiceFull): Long =
        invoice.lines.minOfOrNull { it.localId ?: -1L } ?: -1L

    /**
     * Works like the priced-line counter but over text lines only, so text line ids run
     * independently of priced line ids.
     */
    private fun getSmallestLocalTextLineId(invoice: InvoiceFull): Long =
        invoice.textLines.minOfOrNull { it.localId ?: -1L } ?: -1L

    /**
     * Only non-applicable VAT types are swapped, and only when the invoice returns a type from
     * getNonApplicableVatType. Otherwise the given type is kept.
     */
    private fun resolveVatType(invoice: InvoiceFull, vatType: VatType): VatType =
        if (vatType.isNonApplicableVatType) invoice.getNonApplicableVatType() ?: vatType else vatType

    fun addArticleLine(
        invoice: InvoiceFull,
        article: Article,
        vatTypes: List<VatType>,
        defaultVatType: VatType,
        invoiceLineCategory: InvoiceLineCategoryValue? = null
    ): InvoiceFull {
        // The article's VAT code must be in vatTypes, otherwise first throws. An article without a
        // VAT code falls back to defaultVatType, which is used as is without resolveVatType.
        val vatType = article.vatCode?.let { articleVatCode -> vatTypes.first { it.code == articleVatCode.code } }
        // With quantity 1, the line amount is set to the unit amount. Example: a unit amount of 40
        // gives a line amount of 40.
        return invoice.copy(
            lines = invoice.lines + InvoiceLine(
                localId = getSmallestLocalLineId(invoice) - 1,
                vatType = vatType?.let { resolveVatType(invoice, it) } ?: defaultVatType,
                category = invoiceLineCategory,
                description = article.description,
                unitAmount = article.unitAmount,
                quantity = BigDecimal.ONE,
                lineAmount = article.unitAmount,
                article = ArticleId(article.id),
                sequence = getNextSequence(invoice) + 1
            )
        )
    }

    fun addEmptyLine(
        invoice: InvoiceFull,
        invoiceConfigVatType: VatType,
        invoiceLineCategory: InvoiceLineCategoryValue?
    ): InvoiceFull {
        // With the advanced template the quantity is left null; otherwise it starts at 1.
        return invoice.copy(
            lines = invoice.lines + InvoiceLine(
                localId = getSmallestLocalLineId(invoice) - 1,
                vatType = invoiceConfigVatType,
                category = invoiceLineCategory,
                quantity = if (invoice.isUsingAdvancedTemplate()) null else BigDecimal.ONE,
                sequence = getNextSequence(invoice) + 1
            )
        )
    }

    /**
     * The text line takes the next shared sequence, so it is placed after every existing priced or
     * text line.
     */
    fun addEmptyTextLine(invoice: InvoiceFull): InvoiceFull {
        return invoice.copy(
            textLines = invoice.textLines + InvoiceTextLine(
                localId = getSmallestLocalTextLineId(invoice) - 1,
                sequence = getNextSequence(invoice) + 1
            )
        )
    }

    /**
     * A null globalDiscount clears both the discount amount and the percentage. The discount
     * description and the enabled flag are left untouched.
     */
    fun computeAllAmounts(invoice: InvoiceFull, amounts: InvoiceAmountsCalculator.InvoiceAmounts): InvoiceFull {
        return invoice.copy(
            subTotalExcludingTaxes = amounts.subTotalExcludingVat,
            totalDiscountAmount = amounts.totalDiscountAmount,
            totalExcludingTaxes = amounts.totalExcludingVat,
            totalIncludingTaxes = amounts.totalIncludingVat,
            totalsPerVatType = amounts.vatTotalsPerVat,
            globalDiscountAmount = amounts.globalDiscount?.amount,
            globalDiscountPercentage = amounts.globalDiscount?.percentage,
            linesTotalExcludingTaxes = amounts.linesTotalExcludingVat
        )
    }

    /**
     * A new invoice takes the company's invoicing settings and starts with one empty line.
     */
    fun createInvoice(
        invoiceConfig: InvoiceConfig,
        invoiceTranslationConfig: InvoiceTranslationConfig,
        country: Country?
    ): InvoiceFull {
        // The emission date is the current time. The payment condition comes from the translation
        // config, while every other field comes from invoiceConfig.
        val invoice = InvoiceFull(
            template = invoiceConfig.template,
            numberTemplate = invoiceConfig.numberTemplate,
            emissionDate = Calendar.getInstance().time,
            dueDateMode = invoiceConfig.dueDateMode,
            clientDeliveryEnabled = invoiceConfig.invoiceDeliveryAddressEnabled,
            bankDetailEnabled = invoiceConfig.invoiceBankDetailEnabled,
            iban = invoiceConfig.bankAccount?.iban,
            bic = invoiceConfig.bankAccount?.bic,
            paymentConditionEnabled = invoiceConfig.invoicePaymentConditionEnabled,
            paymentCondition = invoiceTranslationConfig.invoicePaymentCondition,
            freeFieldEnabled = invoiceConfig.invoiceFreeFieldEnabled,
            freeField = invoiceConfig.invoiceFreeField,
            logo = invoiceConfig.logo,
            header = invoiceConfig.header,
            footer = invoiceConfig.footer,
            color = invoiceConfig.color,
            country = country
        )
        // Every new invoice is returned with exactly one empty line, using the configured VAT
        // type.
        return addEmptyLine(
            invoice,
            invoiceConfig.vatType,
            when (invoiceConfig.invoiceLineCategory) {
                // BENEFIT_AND_SALE is narrowed to BENEFIT for the first line. Any other value,
                // including null, is passed through.
                InvoiceLineCategoryValue.BENEFIT_AND_SALE -> InvoiceLineCategoryValue.BENEFIT
                else -> invoiceConfig.invoiceLineCategory
            }
        )
    }

    /**
     * Removes every line sharing the uiId. If none matches, an unchanged copy is returned.
     */
    fun deleteLine(invoice: InvoiceFull, lineToDelete: InvoiceLine): InvoiceFull =
        invoice.copy(lines = invoice.lines.filterNot { it.uiId == lineToDelete.uiId })

    fun deleteTextLine(invoice: InvoiceFull, lineToDelete: InvoiceTextLine): InvoiceFull =
        invoice.copy(textLines = invoice.textLines.filterNot { it.uiId == lineToDelete.uiId })

    /**
     * A null account clears both iban and bic.
     */
    fun setBankAccountDetail(invoice: InvoiceFull, bankAccount: BankAccountInvoice?): InvoiceFull =
        invoice.copy(iban = bankAccount?.iban, bic = bankAccount?.bic)

    fun setBankDetailEnabled(invoice: InvoiceFull, enabled: Boolean): InvoiceFull =
        invoice.copy(bankDetailEnabled = enabled)

    /**
     * The customer must have an id; a null id throws here.
     */
    fun setCustomer(invoice: InvoiceFull, customer: Customer): InvoiceFull {
        return invoice.copy(
            client = IdWrapper(customer.id!!),
            clientName = customer.name,
            clientSirenOrSiret = customer.sirenOrSiret,
            clientAddress = customer.address,
            clientAddressComplement = customer.addressComplement,
            clientPostalCode = customer.postalCode,
            clientCity = customer.city,
            clientCountry = customer.country,
            clientIntracomVatNumber = customer.intracomVatNumber
        )
    }

    fun setDeliverAddressEnabled(invoice: InvoiceFull, enabled: Boolean): InvoiceFull =
        invoice.copy(clientDeliveryEnabled = enabled)

    /**
     * Setting a delivery address also switches delivery on, whatever the flag was before.
     */
    fun setDeliveryAddress(invoice: InvoiceFull, clientDeliveryAddress: ClientDeliveryAddress): InvoiceFull {
        return invoice.copy(
            clientDeliveryAddress = clientDeliveryAddress.clientDeliveryAddress,
            clientDeliveryPostalCode = clientDeliveryAddress.clientDeliveryPostalCode,
            clientDeliveryCity = clientDeliveryAddress.clientDeliveryCity,
            clientDeliveryCountry = clientDeliveryAddress.clientDeliveryCountry,
            clientDeliveryEnabled = true
        )
    }

    /**
     * A due date is kept only with a mode that needs one.
     */
    fun setDueDateMode(invoice: InvoiceFull, dueDateMode: InvoiceDueDateMode, dueDate: Date?): InvoiceFull =
        invoice.copy(dueDateMode = dueDateMode, dueDate = dueDate)

    fun setEmissionDate(invoice: InvoiceFull, emissionDate: Date): InvoiceFull =
        invoice.copy(emissionDate = emissionDate)

    fun setFreeField(invoice: InvoiceFull, freeField: String?): InvoiceFull =
        invoice.copy(freeField = freeField)

    fun setFreeFieldEnabled(invoice: InvoiceFull, enabled: Boolean): InvoiceFull =
        invoice.copy(freeFieldEnabled = enabled)

    /**
     * A null discount clears the description, amount and percentage. Whether the discount is shown
     * is controlled separately by globalDiscountEnabled.
     */
    fun setGlobalDiscount(invoice: InvoiceFull, invoiceDiscount: InvoiceDiscount?): InvoiceFull {
        return invoice.copy(
            globalDiscountDescription = invoiceDiscount?.description,
            globalDiscountAmount = invoiceDiscount?.amount,
            globalDiscountPercentage = invoiceDiscount?.percentage
        )
    }

    fun setGlobalDiscountEnabled(invoice: InvoiceFull, isDiscountEnabled: Boolean): InvoiceFull =
        invoice.copy(globalDiscountEnabled = isDiscountEnabled)

    /**
     * Each line's unit is looked up again by id in the new list. A unit no longer in the list
     * becomes null, and lines without a unit stay without one.
     */
    fun setLinesByInvoiceUnit(invoice: InvoiceFull, invoiceUnits: List<InvoiceUnit>): InvoiceFull {
        return invoice.copy(
            lines = invoice.lines.map { line ->
                line.copy(unit = line.unit?.let { unit -> invoiceUnits.firstOrNull { it.id == unit.id } })
            }
        )
    }

    /**
     * Only lines whose current VAT type is non-applicable get the selected type. Example: with
     * lines at 20% and exempt, only the exempt line changes.
     */
    fun setLinesByVatCode(invoice: InvoiceFull, vatTypeSelected: VatType): InvoiceFull {
        return invoice.copy(
            lines = invoice.lines.map { line ->
                if (line.vatType.isNonApplicableVatType) line.copy(vatType = vatTypeSelected) else line
            }
        )
    }

    fun setPaymentCondition(invoice: InvoiceFull, paymentCondition: String?): InvoiceFull =
        invoice.copy(paymentCondition = paymentCondition)

    fun setPaymentConditionEnabled(invoice: InvoiceFull, enabled: Boolean): InvoiceFull =
        invoice.copy(paymentConditionEnabled = enabled)

    fun setTitle(invoice: InvoiceFull, title: String?): InvoiceFull =
        invoice.copy(title = title)

    /**
     * Lines are matched by uiId, so unsaved lines can be updated too.
     */
    fun updateLine(invoice: InvoiceFull, updatedLine: InvoiceLine): InvoiceFull {
        // The incoming line's VAT type is resolved first. If no line has the same uiId, nothing is
        // replaced and the line is not added.
        val adjustedLine = updatedLine.copy(vatType = resolveVatType(invoice, updatedLine.vatType))
        return invoice.copy(
            lines = invoice.lines.map { line -> if (line.uiId == updatedLine.uiId) adjustedLine else line }
        )
    }

    /**
     * Seller details are kept on the invoice only for the E_INVOICE template.
     */
    fun updateInvoiceSettings(invoice: InvoiceFull, settings: InvoiceSettings, invoiceConfig: InvoiceConfig): InvoiceFull {
        // The settings overwrite the condition, logo, header, footer, color and country. A null
        // logoId clears the logo.
        return invoice.copy(
            paymentCondition = settings.paymentCondition,
            logo = settings.logoId?.let { IdWrapper(it) },
            header = settings.header,
            footer = settings.footer,
            color = settings.colorIndicator,
            country = settings.country,
            seller = when (invoice.template) {
                // The seller's contact email and phone come from invoiceConfig, while the rest of
                // the seller comes from the settings. Any other template sets seller to null,
                // clearing a seller set earlier.
                BillPresentationMode.E_INVOICE -> InvoiceSeller(
                    name = settings.companyName,
                    legalForm = settings.companyLegalForm,
                    siret = settings.companySiret,
                    vatNumber = settings.companyVatNumber,
                    apeCode = settings.companyApeCode,
                    capital = settings.companyCapital,
                    rcsCity = settings.companyCityRcs,
                    address = InvoiceSellerAddress(
                        street = settings.companyAddress,
                        complement = settings.companyAddressComplement,
                        city = settings.companyCity,
                        postalCode = settings.companyPostalCode
                    ),
                    contact = InvoiceSellerContact(email = invoiceConfig.email, phoneNumber = invoiceConfig.phoneNumber)
                )
                else -> null
            }
        )
    }

    /**
     * Replaced by uiId as is. Unlike updateLine, no VAT adjustment applies because text lines
     * carry no VAT type.
     */
    fun updateTextLine(invoice: InvoiceFull, updatedTextLine: InvoiceTextLine): InvoiceFull {
        return invoice.copy(
            textLines = invoice.textLines.map { line -> if (line.uiId == updatedTextLine.uiId) updatedTextLine else line }
        )
    }
}
