/*
 * Lets an activity expose the QuickActionsRouter its fragments navigate through.
 */
package fr.solbera.quickactions

interface ActivityQuickActionsRouterProvider {
    val quickActionsRouter: QuickActionsRouter
}
