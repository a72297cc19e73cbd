/*
 * NavigationBuilder preset that uses the primary surface color for both the status bar and the
 * toolbar background, with a primary-text title and a secondary neutral icon.
 */
package fr.solbera.core.navigation

import fr.solbera.core.R as ResourceIds

class WhiteNavigationBuilder : NavigationBuilder() {
    init {
        toolbarStatusBarColor(ResourceIds.attr.backgroundPrimarySurface)
        toolbarBackgroundRes(ResourceIds.attr.backgroundPrimarySurface)
        toolbarTitleColor(ResourceIds.attr.textPrimary)
        toolbarNavigationIconColor(ResourceIds.attr.interactiveIconSecondaryNeutral)
    }
}
