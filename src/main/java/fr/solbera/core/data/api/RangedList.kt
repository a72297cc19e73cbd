/*
 * A list that copies the given items and, when a Content-Range header matches "items
 * start-end/total", records the range and the total count.
 */
package fr.solbera.core.data.api

import okhttp3.Headers
import java.util.regex.Pattern

class RangedList<T> constructor(headers: Headers? = null, val list: List<T>? = null) :
        MutableList<T> by (list?.toMutableList() ?: mutableListOf<T>()) {
    var range: IntRange? = null
    var totalCount: Int? = null

    init {
        val range = headers?.get("Content-Range")
        val matcher = if (!range.isNullOrBlank()) RANGE_HEADER_PATTERN.matcher(range) else null
        if (matcher != null && matcher.matches()) {
            // For "items 0-49/120", this gives start 0, end 49 and totalCount 120. A "*" total, or
            // digits too large for an Int, leave the matching value null.
            val start = matcher.group(1)?.toIntOrNull()
            val end = matcher.group(2)?.toIntOrNull()
            this.range = if (start != null && end != null) IntRange(start, end) else null
            val total = matcher.group(3)
            this.totalCount = total?.toIntOrNull()
        }
    }

    companion object {
        val RANGE_ALL = IntRange(0, Int.MAX_VALUE)

        private val RANGE_HEADER_PATTERN = Pattern.compile("items (\\d+)-(\\d+)/(\\d+|\\*)")
    }
}
