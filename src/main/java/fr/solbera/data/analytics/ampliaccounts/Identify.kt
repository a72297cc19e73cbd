/*
 * Builds the identify event that carries user properties. Its type comes from EventType.Identify,
 * which is the literal $identify, because the backslash only escapes the dollar sign. Its
 * properties hold only the constructor arguments that were not null, each under a snake_case key.
 * Every argument defaults to null, so callers name just the properties they know, and an instance
 * built with no arguments has an empty property map.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 * 
 * Properties de l'utilisateur à associer au compte nouvellement créé
 * Type d'evenement : Technique / Implicite
 * 
 * 
 * Purpose: Properties de l'utilisateur à associer au compte nouvellement créé
 */
public class Identify(
    businessUnit: Array<String>? = null,
    chronosUserId: Int? = null,
    gclid: String? = null,
    initialDclid: String? = null,
    initialFbclid: String? = null,
    initialGbraid: String? = null,
    initialGclid: String? = null,
    initialKoClickId: String? = null,
    initialMsclkid: String? = null,
    initialReferrer: String? = null,
    initialReferringDomain: String? = null,
    initialTtclid: String? = null,
    initialTwclid: String? = null,
    initialUtmCampaign: String? = null,
    initialUtmContent: String? = null,
    initialUtmId: String? = null,
    initialUtmMedium: String? = null,
    initialUtmSource: String? = null,
    initialUtmTerm: String? = null,
    initialWbraid: String? = null,
    initialesCollaborateur: String? = null,
    partner: String? = null,
    typeDUtilisateur: String? = null,
    utiliseEnTantQue: Identify.UtiliseEnTantQue? = null,
    utmCampaign: String? = null,
    utmContent: String? = null,
    utmId: String? = null,
    utmMedium: String? = null,
    utmSource: String? = null,
    utmTerm: String? = null,
) : BaseEvent() {
    /**
     * Each ?.let yields a pair or null, listOfNotNull drops the nulls, and the remaining pairs are
     * spread into mutableMapOf in argument order; for example Identify(chronosUserId = 7, gclid =
     * "g") gives {chronos_user_id=7, gclid=g}. The keys are all distinct, so no entry overwrites
     * another. businessUnit goes in as the Array itself and chronosUserId as an Int; only
     * utiliseEnTantQue is converted, to its value string.
     */
    init {
        // Reading the shared enum keeps this type string defined in one place.
        eventType = EventType.Identify.value
        // Only the properties that were given are sent
        eventProperties = mutableMapOf(*listOfNotNull(
                businessUnit?.let{ it -> "business_unit" to it },
                chronosUserId?.let{ it -> "chronos_user_id" to it },
                gclid?.let{ it -> "gclid" to it },
                initialDclid?.let{ it -> "initial_dclid" to it },
                initialFbclid?.let{ it -> "initial_fbclid" to it },
                initialGbraid?.let{ it -> "initial_gbraid" to it },
                initialGclid?.let{ it -> "initial_gclid" to it },
                initialKoClickId?.let{ it -> "initial_ko_click_id" to it },
                initialMsclkid?.let{ it -> "initial_msclkid" to it },
                initialReferrer?.let{ it -> "initial_referrer" to it },
                initialReferringDomain?.let{ it -> "initial_referring_domain" to it },
                initialTtclid?.let{ it -> "initial_ttclid" to it },
                initialTwclid?.let{ it -> "initial_twclid" to it },
                initialUtmCampaign?.let{ it -> "initial_utm_campaign" to it },
                initialUtmContent?.let{ it -> "initial_utm_content" to it },
                initialUtmId?.let{ it -> "initial_utm_id" to it },
                initialUtmMedium?.let{ it -> "initial_utm_medium" to it },
                initialUtmSource?.let{ it -> "initial_utm_source" to it },
                initialUtmTerm?.let{ it -> "initial_utm_term" to it },
                initialWbraid?.let{ it -> "initial_wbraid" to it },
                initialesCollaborateur?.let{ it -> "initiales_collaborateur" to it },
                partner?.let{ it -> "partner" to it },
                typeDUtilisateur?.let{ it -> "type_d_utilisateur" to it },
                utiliseEnTantQue?.let{ it -> "utilise_en_tant_que" to it.value },
                utmCampaign?.let{ it -> "utm_campaign" to it },
                utmContent?.let{ it -> "utm_content" to it },
                utmId?.let{ it -> "utm_id" to it },
                utmMedium?.let{ it -> "utm_medium" to it },
                utmSource?.let{ it -> "utm_source" to it },
                utmTerm?.let{ it -> "utm_term" to it },
            ).toTypedArray())
    }

    /**
     * Only the value string is stored under utilise_en_tant_que, so renaming a constant leaves the
     * payload unchanged, while changing a value string changes what is sent.
     */
    public enum class UtiliseEnTantQue(public val `value`: String) {
        UTILISATEUR("utilisateur"),
        UTILISATEUR_EXPERT("utilisateur_expert"),
    }
}
