/*
 * Bundles an environment, a disabled flag and client options, all nullable.
 */
package fr.solbera.data.analytics.ampliaccounts

public class LoadOptions(
    public val environment: Ampli.Environment? = null,
    public val disabled: Boolean? = null,
    public val client: LoadClientOptions? = null,
)
