/*
 * Moshi-decoded, Parcelable bank connector description. toConnector turns it into the shared
 * Connector model, which is tagged with the BUDGEA provider.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BudgeaConnector(
    val id: Long,
    val uuid: String,
    val name: String,
    val fields: List<BudgeaField>? = emptyList(),
    val slug: String,
    val capabilities: List<String>? = emptyList(),
    @Json(name = "auth_mechanism") val authMechanism: Connector.AuthMechanism? = null,
    val brand: String? = null
) : Parcelable {
    /**
     * Builds the Connector by position. The id is passed twice, and a fixed empty list and null
     * fill two slots. fields and capabilities are not forwarded.
     */
    fun toConnector(): Connector {
        return Connector(
            id,
            uuid,
            id,
            name,
            slug,
            emptyList(),
            authMechanism,
            Connector.Provider.BUDGEA,
            null,
            brand
        )
    }
}
