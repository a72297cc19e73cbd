/*
 * Lets a host activity hand the invoices router to its fragments.
 */
package fr.solbera.invoices

interface ActivityInvoicesRouterProvider {

    val invoicesRouter: InvoicesRouter
}
