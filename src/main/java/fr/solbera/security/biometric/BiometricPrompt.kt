/*
 * Wraps the AndroidX biometric prompt for a fragment and maps its three callbacks to a single
 * BiometricPromptResult passed to the supplied callback. Errors carry their code and message, a
 * rejected attempt becomes Failure, and success carries the crypto object. Each call to
 * authenticate builds the prompt text from string resources and creates a new prompt bound to the
 * fragment.
 */
package fr.solbera.security.biometric

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import fr.solbera.data.security.models.BiometricPromptResult
import fr.solbera.security.R as AppResources

import timber.log.Timber

class BiometricPrompt(
    private val fragment: Fragment,
    val callback: (result: BiometricPromptResult) -> Unit
) {

    /**
     * Shared by every prompt this instance creates. Failure is reported for each rejected attempt
     * while the prompt stays open, so the callback can fire more than once per authenticate call.
     */
    private val authCallback = object : androidx.biometric.BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            Timber.d("Error $errorCode : $errString")
            callback(BiometricPromptResult.Error(errorCode, errString))
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            Timber.d("Failed")
            callback(BiometricPromptResult.Failure)
        }

        override fun onAuthenticationSucceeded(result: androidx.biometric.BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            Timber.d("Success")
            callback(BiometricPromptResult.Success(result.cryptoObject))
        }
    }

    fun authenticate() {

        val promptInfo = androidx.biometric.BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragment.getString(AppResources.string.security_biometric_prompt_title))
            .setNegativeButtonText(fragment.getString(AppResources.string.security_biometric_prompt_cancel))
            .build()

        // Authentication callbacks are delivered on the main thread
        val biometricPrompt = androidx.biometric.BiometricPrompt(fragment, { runnable ->
            val handler = Handler(Looper.getMainLooper())
            handler.post(runnable)
        }, authCallback)

        biometricPrompt.authenticate(promptInfo)
    }
}
