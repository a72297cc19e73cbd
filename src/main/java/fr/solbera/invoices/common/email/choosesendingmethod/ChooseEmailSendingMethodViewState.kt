/*
 * Holds only whether a send is in progress, so the view can show progress.
 */
package fr.solbera.invoices.common.email.choosesendingmethod

data class ChooseEmailSendingMethodViewState(
        val isLoading: Boolean
)
