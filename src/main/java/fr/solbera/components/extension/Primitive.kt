/*
 * Converts between pixels and density-independent or scaled units using the display metrics from
 * Resources.getSystem().
 */
package fr.solbera.components.extension

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Divides by density and rounds: at density 2.0, 25.dp gives 12.5, which rounds up to 13.
 */
val Int.dp get(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()
val Int.px get(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
val Int.sp get(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity).roundToInt()

val Float.dp get(): Float = this / Resources.getSystem().displayMetrics.density
val Float.px get(): Float = this * Resources.getSystem().displayMetrics.density
val Float.sp get(): Float = this * Resources.getSystem().displayMetrics.scaledDensity
