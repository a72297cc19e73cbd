/*
 * Bundles twelve callbacks into one value, so they travel as a single object instead of separate
 * parameters.
 */
package fr.solbera.wallet.main.model

/**
 * Data class equality compares these lambdas by reference, so freshly created lambdas make two
 * otherwise identical instances unequal.
 */
data class WalletViewAction(
    val onPhoneCallClicked: (String) -> Unit,
    val onEmailClicked: (String, String) -> Unit,
    val onShareClicked: () -> Unit,
    val onCopyClicked: () -> Unit,
    val onWalletCardClicked: () -> Unit,
    val onStatementsClicked: () -> Unit,
    val onBeneficiariesClicked: () -> Unit,
    val onScheduledTransferClicked: () -> Unit,
    val onTransfersHistoryClicked: () -> Unit,
    val onHideTransferRefusedCheckedChange: (Boolean) -> Unit,
    val onFAQUrlClicked: () -> Unit,
    val onScrollStateChanged: (Boolean) -> Unit,
)
