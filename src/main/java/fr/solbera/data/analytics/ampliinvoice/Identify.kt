/*
 * Builds an Amplitude identify event that carries user profile properties such as business unit,
 * user id, click identifiers and UTM attribution. Every constructor argument is optional and
 * defaults to null. The init block pairs each argument with its snake_case key and copies only the
 * non-null values into eventProperties, so an Identify built with no arguments has an empty
 * property map. The UtiliseEnTantQue enum is sent as its value string, not as the entry name.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * L'appel identify permet d'associer des propriétés/attributs à un profil utilisateur.
 * Seules les propriétés renseignées sont envoyées.
 */
public class Identify public constructor(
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
  utiliseEnTantQue: UtiliseEnTantQue? = null,
  utmCampaign: String? = null,
  utmContent: String? = null,
  utmId: String? = null,
  utmMedium: String? = null,
  utmSource: String? = null,
  utmTerm: String? = null,
) : BaseEvent() {
  init {
    // The event type comes from EventType.Identify rather than a literal, so it matches the
    // reserved identify name held in that enum.
    eventType = EventType.Identify.value

    // Keys are added in list order, and a null argument leaves its key absent instead of storing
    // null. For example, Identify(chronosUserId = 42, partner = null) yields the single entry
    // chronos_user_id to 42. businessUnit is stored as the Array itself, and a null
    // utiliseEnTantQue becomes null through the safe call, so it is skipped.
    this.eventProperties = mutableMapOf<String, Any?>().also { map ->
          listOf(
              "business_unit" to businessUnit,
              "chronos_user_id" to chronosUserId,
              "gclid" to gclid,
              "initial_dclid" to initialDclid,
              "initial_fbclid" to initialFbclid,
              "initial_gbraid" to initialGbraid,
              "initial_gclid" to initialGclid,
              "initial_ko_click_id" to initialKoClickId,
              "initial_msclkid" to initialMsclkid,
              "initial_referrer" to initialReferrer,
              "initial_referring_domain" to initialReferringDomain,
              "initial_ttclid" to initialTtclid,
              "initial_twclid" to initialTwclid,
              "initial_utm_campaign" to initialUtmCampaign,
              "initial_utm_content" to initialUtmContent,
              "initial_utm_id" to initialUtmId,
              "initial_utm_medium" to initialUtmMedium,
              "initial_utm_source" to initialUtmSource,
              "initial_utm_term" to initialUtmTerm,
              "initial_wbraid" to initialWbraid,
              "initiales_collaborateur" to initialesCollaborateur,
              "partner" to partner,
              "type_d_utilisateur" to typeDUtilisateur,
              "utilise_en_tant_que" to utiliseEnTantQue?.value,
              "utm_campaign" to utmCampaign,
              "utm_content" to utmContent,
              "utm_id" to utmId,
              "utm_medium" to utmMedium,
              "utm_source" to utmSource,
              "utm_term" to utmTerm
          ).forEach { (key, value) -> if (value != null) map[key] = value }
      }
  }

  /**
   * si l'utilisateur est un client ou un expert
   *
   * @property value
   */
  public enum class UtiliseEnTantQue(
    public val `value`: String,
  ) {
    /**
     * Only these two strings can appear under utilise_en_tant_que.
     */
    UTILISATEUR("utilisateur"),
    UTILISATEUR_EXPERT("utilisateur_expert"),
  }
}
