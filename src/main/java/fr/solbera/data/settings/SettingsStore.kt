/*
 * Wraps the settings endpoints for one company. Each call fills in the company id and subscribes
 * on the IO scheduler, so the HTTP request leaves the caller's thread, and callers still choose
 * where results are observed.
 */
package fr.solbera.data.settings

import android.text.TextUtils

import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.settings.models.Setting
import fr.solbera.data.settings.network.SettingsService

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class SettingsStore(retrofit: Retrofit, companyId: Long) : CompanyBaseStore<SettingsService>(companyId) {

    override val service: SettingsService = retrofit.create(SettingsService::class.java)

    /**
     * Key strings for notification settings; no code in this class reads them.
     */
    companion object {
        const val WALLET_CARD_THRESHOLD_LIMIT_NOTIFICATION = "wallet_card_threshold_limit_notification"
        const val WALLET_PAYIN_VALIDATED_NOTIFICATION = "wallet_payin_validated_notification"
        const val WALLET_CARD_TRANSACTION_REFUSED_NOTIFICATION = "wallet_card_transaction_refused_notification"
        const val WALLET_DEBTOR_PAYOUT_NOTIFICATION = "wallet_debtor_payout_notification"
        const val WALLET_TRANSACTION_AUTHORIZED_NOTIFICATION = "wallet_transaction_authorized_notification"
    }

    /**
     * Filters are joined with commas into the single q value, so [a, b] becomes "a,b".
     */
    fun getSettings(filters: Array<String>): Single<List<Setting>> =
        service.getSettings(companyId, TextUtils.join(",", filters)).subscribeOn(Schedulers.io())

    fun updateSetting(setting: Setting): Completable =
        service.updateSetting(companyId, setting).subscribeOn(Schedulers.io())
}
