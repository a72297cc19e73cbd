/*
 * Holds the screen's only state, the user's feature permissions.
 */
package fr.solbera.quickactions.quickactions

import fr.solbera.core.model.FeaturesPermissions

data class QuickActionsViewState(
    val featurePermissions: FeaturesPermissions
)
