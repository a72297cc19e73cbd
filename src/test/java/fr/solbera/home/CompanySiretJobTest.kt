package fr.solbera.home

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 38: a company without SIRET is asked for one on Home; 13 digits are refused, 14 are saved. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CompanySiretJobTest {
    @Test
    fun siretIsCheckedThenSaved() {
        val host = startAtHome { company().put("siret", "") }
        host.tap("Renseignez votre SIRET")
        host.type("8523456780001")
        assertFalse(host.find("Valider")!!.isEnabled)
        host.type("85234567800017")
        host.tap("Valider")
        host.runUntil { company().getString("siret") == "85234567800017" }
        host.gone("Renseignez votre SIRET")
    }
}
