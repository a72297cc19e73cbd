/*
 * Pairs a registry label's numeric id with its display text.
 */
package fr.solbera.data.registries.models

data class RegistryLabel(
    val id: Long,
    val label: String,
)
