/*
 * Navigation targets the link-phone screen reacts to; its single case opens the outro.
 */
package fr.solbera.security.linkphone.link

sealed class LinkPhoneNavigationEvent {
    data object GoToLinkPhoneOutro : LinkPhoneNavigationEvent()
}
