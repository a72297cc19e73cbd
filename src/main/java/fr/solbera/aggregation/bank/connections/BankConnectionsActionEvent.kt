/*
 * One-off events for the bank connections screen: maintenance dialog flags, deletion success, an
 * error's throwable, or a FAQ URL to open.
 */
package fr.solbera.aggregation.bank.connections

sealed class BankConnectionsActionEvent {
    data class OpenBankConnectionMaintenanceDialog(val workInCompany: Boolean, val isEditScreen: Boolean) : BankConnectionsActionEvent()
    data object DeleteBankConnectionSuccessful : BankConnectionsActionEvent()
    data class Error(val throwable: Throwable) : BankConnectionsActionEvent()
    data class OpenFaq(val faqUrl: String) : BankConnectionsActionEvent()
}
