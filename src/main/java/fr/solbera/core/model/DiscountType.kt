/*
 * Kind of a Discount, carried in its type field and read from JSON.
 */
package fr.solbera.core.model

enum class DiscountType {
    ABSOLUTE_VALUE,
    PERCENTAGE
}
