/*
 * Destination strings that ChronosOkHttpAuthenticator hands to its error callback; Java sees them
 * in ChronosOkHttpAuthenticatorKt.
 */
@file:JvmName("ChronosOkHttpAuthenticatorKt")

package fr.solbera.core.login

internal const val ERROR_CALLBACK_DESTINATION_LOG_IN = "LOG_IN"

internal const val ERROR_CALLBACK_DESTINATION_LOG_OUT = "LOG_OUT"
