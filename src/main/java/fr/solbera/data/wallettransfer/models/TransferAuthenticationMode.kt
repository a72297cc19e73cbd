/*
 * Lists the three modes by which a transfer can be authenticated.
 */
package fr.solbera.data.wallettransfer.models

enum class TransferAuthenticationMode {
    PASSWORD,
    CODE,
    CODE_BIOMETRIC,
}
