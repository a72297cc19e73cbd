/*
 * Filters transactions by amount direction. ALL has no sign, and the other two name "positive" or
 * "negative".
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TransactionFilterAmountType(val sign: String?) : Parcelable {
    ALL(null),
    CASHING("positive"),
    WITHDRAWAL("negative"),
}
