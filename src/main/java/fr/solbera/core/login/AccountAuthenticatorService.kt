/*
 * Bound service that hands the system the binder of an AccountAndroidAuthenticator created in
 * onCreate, which runs before onBind.
 */
package fr.solbera.core.login

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AccountAuthenticatorService : Service() {
    private lateinit var authenticator: AccountAndroidAuthenticator

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAndroidAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        return authenticator.iBinder
    }
}
