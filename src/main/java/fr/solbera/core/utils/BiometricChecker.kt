/*
 * True only when BiometricManager reports BIOMETRIC_SUCCESS for this Context.
 */
package fr.solbera.core.utils

import android.content.Context
import androidx.biometric.BiometricManager

fun Context.hasBiometricAvailable() =
    BiometricManager.from(this).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
