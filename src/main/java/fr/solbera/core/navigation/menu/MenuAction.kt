package fr.solbera.core.navigation.menu

/**
 * An action bound to a toolbar menu item; execute takes no input.
 */
interface MenuAction {
    fun execute()
}
