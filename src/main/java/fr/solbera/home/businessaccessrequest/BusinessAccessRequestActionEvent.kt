/*
 * Outcomes of a grant-access request, which the fragment shows as snackbars and which re-enable
 * the grant button.
 */
package fr.solbera.home.businessaccessrequest

sealed class BusinessAccessRequestActionEvent {
    data object SuccessfulAccessRequest : BusinessAccessRequestActionEvent()

    data object FailedAccessRequest : BusinessAccessRequestActionEvent()
}
