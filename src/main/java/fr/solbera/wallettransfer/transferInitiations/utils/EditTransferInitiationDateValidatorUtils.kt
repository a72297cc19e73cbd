/*
 * Parses a slash-formatted date string and accepts it only for today or a later date. Blank input
 * maps to EMPTY_DATE, and unparseable or past dates map to INVALID_DATE.
 */
package fr.solbera.wallettransfer.transferInitiations.utils

import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.isToday
import fr.solbera.data.wallettransfer.models.EditTransferInitiationDateError
import java.util.Date

class EditTransferInitiationDateValidatorUtils {

    sealed class EditTransferInitiationDateValidatorResult {
        data class Error(val error: EditTransferInitiationDateError) : EditTransferInitiationDateValidatorResult()
        data class Valid(val date: Date) : EditTransferInitiationDateValidatorResult()
    }

    operator fun invoke(date: String?): EditTransferInitiationDateValidatorResult =
        when {
            date.isNullOrBlank() -> EditTransferInitiationDateValidatorResult.Error(
                EditTransferInitiationDateError.EMPTY_DATE
            )
            else -> {
                // runCatching turns a parse exception into null, so malformed text yields
                // INVALID_DATE instead of throwing.
                val dateResult = runCatching {
                    Formats.dateFormatWithSlashes.parse(date!!)
                }.getOrNull()

                when {
                    dateResult == null -> EditTransferInitiationDateValidatorResult.Error(EditTransferInitiationDateError.INVALID_DATE)
                    // Today is tested first because a parsed value without a time of day falls
                    // before Date(), and the next branch would reject it.
                    dateResult.isToday() -> EditTransferInitiationDateValidatorResult.Valid(dateResult)
                    dateResult.before(Date()) -> EditTransferInitiationDateValidatorResult.Error(EditTransferInitiationDateError.INVALID_DATE)
                    else -> EditTransferInitiationDateValidatorResult.Valid(dateResult)
                }
            }
        }
}
