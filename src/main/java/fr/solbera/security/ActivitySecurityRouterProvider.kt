/*
 * Lets an activity hand its SecurityRouter to the fragments it hosts.
 */
package fr.solbera.security

interface ActivitySecurityRouterProvider {
    val securityRouter: SecurityRouter
}
