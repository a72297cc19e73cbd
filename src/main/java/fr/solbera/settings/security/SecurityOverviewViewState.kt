/*
 * Immutable snapshot of the security settings screen, holding permissions, security toggles, email
 * verification and phone-link state.
 */
package fr.solbera.settings.security

import fr.solbera.core.model.FeaturesPermissions

data class SecurityOverviewViewState(
    val featuresPermissions: FeaturesPermissions,
    val userHasWalletAccess: Boolean,
    val isSecurityCodeEnabled: Boolean,
    val isBiometricSecurityEnabled: Boolean,
    val isDoubleAuthEnabled: Boolean,
    val isEmailVerified: Boolean,
    val email: String,
    val showLinkPhone: Boolean,
    val isCurrentPhoneLinked: Boolean,
    val showLoading: Boolean = false
)
