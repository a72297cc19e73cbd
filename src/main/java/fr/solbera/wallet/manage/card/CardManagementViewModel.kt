/*
 * Drives the card management screen: it loads the user's wallet cards together with a filtered
 * wallet configuration, turns them into display items and pushes them as a view state, while
 * navigation and one-shot action events go through the base class. Each operation that changes
 * cards (lock, unlock, PIN unblock, delete, create, limit or option edits) ends in
 * handleWalletData, which rebuilds the whole item list from the stored envelopes plus skeleton and
 * placeholder entries. Operations that can change what may be ordered call refreshWalletConfig
 * first and rebuild only in its callback, because the rebuild reads walletConfig. Two phone-link
 * flags, fed by security streams, gate the sensitive actions.
 */
package fr.solbera.wallet.manage.card

import androidx.lifecycle.MutableLiveData
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardEnvelope
import fr.solbera.data.wallet.models.WalletCardStatus
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.wallet.manage.card.model.CardManagementItem
import fr.solbera.wallet.manage.image.model.WalletCardImage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal
import java.util.Date

class CardManagementViewModel(
    private val accountRepository: AccountRepository,
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    securityStore: SecurityStore,
    private val homeSharedPreferences: HomeSharedPreferences,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel<
    CardManagementViewState,
    CardManagementNavigationEvent,
    CardManagementActionEvent>() {

    /**
     * Used with observeOn so card operation results from the store are handled on the ui()
     * scheduler before they touch the item list.
     */
    private val schedulerProvider = DefaultSchedulerProvider()

    /**
     * Card the screen should scroll to; onCardCreated posts it once the list is rebuilt and
     * resetScrollState sets it back to null.
     */
    private val _scrollState = MutableLiveData<WalletCard?>()
    val scrollState = _scrollState

    /**
     * Rebuilt from scratch on every handleWalletData call; createAndPushViewState hands this same
     * list instance to the view state.
     */
    private var cardManagementItems = mutableListOf<CardManagementItem>()
    /**
     * Last known envelopes; updatedWalletCard and deletedWalletCard derive new lists from it
     * instead of changing it in place.
     */
    private var walletCards: List<WalletCardEnvelope> = listOf()
    /**
     * Same config keys are requested on the first load and on every refresh.
     */
    private val walletConfigFilters = listOf(
        "user.cards_order_virtual",
        "user.cards_order_physical",
        "user.cards_available_virtual"
    )
    /**
     * Assigned by the first zip or by refreshWalletConfig; the item helpers and
     * createAndPushViewState read it, so handleWalletData must not run before one of those has set
     * it.
     */
    private lateinit var walletConfig: WalletConfig
    /**
     * Both flags stay false until the combined stream first emits, so gated actions send the user
     * to the link-phone intro until then.
     */
    private var isCurrentPhoneLinked: Boolean = false
    private var isPhoneLinked: Boolean = false

    init {
        // Stays on until createAndPushViewState clears it after the first cards and config arrive.
        pushLoadingState(true)

        // Counts as linked only when the stream delivers a Result whose uniqueId is non-null;
        // every other Lre state maps to false.
        val linkPhoneObservable = securityStore.linkedPhoneStream()
            .map { it is Lre.Result && it.result.uniqueId != null }
        val isCurrentPhoneLinkedObservable = securityStore.isCurrentPhoneLinkedStream()

        // combineLatest waits for one value from each stream, then re-runs on every later change
        // of either, keeping both flags current until disposal.
        Observable.combineLatest(
            linkPhoneObservable,
            isCurrentPhoneLinkedObservable,
            BiFunction<Boolean, Boolean, Unit> { isPhoneLinked, isCurrentPhoneLinked ->
                this@CardManagementViewModel.isCurrentPhoneLinked = isCurrentPhoneLinked
                this@CardManagementViewModel.isPhoneLinked = isPhoneLinked
            }
        ).subscribeBy(
            onError = {
                Timber.e(it)

                pushViewState(CardManagementViewState.Error(it))
            }
        ).addTo(compositeDisposable)

        // Both are one-shot loads; zip waits for the cards and the config together.
        val walletCardsSingle = walletStore.getWalletCardsOnce()
        val walletConfigSingle = walletStore.getWalletConfig(walletConfigFilters)

        Single.zip(
            walletCardsSingle,
            walletConfigSingle,
            BiFunction<List<WalletCardEnvelope>, WalletConfig, Unit> { walletCards, walletConfig ->
                this.walletConfig = walletConfig
                handleWalletData(walletCards)
            }
        ).subscribeBy({
            Timber.e(it)

            pushViewState(CardManagementViewState.Error(it))
        }).addTo(compositeDisposable)
    }

    /**
     * Adds a destroyed placeholder card at the top only when physical and virtual ordering are
     * both explicitly false, no envelope holds a physical card and the user lacks the
     * card-settings permission; any other case returns early.
     */
    private fun addDeletedCardItemIfNeeded() {
        // With == false, a null userWallet yields false on both sides, so the method returns
        // without adding anything.
        val isCardOrderingDisabled = walletConfig.userWallet?.cardsOrderPhysical == false &&
                walletConfig.userWallet?.cardsOrderVirtual == false
        if (!isCardOrderingDisabled) return

        // Checks the raw envelopes, not the items, so the placeholder itself never counts as a
        // physical card.
        val hasPhysicalCard = walletCards.find { it.walletCard?.isPhysical == true } != null
        if (hasPhysicalCard) return

        val editCardUiEnable = userStore.featuresPermissions.hasAccessToWalletUpdateCardSettingsFeature()
        if (editCardUiEnable) return

        // Placeholder destroyed card shown when no card can be ordered and there is no physical card
        cardManagementItems.add(
            0,
            CardManagementItem.WalletCardItem(
                card = WalletCard(
                    -1L,
                    null,
                    "",
                    "**** **** **** *533",
                    "10/12/2024",
                    false,
                    WalletCardStatus.DESTROYED,
                    false,
                    false,
                    false,
                    false,
                    false,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    Date(),
                    Date(),
                    Date(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                hasBusinessFullAccess = userStore.featuresPermissions.hasAccessToWalletUpdateCardSettingsFeature()
            )
        )
    }

    /**
     * The physical skeleton needs cardsOrderPhysical true and the placeholder needs it false, so
     * the two never appear together.
     */
    private fun addSkeletonItemsIfNeeded() {
        walletConfig.userWallet?.let {
            if (it.cardsOrderPhysical) {
                val physicalWalletCard =
                    (cardManagementItems.firstOrNull { item -> item is CardManagementItem.WalletCardItem && item.card.isPhysical } as? CardManagementItem.WalletCardItem)?.card
                // Index 0 puts the physical skeleton ahead of every real card, while the virtual
                // skeleton below is appended after them.
                cardManagementItems.add(
                    0,
                    CardManagementItem.WalletCardItemPhysicalSkeleton(
                        isRenewal = physicalWalletCard?.isExpired == true || physicalWalletCard?.willExpireSoon == true
                    )
                )
            }
            // Add virtual card skeleton
            if (it.cardsOrderVirtual && userStore.featuresPermissions.hasAccessToWalletVirtualCardFeature()) {
                cardManagementItems.add(CardManagementItem.WalletCardItemVirtualSkeleton)
            }
        }
    }

    /**
     * Most success paths end loading here, since handleWalletData always finishes by calling this
     * method.
     */
    private fun createAndPushViewState() {
        val items = cardManagementItems
        // A null userWallet makes this false, hiding ephemeral card creation.
        val canCreateEphemeralCard = walletConfig.userWallet?.cardsOrderVirtual == true
        pushViewState(CardManagementViewState.CardManagement(items, canCreateEphemeralCard))
        pushLoadingState(false)
    }

    /**
     * Example: envelopes with card ids 1, 2 and 3 minus id 2 give 1 and 3; envelopes with a null
     * card stay, as null never equals the id.
     */
    private fun deletedWalletCard(walletCardId: Long) =
        this.walletCards.filterNot { it.walletCard?.id == walletCardId }

    /**
     * Example: envelopes A (physical), one with a null card, and B, with physical ordering
     * allowed, give items physical skeleton, A, B; the null envelope is dropped from items but
     * kept in walletCards.
     */
    private fun handleWalletData(walletCards: List<WalletCardEnvelope>) {
        cardManagementItems = walletCards.mapNotNull { walletCard ->
            walletCard.walletCard?.let {
                CardManagementItem.WalletCardItem(
                    card = it,
                    hasBusinessFullAccess = userStore.featuresPermissions.hasAccessToWalletUpdateCardSettingsFeature()
                )
            }
        }.toMutableList()
        // Stored before the helpers run, because the placeholder check reads walletCards.
        this.walletCards = walletCards
        addSkeletonItemsIfNeeded()
        addDeletedCardItemIfNeeded()
        createAndPushViewState()
    }

    /**
     * Swaps in the new card by copying the matching envelope, keeping its other fields and list
     * order; a card whose id is not present is not added.
     */
    private fun updatedWalletCard(walletCard: WalletCard) =
        this.walletCards.map { wallet ->
            if (wallet.walletCard?.id == walletCard.id) wallet.copy(walletCard = walletCard) else wallet
        }

    /**
     * Fetches the full card list again instead of patching the stored one.
     */
    private fun refreshWalletCards() {
        walletStore.getWalletCardsOnce().subscribeBy({
            Timber.e(it)

            pushViewState(CardManagementViewState.Error(it))
        }, { data ->
            handleWalletData(data)
        }).addTo(compositeDisposable)
    }

    /**
     * On success the config is stored and loading cleared before callback runs, so the callback
     * rebuilds with the new config; on failure callback never runs and the list stays as it was.
     */
    private fun refreshWalletConfig(callback: () -> Unit) {
        pushLoadingState(true)

        walletStore.getWalletConfig(walletConfigFilters).subscribeBy({
            Timber.e(it)

            pushLoadingState(false)
            pushViewState(CardManagementViewState.Error(it))
        }, { walletConfig ->
            this.walletConfig = walletConfig
            pushLoadingState(false)

            callback()
        }).addTo(compositeDisposable)
    }

    private fun unlockCardPin(walletCard: WalletCard) {
        pushLoadingState(true)
        // Loading is switched on before this check.
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }

        val unlockCardPinObservable =
            walletStore.unlockCardPin(walletCard.id)
                .observeOn(schedulerProvider.ui())

        unlockCardPinObservable.subscribeBy(
            onSuccess = { result ->
                Timber.d("Unlock card pin succeeded")
                homeSharedPreferences.setShowWalletCardBlockedDialog(false)

                pushLoadingState(false)
                refreshWalletConfig {
                    handleWalletData(updatedWalletCard(result))
                }
                pushActionEvent(CardManagementActionEvent.ShowSnackbarCardUnblocked)
            },
            onError = {
                Timber.e(it)

                pushViewState(CardManagementViewState.Error(it))
                pushLoadingState(false)
            }
        ).addTo(compositeDisposable)
    }

    /**
     * callback runs only on success; on failure the previous items are pushed again, which also
     * clears loading, and the error goes out as an action event so the list stays visible.
     */
    private fun updateCard(tempCard: WalletCard, callback: () -> Unit = {}) {
        pushLoadingState(true)
        Timber.d("Updating Wallet card")

        walletStore.updateCard(tempCard)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = { updatedCard ->
                    Timber.d("Updating Wallet card succeeded")

                    handleWalletData(updatedWalletCard(updatedCard))
                    callback()
                },
                onError = { error ->
                    Timber.d("Updating Wallet card failed")
                    Timber.e(error)

                    createAndPushViewState()
                    pushActionEvent(CardManagementActionEvent.Error(error))
                }
            ).addTo(compositeDisposable)
    }

    fun contactSupport() {
        // Sets the online-payments blocked dialog flag before leaving for support.
        homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)
        pushNavigationEvent(CardManagementNavigationEvent.GoToContactSupportScreen)
    }

    /**
     * Expects completion without a value, so the deleted card is removed locally by id after the
     * config refresh.
     */
    fun deleteCard(walletCard: WalletCard) {
        pushLoadingState(true)

        val deleteCardObservable = walletStore.deleteCard(walletCard.id)
            .observeOn(schedulerProvider.ui())

        deleteCardObservable.subscribeBy(
            onComplete = {
                pushLoadingState(false)
                refreshWalletConfig {
                    handleWalletData(deletedWalletCard(walletCard.id))
                }
                pushActionEvent(CardManagementActionEvent.CardDeleted)
            },
            onError = { error ->
                pushViewState(CardManagementViewState.Error(error))
                pushLoadingState(false)
            }
        ).addTo(compositeDisposable)
    }

    fun editPin(walletCard: WalletCard?) {
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }
        pushNavigationEvent(CardManagementNavigationEvent.GoToCardFirstCodeScreen(walletCard!!.id))
    }

    fun lockUnlockCard(walletCard: WalletCard) {
        pushLoadingState(true)

        // Sends unlock when the card is locked and lock otherwise, so the same entry point
        // toggles.
        val lockUnlockObservable = if (walletCard.isLocked) {
            walletStore.unlockCard(walletCard.id)
        } else {
            walletStore.lockCard(walletCard.id)
        }
            .observeOn(schedulerProvider.ui())

        lockUnlockObservable.subscribeBy(
            onSuccess = { result ->
                handleWalletData(updatedWalletCard(result))
                pushActionEvent(
                    if (result.isLocked) {
                        CardManagementActionEvent.ShowSnackbarCardLocked
                    } else {
                        CardManagementActionEvent.ShowSnackbarCardUnlocked
                    }
                )
            },
            onError = {
                Timber.e(it)

                pushViewState(CardManagementViewState.Error(it))
                pushLoadingState(false)
            }
        ).addTo(compositeDisposable)
    }

    fun manageLimitPayment(walletCard: WalletCard) {
        pushNavigationEvent(CardManagementNavigationEvent.GoToManageLimitScreen(walletCard))
    }

    /**
     * Config is refreshed first and cards fetched in its callback, so the rebuilt list uses the
     * new config.
     */
    fun onActivatedCard() {
        refreshWalletConfig {
            refreshWalletCards()
        }
    }

    fun onCardCreated(walletCard: WalletCard?) {
        analyticsManager.validateCreationVirtualCard()

        refreshWalletConfig {
            // A new envelope is appended even if walletCard is null, in which case it adds no
            // item.
            handleWalletData(walletCards + WalletCardEnvelope(walletCard = walletCard))

            pushActionEvent(
                CardManagementActionEvent.ShowSnackbarCardCreated(
                    isEphemeral = walletCard?.isEphemeral == true,
                    isLimitMaxReached = walletConfig.userWallet?.cardsNumberAvailableVirtual == 0
                )
            )
            // Posted after the rebuild so the card being scrolled to is already in the list.
            _scrollState.postValue(
                walletCard
            )
        }
    }

    /**
     * Handles deletions finished on another screen; unlike deleteCard, the snackbar waits for the
     * config refresh.
     */
    fun onCardDeleted(walletCardId: Long) {
        refreshWalletConfig {
            handleWalletData(deletedWalletCard(walletCardId))
            pushActionEvent(CardManagementActionEvent.ShowSnackbarCardDeleted)
        }
    }

    fun onCardLimitUpdated(walletCard: WalletCard) {
        refreshWalletConfig {
            handleWalletData(updatedWalletCard(walletCard))
        }
    }

    fun onCreateCardClicked() {
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }
        analyticsManager.createVirtualCard()

        pushNavigationEvent(CardManagementNavigationEvent.GoToCardCreationScreen)
    }

    fun onManageCardClicked(walletCard: WalletCard) {
        pushNavigationEvent(CardManagementNavigationEvent.GoToManageCardScreen(walletCard))
    }

    /**
     * Rebuilds with the current config without refreshing it.
     */
    fun onManageCardReturn(walletCard: WalletCard) {
        handleWalletData(updatedWalletCard(walletCard))
        pushActionEvent(CardManagementActionEvent.ShowSnackbarCardUpdated)
    }

    fun onTrackWalletCardClicked() {
        pushNavigationEvent(CardManagementNavigationEvent.GoToTrackCardScreen)
    }

    fun onUnblockCardClicked(walletCard: WalletCard) {
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }

        // With a stored security code the user confirms on the security screen, otherwise by
        // password; either event carries a lambda that runs unlockCardPin afterwards.
        val authenticationNavigationEvent = if (accountRepository.securityCode != null) {
            CardManagementNavigationEvent.GoToSecurityAuthenticationScreen {
                unlockCardPin(walletCard = walletCard)
            }
        } else {
            CardManagementNavigationEvent.GoToPasswordAuthenticationScreen {
                unlockCardPin(walletCard = walletCard)
            }
        }
        pushNavigationEvent(authenticationNavigationEvent)
    }

    /**
     * Same authentication choice as unblocking, but the deferred action is lockUnlockCard, which
     * picks lock or unlock from the card's own isLocked.
     */
    fun onUnlockCardClicked(walletCard: WalletCard) {
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }

        val authenticationNavigationEvent = if (accountRepository.securityCode != null) {
            CardManagementNavigationEvent.GoToSecurityAuthenticationScreen {
                lockUnlockCard(walletCard = walletCard)
            }
        } else {
            CardManagementNavigationEvent.GoToPasswordAuthenticationScreen {
                lockUnlockCard(walletCard = walletCard)
            }
        }
        pushNavigationEvent(authenticationNavigationEvent)
    }

    fun onViewNumberClicked(walletCard: WalletCard) {
        if (!isCurrentPhoneLinked) {
            pushNavigationEvent(CardManagementNavigationEvent.GotoLinkPhoneIntroScreen(isPhoneLinked))
            return
        }

        // The image screen gets only the card id, the embossed name and whether a security code
        // exists.
        val hasSecurityCode = accountRepository.securityCode != null
        val image = WalletCardImage(walletCard.id, walletCard.embossedName)
        pushNavigationEvent(
            CardManagementNavigationEvent.GoToCardImageCardScreen(
                image,
                hasSecurityCode
            )
        )
    }

    fun opposeCard(walletCard: WalletCard) {
        // Only the card id is passed to the opposition screen.
        pushNavigationEvent(CardManagementNavigationEvent.GoToOpposeCardScreen(walletCard.id))
    }

    fun resetScrollState() {
        _scrollState.postValue(null)
    }

    /**
     * Copies the card with only atm changed; the snackbar follows the requested value and is shown
     * only after a successful update.
     */
    fun setCashWithdrawalActivation(isActivated: Boolean, walletCard: WalletCard) {
        updateCard(
            walletCard.copy(
                atm = isActivated
            )
        ) {
            pushActionEvent(
                if (isActivated) {
                    CardManagementActionEvent.ShowSnackbarCashWithdrawalEnabled
                } else {
                    CardManagementActionEvent.ShowSnackbarCashWithdrawalDisabled
                }
            )
        }
    }

    /**
     * Same pattern as cash withdrawal, changing only nfc.
     */
    fun setContactlessPaymentActivation(isActivated: Boolean, walletCard: WalletCard) {
        updateCard(
            walletCard.copy(
                nfc = isActivated
            )
        ) {
            pushActionEvent(
                if (isActivated) {
                    CardManagementActionEvent.ShowSnackbarContactlessPaymentEnabled
                } else {
                    CardManagementActionEvent.ShowSnackbarContactlessPaymentDisabled
                }
            )
        }
    }

    /**
     * Same pattern, changing only foreign.
     */
    fun setForeignPaymentActivation(isActivated: Boolean, walletCard: WalletCard) {
        updateCard(
            walletCard.copy(
                foreign = isActivated
            )
        ) {
            pushActionEvent(
                if (isActivated) {
                    CardManagementActionEvent.ShowSnackbarCardForeignPaymentEnabled
                } else {
                    CardManagementActionEvent.ShowSnackbarCardForeignDisabled
                }
            )
        }
    }

    /**
     * Same pattern, changing only online.
     */
    fun setOnlinePaymentActivation(isActivated: Boolean, walletCard: WalletCard) {
        updateCard(
            walletCard.copy(
                online = isActivated
            )
        ) {
            pushActionEvent(
                if (isActivated) {
                    CardManagementActionEvent.ShowSnackbarPaymentOnlineEnabled
                } else {
                    CardManagementActionEvent.ShowSnackbarPaymentOnlineDisabled
                }
            )
        }
    }
}
