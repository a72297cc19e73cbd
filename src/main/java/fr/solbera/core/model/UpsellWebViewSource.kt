/*
 * Ties each upsell entry point to one fixed web address held in url, so callers read the address
 * from the constant instead of branching on it.
 */
package fr.solbera.core.model

enum class UpsellWebViewSource(val url: String) {
    DOCUMENT("https://www.vendor.example/upsell-mobile-facture-payer"),
    HOME_CONTRACT_TRIAL("https://www.vendor.example/upsell-mobile-popin"),
    HOME_QUICK_ACTIONS("https://www.vendor.example/upsell-mobile"),
    HOME_QUICK_ACTIONS_WALLET("https://www.vendor.example/upsell-mobile-accueil-raccourcis"),
    OFFER("https://www.vendor.example/upsell-mobile-abonnement"),
    REDIRECT("https://apps.vendor.example/redirect/upsell"),
    UPSELL_TO_WALLET("https://www.vendor.example/iframe-upsell-remerciement-souscription-video"),
    WALLET("https://www.vendor.example/upsell-mobile-compte-pro");
}
