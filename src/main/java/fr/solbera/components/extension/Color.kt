package fr.solbera.components.extension

import android.graphics.Color
import java.util.regex.Pattern

/**
 * Returns a String representation of the Color value following the format like "#RRGGBB"
 */
fun Int.colorToString(): String = String.format("#%06X", 0xFFFFFF and this)

/**
 * Checks either a String is a valid color String value
 */
fun String.isColor(): Boolean =
    Pattern.compile("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matcher(this).matches()

/**
 * Parse a String as Color
 */
fun String.toColor(): Int {
    // An unparsable string falls back to white instead of throwing.
    return try {
        Color.parseColor(this)
    } catch (exception: Exception) {
        Color.WHITE
    }
}
