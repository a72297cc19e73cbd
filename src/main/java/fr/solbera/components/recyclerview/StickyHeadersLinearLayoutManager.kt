package fr.solbera.components.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical [LinearLayoutManager] that pins the header of the section at the top of the list over
 * the items until the next header pushes it away. Headers are the positions for which the adapter,
 * a [StickyHeaders], returns true.
 *
 * @param T type of the adapter
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context) {
    /**
     * The pinned header is a copy of the header item, bound once for its position and drawn over
     * the list.
     */
    private var stickyHeader: View? = null
    private var stickyHeaderPosition = RecyclerView.NO_POSITION

    private val stickyHeaderDecoration = object : RecyclerView.ItemDecoration() {
        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            drawStickyHeader(canvas, parent)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.addItemDecoration(stickyHeaderDecoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeItemDecoration(stickyHeaderDecoration)
        clearStickyHeader()
    }

    /**
     * Data and size changes go through a layout pass, after which the header is bound again.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        clearStickyHeader()
    }

    private fun clearStickyHeader() {
        stickyHeader = null
        stickyHeaderPosition = RecyclerView.NO_POSITION
    }

    private fun drawStickyHeader(canvas: Canvas, parent: RecyclerView) {
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        val stickyHeaders = adapter as? StickyHeaders ?: return
        val firstPosition = findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.itemCount) return

        var headerPosition = firstPosition
        while (headerPosition >= 0 && !stickyHeaders.isStickyHeader(headerPosition)) headerPosition--
        if (headerPosition < 0) return

        val header = stickyHeader.takeIf { stickyHeaderPosition == headerPosition }
            ?: createStickyHeader(parent, adapter, headerPosition)

        // The next visible header pushes the pinned one up as it reaches it.
        var top = parent.paddingTop
        for (position in firstPosition + 1..findLastVisibleItemPosition()) {
            if (stickyHeaders.isStickyHeader(position)) {
                val nextHeader = findViewByPosition(position) ?: break
                top = minOf(top, nextHeader.top - header.height)
                break
            }
        }

        canvas.save()
        canvas.translate(parent.paddingLeft.toFloat(), top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun createStickyHeader(
        parent: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        position: Int
    ): View {
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val header = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        header.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                0,
                header.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        stickyHeader = header
        stickyHeaderPosition = position
        return header
    }
}

/**
 * For the lists whose adapter type is not named.
 */
fun StickyHeadersLinearLayoutManager(context: Context): StickyHeadersLinearLayoutManager<Any> =
    StickyHeadersLinearLayoutManager<Any>(context)
