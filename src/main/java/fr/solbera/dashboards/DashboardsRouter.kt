/*
 * Screens the dashboards feature can open, addressed by transaction or document id.
 */
package fr.solbera.dashboards

interface DashboardsRouter {
    fun routeToAccountantRequestsScreen()
    fun routeToTransactionScreen(transactionId: Long)
    fun routeToDocumentScreen(documentId: Long)
}
