/*
 * Models the entries of a card-management screen as a sealed hierarchy: a real card paired with
 * the user's full-access flag, or one of two placeholder items that invite ordering a physical
 * card or creating a virtual one. Each entry passes an illustration, a button list and an optional
 * empty state to the base constructor, so these are fixed when the item is built. For a real card,
 * these values come from its state flags, with the buttons coming from buildButtonsList at the end
 * of the file. Its member functions derive action rows, setting toggles, and status icon, tint and
 * texts from the same flags. Each of these uses a when where the first matching branch wins, so
 * branch order decides the result when a card has several flags set.
 */
package fr.solbera.wallet.manage.card.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardStatus
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R

/**
 * Holds the values the screen reads from every item: a drawable for the card picture, the buttons
 * under it, and an empty-state block that is null when the item has content to show.
 */
sealed class CardManagementItem(
    @DrawableRes val cardRes: Int,
    val buttons: List<CardManagementButtonType> = emptyList(),
    val cardManagementEmptyState: CardManagementEmptyState? = null,
) {
    data class WalletCardItem(val card: WalletCard, val hasBusinessFullAccess: Boolean) : CardManagementItem(
        cardRes = when (card.state) {
            WalletCardStatus.ORDERED -> R.drawable.illu_order_card_physical_skeleton
            else -> {
                when {
                    card.isPhysical -> R.drawable.illu_manage_card_physical
                    else -> R.drawable.illu_manage_card_virtual
                }
            }
        }.exhaustive,
        buttons = buildButtonsList(card, hasBusinessFullAccess),
        cardManagementEmptyState = when {
            // Only an ordered card gets an empty state (the track-card illustration and text);
            // every other card gets null.
            card.isOrdered -> CardManagementEmptyState(
                illuRes = R.drawable.illu_track_card,
                title = R.string.card_management_empty_state_track_card,
            )
            else -> null
        }.exhaustive
    ) {

        // Builds the action rows under a card, each carrying an enabled flag; GooglePaySettings is
        // passed false in every branch, and an empty list means no rows.
        fun getActionsItems(): List<CardManagementActionItem> {
            return if (this.card.isPhysical) {
                // Restrictions are tested before activation, so a physical card that is both
                // activated and locked gets the two disabled rows; hasBusinessFullAccess matters
                // only in the second branch.
                when {
                    // Manager blocked a card
                    card.isLockedByManager ||
                        // User blocked a card
                        card.isLocked ||
                        // Card is expired or blocked
                        card.isExpired ||
                        card.isBlocked ||
                        card.areOnlinePaymentsBlocked()
                    -> {
                        listOf(
                            CardManagementActionItem.ManageLimits(false),
                            CardManagementActionItem.GooglePaySettings(false)
                        )
                    }
                    // Users can manage card once its activated or during the waiting for first payment status, before activation
                    card.isActivated || card.isWaitingForFirstPayment -> {
                        listOf(
                            CardManagementActionItem.ManageLimits(hasBusinessFullAccess),
                            CardManagementActionItem.GooglePaySettings(false)
                        )
                    }
                    else -> emptyList()
                }
            } else {
                // For virtual cards, isEphemeral makes exactly one of the two conditional entries
                // non-null, so listOfNotNull yields three rows; e.g. an activated ephemeral card
                // with full access gives ManageEphemeralLimit(true), ManageCard(true),
                // GooglePaySettings(false). Activation is tested first here, so the disabled rows
                // only appear for a card that is not activated but is expired or locked.
                when {
                    // Card is activated
                    card.isActivated -> listOfNotNull(
                        if (card.isEphemeral) CardManagementActionItem.ManageEphemeralLimit(
                            hasBusinessFullAccess
                        ) else null,
                        if (!card.isEphemeral) CardManagementActionItem.ManageLimits(
                            hasBusinessFullAccess
                        ) else null,
                        CardManagementActionItem.ManageCard(hasBusinessFullAccess),
                        CardManagementActionItem.GooglePaySettings(false)
                    )
                    // Card is expired or locked
                    card.isExpired || card.isLocked -> listOfNotNull(
                        if (card.isEphemeral) CardManagementActionItem.ManageEphemeralLimit(
                            enabled = false,
                        ) else null,
                        if (!card.isEphemeral) CardManagementActionItem.ManageLimits(
                            enabled = false
                        ) else null,
                        CardManagementActionItem.ManageCard(false),
                        CardManagementActionItem.GooglePaySettings(false)
                    )
                    else -> emptyList()
                }
            }
        }

        // Builds the setting toggles: isChecked mirrors the card's current atm, nfc, online and
        // foreign flags, while enabled follows the same state rules as getActionsItems.
        fun getCardSettingsOptionsItems(): List<CardSettingsOptionsItem> {
            return if (this.card.isPhysical) {
                when {
                    // User blocked the card
                    card.isLocked ||
                        // Manager blocked the card
                        card.isLockedByManager ||
                        // Card is expired or blocked
                        card.isExpired ||
                        card.isBlocked ||
                        card.areOnlinePaymentsBlocked()
                    -> {
                        // Restricted physical cards still show all four switches with their real
                        // values, but none can be changed.
                        listOf(
                            CardSettingsOptionsItem.CashWithdrawal(
                                isChecked = card.atm,
                                enabled = false,
                            ),
                            CardSettingsOptionsItem.ContactlessPayment(
                                isChecked = card.nfc,
                                enabled = false,
                            ),
                            CardSettingsOptionsItem.OnlinePayment(
                                isChecked = card.online,
                                enabled = false,
                            ),
                            CardSettingsOptionsItem.ForeignPayment(
                                isChecked = card.foreign,
                                enabled = false,
                            )
                        )
                    }
                    // Users can manage card once its activated or during the waiting for first payment status, before activation
                    card.isActivated || card.isWaitingForFirstPayment -> {
                        // The four switches are editable only when hasBusinessFullAccess is true;
                        // otherwise they are shown read-only.
                        listOf(
                            CardSettingsOptionsItem.CashWithdrawal(
                                isChecked = card.atm,
                                enabled = hasBusinessFullAccess
                            ),
                            CardSettingsOptionsItem.ContactlessPayment(
                                isChecked = card.nfc,
                                enabled = hasBusinessFullAccess
                            ),
                            CardSettingsOptionsItem.OnlinePayment(
                                isChecked = card.online,
                                enabled = hasBusinessFullAccess
                            ),
                            CardSettingsOptionsItem.ForeignPayment(
                                isChecked = card.foreign,
                                enabled = hasBusinessFullAccess
                            )
                        )
                    }
                    else -> emptyList()
                }
            } else {
                // Virtual cards expose only the foreign-payment toggle, which is editable when the
                // card is activated and the user has full access.
                when {
                    // Virtual card is activated
                    card.isActivated -> listOf(
                        CardSettingsOptionsItem.ForeignPayment(
                            isChecked = card.foreign,
                            enabled = hasBusinessFullAccess
                        )
                    )
                    // Card is expired or locked
                    card.isExpired || card.isLocked -> listOf(
                        CardSettingsOptionsItem.ForeignPayment(
                            isChecked = card.foreign,
                            enabled = false
                        )
                    )
                    else -> emptyList()
                }
            }
        }

        @DrawableRes
        fun getStatusIcon() = when {
            card.isLockedByManager -> R.drawable.ic_lock_filled
            card.isLocked -> R.drawable.ic_lock_filled
            card.isBlocked -> R.drawable.ic_error_circle_filled
            card.isExpired -> R.drawable.ic_remove_filled
            card.isDestroyed -> R.drawable.ic_refused_grey_n_3
            card.areOnlinePaymentsBlocked() -> R.drawable.ic_error_circle_filled
            card.isWaitingForFirstPayment -> R.drawable.ic_card_left_circle_filled
            else -> R.drawable.ic_check_round_circle_filled
        }

        @Composable
        fun getStatusIconTintColor() = when {
            card.isLockedByManager -> SolberaTheme.colors.red.redN1
            card.isLocked -> SolberaTheme.colors.red.redN1
            card.isBlocked -> SolberaTheme.colors.red.redN1
            card.isExpired -> SolberaTheme.colors.red.redN1
            card.isDestroyed -> SolberaTheme.colors.grey.greyN3
            card.areOnlinePaymentsBlocked() -> SolberaTheme.colors.red.redN1
            card.isWaitingForFirstPayment -> SolberaTheme.colors.grey.greyN2
            else -> SolberaTheme.colors.green.kiwiN1
        }

        @StringRes
        fun getStatusTitle() = when {
            card.isLockedByManager -> R.string.card_management_locked_title
            card.isLocked -> R.string.card_management_locked_title
            card.isBlocked -> R.string.card_management_blocked_title
            card.isExpired -> R.string.card_management_expired_title
            card.isDestroyed -> R.string.card_management_destroyed_title
            card.areOnlinePaymentsBlocked() -> R.string.card_management_blocked_online_payments_title
            card.isWaitingForFirstPayment -> R.string.card_management_unactivated_title
            else -> R.string.card_management_activated_title
        }

        @StringRes
        fun getStatusSubtitle() = when {
            card.isLockedByManager -> R.string.card_management_locked_by_manager_content
            card.isLocked -> R.string.card_management_locked_content
            card.isBlocked -> R.string.card_management_blocked_content
            card.isExpired && card.isVirtual -> R.string.card_management_expired_virtual_content
            card.isExpired && card.isPhysical -> R.string.card_management_expired_physical_content
            card.areOnlinePaymentsBlocked() -> R.string.card_management_blocked_online_payments_content
            card.isDestroyed -> R.string.card_management_destroyed_content
            card.isWaitingForFirstPayment -> R.string.card_management_unactivated_content
            else -> R.string.card_management_activated_content
        }

        @Composable
        fun getStatusSubtitleTitleColor() = when {
            card.isLockedByManager -> SolberaTheme.colors.grey.greyN3
            card.isLocked -> SolberaTheme.colors.grey.greyN3
            card.isBlocked -> SolberaTheme.colors.grey.greyN3
            card.isExpired -> SolberaTheme.colors.grey.greyN3
            card.areOnlinePaymentsBlocked() -> SolberaTheme.colors.red.redN1
            card.isDestroyed -> SolberaTheme.colors.grey.greyN3
            card.isWaitingForFirstPayment -> SolberaTheme.colors.grey.greyN3
            else -> SolberaTheme.colors.grey.greyN3
        }
    }

    /**
     * A placeholder for a missing physical card, with a single OrderCard button. isRenewal only
     * switches the empty-state title between the renewal and first-order texts.
     */
    data class WalletCardItemPhysicalSkeleton(
        val isRenewal: Boolean
    ) : CardManagementItem(
        cardRes = R.drawable.illu_order_card_physical_skeleton,
        buttons = listOf(CardManagementButtonType.OrderCard),
        cardManagementEmptyState = CardManagementEmptyState(
            illuRes = R.drawable.illu_order_card_physical,
            title = if (isRenewal) R.string.card_management_empty_state_renew_card else R.string.card_management_empty_state_order_card_physical
        )
    )

    /**
     * A single shared instance serves as the placeholder for a missing virtual card, with a single
     * CreateCard button.
     */
    data object WalletCardItemVirtualSkeleton : CardManagementItem(
        cardRes = R.drawable.illu_order_card_virtual_skeleton,
        buttons = listOf(CardManagementButtonType.CreateCard),
        cardManagementEmptyState = CardManagementEmptyState(
            illuRes = R.drawable.illu_order_card_virtual,
            title = R.string.card_management_empty_state_order_card_virtual
        )
    )

    /**
     * Resolve the card's title text according to its state.
     */
    fun getCardTitle(context: Context): String = when (this) {
        is WalletCardItemVirtualSkeleton -> context.getString(R.string.card_management_virtual_skeleton_title)
        is WalletCardItemPhysicalSkeleton -> context.getString(R.string.card_management_physical_skeleton_title)
        is WalletCardItem -> {
            // A virtual card shows its own name, and the !! throws a NullPointerException if that
            // name is null. Any non-virtual card reuses the physical skeleton title string.
            when {
                card.isVirtual -> card.name!!
                else -> context.getString(R.string.card_management_physical_skeleton_title)

            }
        }
    }

    /**
     * Resolve the text for the card subtitle according to its state.
     */
    fun getCardSubtitle(context: Context): String? = when {
        // Branches run in order, so an ordered card gets no subtitle even if expired. An expired
        // card shows the expired template, and any other non-destroyed card shows the second
        // template; both format expiryDate with Formats.monthYearFormat. The virtual skeleton
        // reaches else and gets null.
        this is WalletCardItemPhysicalSkeleton -> null
        this is WalletCardItem && card.isOrdered -> null
        this is WalletCardItem && card.isExpired -> {
            context.getString(
                R.string.card_management_physical_expired_subtitle,
                Formats.monthYearFormat.format(card.expiryDate)
            )
        }
        this is WalletCardItem && !card.isDestroyed -> {
            context.getString(
                R.string.card_management_virtual_subtitle,
                Formats.monthYearFormat.format(card.expiryDate)
            )
        }
        this is WalletCardItem && card.isDestroyed -> {
            null
        }
        else -> null
    }
}

/**
 * Physical cards are matched on their own flags first; every other card falls to the later
 * top-level branches. Within each group the first true flag decides the buttons, so a physical
 * card that is ordered and locked only gets TrackCard.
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

            // Reached only when none of the lock or block checks above matched, so an activated
            // card that is also locked gets the unlock buttons instead.
            card.isActivated || card.isWaitingForFirstPayment -> listOf(
                CardManagementButtonType.LockCard,
                CardManagementButtonType.UpdatePin,
            )

            else -> listOf()
        }

        // For non-physical cards, activation is tested before expiry and locking, so an activated
        // card that is also locked shows LockCard and SeeNumbers. OpposeVirtualCard in the locked
        // branch is added regardless of hasBusinessFullAccess.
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
