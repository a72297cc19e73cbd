/*
 * A navigation contract with two routes to the connection reassurance screen: one as a dialog and
 * one as a modal.
 */
package fr.solbera.billers

interface BillersRouter {
    fun routeToConnectionReassuranceDialog()
    fun routeToConnectionReassuranceModal()
}
