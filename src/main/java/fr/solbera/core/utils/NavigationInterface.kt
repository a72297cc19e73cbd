/*
 * Lets an activity expose its bottom navigation bar, a shadow overlay and its installed selection
 * listener, with default methods to show, hide, tint and select tabs. The darken and lighten
 * helpers toggle the overlay and recolor it. navigateTo selects a tab with the listener attached,
 * whereas setSelectedTab detaches the listener during the change.
 */
package fr.solbera.core.utils

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import fr.solbera.core.R

interface NavigationInterface {
    val contentClickCatcherView: View
    val navigationShadow: View
    val navigationView: BottomNavigationView
    val currentNavigationListener: NavigationBarView.OnItemSelectedListener?
    fun darkenBottomNavigationView(isDark: Boolean) {
        if (isDark) {
            navigationShadow.visibility = View.VISIBLE
        } else {
            navigationShadow.visibility = View.GONE
        }
        // The color is applied even when the overlay is hidden, so the most recent darken or
        // lighten call decides the tint shown next time.
        navigationShadow.setBackgroundColor(ContextCompat.getColor(navigationShadow.context, R.color.dialog_window_background))
    }
    fun hideBottomNavigationView() {
        navigationView.visibility = View.GONE
    }
    fun lightenBottomNavigationView(isLight: Boolean) {
        if (isLight) {
            navigationShadow.visibility = View.VISIBLE
        } else {
            navigationShadow.visibility = View.GONE
        }
        navigationShadow.setBackgroundColor(ContextCompat.getColor(navigationShadow.context, R.color.white_alpha_90))
    }
    fun navigateTo(id: Int) {
        navigationView.selectedItemId = id
    }
    fun setSelectedTab(itemId: Int) {
        navigationView.apply {
            // Removing the listener first means this selection change does not trigger
            // currentNavigationListener; it is reattached once the new tab is set.
            setOnItemSelectedListener(null)
            selectedItemId = itemId
            setOnItemSelectedListener(currentNavigationListener)
        }
    }
    fun showBottomNavigationView() {
        navigationView.visibility = View.VISIBLE
    }
}
