/*
 * Converts a User's name, civility and postal address into the card delivery address model.
 */
@file:JvmName("CardDeliveryAddressKt")

package fr.solbera.data.wallet.models

import fr.solbera.core.model.User

/**
 * Requires firstname, lastname and address to be set; if any is null, this throws
 * NullPointerException.
 */
fun User.toCardDeliveryAddress() = CardDeliveryAddress(
    firstName = firstname!!,
    lastName = lastname!!,
    civility = civility,
    street = address!!.street,
    additionalInformation1 = address!!.additionalInformation1,
    additionalInformation2 = address!!.additionalInformation2,
    postalCode = address!!.postalCode,
    city = address!!.city,
    countryName = address!!.country.name,
    countryIsoCode = address!!.country.code,
)
