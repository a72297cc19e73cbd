/*
 * Sends an edit of one transfer initiation to the wallet transfer store, addressing it by its id
 * and sending a patch body built from the same object.
 */
package fr.solbera.domain.transferinitiations.services

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.data.wallettransfer.network.TransferInitiationPatch

@StabilityInferred(parameters = 0)
class UpdateTransferInitiationUseCase(
    private val walletTransferStore: WalletTransferStore
) {

    suspend operator fun invoke(transferInitiation: TransferInitiation) {
        walletTransferStore.updateTransferInitiations(
            transferInitiation.id,
            TransferInitiationPatch.fromTransferInitiation(transferInitiation)
        )
    }
}
