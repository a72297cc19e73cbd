/*
 * Models one field of a connection's form: label, name, type, optional required flag, regex and
 * value/label choices, plus a mutable input slot.
 */
package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * input is the only var, so it can be set after decoding while the rest stay fixed.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BillerField(
    val label: String,
    val name: String,
    val type: Type,
    val required: Boolean? = null,
    val regex: String? = null,
    val values: List<Value>? = null,
    var input: String? = null
) : Parcelable {

    /**
     * Decoded by constant name; any other type string fails decoding.
     */
    @JsonClass(generateAdapter = false)
    enum class Type {
        TEXT,
        NUMBER,
        PASSWORD,
        DATE,
        REDIRECT_URI,
        LIST
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Value(val value: String, val label: String) : Parcelable

    companion object {
        const val NAME_LOGIN = "login"
        const val NAME_PASSWORD = "password"
    }
}
