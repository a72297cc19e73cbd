/*
 * Base activity that applies a NavigationBuilder after each content view is set: it colours the
 * status bar, finds the toolbar by its id and styles it. This is skipped when the
 * ComposeNavigationBuilder reports compose navigation. Subclasses supply both builders through
 * buildNavigation and buildComposeNavigation, which are read in onCreate. invalidateNavigation
 * swaps in a new builder and reapplies it straight away.
 */
package fr.solbera.core.navigation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import fr.solbera.core.BaseActivity
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder

abstract class NavigationActivity : BaseActivity() {
    /**
     * The defaults hold only until onCreate replaces them with the subclass builders.
     */
    private var navigationBuilder: NavigationBuilder = NavigationBuilder()
    private var composeNavigationBuilder: ComposeNavigationBuilder = ComposeNavigationBuilder()
    protected var toolbar: Toolbar? = null

    /**
     * All three setContentView overloads call prepareNavigation after super, so the layout exists
     * when findViewById looks up the toolbar.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (!composeNavigationBuilder.isComposeNavigation) {
            prepareNavigation()
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (!composeNavigationBuilder.isComposeNavigation) {
            prepareNavigation()
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        if (!composeNavigationBuilder.isComposeNavigation) {
            prepareNavigation()
        }
    }

    /**
     * The status bar colour is applied even when the layout has no toolbar, and this.toolbar is
     * set to null in that case.
     */
    private fun prepareNavigation() {
        prepareStatusBarColor(navigationBuilder.toolbarStatusBarColor)

        // get toolbar from layout
        val toolbar: Toolbar? = findViewById(navigationBuilder.toolbarId)
        this.toolbar = toolbar
        if (toolbar != null) {
            prepareToolbar(navigationBuilder, this@NavigationActivity, toolbar)
        }
    }

    open fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
    }

    open fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
    }

    /**
     * Calls prepareNavigation without checking isComposeNavigation, unlike the setContentView
     * overloads.
     */
    protected fun invalidateNavigation(newNavigation: NavigationBuilder) {
        this.navigationBuilder = newNavigation
        prepareNavigation()
    }

    /**
     * Both builders are assigned before super.onCreate, so any setContentView reached from there
     * on uses the subclass builders rather than the defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.navigationBuilder = buildNavigation()
        this.composeNavigationBuilder = buildComposeNavigation()
        super.onCreate(savedInstanceState)
    }
}
