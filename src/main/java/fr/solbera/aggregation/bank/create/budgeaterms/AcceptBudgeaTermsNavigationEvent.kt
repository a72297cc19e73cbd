/*
 * Navigation outcomes: opening the full terms, or returning after acceptance.
 */
package fr.solbera.aggregation.bank.create.budgeaterms

sealed class AcceptBudgeaTermsNavigationEvent {
    data object OpenBudgeaTerms : AcceptBudgeaTermsNavigationEvent()

    data object GoBack : AcceptBudgeaTermsNavigationEvent()
}
