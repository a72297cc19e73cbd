/*
 * Collects toolbar settings in public mutable fields through chained setters, each of which
 * assigns one field and returns the same builder through apply. Nothing in this class reads the
 * fields; they are plain state for the code that applies the description. Menus accumulate: every
 * menuRes call adds a menu resource and its item actions, so several menus and their bindings can
 * stack on one builder.
 */
package fr.solbera.core.navigation

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import fr.solbera.core.R
import fr.solbera.core.navigation.menu.MenuActions

/**
 * Describes a screen's toolbar and status bar; prepareToolbar and prepareStatusBarColor apply it.
 * Colour values are colour resource ids or theme attribute ids, and 0 or null means unset.
 */
open class NavigationBuilder {
    /**
     * View.NO_ID stands for "no toolbar chosen yet".
     */
    var toolbarId: Int = View.NO_ID
    var toolbarStatusBarColor: Int? = null
    var toolbarTitleRes: Int = 0
    var toolbarTitle: String? = null
    var toolbarDrawableTitleRes: Int = 0
    var toolbarLogoRes: Int = 0
    var toolbarLogo: Drawable? = null
    var toolbarTitleColorRes: Int = 0
    var toolbarBackgroundRes: Int = 0
    var toolbarTitleIsSingleline: Boolean = true
    var toolbarNavigationIconColor: Int = 0
    var toolbarNavigationDrawable: Drawable? = null
    /**
     * Null leaves the navigation icon unset. The back helper and the close helper both write this
     * field, so whichever is called later wins.
     */
    var toolbarNavigationDrawableResId: Int? = null
    var toolbarNavigationIconListener: View.OnClickListener? = null
    val menuRes = mutableListOf<Int>()
    /**
     * Shared by every menuRes call. When two items use the same id, the one added later wins,
     * because MenuActions.build puts them into a SparseArray in order.
     */
    val menuActions = MenuActions()

    /**
     * apply returns this typed as NavigationBuilder, so a chain started on a subclass carries on
     * with only these setters.
     */
    fun toolbarId(@IdRes id: Int) = apply { toolbarId = id }

    fun toolbarStatusBarColor(colorId: Int) = apply { toolbarStatusBarColor = colorId }

    fun toolbarTitleRes(@StringRes res: Int) = apply { toolbarTitleRes = res }

    fun toolbarTitle(title: String?) = apply { toolbarTitle = title }

    fun toolbarDrawableTitleRes(@DrawableRes res: Int) = apply { toolbarDrawableTitleRes = res }

    fun toolbarTitleColor(colorRes: Int) = apply { toolbarTitleColorRes = colorRes }

    fun toolbarBackgroundRes(res: Int) = apply { toolbarBackgroundRes = res }

    fun toolbarTitleIsSingleline(isSingleLine: Boolean) = apply { toolbarTitleIsSingleline = isSingleLine }

    fun toolbarNavigationIconColor(colorRes: Int) = apply { toolbarNavigationIconColor = colorRes }

    fun toolbarNavigationDrawableResId(@DrawableRes resId: Int) = apply { toolbarNavigationDrawableResId = resId }

    fun toolbarNavigationIconListener(listener: View.OnClickListener) = apply { toolbarNavigationIconListener = listener }

    fun withBackNavigationIcon() = toolbarNavigationDrawableResId(R.drawable.ic_arrow_back)

    fun withCloseNavigationIcon() = toolbarNavigationDrawableResId(R.drawable.ic_cross)

    /**
     * Inflates [res] into the toolbar and binds each item's action to its menu item id.
     */
    fun menuRes(@MenuRes res: Int, vararg items: MenuActions.MenuActionItem) = apply {
        menuRes.add(res)
        items.forEach { menuActions.add(it) }
    }
}
