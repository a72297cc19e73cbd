/*
 * Lists the states the customer picker screen can show: loading, an error, no customers, or a list
 * of rows.
 */
package fr.solbera.customers.picker

sealed class CustomerPickerViewState {
    data object Loading: CustomerPickerViewState()
    data class Error(val error: Throwable): CustomerPickerViewState()
    data object NoCustomer: CustomerPickerViewState()
    data class Customers(val customers: List<CustomerPickerItem>): CustomerPickerViewState()

}
