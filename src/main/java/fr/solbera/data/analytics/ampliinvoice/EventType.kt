/*
 * Enum of reserved Amplitude event type strings for identify calls.
 */
package fr.solbera.data.analytics.ampliinvoice

public enum class EventType(
  public val `value`: String,
) {
  /**
   * The backslash keeps Kotlin from reading the dollar sign as a string template.
   */
  Identify("\$identify"),
  GroupIdentify("\$groupidentify"),
}
