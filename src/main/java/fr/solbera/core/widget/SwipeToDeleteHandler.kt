package fr.solbera.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.components.extension.sp
import fr.solbera.core.R

/**
 * Swipe left only, with no drag directions; onMove always refuses.
 */
open class SwipeToDeleteHandler<H: RecyclerView.ViewHolder>(context: Context, private val onDelete: (holder: H) -> Unit)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    val background = ColorDrawable(ContextCompat.getColor(context, R.color.orange_n_1))
    private val xText = context.getString(R.string.delete)
    private val xTextMargin = 10.px
    private val paint = Paint()

    var isSwipeEnabled: Boolean = true

    init {
        paint.color = ContextCompat.getColor(context, R.color.white)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 16.sp.toFloat()
        paint.typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // This cast is unchecked. Attach the handler only to lists whose holders are H, or the
        // failure surfaces inside onDelete.
        @Suppress("UNCHECKED_CAST")
        onDelete(viewHolder as H)
    }

    /**
     * This function is called by ItemTouchHelper every time a user
     * interacts with a swipeable view (i.e. swipes an item or swipes and holds)
     * Such call is done every time the motion event is propagated to the list
     * during swipe.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val position = viewHolder.adapterPosition
        // A holder with no adapter position is not painted.
        if (position < 0) {
            return
        }

        // Get the relevant coordinates of the item being swiped
        val itemView = viewHolder.itemView

        // Draw the background
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // Draw the "delete" text
        val xX = itemView.right + dX + xTextMargin
        // dX is negative during a left swipe, so right + dX is the left edge of the revealed
        // strip, and the text slides with it. For the baseline, top 100, height 80 and textSize 48
        // give 100 + 40 + 12 = 152, roughly centring the text.
        val xY = itemView.top + (itemView.height / 2) + (paint.textSize / 4)
        c.drawText(xText, xX, xY, paint)

        // Called after the background is drawn; super applies the dX translation, so the
        // background shows only where the item has moved away.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * When false, ItemTouchHelper ignores swipe gestures on every item.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return isSwipeEnabled
    }
}
