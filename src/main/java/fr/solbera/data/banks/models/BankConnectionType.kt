/*
 * Names three bank connection kinds as a Parcelable enum, with no generated Moshi adapter.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class BankConnectionType : Parcelable {
    CHRONOS,
    BUDGEA,
    MERGED,
}
