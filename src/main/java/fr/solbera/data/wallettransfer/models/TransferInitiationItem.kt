/*
 * Pairs a transfer initiation with its amount, date and IBAN as display strings, plus two flags;
 * only isToBeConfirmed can change after construction.
 */
package fr.solbera.data.wallettransfer.models

data class TransferInitiationItem(
    val isHighAmount: Boolean,
    var isToBeConfirmed: Boolean,
    val amountFormatted: String,
    val dateFormatted: String,
    val ibanFormatted: String,
    val transferInitiation: TransferInitiation,
)
