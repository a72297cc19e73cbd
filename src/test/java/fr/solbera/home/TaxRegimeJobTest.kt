package fr.solbera.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 35: Home asks for the tax regime once; the choice is saved on the company. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TaxRegimeJobTest {
    @Test
    fun taxRegimeIsAskedThenSaved() {
        val host = startAtHome { company().getJSONObject("tiles").put("request_tax_regime_card", true) }
        host.tap(R.id.rbMicro)
        host.tap(R.id.btnValidate)
        host.runUntil { company().has("tax_regime") }
        assertEquals("micro", company().getString("tax_regime").lowercase())
    }
}
