/*
 * Exposes a wallet transfer router held by an activity.
 */
package fr.solbera.wallettransfer

interface ActivityWalletTransferRouterProvider {
    val walletTransferRouter: WalletTransferRouter
}
