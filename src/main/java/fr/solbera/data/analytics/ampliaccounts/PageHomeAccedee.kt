/*
 * Amplitude event page_home_accedee that records which app opened the home page, as one string
 * property.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class PageHomeAccedee(
    appUtilisee: AppUtilisee
) : BaseEvent() {

    /**
     * The value string is sent, not the constant name, so IOS_INVOICE gives ios_invoice.
     */
    enum class AppUtilisee(val value: String) {
        PORTAIL_WEB("portail_web"),
        ANDROID_ACCOUNTS("android_accounts"),
        ANDROID_INVOICE("android_invoice"),
        IOS_ACCOUNTS("ios_accounts"),
        IOS_INVOICE("ios_invoice"),
    }

    init {
        eventType = "page_home_accedee"
        eventProperties = mutableMapOf(
            "app_utilisee" to appUtilisee.value
        )
    }

}
