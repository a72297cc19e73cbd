/*
 * Results the view model emits when a customer is saved, closing the form.
 */
package fr.solbera.customers.new_

import fr.solbera.data.customers.models.Customer

sealed class NewCustomerNavigationEvent {

  data class GoBackWithNewCustomer(val customerId: Long) : NewCustomerNavigationEvent()

  data class GoBackWithUpdatedCustomer(val customer: Customer) : NewCustomerNavigationEvent()
}
