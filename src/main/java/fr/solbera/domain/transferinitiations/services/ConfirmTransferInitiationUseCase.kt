/*
 * Confirms a batch of transfer initiations: unwraps each view item to its underlying initiation,
 * builds one post body from the whole list and sends it through the wallet transfer store in a
 * single call.
 */
package fr.solbera.domain.transferinitiations.services

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiationItem
import fr.solbera.data.wallettransfer.network.TransferInitiationPost

@StabilityInferred(parameters = 0)
class ConfirmTransferInitiationUseCase(
    private val walletTransferStore: WalletTransferStore
) {

    suspend operator fun invoke(transferItemViews: List<TransferInitiationItem>) {
        // Formatted display fields are dropped and list order is kept.
        val transferInitiations = transferItemViews.map(TransferInitiationItem::transferInitiation)
        walletTransferStore.confirmTransferInitiations(
            TransferInitiationPost.fromTransferInitiations(transferInitiations)
        )
    }
}
