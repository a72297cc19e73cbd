/*
 * Holds whether the user is an accountant on the active company.
 */
package fr.solbera.settings.support

data class SupportOverviewViewState(
    val isUserAccountantOnActiveCompany: Boolean,
)
