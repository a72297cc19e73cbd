/*
 * Reads styled attributes into a TypedArray, hands it to the consumer, then recycles it, so the
 * consumer must not keep it.
 */
package fr.solbera.designsystem.core.extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.StyleableRes

fun AttributeSet.consume(
    context: Context,
    @StyleableRes attrs: IntArray,
    consumer: (TypedArray) -> Unit,
) {
    context.obtainStyledAttributes(this, attrs)
        .also(consumer)
        .recycle()
}
