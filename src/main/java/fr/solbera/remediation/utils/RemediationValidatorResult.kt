/*
 * Two-outcome result shared by the remediation user and company validators.
 */
package fr.solbera.remediation.utils

sealed class RemediationValidatorResult {
    data object Valid : RemediationValidatorResult()

    data object Error : RemediationValidatorResult()
}
