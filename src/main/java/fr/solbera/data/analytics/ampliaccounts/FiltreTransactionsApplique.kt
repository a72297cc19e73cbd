/*
 * Builds the analytics event for a filter applied on the transactions page. The three enum
 * arguments are each reduced to their string value and stored as event properties under fixed
 * snake_case keys.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Appliquer un filtre dans la page transactions
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Appliquer un filtre dans la page transactions
 */
public class FiltreTransactionsApplique(
    cibleFiltre: CibleFiltre,
    methodeFiltre: MethodeFiltre,
    typeFiltre: TypeFiltre,
) : BaseEvent() {
    init {
        eventType = "filtre_transactions_applique"
        // All three arguments are required, so the map always has exactly three entries; for
        // example MONTANT, SEARCH_BAR, ORDRE gives cible_filtre=montant,
        // methode_filtre=search_bar, type_filtre=ordre.
        eventProperties = mutableMapOf("cible_filtre" to cibleFiltre.value, "methode_filtre" to methodeFiltre.value, "type_filtre"
                    to typeFiltre.value)
    }

    public enum class CibleFiltre(public val `value`: String) {
        LABEL("label"),
        DATE("date"),
        METHODE("methode"),
        INTITULE("intitule"),
        BANQUE("banque"),
        TAG("tag"),
        COMMENTAIRE("commentaire"),
        ID("id"),
        MONTANT("montant"),
        CREDIT_DEBIT("credit_debit"),
        DOCUMENT_RELIE("document_relie"),
        DEMANDES_COMPTABLES("demandes_comptables"),
        LIBRE("libre"),
    }

    public enum class MethodeFiltre(public val `value`: String) {
        LIST_HEADERS("list_headers"),
        SEARCH_BAR("search_bar"),
        PAGE_HEADER("page_header"),
        A_FAIRE("a_faire"),
        MOBILE_FILTER_DROPDOWN("mobile_filter_dropdown"),
    }

    /**
     * Sent as type_filtre; the value string, not the constant name, reaches the payload.
     */
    public enum class TypeFiltre(public val `value`: String) {
        FILTRE("filtre"),
        ORDRE("ordre"),
    }
}
