package fr.solbera.transactions

import androidx.fragment.app.Fragment

/**
 * Function form of Fragment.transactionsRouter: throws RouterException unless the host activity
 * implements ActivityTransactionsRouterProvider.
 */
fun Fragment.getTransactionsRouter(): TransactionsRouter = transactionsRouter
