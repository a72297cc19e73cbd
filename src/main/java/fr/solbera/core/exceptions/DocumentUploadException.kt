package fr.solbera.core.exceptions

/**
 * A SolberaException built from a message, a cause, or both.
 */
class DocumentUploadException : SolberaException {
    constructor(message: String?) : super(message)

    constructor(cause: Throwable?) : super(cause)

    constructor(
        message: String?,
        cause: Throwable?,
    ) : super(message, cause)
}
