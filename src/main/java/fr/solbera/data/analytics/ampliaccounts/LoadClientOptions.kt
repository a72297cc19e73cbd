package fr.solbera.data.analytics.ampliaccounts

import x0.a_2
import x0.c_2

/**
 * All three fields default to null and nothing here requires apiKey alongside instance or
 * configuration.
 */
public class LoadClientOptions(
    /**
     * apiKey is the project token for your Amplitude project.
     */
    public val apiKey: String? = null,
    public val instance: a_2? = null,
    public val configuration: c_2? = null,
)
