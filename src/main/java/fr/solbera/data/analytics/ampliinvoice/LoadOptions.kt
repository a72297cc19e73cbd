/*
 * Bundles optional load settings, namely the environment, a disabled flag and the client options,
 * all nullable.
 */
package fr.solbera.data.analytics.ampliinvoice

public class LoadOptions public constructor(
  public val environment: Ampli.Environment? = null,
  public val disabled: Boolean? = null,
  public val client: LoadClientOptions? = null,
)
