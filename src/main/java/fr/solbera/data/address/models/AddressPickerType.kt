/*
 * Tells whether a picked address is the departure or the arrival.
 */
package fr.solbera.data.address.models

enum class AddressPickerType {
    DEPARTURE,
    ARRIVAL
}
