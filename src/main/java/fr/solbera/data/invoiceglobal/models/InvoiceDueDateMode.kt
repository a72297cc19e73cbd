package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonClass

/**
 * Constants are read and written by their exact names, so renaming one breaks parsing of stored or
 * server values.
 */
@JsonClass(generateAdapter = false)
enum class InvoiceDueDateMode {
    /** payment must occur for this invoice on the date of creation of the invoice. */
    EMISSION_DATE,

    /** payment must occur for this invoice within 15 days of the invoice creation date. */
    FIFTEEN_DAYS,

    /** payment must occur for this invoice within 30 days of the invoice creation date. */
    THIRTY_DAYS,

    /** payment must occur for this invoice within 45 days end of month from the issuance of the bill. */
    FORTY_FIVE_DAYS_END_OF_MONTH,

    /** payment must occur for this invoice within 60 days of the invoice creation date. */
    SIXTY_DAYS,

    /** payment must occur for this invoice as indicated by the user. */
    DUE_DATE,
}
