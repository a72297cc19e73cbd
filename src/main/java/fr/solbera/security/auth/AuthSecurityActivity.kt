/*
 * Hosts the code-entry screen as a modal, flagged as coming from the splash, so that screen
 * finishes this activity with RESULT_OK once the user is verified.
 */
package fr.solbera.security.auth

import android.os.Bundle
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.security.R as AppResources

class AuthSecurityActivity : NavigationActivity() {

    override fun isOtherChecksOnActivityResumeDoable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.layout.activity_auth_security)
        // Only on a fresh start: after recreation the fragment manager restores the modal itself,
        // so showing it again would stack a second copy.
        if (savedInstanceState == null) {
            AuthSecurityFragment.newInstance(
                isFromSplash = true
            ).showModal(supportFragmentManager)
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
    }
}
