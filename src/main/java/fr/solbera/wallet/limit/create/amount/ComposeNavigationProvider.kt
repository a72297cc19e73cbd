package fr.solbera.wallet.limit.create.amount

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder

/**
 * A screen drawn with Compose that builds its own top bar and scaffold settings.
 */
interface ComposeNavigationProvider {
    fun buildComposeNavigation(): ComposeNavigationBuilder
}
