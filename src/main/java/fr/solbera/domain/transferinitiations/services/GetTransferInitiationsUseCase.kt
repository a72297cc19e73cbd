/*
 * Builds the display list of transfer initiations. It returns an empty list without calling the
 * wallet transfer store when no user is stored or the active company has no wallet; otherwise it
 * wraps each fetched initiation with formatted fields and two threshold flags.
 */
package fr.solbera.domain.transferinitiations.services

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.formatToIban
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiationItem

@StabilityInferred(parameters = 0)
class GetTransferInitiationsUseCase(
    private val walletTransferStore: WalletTransferStore,
    private val appSharedPreferences: AppSharedPreferences
) {

    suspend operator fun invoke(): List<TransferInitiationItem> {
        val user = appSharedPreferences.user ?: return emptyList()
        // A null active company also gives null here, which is not true, so it returns empty too.
        if (user.activeCompany?.hasWallet() != true) {
            return emptyList()
        }

        // The flags are complements: an amount equal to WALLET_LARGE_TRANSFER_AMOUNT is high and
        // not to be confirmed, any smaller one the reverse. A null from formatToIban throws and
        // fails the whole list.
        return walletTransferStore.getTransferInitiations().map { transferInitiation ->
            TransferInitiationItem(
                isHighAmount = transferInitiation.amount >= Transfer.WALLET_LARGE_TRANSFER_AMOUNT,
                isToBeConfirmed = transferInitiation.amount < Transfer.WALLET_LARGE_TRANSFER_AMOUNT,
                amountFormatted = "${transferInitiation.amount} €",
                dateFormatted = Formats.fullDateFormatWithSlashes.format(transferInitiation.executionDate),
                ibanFormatted = transferInitiation.beneficiaryIban.formatToIban()!!,
                transferInitiation = transferInitiation
            )
        }
    }
}
