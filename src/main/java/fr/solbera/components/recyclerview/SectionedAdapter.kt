package fr.solbera.components.recyclerview

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * An *Adapter* wrapper that adds sections to an existing *Adapter*.
 *
 * To create a *SectionedAdapter*, wrap the adapter you want to decorate with sections using the [wrap] function.
 *
 * The provided [Provider] will allow rendering section headers. Sections are in most cases calculated using fields of the item.
 * Also, it is assumed in most cases that items of the provided *Adapter* are ordered by the section they belong to
 * (which implies that you usually won't use *id* fields to determine sections).
 *
 * When a section change is detected, a fake header item is added, whose *id* is the negated *section ID* from [Provider.peekSectionId].
 * It's up to the wrapped adapter to recognize this header item and instantiate the right view for it.
 *
 * *SectionedAdapter* is particularly well-suited for (and used as part of) **Sticky Headers**,
 * because section headers are instantiated by the wrapped adapter and therefore would be able to be used as views
 * for displaying section headers.
 */
open class SectionedAdapter<VH : ViewHolder> private constructor(
    wrappedAdapter: Adapter<VH>,
    private val sectionsProvider: Provider,
) : AdapterWrapper<VH, VH>(wrappedAdapter), StickyHeaders {

    /**
     * Provides items for a sectioned [Adapter] representation
     */
    interface Provider {
        /**
         * Peeks the *ID* of the section that the position belongs to.
         */
        fun peekSectionId(position: Int): Long

        /**
         * Returns the view type of the section that the position belongs to.
         */
        fun getSectionViewType(position: Int): Int
    }

    /**
     * Maps each adapter position to a wrapped position, with null marking a section header; null
     * as a whole means not built yet. Sections A, A, B give [null, 0, 1, null, 2], so 3 items show
     * as 5 rows.
     */
    private var wrappedPositions: MutableList<Int?>? = null

    companion object {
        /**
         * Section id that no real section is expected to have.
         */
        var NO_SECTION = Long.MIN_VALUE

        /**
         * Requires the adapter to be its own Provider. A ListAdapter has its list cleared first,
         * so it starts empty.
         */
        fun <VH: ViewHolder, TAdapter> wrap(wrappedAdapter: TAdapter): SectionedAdapter<VH>
            where
                TAdapter: Adapter<VH>, TAdapter: Provider
        {
            (wrappedAdapter as? ListAdapter<*,*>)?.submitList(null)
            return SectionedAdapter<VH>(wrappedAdapter, wrappedAdapter)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wrappedPosition = getWrappedPosition(position)
        if(wrappedPosition == null) {
            val wrappedPositions = wrappedPositions!!
            // A header is always followed by the first item of its section, so position + 1 is a
            // non-null wrapped position, and the header is bound with that item.
            super.onBindViewHolder(holder, wrappedPositions[position + 1]!!)
        }
        else {
            super.onBindViewHolder(holder, wrappedPosition)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val wrappedPosition = getWrappedPosition(position)
        if(wrappedPosition == null) {
            val wrappedPositions = wrappedPositions!!
            super.onBindViewHolder(holder, wrappedPositions[position + 1]!!, payloads)
        }
        else {
            super.onBindViewHolder(holder, wrappedPosition, payloads)
        }
    }

    /**
     * Adds a header whenever the section id differs from the previous item's, so the same section
     * split by another one gets two headers. A first item whose id is Long.MIN_VALUE gets no
     * header. Capacity covers the worst case of one section per item.
     */
    private fun buildSections() {
        val itemCount = wrappedAdapter.itemCount
        val wrappedPositions = ArrayList<Int?>(itemCount * 2)
        this.wrappedPositions = wrappedPositions
        var lastSectionId: Long = Long.MIN_VALUE
        for(i in 0 until itemCount) {
            val currentSectionId = sectionsProvider.peekSectionId(i)
            if(currentSectionId != lastSectionId) {
                wrappedPositions.add(null)
            }
            wrappedPositions.add(i)
            lastSectionId = currentSectionId
        }
    }

    private fun clearSections() {
        wrappedPositions = null
    }

    /**
     * Builds the mapping lazily; an empty wrapped adapter yields 0 and no headers.
     */
    override fun getItemCount(): Int {
        if(this.wrappedPositions == null) buildSections()

        val wrappedPositions = this.wrappedPositions!!
        return wrappedPositions.size
    }

    override fun getItemId(position: Int): Long {
        val wrappedPosition = getWrappedPosition(position)
        if(wrappedPosition == null) {
            // it's a fake item that represents a section header
            // negate the section id
            val wrappedPositions = wrappedPositions!!
            // Section id 7 gives the header id -7.
            return -sectionsProvider.peekSectionId(wrappedPositions[position + 1]!!)
        }
        else {
            return super.getItemId(wrappedPosition)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val wrappedPosition = getWrappedPosition(position)
        if(wrappedPosition == null) {
            // it's a fake item that represents a section header
            // return the section view type directly instead of adding a 'header' view type
            val wrappedPositions = wrappedPositions!!
            // Headers reuse the section view type of the item that follows them, so the wrapped
            // adapter creates their views.
            return sectionsProvider.getSectionViewType(wrappedPositions[position + 1]!!)
        }
        else {
            return super.getItemViewType(wrappedPosition)
        }
    }

    /**
     * Returns null for header rows; a position outside the mapping throws.
     */
    fun getWrappedPosition(position: Int): Int? {
        if(wrappedPositions == null) buildSections()
        return wrappedPositions!![position]
    }

    override fun isStickyHeader(position: Int): Boolean {
        // it would be nice if SectionedAdapter could more robustly identify section header instances
        // this currently yields false positives if you have header types that map exactly to section view types of the wrapped adapter
        val sectionPosition = getWrappedPosition(position) ?: wrappedPositions!![position + 1]!!
        return getItemViewType(position) == sectionsProvider.getSectionViewType(sectionPosition)
    }

    override fun onCreateWrappedDataObserver(observer: AdapterDataObserver): DataObserverWrapper = DataObserver(observer)

    private inner class DataObserver(wrappedObserver: AdapterDataObserver) : DataObserverWrapper(wrappedObserver) {
        // The mapping is dropped before forwarding, so any count or position query made on
        // notification rebuilds it from the current data.
        override fun onChanged() {
            clearSections()
            super.onChanged()
        }

        // Range positions refer to the wrapped adapter and headers shift them, so every range
        // event is reported as a full change.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }
}
