/*
 * Wraps one RecyclerView adapter and forwards counts, ids, view types, holder creation, binding
 * and holder lifecycle callbacks to it unchanged, so subclasses override only what they alter.
 * Each observer registered on the wrapper is also wrapped in a DataObserverWrapper and registered
 * on the inner adapter, so the inner adapter's change notifications reach outer observers. A map
 * from each observer to its wrapper lets unregistering remove that same instance from the inner
 * adapter.
 */
package fr.solbera.components.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Decorator over a [RecyclerView.Adapter], delegating everything to the wrapped adapter.
 *
 * @param VH must be a parent of WrappedVH
 * @param WrappedVH view holder type of the wrapped adapter
 */
open class AdapterWrapper<VH : RecyclerView.ViewHolder, WrappedVH : VH>(val wrappedAdapter: RecyclerView.Adapter<WrappedVH>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keys are observers registered on this adapter and values are the wrappers registered on the
     * inner one. An entry is removed only after the inner unregister succeeds.
     */
    private var wrappedObservers: HashMap<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> = HashMap()

    /**
     * Copied once at construction, so ids count as stable exactly when the inner adapter's did at
     * that moment. Later changes to the inner flag are not followed.
     */
    init {
        setHasStableIds(wrappedAdapter.hasStableIds())
    }

    /**
     * Thanks to erasure, the unchecked cast lets a holder typed for this adapter reach the inner
     * adapter. It works because every holder came from the inner adapter's onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return wrappedAdapter.itemCount
    }

    override fun getItemId(position: Int): Long {
        return wrappedAdapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return wrappedAdapter.getItemViewType(position)
    }

    /**
     * Checked in order: header and footer adapters answer from their own lookup, a
     * SectionedAdapter yields its inner adapter only if that is a provider, and a bare provider is
     * returned itself. Anything else gives null.
     */
    val sectionedAdapterProvider: SectionedAdapter.Provider? get() {
        val wrappedAdapter = this.wrappedAdapter
        return when (wrappedAdapter) {
            is HeaderAdapter<*> -> {
                wrappedAdapter.sectionedAdapterProvider
            }
            is FooterAdapter<*> -> {
                wrappedAdapter.sectionedAdapterProvider
            }
            is SectionedAdapter<*> -> {
                wrappedAdapter.wrappedAdapter as? SectionedAdapter.Provider
            }
            is SectionedAdapter.Provider -> {
                wrappedAdapter
            }
            else -> {
                null
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Narrows the declared ViewHolder return type to VH, which Kotlin allows. The inner result
     * fits because WrappedVH extends VH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return wrappedAdapter.onCreateViewHolder(parent, viewType)
    }

    /**
     * Called once per registration. A subclass can return a DataObserverWrapper subclass that
     * changes notifications before they reach the outer observer.
     */
    protected open fun onCreateWrappedDataObserver(observer: RecyclerView.AdapterDataObserver): DataObserverWrapper {
        return DataObserverWrapper(observer)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewRecycled(holder)
    }

    /**
     * Registers on this adapter first, so the observer also gets this wrapper's own notify calls.
     * Only then is a wrapper linked to the inner adapter.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        try {
            val wrapper = this.onCreateWrappedDataObserver(observer)
            wrappedObservers[observer] = wrapper
            wrappedAdapter.registerAdapterDataObserver(wrapper)
        } catch (e: IllegalStateException) {
            // Thrown when the observer is already registered on the wrapped adapter
        }
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        try {
            // getValue throws NoSuchElementException, not IllegalStateException, when no wrapper
            // was stored, so that case reaches the caller.
            val wrapper = wrappedObservers.getValue(observer)
            wrappedAdapter.unregisterAdapterDataObserver(wrapper)
            wrappedObservers.remove(observer)
        } catch (e: IllegalStateException) {
            // Thrown when the observer was not registered on the wrapped adapter
        }
    }

    open class DataObserverWrapper(private val mWrappedObserver: RecyclerView.AdapterDataObserver) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            mWrappedObserver.onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            mWrappedObserver.onItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            mWrappedObserver.onItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            mWrappedObserver.onItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            mWrappedObserver.onItemRangeMoved(fromPosition, toPosition, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            mWrappedObserver.onItemRangeRemoved(positionStart, itemCount)
        }

        /**
         * Equality and hash follow the wrapped observer, so an equality-based lookup in the inner
         * adapter's observer list treats two wrappers around one observer as the same
         * registration.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means a subclass wrapper never equals a base wrapper, even when
            // both wrap the same observer.
            if (other == null || javaClass != other.javaClass) return false
            val that = other as DataObserverWrapper
            return mWrappedObserver == that.mWrappedObserver
        }

        override fun hashCode(): Int {
            return mWrappedObserver.hashCode()
        }
    }
}
