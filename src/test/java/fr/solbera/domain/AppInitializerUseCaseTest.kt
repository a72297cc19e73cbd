/*
 * Checks which routing callback `AppInitializerUseCase` picks for each user state. The answers
 * come from a local `HttpServer` whose JSON responses are keyed by path, plus the account stored
 * in `AccountRepository`. Each step edits the answers map or the account, then `initialize` builds
 * a fresh use case in which every callback writes a label into `route`. It then pumps the main
 * looper until one callback fires. The steps build on each other, so each expected route depends
 * on all the state left by the steps above it.
 */
package fr.solbera.domain

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.Environment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.usecases.AppInitializerUseCase
import fr.solbera.data.wallet.WalletStore
import fr.solbera.receipt.AccountsApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Base64

/**
 * The app's start routing, run by the real AppInitializerUseCase, stores and OkHttp stack against a
 * server on 127.0.0.1 that the environment URL points at.
 */
@RunWith(RobolectricTestRunner::class)
class AppInitializerUseCaseTest {

    /** Path (without the leading slash) to JSON body; any other path answers 404. */
    private val answers = mutableMapOf<String, String>()
    /**
     * Port 0 lets the system choose a free port, which the test later reads back from
     * `server.address`.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A single context at the root catches every path; the leading slash is removed before the
        // lookup, so the key `users/me` matches `/users/me`.
        createContext("/") { exchange ->
            val body = answers[exchange.requestURI.path.removePrefix("/")]
            // An unknown path still sends a body, `{}`, but with status 404.
            val bytes = (body ?: "{}").toByteArray()
            exchange.sendResponseHeaders(if (body != null) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * `route` is set by whichever callback runs; null means none has fired yet.
     */
    private var route: String? = null

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun routesEachUserStateToItsScreen() {
        val app = RuntimeEnvironment.getApplication() as AccountsApplication
        // The base URL ends with a slash so that relative paths such as `users/me` resolve under
        // the local server.
        app.baseEnvironment = Environment("test", "http://127.0.0.1:${server.address.port}/", "", "", "")
        val accountRepository = AccountRepository.getInstance(app)

        // No account is stored yet, so the login route is expected.
        assertEquals("login", initialize(accountRepository))

        // The token's `mustRenewPassword` claim is `none`. `users/me` has no `active_company`, and
        // the expected route for this is log out.
        accountRepository.addOrUpdateAccount("marie@example.fr", "refresh-token", accessToken("none"))
        answers["users/me"] = """{"id":1,"email":"marie@example.fr"}"""
        assertEquals("log out", initialize(accountRepository))

        answers["users/me"] = """{"id":1,"email":"marie@example.fr","active_company":7}"""
        answers["companies/7"] = """{"id":7,"name":"Boulangerie Martin","bank_access":true}"""
        // Company 7 now answers, but its permissions path still gives 404, and "no access" is
        // expected.
        assertEquals("no access", initialize(accountRepository))

        answers["companies/7/users/me/permissions"] =
            """{"permission_attributes":[{"product":"accounts","name":"full","permit":true}]}"""
        // With the permission granted, the main route is expected, with both of its arguments
        // null.
        assertEquals("main null null", initialize(accountRepository))

        accountRepository.securityCode = "1234"
        assertEquals("auth security", initialize(accountRepository))
        // The code is reset so that the later steps run without it.
        accountRepository.securityCode = null

        answers["users/me/legal_informations"] = """{"gdpr_status":"unsigned"}"""
        assertEquals("legal", initialize(accountRepository))

        accountRepository.addOrUpdateAccount("marie@example.fr", "refresh-token", accessToken("onboarding"))
        // The token is replaced so its claim reads `onboarding`; the callback's argument shows up
        // in the label as `ONBOARDING`.
        assertEquals("new password ONBOARDING", initialize(accountRepository))

        answers.remove("users/me")
        // Removing `users/me` makes that request answer 404, and "no connection" is expected.
        assertEquals("no connection", initialize(accountRepository))
    }

    private fun accessToken(mustRenewPassword: String): String {
        // The `mustRenewPassword` claim is inserted unescaped into the JSON payload.
        val payload = """{"sub":"1","solbera/mustRenewPassword":"$mustRenewPassword"}"""
        // The token is three dot-separated segments: a fixed header, the Base64 payload and a
        // literal signature segment.
        return "e30." + Base64.getEncoder().encodeToString(payload.toByteArray()) + ".signature"
    }

    /** Runs the use case as SplashActivity does and returns the route it took. */
    private fun initialize(accountRepository: AccountRepository): String? {
        val app = RuntimeEnvironment.getApplication()
        // Clearing `route` keeps a label from the previous call from passing this one's check.
        route = null
        AppInitializerUseCase(
            accountRepository,
            StoreProvider.of(app, UserStore::class.java, null),
            { StoreProvider.of(app, WalletStore::class.java, null) },
            ApplicationIdentifier(app),
            null,
            AnalyticsManager.getInstance(app),
        ).setRoutingCallbacks(
            { route = "login" },
            { route = "no connection" },
            { route = "onboarding" },
            { route = "log out" },
            { route = "new password $it" },
            { route = "no access" },
            { route = "legal" },
            { route = "fatca" },
            { route = "choose security code" },
            { route = "auth security" },
            { route = "remediation" },
            { external, internal -> route = "main $external $internal" },
        ).initialize()
        // The wait is bounded at 10 seconds of wall-clock time.
        val end = System.currentTimeMillis() + 10_000
        while (route == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs queued tasks only when idled; the short sleep gives
            // the server and HTTP threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Returns null if no callback fired within 10 seconds, which then fails the caller's
        // `assertEquals`.
        return route
    }
}
