/*
 * IOException carrying an HTTP status code and an optional parsed error.
 */
package fr.solbera.core.data.api

import fr.solbera.core.model.Error
import java.io.IOException

class ApiException(
        val statusCode: Int,
        val apiError: Error?
) : IOException("API error $statusCode: $apiError")
