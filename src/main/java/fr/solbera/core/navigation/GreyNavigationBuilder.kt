/*
 * Preset builder that takes the status bar, toolbar background, title and navigation icon colours
 * from theme attribute ids rather than from colour resources.
 */
package fr.solbera.core.navigation

import fr.solbera.core.R

class GreyNavigationBuilder : NavigationBuilder() {
    init {
        toolbarStatusBarColor(R.attr.backgroundVariant)
        toolbarBackgroundRes(R.attr.backgroundVariant)
        toolbarTitleColor(R.attr.textPrimary)
        toolbarNavigationIconColor(R.attr.interactiveIconSecondaryNeutral)
    }
}
