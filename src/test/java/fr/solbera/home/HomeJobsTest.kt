package fr.solbera.home

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 29: Home shows the company, its accounts and their total, the to-dos, tips and a share message. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class HomeJobsTest {
    @Test
    fun homeOverviewShowsTheCompanysAccountsAndBalances() {
        val host = startAtHome()
        host.shows("Boulangerie Martin", "37 480,55 €", "Compte pro", "12 480,55 €", "Compte épargne", "25 000,00 €")
        // One at a time: the to-do tiles are swiped through, and two of them needn't fit the screen together.
        listOf("Signature requise", "Vous avez un code promo ?", "Mode privé", "https://accounts.example/invite").forEach { host.shows(it) }
    }
}
