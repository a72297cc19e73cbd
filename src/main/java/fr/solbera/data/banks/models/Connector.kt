/*
 * Models a bank connector that Moshi-generated adapters read from JSON and that can be passed
 * between Android components as a Parcelable, with nested types for input fields, authentication
 * mechanism and provider. The boolean getters below derive the connector's kind from provider
 * alone.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Connector(
        val id: Long,
        val uuid: String? = null,
        @Json(name = "provider_id") val providerId: Long? = null,
        val name: String,
        val sigle: String? = null,
        val fields: List<BudgeaField>? = null,
        @Json(name = "auth_mechanism") val authMechanism: AuthMechanism? = null,
        val provider: Provider? = null,
        @Json(name = "logo_url") val logoUrl: String?,
        val brand: String? = null
) : Parcelable {

    /**
     * Field is also Parcelable, so it can travel with a Connector; values, when present, holds
     * value/label pairs.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Field(
            val name: String,
            val type: Type?,
            val label: String,
            val required: Boolean,
            val regex: String? = null,
            val values: List<Value>? = null
    ) : Parcelable {
        @Parcelize
        @JsonClass(generateAdapter = true)
        data class Value(
                val value: String,
                val label: String
        ) : Parcelable

        /**
         * These enums use Moshi's standard enum handling, so JSON strings must match the constant
         * names exactly.
         */
        @JsonClass(generateAdapter = false)
        enum class Type {
            TEXT, NUMBER, PASSWORD, DATE
        }
    }

    @JsonClass(generateAdapter = false)
    enum class AuthMechanism {
        WEBAUTH, CREDENTIALS
    }

    @JsonClass(generateAdapter = false)
    enum class Provider {
        SOLBERA, BUDGEA, HUB, QONTO_CONNECT
    }

    /**
     * Each flag is false when provider is null, and HUB has no flag of its own.
     */
    val isBudgea: Boolean
        get() = provider == Provider.BUDGEA

    val isWallet: Boolean
        get() = provider == Provider.SOLBERA

    val isQonto: Boolean
        get() = provider == Provider.QONTO_CONNECT

}
