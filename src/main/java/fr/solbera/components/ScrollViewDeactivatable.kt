/*
 * A ScrollView whose scrolling can be switched off at runtime through scrollEnabled. Each touch,
 * interception, nested-scroll and scroll-change override checks that flag before delegating to
 * ScrollView.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

class ScrollViewDeactivatable : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Read on each event, so toggling it takes effect from the next touch without resetting the
     * view.
     */
    var scrollEnabled = true

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (scrollEnabled) super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onNestedScroll(
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int
    ) {
        if (scrollEnabled) super.onNestedScroll(
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed
        )
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false when disabled leaves the gesture unconsumed. In onInterceptTouchEvent,
        // it also lets child views keep receiving the gesture.
        return if (scrollEnabled) super.onTouchEvent(ev) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) super.onInterceptTouchEvent(ev) else false
    }
}
