/*
 * Turns an int that may be either a color resource id or a theme attribute into a color int,
 * returning null when neither works.
 */
package fr.solbera.designsystem.core.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.resolveColor(@AttrRes @ColorRes colorResOrAttr: Int?): Int? {
    if (colorResOrAttr == null) return null
    return try {
        // A theme attribute id is not a color resource, so this lookup throws and control falls
        // through to the theme lookup.
        ContextCompat.getColor(this, colorResOrAttr)
    } catch (e: Exception) {
        // References are followed, and only color-typed results are kept; anything else gives
        // null.
        TypedValue().let { value ->
            if (theme.resolveAttribute(colorResOrAttr, value, true)
                && value.type in (TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
            ) {
                value.data
            } else {
                null
            }
        }
    }
}
