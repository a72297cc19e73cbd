/*
 * Wraps a dotted numeric version string and orders versions component by component. Missing
 * trailing components count as zero, so "1.2" equals "1.2.0". equals and hashCode follow the same
 * rule.
 */
package fr.solbera.core.utils

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.max

@StabilityInferred(parameters = 1)
class Version(val version: String) : Comparable<Version> {
  init {
    // Rejects empty strings, letters, and leading, trailing or doubled dots.
    if (!version.matches("[0-9]+(\\.[0-9]+)*".toRegex())) {
      throw IllegalArgumentException("Invalid version format")
    }
  }

  override fun compareTo(other: Version): Int {
    val thisParts: Array<String> = this.version.split("\\.".toRegex()).toTypedArray()
    val thisLength = thisParts.size

    val thatParts: Array<String> = other.version.split("\\.".toRegex()).toTypedArray()
    val thatLength = thatParts.size

    val maxLength = max(thisLength, thatLength)

    // Comparison is numeric, not lexical: in "1.10" vs "1.9", the second parts 10 > 9 give 1.
    for (i in 0 until maxLength) {
      // A component longer than Int.MAX_VALUE passes the regex, but toInt then throws
      // NumberFormatException.
      val thisPart = if (i < thisLength) thisParts[i].toInt() else 0
      val thatPart = if (i < thatLength) thatParts[i].toInt() else 0
      if (thisPart < thatPart) return -1
      if (thisPart > thatPart) return 1
    }
    return 0
  }

  override fun equals(other: Any?): Boolean {
    return if (this === other) true else if (other == null) false else other is Version && compareTo(other) == 0
  }

  override fun hashCode(): Int {
    // Dropping trailing zeros makes "1.2.0" and "1.2" both hash as [1, 2], matching equals. "0"
    // becomes an empty list.
    return version.split("\\.".toRegex()).map { it.toInt() }.dropLastWhile { it == 0 }.hashCode()
  }
}
