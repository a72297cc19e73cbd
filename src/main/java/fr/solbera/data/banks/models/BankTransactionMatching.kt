/*
 * Parcelable record of one item matched to a bank transaction; its name, amount and date may each
 * be null.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
data class BankTransactionMatching(
    val id: Long,
    val type: BankTransactionMatchingType,
    val name: String?,
    val amount: BigDecimal?,
    val date: Date?
) : Parcelable
