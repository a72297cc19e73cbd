/*
 * Filters transactions on whether they are linked. Each entry pairs a nullable flag with a French
 * label, and both are null for ALL.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TransactionFilterMatchType(val isMatched: Boolean?, val value: String?) : Parcelable {
    ALL(null, null),
    MATCHED(true, "Reliées"),
    NOT_MATCHED(false, "Non Reliées"),
}
