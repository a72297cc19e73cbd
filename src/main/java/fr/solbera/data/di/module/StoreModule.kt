/*
 * Factory functions that each fetch one store type from StoreProvider.of, keyed by its class.
 * Every call passes the application context, so no store is handed the caller's possibly
 * short-lived Activity context. Every call also passes null as the third argument. Any sharing or
 * caching of store instances is left to StoreProvider.
 */
package fr.solbera.data.di.module

import android.content.Context

import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.remediation.RemediationStore
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.wallet.WalletStore

object StoreModule {

    fun provideBankStore(context: Context): BankStore =
        StoreProvider.of(context.applicationContext, BankStore::class.java, null)

    fun provideInvoiceGlobalStore(context: Context): InvoiceGlobalStore =
        StoreProvider.of(context.applicationContext, InvoiceGlobalStore::class.java, null)

    fun provideRemediationStore(context: Context): RemediationStore =
        StoreProvider.of(context.applicationContext, RemediationStore::class.java, null)

    fun provideSecurityStore(context: Context): SecurityStore =
        StoreProvider.of(context.applicationContext, SecurityStore::class.java, null)

    fun provideUserStore(context: Context): UserStore =
        StoreProvider.of(context.applicationContext, UserStore::class.java, null)

    fun provideWalletStore(context: Context): WalletStore =
        StoreProvider.of(context.applicationContext, WalletStore::class.java, null)
}
