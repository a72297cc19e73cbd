/*
 * Provides two helpers that search the Compose content inside a View tree, and a test that browses
 * the design-system catalogue opened over the main screen. Both helpers walk the tree one level at
 * a time, collect every RootForTest and read each semantics node's Text property. tapText fires
 * the matching node's click action; shows only reports whether such a node exists. The test waits
 * after each navigation step until the expected screen shows its text.
 */
package fr.solbera.designsystem

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.commit
import fr.solbera.designsystem.guide.DesignSystemGuideFragment
import fr.solbera.designsystem.guide.color.DesignSystemPrimitivesColorFragment
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Taps, as a finger does, the Compose node under [view] that shows [text]. */
fun tapText(view: View, text: String) {
    // Each level is built from the children of the ViewGroups in the level above, and the walk
    // stops at an empty level. Flattening the levels yields every view under view in breadth-first
    // order, and the first Compose root found is kept.
    val root = generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
        .flatten().filterIsInstance<RootForTest>().first()
    // Throws if no node shows the text or if that node has no click action, so a missing target
    // fails the test at the tap.
    root.semanticsOwner.getAllSemanticsNodes(true).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/** Whether a Compose node under [view] shows [text]. */
fun shows(view: View, text: String) = generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
    .flatten().filterIsInstance<RootForTest>().any { root -> root.semanticsOwner.getAllSemanticsNodes(true).any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }

/** Job 100: nothing in the app opens the design-system catalogue; it runs here as the public fragment it is, over the running main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class DesignSystemJobsTest {
    @Test
    fun browseCatalogue() {
        val host = AppHost()
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        // Home must be attached before the catalogue replaces the content.
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        // Added to the back stack, so back presses unwind from a page to the catalogue.
        main.supportFragmentManager.commit { replace(android.R.id.content, DesignSystemGuideFragment.newInstance()).addToBackStack(null) }
        host.runUntil { shows(host.screen<DesignSystemGuideFragment>(main), "Color Primitives") }
        tapText(host.screen<DesignSystemGuideFragment>(main), "Color Primitives")
        host.screen<DesignSystemPrimitivesColorFragment>(main)
        // Each input, card and chip page shows its component with the controls of its parameters.
        for ((page, control) in listOf("Input Text" to "Counter", "Input Date" to "Prefix", "Card Navigation" to "Locked", "Input Chip Compose" to "Change chip type", "Chip Compose" to "Show close icon")) {
            // Each round first goes back from the page opened before.
            main.onBackPressedDispatcher.onBackPressed()
            host.runUntil { shows(host.screen<DesignSystemGuideFragment>(main), page) }
            tapText(host.screen<DesignSystemGuideFragment>(main), page)
            // A page counts as open only once the content is no longer the catalogue and its view
            // shows the named control.
            host.runUntil { main.supportFragmentManager.findFragmentById(android.R.id.content).let { it !is DesignSystemGuideFragment && it?.view?.let { v -> shows(v, control) } == true } }
        }
    }
}
