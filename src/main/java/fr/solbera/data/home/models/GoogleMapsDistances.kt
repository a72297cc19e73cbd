/*
 * Top of a parsed distance response, holding a list of rows that may be null.
 */
package fr.solbera.data.home.models

data class GoogleMapsDistances(val rows: List<GoogleMapsRow>? = null)
