/*
 * Lists the two kinds of remediation information, INTRO and OUTRO.
 */
package fr.solbera.data.remediation.models

enum class RemediationInformationType {
    INTRO,
    OUTRO
}
