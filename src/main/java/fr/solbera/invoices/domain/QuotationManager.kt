/*
 * Keeps no state of its own. Each editing method takes a QuotationFull and returns a copy with one
 * change applied, and createQuotation builds a new one. New article, empty and text lines get a
 * negative localId one below the smallest already in use, and a sequence one past the highest
 * across both lines and text lines, so both kinds share one display order. Lines are found again
 * by uiId for updating and deleting. createQuotation fills a quotation from the configuration and
 * seeds it through addEmptyLine. computeAllAmounts copies in totals produced by
 * InvoiceAmountsCalculator.
 */
package fr.solbera.invoices.domain

import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article
import fr.solbera.data.customers.models.Country
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.ArticleId
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceSellerAddress
import fr.solbera.data.invoices.models.InvoiceSellerContact
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

internal class QuotationManager {
    /**
     * Finds the highest sequence across both lists. A null sequence counts as 0, and empty lists
     * give 0. For example, line sequences 1 and 3 plus a text line at 2 give 3, so the caller
     * assigns 4.
     */
    private fun getNextSequence(quotation: QuotationFull): Long {
        val nextLineSequence =
            quotation.lines
                .maxByOrNull { it.sequence ?: 0L }
                ?.sequence
                ?: 0L
        val nextTextLineSequence =
            quotation.textLines
                .maxByOrNull { it.sequence ?: 0L }
                ?.sequence
                ?: 0L
        // Taking the max over both lists keeps lines and text lines in one ordering, so a new line
        // never reuses a text line's position.
        return maxOf(nextLineSequence, nextTextLineSequence)
    }

    /**
     * Lines without a localId count as -1, and an empty list gives -1, so the first new line gets
     * -2. With localIds -2 and -5 this returns -5 and the caller uses -6.
     */
    private fun getSmallestLocalLineId(quotation: QuotationFull): Long {
        return quotation.lines
            .map { it.localId ?: -1L }
            .minOrNull() ?: -1L
    }

    /**
     * Text lines draw from their own counter, so a line and a text line can hold the same localId.
     */
    private fun getSmallestLocalTextLineId(quotation: QuotationFull): Long {
        return quotation.textLines
            .map { it.localId ?: -1L }
            .minOrNull() ?: -1L
    }

    /**
     * Appends one line priced from the article: quantity 1, and the line amount equals the unit
     * amount.
     */
    fun addArticleLine(
        quotation: QuotationFull,
        article: Article,
        vatTypes: List<VatType>,
        defaultVatType: VatType,
        invoiceLineCategory: InvoiceLineCategoryValue? = null
    ): QuotationFull {
        // The negative value goes into localId, which uiId then returns. updateLine later matches
        // lines by uiId.
        val nextId = getSmallestLocalLineId(quotation) - 1
        val nextSequence = getNextSequence(quotation) + 1
        // first throws NoSuchElementException when the article's VAT code is missing from
        // vatTypes. An article without a VAT code yields null here.
        val vatType = article.vatCode?.let { articleVatCode ->
            vatTypes.first { it.code == articleVatCode.code }
        }
        // With no article VAT code the default applies. A non-applicable code is swapped for the
        // quotation's own nonApplicableVatType when one is set, otherwise the article's type is
        // kept. Any other code is used as is.
        val vat = when {
            vatType == null -> defaultVatType
            vatType.isNonApplicableVatType -> quotation.nonApplicableVatType ?: vatType
            else -> vatType
        }

        return quotation.copy(
            lines = (quotation.lines + InvoiceLine(
                localId = nextId,
                vatType = vat,
                category = invoiceLineCategory,
                description = article.description,
                unitAmount = article.unitAmount,
                quantity = BigDecimal.ONE,
                lineAmount = article.unitAmount,
                article = ArticleId(article.id),
                sequence = nextSequence
            )).toMutableList()
        )
    }

