/*
 * Wraps the shared Firebase Remote Config instance for the app's settings and feature flags. The
 * constructor sets a 600-second minimum fetch interval and registers in-app defaults.
 * fetchAndActivate pulls remote values and makes them active. Each property reads the active value
 * for its key on every access, so results change once a fetch is activated. Keys with no default
 * read as an empty string or false until a fetched value is activated. The SSL pinning entry is
 * kept as a JSON string: its default is serialized with the shared Moshi instance, and
 * sslPinningHash parses it back with the same List<SSLPinningData> type.
 */
package fr.solbera.core.data

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.moshi.Types
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.data.api.SSLPinningData
import timber.log.Timber

class FirebaseStore {

    private val firebaseRemoteConfig: FirebaseRemoteConfig

    init {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            // Until this interval passes, fetches are answered from the cached values instead of
            // the network.
            setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(600)
                            .build()
            )

            // Six keys get defaults here; every other key reads as "" or false until fetched.
            // Values are strings, and getBoolean parses "true" as true.
            val defaultConfig = mapOf(
                    FEATURE_AGGREGATION_ADD to "true",
                    FEATURE_AGGREGATION_EDIT to "true",
                    LOGSTASH_ENABLED to "true",
                    LOGSTASH_LOG_LEVEL to "all",
                    LOGSTASH_URL to "log.example:8097",
                    SSL_PINNING_HASH to getDefaultSSLPinningDataString()
            )

            setDefaultsAsync(defaultConfig)
        }
    }

    /**
     * Builds the default JSON for SSL_PINNING_HASH with the same type and adapter that
     * sslPinningHash uses to read it, so the default parses back into equal SSLPinningData
     * entries.
     */
    private fun getDefaultSSLPinningDataString(): String {
        // List's element type is erased at runtime, so Moshi needs an explicit parameterized type
        // to pick the right adapter.
        val type = Types.newParameterizedType(List::class.java, SSLPinningData::class.java)
        val adapter = NetworkFactory.moshi.adapter<List<SSLPinningData>>(type)
        val data = listOf(
                SSLPinningData("api.example", listOf(
                        "sha256/UkcggE/apzfUxyjrJxmc0l9UCT9FN9Q1Znk9LVuv2jo=",
                        "sha256/EuxxAo6QJT23wUrT8CFUoR1L+budDUrQTUzUygb+meo="
                )),
                SSLPinningData("aggregator.example", listOf(
                        "sha256/XQpYwYiHpVLml4eYccUVEZJpEOh5QrryTkXbWPum2FM="
                ))
        )
        return adapter.toJson(data)
    }

    /**
     * The Task gives true when fetched values were activated. The getters read live values, so
     * callers that want remote values should wait for this Task.
     */
    fun fetchAndActivate(): Task<Boolean> = firebaseRemoteConfig.fetchAndActivate()

    val documentRefund: Boolean
        get() = firebaseRemoteConfig.getBoolean(DOCUMENT_REFUND)

    val signInUrl: String
        get() = firebaseRemoteConfig.getString(SIGN_IN_URL)

    val signUpUrl: String
        get() = firebaseRemoteConfig.getString(SIGN_UP_URL)

    val logstashEnabled: Boolean
        get() = firebaseRemoteConfig.getBoolean(LOGSTASH_ENABLED)

    val logstashLogLevel: String
        get() = firebaseRemoteConfig.getString(LOGSTASH_LOG_LEVEL)

    val logstashUrl: String
        get() = firebaseRemoteConfig.getString(LOGSTASH_URL)

    val featureTransfer: Boolean
        get() = firebaseRemoteConfig.getBoolean(FEATURE_TRANSFER)

    val featureXpay: Boolean
        get() = firebaseRemoteConfig.getBoolean(FEATURE_XPAY)

    val onboardingContactUrl: String
        get() = firebaseRemoteConfig.getString(ONBOARDING_CONTACT_URL)

    val faqUrl: String
        get() = firebaseRemoteConfig.getString(FAQ_URL)

    val faqRegistersUrl: String
        get() = firebaseRemoteConfig.getString(FAQ_REGISTERS_URL)

    val contactPhone: String
        get() = firebaseRemoteConfig.getString(CONTACT_PHONE)

    val contactEmail: String
        get() = firebaseRemoteConfig.getString(CONTACT_EMAIL)

    /**
     * Parses the pinning JSON on each access. It returns null when the value is empty or cannot be
     * parsed.
     */
    val sslPinningHash: List<SSLPinningData>?
        get() = try {
            val data = firebaseRemoteConfig.getString(SSL_PINNING_HASH)
            if (data.isNotEmpty()) {
                val type = Types.newParameterizedType(List::class.java, SSLPinningData::class.java)
                NetworkFactory.moshi.adapter<List<SSLPinningData>>(type).fromJson(data)
            } else {
                null
            }
        } catch (ex: Throwable) {
            Timber.e(ex)
            null
        }

    val featureAggregationAdd: Boolean
        get() = firebaseRemoteConfig.getBoolean(FEATURE_AGGREGATION_ADD)

    val featureAggregationEdit: Boolean
        get() = firebaseRemoteConfig.getBoolean(FEATURE_AGGREGATION_EDIT)

    /**
     * Remote Config parameter keys. Note that documentRefund reads the "receipt_refund" key.
     */
    companion object {
        private const val DOCUMENT_REFUND = "receipt_refund"
        private const val SIGN_IN_URL = "sign_in_url"
        private const val SIGN_UP_URL = "sign_up_url"
        private const val LOGSTASH_ENABLED = "logstash_enabled"
        private const val LOGSTASH_LOG_LEVEL = "logstash_log_level"
        private const val LOGSTASH_URL = "logstash_url"
        private const val FEATURE_TRANSFER = "feature_transfer"
        private const val FEATURE_XPAY = "feature_xpay"
        private const val ONBOARDING_CONTACT_URL = "onboarding_contact_url"
        private const val FAQ_URL = "faq_url"
        private const val FAQ_REGISTERS_URL = "faq_registers_url"
        private const val CONTACT_PHONE = "contact_phone"
        private const val CONTACT_EMAIL = "contact_email"
        private const val SSL_PINNING_HASH = "ssl_pinning_hash"
        private const val FEATURE_AGGREGATION_ADD = "feature_aggregation_add"
        private const val FEATURE_AGGREGATION_EDIT = "feature_aggregation_edit"
    }
}
