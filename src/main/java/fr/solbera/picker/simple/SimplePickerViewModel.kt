/*
 * Filters the items by a case-insensitive label prefix and pushes the result as the view state;
 * the constructor applies the initial search right away.
 */
package fr.solbera.picker.simple

import fr.solbera.core.BaseViewModel

class SimplePickerViewModel<T : Any>(
    private val items: List<ItemToPick.Item<T>>,
    initialSearch: String?,
) : BaseViewModel<SimplePickerViewState<T>, Unit, Unit>() {

    init {
        onSearchChange(initialSearch)
    }

    fun onSearchChange(search: String?) {
        val result = if (search.isNullOrEmpty()) {
            items
        } else {
            items.filter { item -> item.label.startsWith(search, ignoreCase = true) }
        }
        // With no match, for example search "zz" over Apple and Banana, the list becomes one
        // EmptyState row.
        val items = if (result.isEmpty()) {
            listOf(ItemToPick.EmptyState<T>())
        } else {
            result
        }
        pushViewState(SimplePickerViewState.SimplePicker(items))
    }
}
