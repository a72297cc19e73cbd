/*
 * Wraps a list of matchings so it can be passed as one Parcelable value.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankTransactionMatchings(
    val matchings: List<BankTransactionMatching>
) : Parcelable
