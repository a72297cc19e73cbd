/*
 * Taps Home's probative-value tip, then OK, and waits until MainActivity is on top with no
 * ProbativeValueFragment left in its fragment manager.
 */
package fr.solbera.home

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 39: Home's probative-value tip opens its explanation, which OK closes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ProbativeValueJobTest {
    @Test
    fun probativeValueTipOpensItsExplanation() {
        val host = startAtHome()
        host.tap("Valeur probante")
        host.tap(R.id.btnOk)
        host.runUntil { host.top.let { it is fr.solbera.receipt.MainActivity && it.supportFragmentManager.fragments.none { f -> f is ProbativeValueFragment } } }
    }
}
