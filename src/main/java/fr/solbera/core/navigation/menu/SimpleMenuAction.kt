/*
 * MenuAction whose execute does nothing, for places where an action is required but no behavior is
 * wanted.
 */
package fr.solbera.core.navigation.menu

class SimpleMenuAction : MenuAction {
    override fun execute() {
        // do nothing
    }
}
