/*
 * Parties that can disable a third party, parcelable for passing between Android components.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class ThirdPartyIsDisabledBy: Parcelable {
    ACCOUNTANT,
    TIIMER,
}
