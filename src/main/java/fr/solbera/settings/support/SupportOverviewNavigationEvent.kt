/*
 * Navigation targets the support overview can emit. It has a single one.
 */
package fr.solbera.settings.support

sealed class SupportOverviewNavigationEvent {
    data object GoToContactSupportScreen : SupportOverviewNavigationEvent()
}
