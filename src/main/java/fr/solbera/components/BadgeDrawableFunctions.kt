/*
 * Builds badges showing a count, either sized to an already measured view or layered over a
 * drawable resource whose intrinsic size serves as the parent area.
 */
@file:JvmName("BadgeDrawableKt")

package fr.solbera.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The view must already be measured; before that its measured size is zero and the badge is placed
 * as if in a zero-size parent.
 */
fun getBadgeDrawable(
    view: View,
    badgeGravity: BadgeGravity,
    badgeRadius: Float,
    badgeFontSize: Float,
    badgeCount: Int
): Drawable =
    BadgeDrawable(
        view.context,
        view.measuredWidth.toFloat(),
        view.measuredHeight.toFloat(),
        badgeGravity,
        badgeRadius,
        badgeFontSize,
        badgeCount.toString()
    )

fun getBadgedDrawable(
    context: Context,
    @DrawableRes drawableRes: Int,
    badgeGravity: BadgeGravity,
    badgeRadius: Float,
    badgeFontSize: Float,
    badgeCount: Int
): Drawable {
    // A missing resource makes the !! throw.
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!
    val badge = BadgeDrawable(
        context,
        drawable.intrinsicWidth.toFloat(),
        drawable.intrinsicHeight.toFloat(),
        badgeGravity,
        badgeRadius,
        badgeFontSize,
        badgeCount.toString()
    )
    // mutate() detaches this instance from the shared resource state, so replacing its layers does
    // not alter other drawables loaded from the same resource.
    return (ContextCompat.getDrawable(context, R.drawable.ic_badged_drawable) as LayerDrawable).apply {
        mutate()
        setDrawableByLayerId(R.id.badge, badge)
        setDrawableByLayerId(R.id.drawable, drawable)
    }
}
