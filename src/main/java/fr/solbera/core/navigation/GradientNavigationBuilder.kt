/*
 * Preset builder with the status bar at the gradient start colour, a transparent toolbar
 * background, and a white title and navigation icon.
 */
package fr.solbera.core.navigation

import fr.solbera.core.R

class GradientNavigationBuilder : NavigationBuilder() {
    init {
        toolbarStatusBarColor(R.color.app_color_gradient_start)
        toolbarBackgroundRes(android.R.color.transparent)
        toolbarTitleColor(R.color.white)
        toolbarNavigationIconColor(R.color.white)
    }
}
