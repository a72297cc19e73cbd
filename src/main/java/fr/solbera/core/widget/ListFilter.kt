/*
 * A Filter base that keeps the source list and the last constraint, so assigning new items
 * re-filters with that constraint. A null or blank constraint passes the list through unchanged,
 * and subclasses supply matching and receive typed results.
 */
package fr.solbera.core.widget

import android.widget.Filter

abstract class ListFilter<T> : Filter() {
    private var currentConstraint: CharSequence? = null
    var items: List<T>? = null
        set(value) {
            field = value
            // For example, if "ab" was the last constraint, setting items runs filter("ab") again.
            filter(currentConstraint)
        }

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        currentConstraint = constraint
        var filteredItems = items

        if (!constraint.isNullOrBlank() && filteredItems != null) {
            filteredItems = performFiltering(filteredItems, constraint)
        }

        return FilterResults().also {
            it.values = filteredItems
            // A null list is reported with a count of 0.
            it.count = filteredItems?.size ?: 0
        }
    }

    abstract fun performFiltering(items: List<T>, constraint: CharSequence): List<T>

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // values always comes from performFiltering above, so it is a List<T> or null.
        @Suppress("UNCHECKED_CAST") publishResults(results?.values as List<T>?)
    }

    abstract fun publishResults(items: List<T>?)
}
