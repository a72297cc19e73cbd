/*
 * Holds the reserved event type strings for identify-style calls.
 */
package fr.solbera.data.analytics.ampliaccounts

public enum class EventType(public val `value`: String) {
    Identify("\$identify"),
    GroupIdentify("\$groupidentify"),
}
