/*
 * Enumerates the two feature kinds, BOOLEAN and GAUGE.
 */
package fr.solbera.core.model

enum class FeatureType  {
    BOOLEAN,GAUGE
}