    /**
     * Adds a blank line with the configured VAT type and category. Advanced templates leave the
     * quantity null, while other templates start at 1.
     */
    fun addEmptyLine(
        quotation: QuotationFull,
        invoiceConfigVatType: VatType,
        invoiceLineCategory: InvoiceLineCategoryValue
    ): QuotationFull {
        val nextId = getSmallestLocalLineId(quotation) - 1
        val quantity = if (quotation.isUsingAdvancedTemplate) null else BigDecimal.ONE
        val nextSequence = getNextSequence(quotation) + 1
        return quotation.copy(
            lines = quotation.lines + InvoiceLine(
                localId = nextId,
                vatType = invoiceConfigVatType,
                category = invoiceLineCategory,
                quantity = quantity,
                sequence = nextSequence
            )
        )
    }

    /**
     * Text lines carry only their id and position; their content is filled in later through
     * updateTextLine.
     */
    fun addEmptyTextLine(quotation: QuotationFull): QuotationFull {
        val nextId = getSmallestLocalTextLineId(quotation) - 1
        val nextSequence = getNextSequence(quotation) + 1
        return quotation.copy(
            textLines = quotation.textLines + InvoiceTextLine(
                localId = nextId,
                sequence = nextSequence
            )
        )
    }

    /**
     * Copies the computed amounts into the quotation.
     */
    fun computeAllAmounts(
        quotation: QuotationFull,
        quotationAmounts: InvoiceAmountsCalculator.InvoiceAmounts
    ): QuotationFull {
        // A null globalDiscount clears both the discount amount and percentage. The discount
        // description is left as it was. mapKeys with the identity key rebuilds the per-VAT map as
        // a new map with the same entries.
        return quotation.copy(
            subTotalExcludingTaxes = quotationAmounts.subTotalExcludingVat,
            totalDiscountAmount = quotationAmounts.totalDiscountAmount,
            totalExcludingTaxes = quotationAmounts.totalExcludingVat,
            totalIncludingTaxes = quotationAmounts.totalIncludingVat,
            totalsPerVatType = quotationAmounts.vatTotalsPerVat.mapKeys { it.key }.toMap(),
            globalDiscountAmount = quotationAmounts.globalDiscount?.amount,
            globalDiscountPercentage = quotationAmounts.globalDiscount?.percentage,
            linesTotalExcludingTaxes = quotationAmounts.linesTotalExcludingVat,
        )
    }

    fun createQuotation(
        invoiceConfig: InvoiceConfig,
        invoiceTranslationConfig: InvoiceTranslationConfig,
        country: Country?
    ): QuotationFull {
        // The first two constructor arguments are passed as null. The emission date is the moment
        // of creation, taken from Calendar.
        val quotation = QuotationFull(
            null,
            null,
            template = invoiceConfig.template,
            emissionDate = Calendar.getInstance().time,
            validityPeriod = invoiceTranslationConfig.quotationValidityPeriod,
            acceptanceConditionsEnabled = invoiceConfig.quotationAcceptanceConditionsEnabled,
            acceptanceConditions = invoiceTranslationConfig.quotationAcceptanceConditions,
            freeFieldEnabled = invoiceConfig.quotationFreeFieldEnabled,
            freeField = invoiceConfig.quotationFreeField,
            logo = invoiceConfig.logo,
            header = invoiceConfig.header,
            footer = invoiceConfig.footer,
            color = invoiceConfig.color,
            country = country,
        )
        // Every new quotation starts with one empty line. A BENEFIT_AND_SALE configuration is
        // narrowed to BENEFIT for that line; any other category passes through unchanged.
        return addEmptyLine(
            quotation = quotation,
            invoiceConfigVatType = invoiceConfig.vatType,
            invoiceLineCategory = when (invoiceConfig.invoiceLineCategory) {
                InvoiceLineCategoryValue.BENEFIT_AND_SALE -> InvoiceLineCategoryValue.BENEFIT
                else -> invoiceConfig.invoiceLineCategory
            }
        )
    }

