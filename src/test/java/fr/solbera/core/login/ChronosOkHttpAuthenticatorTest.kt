package fr.solbera.core.login

import android.accounts.AccountManager
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.AuthenticatingAccountManager
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** A request that went out without a token (none cached at that moment), then one sent with the current token, gets a 401: the retry carries the refreshed token. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class ChronosOkHttpAuthenticatorTest {
    @Test
    fun retriesWithTheRefreshedToken() {
        val host = AppHost()
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        host.runUntilShown<MainActivity>(60)
        val repository = AccountRepository.getInstance(host.app)
        val account = repository.findAccount()!!
        AccountManager.get(host.app).invalidateAuthToken(account.type, repository.peekAuthToken(account))
        val request = Request.Builder().url(StubServer.API_URL + "users/me").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
        val retry = ChronosOkHttpAuthenticator(repository) {}.authenticate(null, response)!!
        assertEquals("Bearer ${repository.peekAuthToken(account)}", retry.header("Authorization"))
        // A request sent with the current token gets a 401: the retry carries the refreshed token only.
        val rejected = response.newBuilder().request(retry).build()
        val second = ChronosOkHttpAuthenticator(repository) {}.authenticate(null, rejected)!!
        assertEquals(listOf("Bearer ${repository.peekAuthToken(account)}"), second.headers("Authorization"))
    }
}
