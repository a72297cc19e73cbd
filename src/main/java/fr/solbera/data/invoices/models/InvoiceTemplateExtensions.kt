/*
 * Maps InvoiceTemplate to BillPresentationMode and back; the top-level functions compile into the
 * Java class InvoiceTemplateKt.
 */
@file:JvmName("InvoiceTemplateKt")

package fr.solbera.data.invoices.models

fun InvoiceTemplate.toBillPresentationMode() = when (this) {
    InvoiceTemplate.SIMPLE -> BillPresentationMode.STANDARD
    InvoiceTemplate.ADVANCED -> BillPresentationMode.ADVANCED
    InvoiceTemplate.E_INVOICE -> BillPresentationMode.E_INVOICE
}

/**
 * This is not an inverse of toBillPresentationMode: FAST and STANDARD both give SIMPLE, so FAST
 * round-trips to STANDARD.
 */
fun BillPresentationMode.toInvoiceTemplate() = when (this) {
    BillPresentationMode.FAST -> InvoiceTemplate.SIMPLE
    BillPresentationMode.STANDARD -> InvoiceTemplate.SIMPLE
    BillPresentationMode.ADVANCED -> InvoiceTemplate.ADVANCED
    BillPresentationMode.E_INVOICE -> InvoiceTemplate.E_INVOICE
}
