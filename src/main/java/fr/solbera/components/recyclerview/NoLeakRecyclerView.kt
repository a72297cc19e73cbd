/*
 * Extends RecyclerView with its three standard constructors, and after the normal detach handling
 * sets the adapter to null, so a reattached view shows no items until an adapter is set again.
 */
package fr.solbera.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class NoLeakRecyclerView : RecyclerView {
    constructor(context : Context) : super(context)

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs)

    constructor(context : Context, attrs : AttributeSet, defStyleAttr : Int)
        : super(context, attrs, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release the adapter so it stops referencing this view once detached
        adapter = null
    }
}
