/*
 * Lets an activity hand out the `TransactionsRouter` that fragments look up through
 * `Fragment.transactionsRouter`.
 */
package fr.solbera.transactions

interface ActivityTransactionsRouterProvider {
    val transactionsRouter: TransactionsRouter
}
