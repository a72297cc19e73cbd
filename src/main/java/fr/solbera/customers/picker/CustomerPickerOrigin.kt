package fr.solbera.customers.picker

/**
 * Who opened the customer picker: invoice and quotation screens pick an invoicing customer, the
 * travel screen picks the company visited.
 */
enum class CustomerPickerOrigin {
    INVOICE_QUOTATION,
    TRAVEL
}
