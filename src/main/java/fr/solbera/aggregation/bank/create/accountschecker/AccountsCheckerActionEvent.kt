/*
 * Defines one-off accounts-checker events; the only kind shown carries a failure's throwable.
 */
package fr.solbera.aggregation.bank.create.accountschecker

sealed class AccountsCheckerActionEvent {
    data class Error(val throwable: Throwable) : AccountsCheckerActionEvent()
}
