/*
 * Amplitude event for a created quote. It records seven content flags, the language, the billing
 * type and an optional quote identifier.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class DevisCree(
    aAdresseLivraison: Boolean,
    aChampLibre: Boolean,
    aChampSignature: Boolean,
    aConditionsAcceptations: Boolean,
    aRemise: Boolean,
    aSiret: Boolean,
    aTvaIntra: Boolean,
    langueSelectionnee: String,
    typeFacturation: TypeFacturation,
    identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
    init {
        eventType = "devis_cree"
        // Three maps are joined with plus: the boolean flags, then the identifier entry when
        // non-null, then language and billing type. No key repeats, so the order never overrides a
        // value. A null identifier gives ten entries, otherwise eleven.
        eventProperties = HashMap(
            mapOf(
                "a_adresse_livraison" to aAdresseLivraison,
                "a_champ_libre" to aChampLibre,
                "a_champ_signature" to aChampSignature,
                "a_conditions_acceptations" to aConditionsAcceptations,
                "a_remise" to aRemise,
                "a_siret" to aSiret,
                "a_tva_intra" to aTvaIntra,
            ) +
                (identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) } ?: emptyMap()) +
                mapOf(
                    "langue_selectionnee" to langueSelectionnee,
                    "type_facturation" to typeFacturation.value,
                ),
        )
    }

    /**
     * The lowercase value, not the constant name, is sent as `type_facturation`.
     */
    enum class TypeFacturation(val value: String) {
        SIMPLE("simple"),
        AVEC_QUANTITES("avec_quantites"),
    }
}
