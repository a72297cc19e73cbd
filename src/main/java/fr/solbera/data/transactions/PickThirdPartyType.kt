/*
 * hasCustomer is null only for ALL; @Parcelize lets values travel in Bundles.
 */
package fr.solbera.data.transactions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class PickThirdPartyType(val hasCustomer: Boolean?) : Parcelable {
    ALL(null),
    WITHOUT_CUSTOMER(false),
    WITH_CUSTOMER(true)
}
