/*
 * NavigationBuilder preset with a transparent toolbar background, a primary-surface status bar, a
 * primary-text title and a secondary neutral navigation icon.
 */
package fr.solbera.core.navigation

import fr.solbera.core.R as ResourceIds

class TransparentWhiteNavigationBuilder : NavigationBuilder() {
    init {
        toolbarStatusBarColor(ResourceIds.attr.backgroundPrimarySurface)
        toolbarBackgroundRes(ResourceIds.color.transparent)
        toolbarTitleColor(ResourceIds.attr.textPrimary)
        toolbarNavigationIconColor(ResourceIds.attr.interactiveIconSecondaryNeutral)
    }
}
