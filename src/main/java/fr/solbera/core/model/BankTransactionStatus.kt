/*
 * Lists transaction states. isPending is true only for PENDING and isRefused only for FAILED, so
 * REFUNDED counts as neither.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class BankTransactionStatus : Parcelable {
    PENDING,

    DONE,

    FAILED,

    REFUNDED,

    UNKNOWN;

    fun isPending(): Boolean =
        this == PENDING

    fun isRefused(): Boolean =
        this == FAILED
}
