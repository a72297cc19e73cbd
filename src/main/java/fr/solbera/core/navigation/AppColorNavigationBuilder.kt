/*
 * Preset builder that sets the status bar and toolbar to the app colour, with a white title and
 * navigation icon.
 */
package fr.solbera.core.navigation

import fr.solbera.core.R

class AppColorNavigationBuilder : NavigationBuilder() {
    init {
        toolbarStatusBarColor(R.color.app_color)
        toolbarBackgroundRes(R.color.app_color)
        toolbarTitleColor(R.color.white)
        toolbarNavigationIconColor(R.color.white)
    }
}
