/*
 * Error outcome of accepting the terms, carrying the failure to show.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

sealed class AcceptBudgeaTermsActionEvent {
    data class Error(val throwable: Throwable) : AcceptBudgeaTermsActionEvent()
}
