/*
 * Holds one element's distance value, which is null when absent.
 */
package fr.solbera.data.home.models

data class GoogleMapsDistance(val value: Long? = null)
