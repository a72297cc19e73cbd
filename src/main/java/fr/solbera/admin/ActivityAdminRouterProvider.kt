/*
 * Declares the contract for anything that can hand out an AdminRouter directly.
 */
package fr.solbera.admin

interface ActivityAdminRouterProvider {
    fun getAdminRouter(): AdminRouter
}
