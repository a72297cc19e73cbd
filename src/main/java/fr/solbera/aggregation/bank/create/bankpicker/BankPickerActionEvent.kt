/*
 * One-off events for the bank picker; the only one wraps the failed throwable.
 */
package fr.solbera.aggregation.bank.create.bankpicker

sealed class BankPickerActionEvent {

    data class Error(val throwable: Throwable) : BankPickerActionEvent()
}
