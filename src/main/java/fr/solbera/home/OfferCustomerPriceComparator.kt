/*
 * Sorts offers in ascending order of customer price value, using compareValues on the two values.
 */
package fr.solbera.home

import fr.solbera.core.model.Offer

class OfferCustomerPriceComparator : Comparator<Offer> {
    override fun compare(a: Offer, b: Offer): Int =
        compareValues(
            a.offerData.price.customer.value,
            b.offerData.price.customer.value,
        )
}
