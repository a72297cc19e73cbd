/*
 * Groups optional Amplitude client settings, namely an API key, an existing instance and a
 * Configuration, each defaulting to null.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

public class LoadClientOptions public constructor(
  public val apiKey: String? = null,
  public val instance: Amplitude? = null,
  public val configuration: Configuration? = null,
)
