package fr.solbera.wallet.manage.card.model

import fr.solbera.data.wallet.models.WalletCard

/**
 * Branches are checked in order and the first match wins, so a physical card that is both locked
 * and blocked shows Unlock, not Unblock. OpposeCard needs hasBusinessFullAccess, but virtual cards
 * never check it. States that match no branch get an empty list.
 */
fun buildButtonsList(card: WalletCard, hasBusinessFullAccess: Boolean): List<CardManagementButtonType> =
    when {
        card.isPhysical -> when {
            card.isOrdered -> listOf(
                CardManagementButtonType.TrackCard,
            )

            card.isLocked -> listOfNotNull(
                CardManagementButtonType.UnlockCard,
                CardManagementButtonType.OpposeCard.takeIf { hasBusinessFullAccess },
            )

            card.areOnlinePaymentsBlocked() -> listOfNotNull(
                CardManagementButtonType.ContactSupport,
                CardManagementButtonType.OpposeCard.takeIf { hasBusinessFullAccess },
            )

            card.isBlocked -> listOfNotNull(
                CardManagementButtonType.UnblockCard,
                CardManagementButtonType.OpposeCard.takeIf { hasBusinessFullAccess },
            )

            card.isActivated || card.isWaitingForFirstPayment -> listOf(
                CardManagementButtonType.LockCard,
                CardManagementButtonType.UpdatePin,
            )

            else -> listOf()
        }

        card.isActivated -> listOf(
            CardManagementButtonType.LockCard,
            CardManagementButtonType.SeeNumbers,
        )

        card.isExpired -> listOf(
            CardManagementButtonType.DeleteCard,
        )

        card.isLocked -> listOf(
            CardManagementButtonType.UnlockCard,
            CardManagementButtonType.OpposeVirtualCard,
        )

        else -> listOf()
    }
