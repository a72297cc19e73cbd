/*
 * Supplies views for list and spinner widgets from an optional item list, creating a view only
 * when no reusable one is passed in and then binding the item at that position into it. Drop-down
 * views take the same path but inflate through the appcompat helper, so they use whatever theme is
 * set on it. Subclasses supply creation and binding, and the drop-down versions fall back to them.
 */
package fr.solbera.components.recyclerview

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.ThemedSpinnerAdapter
import androidx.appcompat.widget.ThemedSpinnerAdapter.Helper

abstract class ListAdapter<T>(context: Context) : BaseAdapter(), ThemedSpinnerAdapter {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dropDownHelper: Helper = Helper(context)
    /**
     * Each assignment, even of the same list, notifies observers so attached widgets refresh.
     */
    open var items: List<T>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items?.size ?: 0

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A passed-in view is rebound as it is; the view type only matters when a new view is
        // created.
        return (convertView ?: let {
            val dropDownViewInflater: LayoutInflater = dropDownHelper.dropDownViewInflater
            onCreateDropDownView(dropDownViewInflater, parent, getItemViewType(position))
        }).apply { onBindDropDownView(this, getItem(position)) }
    }

    override fun getDropDownViewTheme(): Resources.Theme? = dropDownHelper.dropDownViewTheme

    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        dropDownHelper.dropDownViewTheme = theme
    }

    /**
     * Needs a non-null items list and an in-range position, or it throws.
     */
    override fun getItem(position: Int): T = items!![position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView ?: onCreateView(inflater, parent, getItemViewType(position)))
            .apply { onBindView(this, getItem(position)) }
    }

    abstract fun onBindView(view: View, item: T)

    open fun onBindDropDownView(view: View, item: T) {
        onBindView(view, item)
    }

    open fun onCreateDropDownView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) = onCreateView(inflater, parent, viewType)

    abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View
}
