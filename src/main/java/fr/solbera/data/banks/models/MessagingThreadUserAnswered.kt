/*
 * Marks one of two parties in a thread, the accountant or the customer.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi reads these by constant name, so JSON must hold exactly ACCOUNTANT or CUSTOMER.
 */
@Parcelize
@JsonClass(generateAdapter = false)
enum class MessagingThreadUserAnswered : Parcelable {
    ACCOUNTANT,
    CUSTOMER
}
