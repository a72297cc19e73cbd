package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

/**
 * All three fields default to null and nothing here requires apiKey alongside instance or
 * configuration.
 */
public class LoadClientOptions(
    /**
     * apiKey is the project token for your Amplitude project.
     */
    public val apiKey: String? = null,
    public val instance: Amplitude? = null,
    public val configuration: Configuration? = null,
)
