/*
 * Lets an activity hand a WalletRouter to the fragments it hosts.
 */
package fr.solbera.wallet

interface ActivityWalletRouterProvider {
    fun getWalletRouter(): WalletRouter
}
