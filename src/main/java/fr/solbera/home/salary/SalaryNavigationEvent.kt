/*
 * Navigation outcomes of the salary screen: go back or recap a transfer.
 */
package fr.solbera.home.salary

import fr.solbera.data.transfer.common.Transfer

sealed class SalaryNavigationEvent {
    data object GoBack : SalaryNavigationEvent()
    data class SalaryTransfer(
        val salaryTransfer: Transfer,
    ) : SalaryNavigationEvent()
}
