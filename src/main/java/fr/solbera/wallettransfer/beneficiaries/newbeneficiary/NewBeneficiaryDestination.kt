/*
 * Lists, as a parcelable value, where to go once a beneficiary is created.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class NewBeneficiaryDestination : Parcelable {
    BACK,
    BENEFICIARY_DETAIL,
}
