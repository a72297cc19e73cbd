/*
 * Moshi adapter that maps InvoiceNumberTemplate to and from its string key, so the JSON carries
 * the key. fromJson matches the incoming string against each listed template's key and fails on
 * anything else, and toJson writes the template's key back out.
 */
package fr.solbera.data.invoiceglobal.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate.NUMBER
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate.PADDED_NUMBER
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate.YEAR_MONTH_DAY_PADDED_NUMBER
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate.YEAR_MONTH_PADDED_NUMBER
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate.YEAR_PADDED_NUMBER

import java.security.InvalidParameterException

class InvoiceNumberTemplateAdapter {

    /**
     * An unrecognised or differently cased string throws InvalidParameterException, which aborts
     * parsing of the enclosing JSON; a new template needs its own branch here.
     */
    @FromJson
    fun fromJson(value: String): InvoiceNumberTemplate =
        when (value) {
            YEAR_MONTH_DAY_PADDED_NUMBER.key -> YEAR_MONTH_DAY_PADDED_NUMBER
            YEAR_MONTH_PADDED_NUMBER.key -> YEAR_MONTH_PADDED_NUMBER
            YEAR_PADDED_NUMBER.key -> YEAR_PADDED_NUMBER
            PADDED_NUMBER.key -> PADDED_NUMBER
            NUMBER.key -> NUMBER
            else -> throw InvalidParameterException("Unknown InvoiceNumberTemplate key: $value")
        }

    @ToJson
    fun toJson(value: InvoiceNumberTemplate): String = value.key
}
