/*
 * Reads and drives Compose screens in tests through their semantics trees rather than their views.
 * composeRoots reaches the window manager's private list of root views by reflection, walks each
 * one, and keeps the shown Compose roots. nodes flattens every root's unmerged semantics tree, and
 * node picks the last node whose text contains a string. composeShows polls until all given texts
 * appear, composeTap invokes the nearest click action, and swipeLeft sends real touch events to
 * the right root view.
 */
package fr.solbera.accountantrequests

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.solbera.home.views
import fr.solbera.receipt.AppHost
import org.robolectric.util.ReflectionHelpers

/** The Compose screens' texts and taps, read through their semantics. */
private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * A node's Text entries are joined with ", "; a node without text gives "", which matches any
 * contains("") check.
 */
private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString().orEmpty()

/** The Compose roots of every window shown, the activity's and its sheets' and dialogs'. */
@Suppress("UNCHECKED_CAST")
private fun composeRoots(): List<ViewRootForTest> = Class.forName("android.view.WindowManagerGlobal").let { global ->
    ReflectionHelpers.getField<List<View>>(global.getMethod("getInstance").invoke(null), "mViews").toList()
}.flatMap(::views).filter { it.isShown }.filterIsInstance<ViewRootForTest>()

/**
 * The unmerged tree is used so that texts inside a clickable parent stay on their own child nodes.
 */
fun AppHost.nodes() = composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

/**
 * contains makes this a substring match. lastOrNull prefers nodes found later, which means a later
 * root or a later child in the depth-first walk.
 */
fun AppHost.node(text: String) = nodes().lastOrNull { it.text().contains(text) }

/**
 * When runUntil gives up with an IllegalStateException, it is rethrown as an AssertionError that
 * lists every non-empty text on screen.
 */
fun AppHost.composeShows(vararg texts: String) = try {
    runUntil(30) { texts.all { node(it) != null } }
} catch (e: IllegalStateException) {
    throw AssertionError("Not shown: ${texts.toList()} in ${nodes().map { it.text() }.filter { it.isNotEmpty() }}", e)
}

/** Taps the nearest clickable node holding [text]. */
fun AppHost.composeTap(text: String) {
    composeShows(text)
    // Climbs from the matched node through its parents to the first one with an OnClick action and
    // calls it directly, without touch events; first throws if no ancestor is clickable.
    generateSequence(node(text)) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Drags the node holding [text] leftwards by [dx] pixels, as a finger does. */
fun AppHost.swipeLeft(text: String, dx: Float) {
    composeShows(text)
    val node = node(text)!!
    // The touch events must go to the root view whose tree holds the node, since boundsInRoot is
    // measured in that root.
    val view = composeRoots().first { root -> root.semanticsOwner.unmergedRootSemanticsNode.all().any { it.id == node.id } } as View
    val at = node.boundsInRoot.center
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, x: Float, step: Int) {
        // Every event shares the down time start and is stamped 16 ms per step, and each event is
        // followed by a pump of the looper.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, at.y, 0))
        runUntil { true }
    }
    // With dx = 1000 the moves go to x - 100 up to x - 1000 at 160 ms, and the up comes at x -
    // 1000 at 176 ms.
    send(MotionEvent.ACTION_DOWN, at.x, 0)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, at.x - dx * it / 10, it) }
    send(MotionEvent.ACTION_UP, at.x - dx, 11)
}
