/*
 * Shows a screen with two ways out when there is no connection. Reconnect restarts the app and
 * closes this activity, and log out asks the BaseApplication to log the user out. The toolbar set
 * up in buildNavigation has a transparent background and a title drawable taken from the theme.
 */
package fr.solbera.core

import android.os.Bundle

import fr.solbera.core.databinding.NoConnectionActivityBinding
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.getThemeDrawableFromAttr
import fr.solbera.core.utils.restartApp

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import timber.log.Timber

class NoConnectionActivity : NavigationActivity() {

    /**
     * CreateMethod.BIND binds to the view inflated by setContentView, so viewBinding must not be
     * read before that call in onCreate.
     */
    private val viewBinding: NoConnectionActivityBinding by viewBinding(
        NoConnectionActivityBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    override fun buildNavigation(): NavigationBuilder =
        NavigationBuilder().toolbarId(R.id.toolbar)
            .toolbarBackgroundRes(R.color.transparent)
            .toolbarStatusBarColor(R.color.app_color_gradient_start)
            .toolbarDrawableTitleRes(getThemeDrawableFromAttr(R.attr.mainTitleRes))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_connection_activity)

        viewBinding.btnReconnect.setOnClickListener {
            restartApp()
            // finish closes this screen, so it does not stay on the back stack behind the
            // restarted app.
            finish()
        }

        viewBinding.btnLogOut.setOnClickListener {
            (application as? BaseApplication)?.apply {
                Timber.d("Log out user from no connection")
                logOut(this@NoConnectionActivity, false, true)
            }
        }
    }
}
