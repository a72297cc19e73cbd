/*
 * Applies a NavigationBuilder's settings to an Android Toolbar: title, optional drawable title,
 * logo, navigation icon, title and background colors, and the options menu. Each call to
 * prepareToolbar resets the menu, inflates the builder's menu resources, applies per-item
 * visibility, styles action views and connects SearchMenuAction items to their SearchView. Menu
 * item clicks are then passed to the built actions object. A Fragment extension supplies the
 * context, and another forwards a status bar color to the base activity.
 */
package fr.solbera.core.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import fr.solbera.components.extension.tintedCopy
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.navigation.menu.SearchMenuAction
import fr.solbera.core.requireBaseActivity
import fr.solbera.designsystem.core.extensions.resolveColor

/**
 * Calls requireContext, so the fragment must be attached when this is called.
 */
fun Fragment.prepareToolbar(toolbar: Toolbar, navigationBuilder: NavigationBuilder) =
    prepareToolbar(
        navigationBuilder,
        requireContext(),
        toolbar
    )

fun prepareToolbar(
    navigationBuilder: NavigationBuilder,
    context: Context,
    toolbar: Toolbar
) {
    // A resource id of 0 means unset, and the plain toolbarTitle is used instead.
    if (navigationBuilder.toolbarTitleRes != 0)
        toolbar.setTitle(navigationBuilder.toolbarTitleRes)
    else
        toolbar.title = navigationBuilder.toolbarTitle

    // Only a CenteredToolbar can show a drawable title; on any other toolbar the setting is
    // ignored.
    if (navigationBuilder.toolbarDrawableTitleRes != 0 && toolbar is CenteredToolbar) {
        toolbar.setDrawableTitle(navigationBuilder.toolbarDrawableTitleRes)
    }

    if (navigationBuilder.toolbarLogoRes != 0)
        toolbar.setLogo(navigationBuilder.toolbarLogoRes)
    else
        toolbar.logo = navigationBuilder.toolbarLogo

    prepareNavigationIcon(navigationBuilder, context, toolbar)

    // With no color resource (0), the title falls back to white; if resolving the resource gives
    // null, the current title color stays.
    val titleColor = when {
        navigationBuilder.toolbarTitleColorRes != 0 -> context.resolveColor(navigationBuilder.toolbarTitleColorRes)
        else -> Color.WHITE
    }

    if (null != titleColor) {
        toolbar.setTitleTextColor(titleColor)
    }

    // Uses the builder's resource when one is set, otherwise the toolbar_colored color; if
    // resolving gives null, the background is left unchanged.
    val background = when {
        navigationBuilder.toolbarBackgroundRes != 0 ->
            context.resolveColor(navigationBuilder.toolbarBackgroundRes)
        else ->
            ContextCompat.getColor(context, ResourceIds.color.toolbar_colored)
    }

    if (null != background)
        toolbar.setBackgroundColor(background)

    if (toolbar is CenteredToolbar) {
        toolbar.setSingleLine(navigationBuilder.toolbarTitleIsSingleline)
    }

    (0 until toolbar.menu.size()).forEach {
        val item = toolbar.menu.getItem(it)
        if (item.actionView is SearchView) {
            val searchView = item.actionView as SearchView
            searchView.setOnQueryTextListener(null)
        }
    }
    toolbar.menu.clear()

    // With no menu resources the menu stays empty, and the item click listener from an earlier
    // call is not replaced.
    if (navigationBuilder.menuRes.isNotEmpty()) {
        val actions = navigationBuilder.menuActions.build()

        // inflate menu first...
        for (number in navigationBuilder.menuRes) {
            toolbar.inflateMenu(number)
        }

        // Visibility is applied after inflation because findItem only finds inflated items, so
        // each key must be an item id from those menu resources.
        run {
            val items = actions.visibility
            (0 until items.size()).forEach {
                val key = items.keyAt(it)
                val visibility = items.valueAt(it)
                toolbar.menu.findItem(key).isVisible = visibility
            }
        }

        val items = actions.actions
        (0 until items.size()).forEach {
            val key = items.keyAt(it)
            val menuAction = items.valueAt(it)
            val item = toolbar.menu.findItem(key)
            // Looks up the item's view on the toolbar by its id; only a TextView, such as a text
            // action button, gets the icon color and the font.
            val view = toolbar.findViewById<View>(item.itemId)

            if (navigationBuilder.toolbarNavigationIconColor != 0) {
                val color = context.resolveColor(navigationBuilder.toolbarNavigationIconColor)
                if (null != color) {
                    (view as? TextView)?.setTextColor(color)
                }
            }

            (view as? TextView)?.typeface =
                ResourcesCompat.getFont(context, ResourceIds.font.nunito_semibold)

            // Expands the view when enabled() is true or a saved query exists; the query is set
            // before the text listener is attached, so restoring it does not call execute.
            if (menuAction is SearchMenuAction) {
                val searchView = item.actionView as SearchView
                if (menuAction.enabled())
                    item.expandActionView()
                val query = menuAction.query
                if (!query.isNullOrEmpty()) {
                    item.expandActionView()
                    searchView.setQuery(query, false)
                }
                // Collapsing the search view calls onClose; returning true from both callbacks
                // lets the expand and the collapse go ahead.
                item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem) = true

                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        menuAction.onClose()
                        return true
                    }
                })
                // Both a submit and each text change pass the text to execute; returning false
                // keeps SearchView's default handling.
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        menuAction.execute(query)
                        return false
                    }

                    override fun onQueryTextChange(s: String): Boolean {
                        menuAction.execute(s)
                        return false
                    }
                })
            }
        }
        toolbar.setOnMenuItemClickListener { actions.onMenuItemClick(it) }
    }
}

/**
 * A drawable given directly takes precedence over the resource id; with neither, the icon and its
 * click listener are removed. Otherwise the icon is tinted with the resolved color, which is white
 * by default.
 */
private fun prepareNavigationIcon(
    navigationBuilder: NavigationBuilder,
    context: Context,
    toolbar: Toolbar
) {
    val iconColor = when {
        navigationBuilder.toolbarNavigationIconColor != 0 ->
            context.resolveColor(navigationBuilder.toolbarNavigationIconColor)
        else ->
            Color.WHITE
    }

    if (
        navigationBuilder.toolbarNavigationDrawable == null &&
        navigationBuilder.toolbarNavigationDrawableResId == null
    ) {
        toolbar.navigationIcon = null
        toolbar.setNavigationOnClickListener(null)
    } else {
        val icon: Drawable = navigationBuilder.toolbarNavigationDrawable ?: ContextCompat
            .getDrawable(
                context,
                navigationBuilder.toolbarNavigationDrawableResId!!
            )!!

        toolbar.navigationIcon = if (null != iconColor) icon.tintedCopy(iconColor) else null
        toolbar.setNavigationOnClickListener(navigationBuilder.toolbarNavigationIconListener)
    }
}

/**
 * Passes the optional color resource on to the hosting base activity.
 */
fun Fragment.prepareStatusBarColor(colorRes: Int?) {
    requireBaseActivity().prepareStatusBarColorFromColorRes(colorRes)
}
