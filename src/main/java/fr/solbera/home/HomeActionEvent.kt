/*
 * Lists the closed set of one-off home events, each a bare signal object or a data class carrying
 * what its handler needs. Because it is sealed, a when over it can be exhaustive, so any new
 * subclass must be handled there.
 */
package fr.solbera.home

import fr.solbera.data.home.models.HomeItem
import fr.solbera.data.security.models.ScaRequest

sealed class HomeActionEvent {
    data object ContractTrialActivated : HomeActionEvent()
    /**
     * Data class equality compares the callback lambda by reference, so two events built with
     * separate lambdas are never equal.
     */
    data class AuthenticateWithPassword(
        val onAuthenticationSuccessfulCallback: () -> Unit
    ) : HomeActionEvent()
    data class AuthenticateWithSecurity(
        val onAuthenticationSuccessfulCallback: () -> Unit
    ) : HomeActionEvent()
    data object AddPromotionCodeSuccess : HomeActionEvent()
    data object AddPromotionCodeFail : HomeActionEvent()
    data object CurrentOfferUpdated : HomeActionEvent()
    data class UpdateBankConnectionSuccessfully(val bankConnectionName: String) : HomeActionEvent()
    data class ShowPendingScaRequestDialog(
        val pendingScaRequest: ScaRequest
    ) : HomeActionEvent()
    /**
     * The flag alone tells apart the two successful outcomes, while failure uses its own object
     * below.
     */
    data class UpdatedScaRequestSuccessfully(
        val isValidated: Boolean
    ) : HomeActionEvent()

    data object UpdatedScaRequestFailed : HomeActionEvent()

    data object ShowWalletCardBlockedOnlinePaymentsDialog : HomeActionEvent()
    data object ShowWalletCardBlockedDialog : HomeActionEvent()
    data class Error(val throwable: Throwable) : HomeActionEvent()
    data class OpenWalletRib(val ribPdfUrl: String) : HomeActionEvent()
    data class CopyWalletIban(val iban: String) : HomeActionEvent()

    data object ShowQuickActionDisabledSnackbar : HomeActionEvent()

    data class TipDeleted(val tip: HomeItem.Tip.TipItem) : HomeActionEvent()
}
