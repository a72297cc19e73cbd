package fr.solbera.customers

/**
 * Host activities implement this so Fragment.customersRouter can find the router.
 */
interface ActivityCustomersRouterProvider {

    val customersRouter: CustomersRouter
}
