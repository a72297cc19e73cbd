/*
 * Navigation event that tells the fragment to close the modal.
 */
package fr.solbera.home.taxregime

sealed class TaxRegimeNavigationEvent {
    data object CloseScreen : TaxRegimeNavigationEvent()
}
