/*
 * Events from the bank accounts screen: a failure, a maintenance dialog request, or a connection
 * that cannot be deleted.
 */
package fr.solbera.aggregation.bank.accounts

sealed class BankAccountsActionEvent {
    data class Error(val throwable: Throwable) : BankAccountsActionEvent()

    data class OpenBankConnectionMaintenanceDialog(val workInCompany: Boolean) :
        BankAccountsActionEvent()

    data object BankConnectionNotDeletable : BankAccountsActionEvent()
}
