/*
 * An activity implements this to hand a BillersRouter to its fragments.
 */
package fr.solbera.billers

interface ActivityBillersRouterProvider {
    val billersRouter: BillersRouter
}
