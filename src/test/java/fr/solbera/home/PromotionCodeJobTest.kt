package fr.solbera.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 32: a wrong promotion code is refused, a right one (any case) is applied and its to-do goes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class PromotionCodeJobTest {
    @Test
    fun promotionCodeIsRefusedWhenWrongThenApplied() {
        val host = startAtHome()
        host.tap("Vous avez un code promo ?")
        host.type("FAUX")
        host.tap("Valider")
        host.shows("Ce code promo n'est pas valide.")
        host.tap("Vous avez un code promo ?")
        host.type("bienvenue")
        host.tap("Valider")
        host.shows("Code promo appliqué !")
        host.gone("Vous avez un code promo ?")
        assertEquals(7L, StubServer.rows("promotion_codes").single().getLong("used_by_company"))
    }
}
