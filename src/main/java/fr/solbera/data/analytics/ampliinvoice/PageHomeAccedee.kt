package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class PageHomeAccedee private constructor() : AnalyticsEvent() {

    /**
     * Each string is what gets recorded under app_utilisee, so renaming a constant does not change
     * the recorded value.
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
        setEventType("page_home_accedee")
        setEventProperties(
            mapOf(
                "app_utilisee" to appUtilisee.value,
            )
        )
    }
}
