/*
 * JSON description of a phone being linked, pairing an activation code with the device's model and
 * operating system details.
 */
package fr.solbera.data.security.models

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkedPhone(
    @Json(name = "activation_code") val activationCode: String? = null,
    @Json(name = "unique_id") val uniqueId: String? = null,
    val model: String? = null,
    @Json(name = "system_name") val systemName: String? = null,
    @Json(name = "system_version") val systemVersion: String? = null
) {
    companion object {
        /**
         * Reads the model and system version from the running device through Build, and always
         * reports the system name as Android.
         */
        fun createLinkedPhone(activationCode: String, uniqueId: String? = null) = LinkedPhone(
            activationCode = activationCode,
            uniqueId = uniqueId,
            model = Build.MODEL,
            systemName = "Android",
            systemVersion = Build.VERSION.RELEASE
        )
    }
}
