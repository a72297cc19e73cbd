/*
 * Moshi-decoded, Parcelable form field with an optional required flag, validation regex and choice
 * values. The mutable input property is the only var in it.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BudgeaField(
    val name: String,
    val type: Type?,
    val label: String,
    val required: Boolean? = null,
    val regex: String? = null,
    val values: List<Value>? = null,

    var input: String? = null,

    @Json(name = "connector_sources") val connectorSources: List<String>? = null,
    @Json(name = "auth_mechanisms") val authMechanisms: List<String>? = null
) : Parcelable {

    /**
     * Known values of name for the login and password fields.
     */
    companion object {
        const val NAME_LOGIN = "login"
        const val NAME_PASSWORD = "password"
    }

    /**
     * No generated adapter, so Moshi's built-in enum adapter maps JSON strings to these constants
     * by name.
     */
    @JsonClass(generateAdapter = false)
    enum class Type {
        TEXT, NUMBER, PASSWORD, DATE, REDIRECT_URI
    }

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Value(val value: String, val label: String) : Parcelable
}
