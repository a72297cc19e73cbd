/*
 * Relays each incoming push message to in-process receivers as a local broadcast carrying the
 * RemoteMessage extra, and hands each refreshed token to the notification manager for upload.
 */
package fr.solbera.core.notifications

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import timber.log.Timber

class SolberaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("Received message")
        val intent = Intent().apply {
            action = SolberaNotificationManager.INTENT_FILTER_NOTIFICATION
            putExtra("remoteMessage", remoteMessage)
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * The manager drops this token when no account is logged in, so it is not kept for a later
     * login.
     */
    override fun onNewToken(token: String) {
        val solberaNotificationManager = SolberaNotificationManager.getInstance(this)
        solberaNotificationManager.uploadToken(token)
    }
}
