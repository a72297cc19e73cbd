/*
 * Lets implementers expose a single read-only HomeRouter to other code.
 */
package fr.solbera.home

interface ActivityHomeRouterProvider {
    val homeRouter: HomeRouter
}
