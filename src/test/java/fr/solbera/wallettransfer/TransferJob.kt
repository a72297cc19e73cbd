package fr.solbera.wallettransfer

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.security.R as SecurityR
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.linkphone.LinkPhoneOutroFragment
import fr.solbera.security.linkphone.link.LinkPhoneFragment
import fr.solbera.wallet.main.WalletFragment
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * What a transfer job's test does as the user: logs in from the launcher icon, opens a tab, taps views and
 * Compose nodes by their text, and waits on the screen (naming what it shows when it gives up).
 * One test class a job: each runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
abstract class TransferJob {
    @get:Rule
    val compose = createEmptyComposeRule()

    val host = AppHost()
    lateinit var main: MainActivity

    init {
        // Firebase Sessions' service does not run here: binding it fails, as on a device without it, instead of
        // handing its client Robolectric's null binder, which it then fails to send to on the main thread.
        shadowOf(host.app).declareComponentUnbindable(ComponentName(host.app, "com.google.firebase.sessions.SessionLifecycleService"))
    }

    /** A Compose node shows [text], scrolled to in a lazy list if need be. */
    fun has(text: String) = runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess ||
        runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true)) }.isSuccess

    /** The texts shown. With frames one per turn ([AppHost.screens]) Compose never idles: the views' texts only. */
    fun texts() = runCatching { if (host.screens != null) emptyList() else compose.onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes() }.getOrDefault(emptyList())
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } + views(main.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text }

    fun waitFor(what: () -> Boolean) = try { hosted { host.runUntil(30, what) } } catch (e: IllegalStateException) { throw AssertionError("${e.message}; shown: ${texts()}") }

    /**
     * Runs [block] again when Firebase Sessions' client, which Robolectric binds to a null binder, failed to send on the
     * main thread: the host loop or the Compose rule (which holds the failure until its next sync) report it.
     */
    fun <T> hosted(block: () -> T): T {
        while (true) try { return block() } catch (e: NullPointerException) { if (e.message?.contains("IMessenger") != true) throw e }
    }

    fun tap(id: Int) = hosted { host.tap(id) }

    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    fun shown(text: String) = views(main.window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString().contains(text) }

    /** Taps the row or button showing [text], a view or a Compose node, once it shows. */
    fun tap(text: String) {
        waitFor { shown(text) != null || has(text) }
        var v = shown(text) ?: return hosted { compose.onNodeWithText(text, substring = true).run { runCatching { performScrollTo() }; performClick() } }.let { }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** The view of the last shown [F] screen of MainActivity, once it shows. */
    inline fun <reified F : Fragment> screen(): View {
        var v: View? = null
        waitFor { v = main.supportFragmentManager.fragments.lastOrNull { it is F }?.view; v?.isShown == true }
        return v!!
    }

    /** Links this phone, as the intro opened before a transfer asks, with the SMS code the stub server sent. */
    fun linkPhone() {
        screen<LinkPhoneIntroFragment>().findViewById<View>(SecurityR.id.btnValidate).performClick()
        val link = screen<LinkPhoneFragment>()
        waitFor { StubServer.rows("sms_codes").isNotEmpty() }
        link.findViewById<EditText>(SecurityR.id.etCode).setText(StubServer.rows("sms_codes").last().getString("code"))
        link.findViewById<View>(SecurityR.id.btnValidate).performClick()
        hosted { screen<LinkPhoneOutroFragment>().findViewById<View>(SecurityR.id.btnValidate).performClick() }
        waitFor { main.supportFragmentManager.fragments.none { it is LinkPhoneOutroFragment } }
    }

    /**
     * Remote configuration [values] as a device holds them once Firebase's answer is activated. Not as defaults: the app
     * replaces every default with its own, asynchronously, each time it builds a FirebaseStore (a new-document screen does).
     */
    fun remoteConfig(vararg values: Pair<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        val activated = FirebaseRemoteConfig::class.java.getDeclaredField("activatedConfigsCache").apply { isAccessible = true }.get(config) as ConfigCacheClient
        activated.put(ConfigContainer.newBuilder().replaceConfigsWith(values.toMap()).build())
        waitFor { values.all { (key, value) -> config.getString(key) == value } }
    }

    /** From the Wallet tab, the transfer screen opened from the beneficiary [name]. */
    fun transferTo(name: String) {
        tap("Bénéficiaires")
        tap(name)
        tap("Faire un virement")
    }

    /** A first transfer's screen, bound to the beneficiary [name]: the app has this phone linked first. */
    fun firstTransferTo(name: String) {
        transferTo(name)
        linkPhone()
        transferTo(name)
        waitFor { main.findViewById<TextView>(R.id.tvBeneficiaryBankAccountName)?.text == name }
    }

    /** Job 87's way in: from the start, 26 000 € to Minoterie Durand to pay an invoice, whose document is asked for. */
    fun payAnInvoice() {
        start(wallet = true)
        StubServer.find("bank_accounts", 301)!!.put("authorized_balance", 40000).put("balance_amount", 40000)
        firstTransferTo("Minoterie Durand")
        main.findViewById<EditText>(R.id.etAmount).setText("26000")
        tap(R.id.btnValidateTransfer)
        tap("Motif du virement")
        tap("Payer une facture")
        waitFor { shown("Facture payée") != null && main.findViewById<View>(R.id.btnValidate)?.isShown == true }
    }

    /** The justified transfer validated, made on the recap with the password, until its validated screen shows. */
    fun validateLargeTransfer() {
        tap(R.id.btnValidate)
        waitFor { shown("Valider et joindre les justificatifs") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(StubServer.rows("users").first().getString("password"))
        tap(R.id.btnCreate)
        waitFor { main.findViewById<View>(R.id.tvLargeTransferValidatedInfo)?.isShown == true && shown("vers Minoterie Durand envoyé") != null }
    }

    /** Logs in, waits on Home, then taps the Wallet tab if [wallet]. */
    fun start(wallet: Boolean = false) {
        host.launch()
        tap(fr.solbera.login.R.id.btnPrimary)
        main = hosted { host.runUntilShown(60) }
        waitFor { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        if (!wallet) return
        tap(fr.solbera.receipt.R.id.navigation_wallet)
        waitFor { main.supportFragmentManager.fragments.any { it is WalletFragment } && has("Bénéficiaires") }
    }
}
