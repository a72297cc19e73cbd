/*
 * Models a biometric prompt's outcome as success with an optional crypto object, a failure, or a
 * coded error.
 */
package fr.solbera.data.security.models

import androidx.biometric.BiometricPrompt

sealed class BiometricPromptResult {
    data class Success(val cryptoObject: BiometricPrompt.CryptoObject?) : BiometricPromptResult()
    data object Failure : BiometricPromptResult()
    data class Error(
        val code: Int,
        val message: CharSequence
    ) : BiometricPromptResult()
}
