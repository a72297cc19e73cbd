/*
 * Sealed events for salary actions. Its only variant carries the Throwable of a failed action.
 */
package fr.solbera.home.salary

sealed class SalaryActionEvent {
    data class Error(val throwable: Throwable) : SalaryActionEvent()

}