    /**
     * Lines are matched by uiId. first throws if no line has the same uiId, and only the first
     * match is removed.
     */
    fun deleteLine(quotation: QuotationFull, lineToDelete: InvoiceLine): QuotationFull {
        return quotation.copy(
            lines = quotation.lines - quotation.lines.first { it.uiId == lineToDelete.uiId }
        )
    }

    /**
     * Follows the same rules as deleteLine: first throws when no text line has that uiId, and only
     * the first match is removed.
     */
    fun deleteTextLine(quotation: QuotationFull, lineToDelete: InvoiceTextLine): QuotationFull {
        return quotation.copy(
            textLines = quotation.textLines - quotation.textLines.first { it.uiId == lineToDelete.uiId }
        )
    }

    fun setAcceptanceConditions(quotation: QuotationFull, acceptanceConditions: String?): QuotationFull {
        return quotation.copy(
            acceptanceConditions = acceptanceConditions
        )
    }

    fun setAcceptanceConditionsEnabled(quotation: QuotationFull, enabled: Boolean): QuotationFull {
        return quotation.copy(
            acceptanceConditionsEnabled = enabled
        )
    }

    /**
     * customer.id!! throws when the customer has no id. The customer's fields are copied into the
     * quotation, so later edits to the customer do not reach it.
     */
    fun setCustomer(quotation: QuotationFull, customer: Customer): QuotationFull {
        return quotation.copy(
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

    /**
     * Only the flag changes; any delivery address fields already stored are kept.
     */
    fun setDeliverAddressEnabled(quotation: QuotationFull, enabled: Boolean): QuotationFull {
        return quotation.copy(clientDeliveryEnabled = enabled)
    }

    /**
     * Storing an address also turns delivery on, so callers need not call setDeliverAddressEnabled
     * as well.
     */
    fun setDeliveryAddress(quotation: QuotationFull, clientDeliveryAddress: ClientDeliveryAddress): QuotationFull {
        return quotation.copy(
            clientDeliveryAddress = clientDeliveryAddress.clientDeliveryAddress,
            clientDeliveryPostalCode = clientDeliveryAddress.clientDeliveryPostalCode,
            clientDeliveryCity = clientDeliveryAddress.clientDeliveryCity,
            clientDeliveryCountry = clientDeliveryAddress.clientDeliveryCountry,
            clientDeliveryEnabled = true
        )
    }

    fun setEmissionDate(quotation: QuotationFull, emissionDate: Date): QuotationFull {
        return quotation.copy(emissionDate = emissionDate)
    }

    fun setFreeField(quotation: QuotationFull, freeField: String?): QuotationFull {
        return quotation.copy(
            freeField = freeField
        )
    }

    fun setFreeFieldEnabled(quotation: QuotationFull, enabled: Boolean): QuotationFull {
        return quotation.copy(
            freeFieldEnabled = enabled
        )
    }

    /**
     * Passing null clears the description, amount and percentage. globalDiscountEnabled is not
     * touched; setGlobalDiscountEnabled controls it separately.
     */
    fun setGlobalDiscount(quotation: QuotationFull, invoiceDiscount: InvoiceDiscount?): QuotationFull {
        return quotation.copy(
            globalDiscountDescription = invoiceDiscount?.description,
            globalDiscountAmount = invoiceDiscount?.amount,
            globalDiscountPercentage = invoiceDiscount?.percentage
        )
    }

    fun setGlobalDiscountEnabled(quotation: QuotationFull, isDiscountEnabled: Boolean): QuotationFull {
        return quotation.copy(
            globalDiscountEnabled = isDiscountEnabled
        )
    }

    /**
     * Rebinds each line's unit to the matching entry in invoiceUnits by id. A unit no longer in
     * the list becomes null, and lines without a unit stay null.
     */
    fun setLinesByInvoiceUnit(quotation: QuotationFull, invoiceUnits: List<InvoiceUnit>): QuotationFull {
        return quotation.copy(
            lines = quotation.lines.map { line ->
                val selectedUnit = line.unit?.let { unit ->
                    invoiceUnits.firstOrNull { it.id == unit.id }
                }
                line.copy(unit = selectedUnit)
            }
        )
    }

    /**
     * Only lines whose VAT type is non-applicable take the selected type; every other line keeps
     * its own.
     */
    fun setLinesByVatCode(quotation: QuotationFull, vatTypeSelected: VatType): QuotationFull {
        return quotation.copy(
            lines = quotation.lines.map { line ->
                if (line.vatType.isNonApplicableVatType) {
                    line.copy(vatType = vatTypeSelected)
                } else {
                    line
                }
            }
        )
    }

    fun setTitle(quotation: QuotationFull, title: String?): QuotationFull {
        return quotation.copy(title = title)
    }

    fun updateLine(
        quotation: QuotationFull,
        updatedLine: InvoiceLine
    ): QuotationFull {
        // Applies the same non-applicable substitution as addArticleLine, so edited lines follow
        // the quotation's chosen non-applicable type.
        val vatType = if (updatedLine.vatType.isNonApplicableVatType) {
            quotation.nonApplicableVatType ?: updatedLine.vatType
        } else {
            updatedLine.vatType
        }
        val adjustedLine = updatedLine.copy(vatType = vatType)
        // Every line with a matching uiId is replaced. When none matches, the lines come back
        // unchanged and nothing is added.
        return quotation.copy(
            lines = quotation.lines.map { line ->
                if (line.uiId == updatedLine.uiId) {
                    adjustedLine
                } else {
                    line
                }
            }
        )
    }

    /**
     * Overwrites presentation and validity fields from the settings. A null logoId clears the
     * logo.
     */
    fun updateQuotationSettings(quotation: QuotationFull, quotationSettingsUpdated: InvoiceSettings, invoiceConfig: InvoiceConfig): QuotationFull {
        return quotation.copy(
            validityPeriod = quotationSettingsUpdated.validityPeriod,
            acceptanceConditions = quotationSettingsUpdated.acceptanceConditions,
            logo = quotationSettingsUpdated.logoId?.let { IdWrapper(it) },
            header = quotationSettingsUpdated.header,
            footer = quotationSettingsUpdated.footer,
            color = quotationSettingsUpdated.colorIndicator,
            country = quotationSettingsUpdated.country,
            seller = when (quotation.template) {
                // A seller block is built only for the E_INVOICE template, and any other template
                // sets seller to null. The contact email and phone come from invoiceConfig rather
                // than from the settings.
                BillPresentationMode.E_INVOICE -> InvoiceSeller(
                    name = quotationSettingsUpdated.companyName,
                    legalForm = quotationSettingsUpdated.companyLegalForm,
                    siret = quotationSettingsUpdated.companySiret,
                    vatNumber = quotationSettingsUpdated.companyVatNumber,
                    apeCode = quotationSettingsUpdated.companyApeCode,
                    capital = quotationSettingsUpdated.companyCapital,
                    rcsCity = quotationSettingsUpdated.companyCityRcs,
                    address = InvoiceSellerAddress(
                        street = quotationSettingsUpdated.companyAddress,
                        complement = quotationSettingsUpdated.companyAddressComplement,
                        city = quotationSettingsUpdated.companyCity,
                        postalCode = quotationSettingsUpdated.companyPostalCode,
                    ),
                    contact = InvoiceSellerContact(
                        email = invoiceConfig.email,
                        phoneNumber = invoiceConfig.phoneNumber
                    ),
                )

                else -> null
            }
        )
    }

    /**
     * The text line is stored exactly as given, with no adjustment. When no uiId matches, the text
     * lines come back unchanged.
     */
    fun updateTextLine(
        quotation: QuotationFull,
        updatedTextLine: InvoiceTextLine
    ): QuotationFull {
        return quotation.copy(
            textLines = quotation.textLines.map { line ->
                if (line.uiId == updatedTextLine.uiId) {
                    updatedTextLine
                } else {
                    line
                }
            }
        )
    }
}
