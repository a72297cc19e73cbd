/*
 * Moshi adapter for fields marked @SerializeBankConnectionErrorType, writing each error type as
 * its lower-cased name and parsing strings through a lookup table built once at construction.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.banks.models.BankConnection

class BankConnectionErrorTypeAdapter {

    // Keyed by the lower-case JSON value with underscores removed, so lookups ignore underscores.
    private val reverseCache: Map<String, BankConnection.BankConnectionErrorType>

    init {
        // The !! cannot fail here because enumConstants is null only for classes that are not
        // enums.
        val enumConstants = BankConnection.BankConnectionErrorType::class.java.enumConstants!!
        // If two constants differ only by underscores, associateBy keeps the later one.
        reverseCache = enumConstants.associateBy { toJsonValue(it).replace("_", "") }
    }

    private fun toJsonValue(status: BankConnection.BankConnectionErrorType): String {
        return status.toString().toDefaultLowerCase()
    }

    @SerializeBankConnectionErrorType
    @FromJson
    fun fromJson(value: String): BankConnection.BankConnectionErrorType? {
        // Values that are not recognised map to null rather than throwing.
        return reverseCache[value.replace("_", "").toDefaultLowerCase()]
    }

    @ToJson
    fun toJson(@SerializeBankConnectionErrorType value: BankConnection.BankConnectionErrorType): String {
        // The output keeps its underscores, and fromJson strips them again when it parses the
        // value.
        return toJsonValue(value)
    }
}
