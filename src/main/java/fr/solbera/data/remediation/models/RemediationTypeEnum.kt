/*
 * Lists remediation types. LIGHT_REVIEW is the only type it defines.
 */
package fr.solbera.data.remediation.models

enum class RemediationTypeEnum {
    LIGHT_REVIEW
}
