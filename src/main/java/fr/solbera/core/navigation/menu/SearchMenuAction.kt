/*
 * Search-driven action; the no-argument execute passes an empty string, enabled() defaults to
 * false and onClose does nothing.
 */
package fr.solbera.core.navigation.menu

abstract class SearchMenuAction : MenuAction {
    abstract fun execute(text: String)
    override fun execute() = execute("")

    open fun onClose() {}
    open fun enabled() = false
    abstract val query: String?
}
