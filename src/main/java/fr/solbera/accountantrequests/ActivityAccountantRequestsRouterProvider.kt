package fr.solbera.accountantrequests

/**
 * Host activities implement this so fragments can reach the router through
 * getAccountantRequestsRouter.
 */
interface ActivityAccountantRequestsRouterProvider {
    val accountantRequestsRouter: AccountantRequestsRouter
}
