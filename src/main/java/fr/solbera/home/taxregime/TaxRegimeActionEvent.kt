/*
 * Event sent from the view model asking the fragment to open a URL.
 */
package fr.solbera.home.taxregime

sealed class TaxRegimeActionEvent {
    data class OpenFAQRegisters(val faqRegistersUrl: String) : TaxRegimeActionEvent()
}
