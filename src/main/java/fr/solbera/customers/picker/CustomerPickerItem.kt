/*
 * Row kinds for the customer picker: a customer, an add row carrying a typed name, or none.
 */
package fr.solbera.customers.picker

import fr.solbera.data.customers.models.CustomerList

sealed class CustomerPickerItem {
    data class Customer(val customer: CustomerList) : CustomerPickerItem()
    data class AddCustomer(val customerName: String) : CustomerPickerItem()
    data object NoCustomer : CustomerPickerItem()
}
