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

/** Taps, as a finger does, the Compose node under [view] that shows [text]. */
fun tapText(view: View, text: String) {
    val root = generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
        .flatten().filterIsInstance<RootForTest>().first()
    root.semanticsOwner.getAllSemanticsNodes(true).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/** Job 100: nothing in the app opens the design-system catalogue; it runs here as the public fragment it is, over the running main screen. */
@RunWith(RobolectricTestRunner::class)
class DesignSystemJobsTest {
    @Test
    fun browseCatalogue() {
        val host = AppHost()
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.supportFragmentManager.commit { replace(android.R.id.content, DesignSystemGuideFragment.newInstance()).addToBackStack(null) }
        tapText(host.screen<DesignSystemGuideFragment>(main), "Color Primitives")
        host.screen<DesignSystemPrimitivesColorFragment>(main)
    }
}
