/*
 * Builds the Amplitude event plus_section_accedee with one property, app_utilisee, filled from the
 * chosen enum entry's string.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class PlusSectionAccedee private constructor() : BaseEvent() {

    enum class AppUtilisee(val value: String) {
        PORTAIL_WEB("portail_web"),
        ANDROID_ACCOUNTS("android_accounts"),
        ANDROID_INVOICE("android_invoice"),
        IOS_ACCOUNTS("ios_accounts"),
        IOS_INVOICE("ios_invoice"),
    }

    /**
     * The no-argument constructor is private, so an app must always be given.
     */
    constructor(
        appUtilisee: AppUtilisee,
    ) : this() {
        eventType = "plus_section_accedee"
        // Each entry sends its lowercase value; PORTAIL_WEB becomes portail_web.
        eventProperties = HashMap(
            mapOf(
                "app_utilisee" to appUtilisee.value,
            )
        )
    }
}
