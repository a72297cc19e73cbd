/*
 * IOException carrying a status code and an optional BudgeaError, with a factory that builds one
 * from an error code and description.
 */
package fr.solbera.core.data.api

import fr.solbera.core.model.BudgeaError
import java.io.IOException

class BudgeaApiException(
    val statusCode: Int,
    val apiError: BudgeaError?
) : IOException("API error $statusCode: $apiError") {

    companion object {
        fun createBudgeaApiException(
            code: String,
            description: String
        ): BudgeaApiException {
            // The status is always 400, whatever the code string says.
            return BudgeaApiException(400, BudgeaError(code, description))
        }
    }
}
