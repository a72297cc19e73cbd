package fr.solbera.components.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a header view before the items of the wrapped adapter, shifting their positions by one.
 */
abstract class HeaderAdapter<VH : RecyclerView.ViewHolder>(wrappedAdapter: RecyclerView.Adapter<VH>) :
    AdapterWrapper<RecyclerView.ViewHolder, VH>(wrappedAdapter), SectionedAdapter.Provider, StickyHeaders {

    /**
     * Returns the stable ID for the header view. As with RecyclerView, requests to return `true`
     * for [hasStableIds] must be honored by both this and the delegate methods
     * for [getItemId()][getItemId].
     *
     * @return the header's stable ID, or [RecyclerView.NO_ID]
     */
    protected open val headerId: Long get() = RecyclerView.NO_ID

    /**
     * @return a view type value that does not clash with those of the delegate adapter,
     * defaulting to [Integer.MAX_VALUE]
     */
    protected open val headerViewType: Int get() = Int.MAX_VALUE

    /**
     * The header takes position 0, and wrapped position p appears at p + 1. For example, 3 wrapped
     * items give a total of 4, with wrapped item 0 at position 1.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun getItemId(position: Int): Long {
        // Wrapped IDs are looked up by shifting the position back by one.
        return if (position == 0) {
            headerId
        } else super.getItemId(position - 1)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return headerViewType
        val itemViewType: Int = super.getItemViewType(position - 1)
        // Throws if the wrapped adapter reuses the header type, because onCreateViewHolder would
        // send that type to the header.
        check(itemViewType != headerViewType) {
            ("Wrapped adapter cannot use view type "
                    + headerViewType)
        }
        return itemViewType
    }

    override fun getSectionViewType(position: Int): Int {
        // Without a provider this falls back to NO_ID as an Int, which is -1.
        return sectionedAdapterProvider?.getSectionViewType(position) ?: RecyclerView.NO_ID.toInt()
    }

    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == getSectionViewType(position)
    }

    /**
     * Provides a view for the header.
     */
    protected abstract fun onCreateHeaderView(parent: ViewGroup): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != headerViewType) {
            super.onCreateViewHolder(parent, viewType)
        } else HeaderViewHolder(onCreateHeaderView(parent))
    }

    /**
     * The wrapped adapter reports changes in its own positions. This observer shifts them so
     * RecyclerView updates the right rows.
     */
    override fun onCreateWrappedDataObserver(observer: RecyclerView.AdapterDataObserver): DataObserverWrapper {
        return DataObserver(observer)
    }

    override fun peekSectionId(position: Int): Long {
        return sectionedAdapterProvider?.peekSectionId(position) ?: RecyclerView.NO_ID
    }

    private class DataObserver(wrappedObserver: RecyclerView.AdapterDataObserver) : DataObserverWrapper(
        wrappedObserver
    ) {
        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int
        ) {
            // For example, a change at wrapped position 2 is reported at 3. The count is
            // unchanged.
            super.onItemRangeChanged(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
            payload: Any?
        ) {
            super.onItemRangeChanged(positionStart + 1, itemCount, payload)
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            super.onItemRangeInserted(positionStart + 1, itemCount)
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            // Both ends shift by one, so the header at 0 never takes part in a move.
            super.onItemRangeMoved(fromPosition + 1, toPosition + 1, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart + 1, itemCount)
        }
    }

    /**
     * The header is bound once, in onCreateHeaderView. Other positions are converted back to
     * wrapped positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        if (position != 0) {
            super.onBindViewHolder(holder, position - 1)
        } else {
            Unit
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) = if (position != 0) {
        super.onBindViewHolder(holder, position - 1, payloads)
    } else {
        Unit
    }

    /**
     * The wrapped adapter never created the header holder, so holder callbacks for it are not
     * forwarded.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        if (holder is HeaderViewHolder) false else super.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is HeaderViewHolder) super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is HeaderViewHolder) super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) =
        if (holder !is HeaderViewHolder) super.onViewRecycled(holder) else Unit

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Wraps the given [adapter] with a [HeaderAdapter] that uses the given [header] view.
         *
         * Any previous parent of the header view will have it removed.
         *
         * @param adapter the adapter to wrap
         * @param header the header to be created by the wrapper
         * @param <VH> the view holder type of the wrapped adapter
         * @return a headed adapter wrapping the given one
         */
        fun <VH : RecyclerView.ViewHolder> wrap(
            adapter: RecyclerView.Adapter<VH>,
            header: View
        ): HeaderAdapter<VH> {
            (header.parent as? ViewGroup)?.removeView(header)
            return object : HeaderAdapter<VH>(adapter) {
                // Returns the same instance every time, so only one header holder can hold this
                // view at once.
                override fun onCreateHeaderView(parent: ViewGroup): View = header
            }
        }
    }
}
