/*
 * The navigation targets that the connections view model pushes; only the edit-screen event
 * carries data, which is the connection to edit.
 */
package fr.solbera.billers.connections

import fr.solbera.data.billers.models.BillerConnection

sealed class BillerConnectionsNavigationEvent {

    data object GoToBillersModal : BillerConnectionsNavigationEvent()
    data class GoToEditBillerConnectionScreen(val billerConnection: BillerConnection) : BillerConnectionsNavigationEvent()
    data object GoToBillersReassuranceModal : BillerConnectionsNavigationEvent()

}
