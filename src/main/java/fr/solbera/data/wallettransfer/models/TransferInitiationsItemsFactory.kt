/*
 * Builds a list of eleven TransferInitiationItem values that all carry the same fixed strings,
 * flags and transferInitiation.
 */
package fr.solbera.data.wallettransfer.models

data object TransferInitiationsItemsFactory {
    fun getTransferInitiationsItems(): List<TransferInitiationItem> {
        val items = mutableListOf<TransferInitiationItem>()
        // Each iteration constructs a separate item, so setting isToBeConfirmed on one item leaves
        // the other ten unchanged.
        repeat(11) {
            items.add(
                TransferInitiationItem(
                    isHighAmount = false,
                    isToBeConfirmed = false,
                    amountFormatted = "13 €",
                    dateFormatted = "12/12/2020",
                    ibanFormatted = "FR12345678945547545",
                    transferInitiation = TransferInitiation.TransferInitiationFactory.transferInitiation,
                ),
            )
        }
        return items
    }
}
