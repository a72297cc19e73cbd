/*
 * A MotionLayout that, once attached inside an AppBarLayout, sets its transition progress from the
 * bar's scroll offset, so the motion plays as the bar collapses.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.JvmOverloads

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layout = parent as? AppBarLayout
        layout?.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The !! throws if no app bar is passed. A zero range has nothing to scroll and is skipped
        // before dividing.
        val range = appBarLayout?.totalScrollRange?.toFloat()!!
        if (range == 0f) return
        // The offset runs from 0 down to -range; with range 200 and offset -50, progress is 0.25.
        progress = (-verticalOffset.toFloat()) / range
    }
}
