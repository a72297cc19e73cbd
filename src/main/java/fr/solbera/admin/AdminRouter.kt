/*
 * Contract for admin navigation; its single action resets the visibility of remote tips.
 */
package fr.solbera.admin

interface AdminRouter {
    fun resetRemoteTipsVisibility()
}
