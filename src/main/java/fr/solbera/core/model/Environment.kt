/*
 * Holds the name, base URL and Budgea connection settings for one environment.
 */
package fr.solbera.core.model

data class Environment(
    val name: String,
    val url: String,
    val budgeaDomain: String,
    val budgeaUrl: String,
    val budgeaClientId: String,
)
