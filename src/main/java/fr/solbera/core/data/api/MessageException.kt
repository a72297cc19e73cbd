package fr.solbera.core.data.api

/**
 * Carries a message meant to be shown to the user as it is.
 */
class MessageException(message: String?) : Exception(message)
