/*
 * Holds screen state as one loading flag, false by default.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

data class AcceptBudgeaTermsViewState(
    val loading: Boolean = false
)
