/*
 * Nine badge placements, vertical position first, then horizontal.
 */
package fr.solbera.components

enum class BadgeGravity {
    TOP_START,
    TOP_CENTER,
    TOP_END,
    CENTER_START,
    CENTER_CENTER,
    CENTER_END,
    BOTTOM_START,
    BOTTOM_CENTER,
    BOTTOM_END
}
