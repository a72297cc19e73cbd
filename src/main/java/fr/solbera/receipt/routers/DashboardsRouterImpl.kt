/*
 * Dashboards router that opens accountant requests, document and transaction screens as modals. It
 * requires MainActivity rather than BaseActivity, so it can only be built where that activity
 * exists.
 */
package fr.solbera.receipt.routers

import fr.solbera.accountantrequests.home.AccountantRequestsHomeFragment
import fr.solbera.dashboards.DashboardsRouter
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.receipt.MainActivity
import fr.solbera.transactions.detail.TransactionFragment

class DashboardsRouterImpl(
    private val activity: MainActivity
) : DashboardsRouter {

    // region OVERRIDDEN FUNCTIONS
    override fun routeToAccountantRequestsScreen() {
        AccountantRequestsHomeFragment.newInstance().also {
            it.showModal(
                fragmentManager = activity.supportFragmentManager
            )
        }
    }

    override fun routeToDocumentScreen(documentId: Long) {
        // The document id is passed as is and is not checked here.
        DocumentFragment.newInstance(documentId).also {
            it.showModal(
                fragmentManager = activity.supportFragmentManager
            )
        }
    }

    override fun routeToTransactionScreen(transactionId: Long) {
        // Unlike the accountant-requests router, this passes no imputation id or origin flag, so
        // the factory's defaults apply.
        TransactionFragment.newInstance(transactionId = transactionId).also {
            it.showModal(
                fragmentManager = activity.supportFragmentManager
            )
        }
    }
    // endregion
}
