package fr.solbera.wallet

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.wallet.main.WalletFragment
import org.json.JSONObject
import org.junit.Rule
import kotlin.math.abs
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.StubServer

/** What the Wallet jobs' tests share: log in, tap the Wallet tab, look for and tap Compose texts. */
abstract class WalletJob {
    @get:Rule
    val compose = createEmptyComposeRule()

    val host = AppHost()

    /** Logs in and taps the Wallet tab, until the text [shown] is on screen. */
    fun walletTab(shown: String): MainActivity {
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_wallet
        host.runUntil { main.supportFragmentManager.fragments.any { it is WalletFragment } && has(shown) }
        return main
    }

    /** This phone is the one enrolled for the company (where the link-phone job ends), as card actions require. */
    fun linkThisPhone() {
        host.app.getSharedPreferences("com.solbera.core", 0).edit().putString("device_id", "phone-of-the-test").commit()
        StubServer.insert("enrolled_devices", JSONObject().put("company_id", StubServer.rows("companies").first().getLong("id"))
            .put("user_id", StubServer.rows("users").first().getLong("id")).put("unique_id", "phone-of-the-test"))
    }

    /** The view [id] of the newest modal screen named [screen], once it is shown. */
    fun <T : View> MainActivity.on(screen: String, id: Int): T {
        var view: T? = null
        host.runUntil { supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == screen && it.isResumed }?.view?.findViewById<T>(id)?.also { view = it }?.isShown == true }
        return view!!
    }

    /** Types [pin] on the PIN screen [screen], and lets the screen's short wait pass. */
    fun MainActivity.typePin(screen: String, pin: String) {
        on<EditText>(screen, R.id.etPinCode).setText(pin)
        later(400)
    }

    /** Lets [ms] milliseconds of the app's clock pass (its delays and animations). */
    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Types the password on the password screen. */
    fun password(text: String) {
        waitFor("Valider")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(text)
        click("Valider")
    }

    fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text], or fails with what the screens show. */
    fun waitFor(text: String) = until { has(text) }

    /** Waits for [done], or fails with what the Compose screens show. */
    fun until(done: () -> Boolean) = try {
        host.runUntil(30) { later(16); done() }
    } catch (e: IllegalStateException) {
        throw AssertionError("Not shown in " + compose.onAllNodes(isRoot()).let { n -> (0 until n.fetchSemanticsNodes().size).joinToString { n[it].printToString() } }, e)
    }

    /** Waits for [text], then taps it, or the round button drawn above it when the text is a button's label. */
    fun click(text: String) {
        waitFor(text)
        val exact = compose.onAllNodesWithText(text)
        val node = (if (exact.fetchSemanticsNodes().size == 1) exact[0] else compose.onNodeWithText(text, substring = true)).apply { runCatching { performScrollTo() } }
        if (SemanticsActions.OnClick in node.fetchSemanticsNode().config) return node.performSemanticsAction(SemanticsActions.OnClick).let { later(50) }
        tapNear(text) { button, label -> abs(button.center.x - label.center.x) < 8 && button.bottom <= label.top && label.top - button.bottom < 40 }
    }

    /** Taps the clickable node placed as [where] tells from the text [text]. */
    fun tapNear(text: String, where: (Rect, Rect) -> Boolean) {
        val label = compose.onNodeWithText(text, substring = true).fetchSemanticsNode()
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[buttons.fetchSemanticsNodes().indexOfFirst { root(it) == root(label) && where(it.boundsInWindow, label.boundsInWindow) }]
            .performSemanticsAction(SemanticsActions.OnClick)
        later(50)
    }

    private fun root(node: SemanticsNode) = generateSequence(node) { it.parent }.last().id
}
