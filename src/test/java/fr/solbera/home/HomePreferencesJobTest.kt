/*
 * Drives Home's preferences through Compose semantics. Small extensions flatten every Compose root
 * on screen into its unmerged nodes, read their text and fire their click actions. The test uses
 * them to find an account's switch by where it sits and the save button by its label.
 */
package fr.solbera.home

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.solbera.receipt.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.abs

/** Job 30: the balance's "more" opens Home's preferences; an account switched off leaves Home and its total. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class HomePreferencesJobTest {
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
    private fun AppHost.nodes() = screen().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    private fun AppHost.clickables() = nodes().filter { SemanticsActions.OnClick in it.config }

    @Test
    fun accountSwitchedOffLeavesHome() {
        val host = startAtHome()
        host.shows("37 480,55 €", "Compte épargne")
        host.tap(R.id.ivMore)
        host.runUntil { host.nodes().any { it.text() == "Compte épargne" } }
        val title = host.nodes().first { it.text() == "Compte épargne" }.boundsInWindow
        // The switch is taken to be the clickable that lies right of the title and whose centre is
        // nearest the title's centre in height.
        host.clickables().filter { it.boundsInWindow.left >= title.right }.minBy { abs(it.boundsInWindow.center.y - title.center.y) }.click()
        host.runUntil { true }
        // In the unmerged tree the label sits on a child node, so the button is matched by the
        // text of any node beneath it.
        host.clickables().first { button -> button.all().any { it.text() == "Enregistrer" } }.click()
        host.gone("Compte épargne")
        host.shows("12 480,55 €")
        // With the savings account off, the total is the pro account alone: 37 480,55 minus 25
        // 000,00 leaves 12 480,55.
        host.gone("37 480,55 €")
    }
}
