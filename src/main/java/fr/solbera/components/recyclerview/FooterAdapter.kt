package fr.solbera.components.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a footer view after the items of the wrapped adapter.
 */
abstract class FooterAdapter<VH : RecyclerView.ViewHolder>(
    wrappedAdapter: RecyclerView.Adapter<VH>
) : AdapterWrapper<RecyclerView.ViewHolder, VH>(wrappedAdapter), SectionedAdapter.Provider, StickyHeaders {
    /**
     * Refreshed on every getItemCount call to the wrapped adapter's count, so the footer always
     * takes the last position. It stays 0 until the first count.
     */
    private var footerPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer comes last, so wrapped positions pass through unshifted. The footer view is
        // bound once, in onCreateFooterView.
        if (position != footerPosition) super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (position != footerPosition) super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Returns the stable ID for the footer view. As with RecyclerView, requests to return `true`
     * for [hasStableIds] must be honored by both this and the delegate methods
     * for [getItemId()][getItemId].
     *
     * @return the footer's stable ID, or [RecyclerView.NO_ID]
     */
    protected open fun getFooterId(): Long {
        return RecyclerView.NO_ID
    }

    /**
     * @return a view type value that does not clash with those of the delegate adapter,
     * defaulting to [Integer.MAX_VALUE] - 1
     */
    protected open fun getFooterViewType(): Int {
        return Int.MAX_VALUE - 1
    }

    override fun getItemCount(): Int {
        // Caches the wrapped count so bind, ID and type lookups can find the footer. For example,
        // 5 wrapped items put the footer at position 5 with a total of 6. An empty wrapped adapter
        // gives footer 0 and total 1.
        footerPosition = super.getItemCount()
        return footerPosition + 1
    }

    override fun getItemId(position: Int): Long {
        return if (position == footerPosition) {
            getFooterId()
        } else super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == footerPosition) {
            return getFooterViewType()
        }
        val itemViewType: Int = super.getItemViewType(position)
        // Throws if the wrapped adapter reuses the footer type, because onCreateViewHolder would
        // send that type to the footer.
        check(itemViewType != getFooterViewType()) {
            ("Wrapped adapter cannot use view type "
                    + getFooterViewType())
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
     * Provides a view for the footer.
     */
    protected abstract fun onCreateFooterView(parent: ViewGroup): View

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == getFooterViewType()) {
            return FooterViewHolder(onCreateFooterView(parent))
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // The wrapped adapter never created the footer holder, so holder callbacks for it are not
        // forwarded.
        return if (holder is FooterViewHolder) false else super.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is FooterViewHolder) super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is FooterViewHolder) super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder !is FooterViewHolder) super.onViewRecycled(holder)
    }

    override fun peekSectionId(position: Int): Long {
        return sectionedAdapterProvider?.peekSectionId(position) ?: RecyclerView.NO_ID
    }

    private class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Wraps the given [adapter] with a [FooterAdapter] that uses the given [footer] view.
         *
         * Any previous parent of the footer view will have it removed.
         *
         * @param adapter the adapter to wrap
         * @param footer the footer to be created by the wrapper
         * @param <VH> the view holder type of the wrapped adapter
         * @return a footed adapter wrapping the given one
         */
        fun <VH : RecyclerView.ViewHolder> wrap(
            adapter: RecyclerView.Adapter<VH>,
            footer: View
        ): FooterAdapter<VH> {
            // A view can have only one parent, and RecyclerView throws when adding a child that
            // already has one.
            if (footer.parent is ViewGroup) {
                (footer.parent as ViewGroup).removeView(footer)
            }
            return object : FooterAdapter<VH>(adapter) {
                /**
                 * Returns the same instance every time, so only one footer holder can hold this
                 * view at once.
                 */
                override fun onCreateFooterView(parent: ViewGroup): View {
                    return footer
                }
            }
        }
    }
}
