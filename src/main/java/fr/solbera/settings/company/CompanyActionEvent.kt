/*
 * Carries one-off events from the company view model, here only an error wrapping its cause.
 */
package fr.solbera.settings.company

sealed class CompanyActionEvent {
    data class Error(val throwable: Throwable) : CompanyActionEvent()
}
