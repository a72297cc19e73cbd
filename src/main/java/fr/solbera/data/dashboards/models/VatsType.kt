/*
 * Two VAT kinds, COLLECTED and DEDUCTIBLE, parcelable but without a Moshi annotation.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class VatsType : Parcelable {
    COLLECTED,

    DEDUCTIBLE,
}
