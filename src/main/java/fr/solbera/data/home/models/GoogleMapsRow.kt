/*
 * One row of the distance response, holding its element list, which may be null.
 */
package fr.solbera.data.home.models

data class GoogleMapsRow(val elements: List<GoogleMapsElement>? = null)
