package fr.solbera.data.transfer.common

import java.math.BigDecimal

/**
 * A null amount is never large. The comparison ignores scale, so an amount equal to the threshold
 * counts as large.
 */
fun BigDecimal?.isLargeTransfer() = this != null && this >= Transfer.WALLET_LARGE_TRANSFER_AMOUNT
