/*
 * Shows a blocking screen whose primary button opens this app's store page. Whether the user may
 * leave depends on the is_required extra, which is read from the launching intent on each access.
 * When it is required, there is no close icon, the secondary button is hidden, and back only sends
 * the task to the background. Otherwise the close icon, the secondary button and back all let the
 * screen finish. Build the intent with newIntent.
 */
package fr.solbera.networkblocked

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.isVisible
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.openStoreAtApplicationPage
import fr.solbera.core.utils.withExtras
import fr.solbera.networkblocked.databinding.ActivityKillSwitchBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class KillSwitchActivity : NavigationActivity() {
    private val viewBinding: ActivityKillSwitchBinding by viewBinding(
        ActivityKillSwitchBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Defaults to true when the extra is missing, so an intent without it gives the blocking
     * variant.
     */
    private val isRequired get() = intent.getBooleanExtra(EXTRA_IS_REQUIRED, true)

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .also {
            if (!isRequired) {
                it.withCloseNavigationIcon()
                it.toolbarNavigationIconListener { finish() }
            }
        }

    override fun isOtherChecksOnActivityResumeDoable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding uses CreateMethod.BIND, so it looks views up in this content; the content
        // must be set before viewBinding is first read.
        setContentView(R.layout.activity_kill_switch)

        viewBinding.primaryButton.setOnClickListener {
            openStoreAtApplicationPage()
        }

        viewBinding.secondaryButton.apply {
            isVisible = !isRequired
            setOnClickListener { finish() }
        }

        onBackPressedDispatcher.addCallback(this, onBackPressed = {
            if (isRequired) {
                moveTaskToBack(true)
            } else {
                // Disabling this callback before re-dispatching hands back to the next handler or
                // to the default finish; otherwise the dispatch would call this callback again.
                // Re-enabling it keeps later presses intercepted.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    companion object {
        const val EXTRA_IS_REQUIRED = "is_required"
        fun newIntent(
            context: Context,
            isRequired: Boolean = true,
        ): Intent = Intent(context, KillSwitchActivity::class.java).withExtras(
            EXTRA_IS_REQUIRED to isRequired,
        )
    }
}
