/*
 * Sole screen state, carrying the card model once its image has loaded.
 */
package fr.solbera.wallet.manage.image

import fr.solbera.wallet.manage.image.model.WalletCardImage

sealed class CardImageViewState {
    data class CardImage(val walletCardImage: WalletCardImage) : CardImageViewState()
}
