/*
 * Keeps an on-screen copy of five wallet notification switches in step with a settings store. At
 * construction it reads all five boolean settings in one request, folds the returned entries into
 * a single view state and publishes it once. Each setter then writes one setting to the store.
 * Only after the store answers does it publish either the new state or a state with that switch
 * flipped back, followed by an error event. All state changes run on the Android main thread, and
 * every subscription is added to compositeDisposable.
 */
package fr.solbera.wallet.notification

import fr.solbera.core.BaseViewModel
import fr.solbera.data.settings.SettingsStore
import fr.solbera.data.settings.models.Setting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class NotificationSettingsViewModel(
    private val settingsStore: SettingsStore
) : BaseViewModel<NotificationSettingsViewState, Unit, NotificationSettingsActionEvent>() {
    /**
     * This is the single holder of the latest state. Every handler replaces it with a copy that
     * changes one field, so the other four switches are carried forward. All fields start false,
     * and any key the store does not return stays false.
     */
    private var settingsViewState = NotificationSettingsViewState(
        walletDebtorPayoutNotification = false,
        walletPayinValidatedNotification = false,
        walletTransactionAuthorizedNotification = false,
        walletCardTransactionRefusedNotification = false,
        walletCardThresholdLimitNotification = false,
    )

    /**
     * The read is issued during construction, ahead of any setter call, though its result arrives
     * asynchronously.
     */
    init {
        // These keys must match the strings in the when branches below and in each setter's
        // Setting, and an entry whose key matches no branch is ignored. On failure only the Error
        // event is sent and no view state is pushed, so the view keeps whatever it showed before.
        settingsStore.getSettings(
            arrayOf(
                "wallet_debtor_payout_notification",
                "wallet_payin_validated_notification",
                "wallet_transaction_authorized_notification",
                "wallet_card_transaction_refused_notification",
                "wallet_card_threshold_limit_notification"
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onSuccess = { settings ->
                    settings.forEach { setting ->
                        when (setting.key) {
                            "wallet_payin_validated_notification" -> {
                                // Entries are applied one by one with copy, and the state is
                                // pushed only once, after the loop, so the view receives all five
                                // values together rather than five partial states.
                                settingsViewState = settingsViewState.copy(
                                    walletPayinValidatedNotification = setting.value
                                )
                            }
                            "wallet_transaction_authorized_notification" -> {
                                settingsViewState = settingsViewState.copy(
                                    walletTransactionAuthorizedNotification = setting.value
                                )
                            }
                            "wallet_card_transaction_refused_notification" -> {
                                settingsViewState = settingsViewState.copy(
                                    walletCardTransactionRefusedNotification = setting.value
                                )
                            }
                            "wallet_debtor_payout_notification" -> {
                                settingsViewState = settingsViewState.copy(
                                    walletDebtorPayoutNotification = setting.value
                                )
                            }
                            "wallet_card_threshold_limit_notification" -> {
                                // If the store returns the same key twice, the later entry wins
                                // because each branch overwrites the field.
                                settingsViewState =
                                    settingsViewState.copy(walletCardThresholdLimitNotification = setting.value)
                            }
                        }
                    }
                    pushViewState(settingsViewState)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Writes the payin-validated switch and reflects the outcome. The state is not changed before
     * the store answers, and observeOn moves both callbacks to the main thread, where
     * settingsViewState is read and replaced. Example: with isChecked = true and a failed write,
     * the field becomes false, that state is pushed to turn the switch back off, and then the
     * Error event carries the throwable.
     */
    fun setWalletPayinValidatedNotification(isChecked: Boolean) {
        settingsStore.updateSetting(
            Setting("wallet_payin_validated_notification", isChecked),
        )
            .doOnSubscribe { Timber.d("Wallet payin validated notification: $isChecked") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Wallet payin validated notification failed")
                    // Revert the toggle since the update was not saved
                    settingsViewState = settingsViewState.copy(walletPayinValidatedNotification = !isChecked)
                    pushViewState(settingsViewState)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Wallet payin validated notification successful")
                    settingsViewState = settingsViewState.copy(walletPayinValidatedNotification = isChecked)
                    pushViewState(settingsViewState)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The transaction-authorized switch follows the same flow: onComplete stores isChecked, while
     * onError stores its negation before emitting the Error event. Only this one field of the
     * shared state is touched.
     */
    fun setWalletTransactionAuthorizedNotification(isChecked: Boolean) {
        settingsStore.updateSetting(
            Setting("wallet_transaction_authorized_notification", isChecked),
        )
            .doOnSubscribe { Timber.d("Wallet transaction authorized notification: $isChecked") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Wallet transaction authorized notification failed")
                    // Revert the toggle since the update was not saved
                    settingsViewState = settingsViewState.copy(walletTransactionAuthorizedNotification = !isChecked)
                    pushViewState(settingsViewState)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Wallet transaction authorized notification successful")
                    settingsViewState = settingsViewState.copy(walletTransactionAuthorizedNotification = isChecked)
                    pushViewState(settingsViewState)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The card-transaction-refused switch is handled like the others. Because each callback copies
     * the current state, results of overlapping calls on different switches do not undo one
     * another.
     */
    fun setWalletCardTransactionRefusedNotification(isChecked: Boolean) {
        settingsStore.updateSetting(
            Setting("wallet_card_transaction_refused_notification", isChecked),
        )
            .doOnSubscribe { Timber.d("Wallet card transaction refused notification: $isChecked") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Wallet card transaction refused notification failed")
                    // Revert the toggle since the update was not saved
                    settingsViewState = settingsViewState.copy(walletCardTransactionRefusedNotification = !isChecked)
                    pushViewState(settingsViewState)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Wallet card transaction refused notification successful")
                    settingsViewState = settingsViewState.copy(walletCardTransactionRefusedNotification = isChecked)
                    pushViewState(settingsViewState)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * For the debtor-payout switch, the doOnSubscribe log line records the requested value when
     * the write is subscribed to, before either outcome is known.
     */
    fun setWalletDebtorPayoutNotification(isChecked: Boolean) {
        settingsStore.updateSetting(
            Setting("wallet_debtor_payout_notification", isChecked),
        )
            .doOnSubscribe { Timber.d("Wallet debtor payout notification: $isChecked") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Wallet debtor payout notification failed")
                    // Revert the toggle since the update was not saved
                    settingsViewState = settingsViewState.copy(walletDebtorPayoutNotification = !isChecked)
                    pushViewState(settingsViewState)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Wallet debtor payout notification successful")
                    settingsViewState = settingsViewState.copy(walletDebtorPayoutNotification = isChecked)
                    pushViewState(settingsViewState)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The card-threshold-limit switch is added to compositeDisposable like every other
     * subscription here. On error it pushes a view state before the Error event, so the view is
     * corrected first.
     */
    fun setWalletCardThresholdLimitNotification(isChecked: Boolean) {
        settingsStore.updateSetting(
            Setting("wallet_card_threshold_limit_notification", isChecked),
        )
            .doOnSubscribe { Timber.d("Wallet card threshold limit notification: $isChecked") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Wallet card threshold limit notification failed")
                    // Revert the toggle since the update was not saved
                    settingsViewState = settingsViewState.copy(walletCardThresholdLimitNotification = !isChecked)
                    pushViewState(settingsViewState)
                    pushActionEvent(NotificationSettingsActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Wallet card threshold limit notification successful")
                    settingsViewState = settingsViewState.copy(walletCardThresholdLimitNotification = isChecked)
                    pushViewState(settingsViewState)
                }
            ).addTo(compositeDisposable)
    }
}
