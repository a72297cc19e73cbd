/*
 * One-shot events for the company edit screen: loaded legal forms, or a failed call.
 */
package fr.solbera.settings.companyedit

sealed class CompanyEditActionEvent {
    data class CompanyLegalFormLoaded(val legalForms: List<String>) : CompanyEditActionEvent()
    data class CompanyCallFailed(val throwable: Throwable? = null) : CompanyEditActionEvent()
}
