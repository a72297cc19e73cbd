/*
 * Immutable state of the user screen; UserViewModel compares copies by equality to decide whether
 * to push one.
 */
package fr.solbera.settings.user

import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.User
import fr.solbera.data.wallet.models.WalletAdviser

data class UserViewState(
    val user: User,
    val isEmailVerified: Boolean,
    val walletAdviser: WalletAdviser?,
    val featuresPermissions: FeaturesPermissions = FeaturesPermissions(),
)
