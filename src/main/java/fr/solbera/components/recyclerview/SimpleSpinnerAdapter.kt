/*
 * Shows items of type T in a spinner by handing view creation and binding to supplied lambdas,
 * with one pair for the closed view and one for the drop-down list. The overrides route each call
 * from the ListAdapter base to the matching lambda, and the secondary constructors build the
 * creator lambdas from layout resources.
 */
package fr.solbera.components.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import fr.solbera.components.R as ResourceIds

@Suppress("unused")
open class SimpleSpinnerAdapter<T> (
        context: Context,
        private var viewProvider: (inflater: LayoutInflater, parent: ViewGroup) -> View,
        private var dropDownViewProvider: (inflater: LayoutInflater, parent: ViewGroup) -> View = viewProvider,
        private var viewBinder: (view: View, item: T) -> Unit,
        private var dropDownViewBinder: (view: View, item: T) -> Unit = viewBinder,
        private var idProvider: ((item: T) -> Long)? = null,
): ListAdapter<T>(context) {
    /**
     * Inflates with attachToRoot false, so the new view is not added to parent. Because
     * dropDownLayout defaults to layout, one layout can serve both roles.
     */
    constructor(
            context: Context,
            @LayoutRes layout: Int,
            @LayoutRes dropDownLayout: Int = layout,
            viewBinder: (view: View, item: T) -> Unit,
            dropDownViewBinder: (view: View, item: T) -> Unit = viewBinder,
            idProvider: ((item: T) -> Long)? = null,
    ) : this(
            context,
            { inflater, parent -> inflater.inflate(layout, parent, false) },
            { inflater, parent -> inflater.inflate(dropDownLayout, parent, false) },
            viewBinder, dropDownViewBinder, idProvider,
    )
    /**
     * Uses the library's default spinner layouts, and both views share viewBinder because
     * dropDownViewBinder keeps its default.
     */
    constructor(
            context: Context,
            viewBinder: (view: View, item: T) -> Unit,
            idProvider: ((item: T) -> Long)? = null,
    ) : this(
            context,
            ResourceIds.layout.listitem_simple_spinner,
            ResourceIds.layout.listitem_simple_spinner_dropdown,
            viewBinder, idProvider = idProvider,
    )

    override fun getItemId(position: Int): Long {
        // An idProvider takes the id from the item itself. Without one, the position is the id, so
        // the third item gets 2.
        idProvider?.let { return it(getItem(position)) }
        return position.toLong()
    }

    override fun onBindDropDownView(view: View, item: T) = dropDownViewBinder(view, item)

    override fun onBindView(view: View, item: T) = viewBinder(view, item)

    override fun onCreateDropDownView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View = dropDownViewProvider(inflater, parent)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View = viewProvider(inflater, parent)
}
