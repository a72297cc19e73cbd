/*
 * Validates a typed transfer amount string and returns either a typed error or the parsed
 * BigDecimal. The checks run in order, so the first failing rule decides the result.
 */
package fr.solbera.wallettransfer.transferInitiations.utils

import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.models.EditTransferInitiationAmountError
import java.math.BigDecimal

class EditTransferInitiationAmountValidatorUtils {

    sealed class EditTransferInitiationAmountValidatorResult {
        data class Error(val error: EditTransferInitiationAmountError) : EditTransferInitiationAmountValidatorResult()
        data class Valid(val amount: BigDecimal) : EditTransferInitiationAmountValidatorResult()
    }

    operator fun invoke(amount: String?): EditTransferInitiationAmountValidatorResult {
        // Commas become dots so BigDecimal can parse them, e.g. "12,50" becomes 12.50.
        val amountWithDot = amount?.replace(",", ".")
        return when {
            amountWithDot.isNullOrBlank() -> EditTransferInitiationAmountValidatorResult.Error(
                EditTransferInitiationAmountError.EMPTY_AMOUNT
            )
            // The regex runs on the raw input and allows one sign and one comma or dot separator.
            // The !! holds because null input already returned as blank.
            !amount!!.matches("^[+-]?\\d+([.,]\\d+)?$".toRegex()) -> EditTransferInitiationAmountValidatorResult.Error(
                EditTransferInitiationAmountError.INVALID_AMOUNT
            )
            // "-5" passes the regex but is rejected here.
            BigDecimal(amountWithDot) <= BigDecimal(0) -> EditTransferInitiationAmountValidatorResult.Error(
                EditTransferInitiationAmountError.INVALID_AMOUNT
            )
            // The limit is exclusive: an amount equal to the constant is already LARGE_AMOUNT.
            BigDecimal(amountWithDot) >= Transfer.WALLET_LARGE_TRANSFER_AMOUNT -> EditTransferInitiationAmountValidatorResult.Error(
                EditTransferInitiationAmountError.LARGE_AMOUNT
            )
            else -> EditTransferInitiationAmountValidatorResult.Valid(BigDecimal(amountWithDot))
        }
    }

}
