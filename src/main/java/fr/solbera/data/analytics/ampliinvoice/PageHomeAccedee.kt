/*
 * Builds the Amplitude event page_home_accedee with one property, app_utilisee, filled from the
 * chosen enum entry's string.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class PageHomeAccedee private constructor() : BaseEvent() {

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
        eventType = "page_home_accedee"
        // Each entry sends its lowercase value; IOS_INVOICE becomes ios_invoice.
        eventProperties = HashMap(
            mapOf(
                "app_utilisee" to appUtilisee.value,
            )
        )
    }
}
