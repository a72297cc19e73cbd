/*
 * Lists the entity kinds an accountant request can target. It is Parcelable for Android bundles,
 * with Moshi adapter generation turned off.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class AccountantRequestTargetEntity: Parcelable {
    BANK_TRANSACTION,
    IMPUTATION,
    DOCUMENT_REQUEST,
    EXPENSE_REPORT
}
