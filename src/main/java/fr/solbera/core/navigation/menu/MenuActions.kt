package fr.solbera.core.navigation.menu

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.MenuItem
import androidx.annotation.IdRes

/**
 * Collects the actions of a toolbar's menu items, keyed by menu item id.
 */
class MenuActions {
    private val items = mutableListOf<MenuActionItem>()

    fun add(item: MenuActionItem) {
        items.add(item)
    }

    fun build(): Actions {
        val actions = SparseArray<MenuAction>()
        items.forEach { actions.put(it.id, it.action) }
        return Actions(actions, SparseBooleanArray())
    }

    /**
     * visibility holds the items whose visibility is forced; the others keep the menu's own.
     */
    class Actions(val actions: SparseArray<MenuAction>, val visibility: SparseBooleanArray) {
        /**
         * Runs the clicked item's action; an item without one is left to the toolbar.
         */
        fun onMenuItemClick(item: MenuItem): Boolean {
            val action = actions[item.itemId] ?: return false
            action.execute()
            return true
        }
    }

    class MenuActionItem private constructor(@IdRes val id: Int, val action: MenuAction) {
        companion object {
            fun item(@IdRes id: Int, action: MenuAction) = MenuActionItem(id, action)
        }
    }
}
