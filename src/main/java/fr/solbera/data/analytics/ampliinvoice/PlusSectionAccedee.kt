package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class PlusSectionAccedee private constructor() : AnalyticsEvent() {

    /**
     * This enum has the same strings as PageHomeAccedee.AppUtilisee but is a separate type, so
     * values from one cannot be passed to the other.
     */
    enum class AppUtilisee(val value: String) {
        PORTAIL_WEB("portail_web"),
        ANDROID_ACCOUNTS("android_accounts"),
        ANDROID_INVOICE("android_invoice"),
        IOS_ACCOUNTS("ios_accounts"),
        IOS_INVOICE("ios_invoice"),
    }

    constructor(
        appUtilisee: AppUtilisee,
    ) : this() {
        setEventType("plus_section_accedee")
        setEventProperties(
            mapOf(
                "app_utilisee" to appUtilisee.value,
            )
        )
    }
}
