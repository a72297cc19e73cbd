/*
 * Wraps one Rib, which may be null, under the property rib.
 */
package fr.solbera.data.wallettransfer.models

data class RibEnvelope(
    val rib: Rib?,
)
