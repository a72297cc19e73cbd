/*
 * Builds a fixed sample Discount of the given type, both dates set to the moment of the call.
 */
package fr.solbera.core.model

import java.util.Date

data object DiscountFactory {

    fun getDiscount(type: DiscountType) =
        Discount(
            id = "1",
            type = type,
            value = 10.0,
            description = "10€ offert",
            validFrom = Date(),
            validTo = Date(),
            priceAfterDiscount = 12.99
        )
}
