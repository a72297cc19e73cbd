/*
 * Customer payment standing, decoded from JSON by constant name; value holds a French label
 * separate from that name.
 */
package fr.solbera.data.customers.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class PaymentStatus(val value: String) : Parcelable {
    LATE("En retard de paiement"),
    PENDING("En attente de paiement"),
    CREDITOR("Créditeur"),
    UP_TO_DATE("A jour")
}
