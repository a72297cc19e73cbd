/*
 * Error events the view model pushes once for the fragment to show as snackbars.
 */
package fr.solbera.customers.new_

sealed class NewCustomerActionEvent {

  data class ErrorCreateCustomerFailed(val error: Throwable) : NewCustomerActionEvent()

  data class ErrorEditCustomerFailed(val error: Throwable) : NewCustomerActionEvent()

  data object ErrorInvalidField : NewCustomerActionEvent()
}
