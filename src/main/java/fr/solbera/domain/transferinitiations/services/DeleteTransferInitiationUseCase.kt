/*
 * Deletes one transfer initiation by id by forwarding the call to the wallet transfer store, with
 * no checks of its own.
 */
package fr.solbera.domain.transferinitiations.services

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.wallettransfer.WalletTransferStore

@StabilityInferred(parameters = 0)
class DeleteTransferInitiationUseCase(
    private val walletTransferStore: WalletTransferStore
) {

    suspend operator fun invoke(transferInitiationId: Long) {
        walletTransferStore.deleteTransferInitiation(transferInitiationId)
    }
}
