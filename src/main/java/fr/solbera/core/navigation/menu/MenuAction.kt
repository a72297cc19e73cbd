/*
 * Functional interface for an action with a single no-argument execute method.
 */
package fr.solbera.core.navigation.menu

fun interface MenuAction {
    fun execute()
}
