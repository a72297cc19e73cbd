/*
 * A closed set of three events: two carry a URL string to open, and Error is a singleton that
 * carries no data.
 */
package fr.solbera.login.accepttermsofservice

internal sealed class AcceptLegalInformationsActionEvent {
    data class OpenTermsOfService(val url: String) : AcceptLegalInformationsActionEvent()
    data class OpenGdpr(val url: String) : AcceptLegalInformationsActionEvent()
    data object Error : AcceptLegalInformationsActionEvent()
}
