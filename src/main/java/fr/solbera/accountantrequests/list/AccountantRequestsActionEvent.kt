/*
 * Sealed set of one-off UI events, so a when over them must cover both: an error snackbar and an
 * answered-request snackbar.
 */
package fr.solbera.accountantrequests.list

import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget

sealed class AccountantRequestsActionEvent {

    data class ShowErrorSnackbar(val throwable: Throwable) : AccountantRequestsActionEvent()

    data class ShowAccountantRequestAnsweredSnackbar(
        val accountantRequest: AccountantRequestByTarget
    ) : AccountantRequestsActionEvent()
}
