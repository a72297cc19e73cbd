/*
 * Navigation requests sent from the billers screen; the only one opens a biller's form.
 */
package fr.solbera.billers.billers

import fr.solbera.data.billers.models.Biller

sealed class BillersNavigationEvent {
    data class GoToBillerForm(val biller: Biller) : BillersNavigationEvent()
}
