package fr.solbera.customers

/**
 * Navigation requests from customer screens. The host activity's router supplies the
 * implementation.
 */
interface CustomersRouter {

    fun routeToSettingsScreen()

    fun routeToInvoiceDetailScreen(invoiceId: Long)

    fun routeToInvoiceEditScreen(customerId: Long)

    fun routeToQuotationEditScreen(customerId: Long)

    fun routeToDocumentScreen(documentId: Long)

    fun routeToTransactionScreen(transactionId: Long)
}
