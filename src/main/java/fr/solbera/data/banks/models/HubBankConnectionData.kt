package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing connection_id fails parsing; webview_url may be absent, giving null.
 */
@JsonClass(generateAdapter = true)
data class HubBankConnectionData(
    @Json(name = "connection_id")
    val connectionId: String, //The ID of the connection
    @Json(name = "webview_url") val url: String? = null //The URL passed to the webview
)
