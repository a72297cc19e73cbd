package fr.solbera.components.recyclerview

import android.view.View

/**
 * Implement this interface on RecyclerView adapters whose items can be shown as **Sticky Headers**.
 *
 * The implementation does not need to depend on position alone: it can use other indicators such as *view type*
 * to determine headers.
 */
interface StickyHeaders {

    /**
     * Implement this interface on the *adapter* to optionally set up a view used as a **Sticky Header** and tear it down again.
     */
    interface ViewSetup {
        /**
         * Lets the adapter adjust a view while it serves as a sticky header; undo those changes in
         * teardownStickyHeaderView.
         */
        fun setupStickyHeaderView(stickyHeader: View)
        fun teardownStickyHeaderView(stickyHeader: View)
    }

    /**
     * Returns whether the item at [position] is a sticky header.
     */
    fun isStickyHeader(position: Int): Boolean
}
