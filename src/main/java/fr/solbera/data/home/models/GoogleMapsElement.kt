/*
 * One entry of a row, wrapping an optional distance.
 */
package fr.solbera.data.home.models

data class GoogleMapsElement(val distance: GoogleMapsDistance? = null)
