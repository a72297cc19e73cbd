/*
 * Amplitude event plus_section_accedee carrying the app in use as app_utilisee.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class PlusSectionAccedee(
    appUtilisee: AppUtilisee
) : BaseEvent() {

    /**
     * This nested type is separate from PageHomeAccedee.AppUtilisee, even with the same values, so
     * each event needs its own constant.
     */
    enum class AppUtilisee(val value: String) {
        PORTAIL_WEB("portail_web"),
        ANDROID_ACCOUNTS("android_accounts"),
        ANDROID_INVOICE("android_invoice"),
        IOS_ACCOUNTS("ios_accounts"),
        IOS_INVOICE("ios_invoice"),
    }

    init {
        eventType = "plus_section_accedee"
        eventProperties = mutableMapOf(
            "app_utilisee" to appUtilisee.value
        )
    }

}
