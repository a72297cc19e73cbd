package fr.solbera.core.data

import fr.solbera.core.model.Discount

/**
 * Allows to sort discounts by their [Discount.priceAfterDiscount].
 */
class DiscountPriceComparator<T> : Comparator<Discount> {
    /**
     * Sorts in ascending order, and compareValues puts null prices first.
     */
    override fun compare(o1: Discount, o2: Discount): Int = compareValues(o1.priceAfterDiscount, o2.priceAfterDiscount)
}
