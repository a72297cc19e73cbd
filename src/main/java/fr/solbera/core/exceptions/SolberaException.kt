/*
 * Open base Exception extended by RouterException and DocumentUploadException; each constructor
 * passes its message, its cause or both straight to Exception.
 */
package fr.solbera.core.exceptions

open class SolberaException : Exception {
    constructor(message: String?) : super(message)

    constructor(cause: Throwable?) : super(cause)

    constructor(
        message: String?,
        cause: Throwable?,
    ) : super(message, cause)
}
