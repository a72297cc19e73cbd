package fr.solbera.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home tab jobs, from the launcher icon through the real app and the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun AppHost.find(text: String) = top?.window?.decorView?.let(::views)
        ?.lastOrNull { it is TextView && it.isShown && it.text.toString().contains(text) }

    private fun AppHost.shows(vararg wanted: String) = runUntil(30) { wanted.all { find(it) != null } }

    private fun AppHost.tap(text: String) {
        shows(text)
        var v: View? = find(text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    private fun AppHost.type(text: String) =
        views(top!!.window.decorView).first { it is EditText && it.isShown }.let { (it as EditText).setText(text) }

    @Test
    fun homeOverviewShowsTheCompanysAccountsAndBalances() {
        val host = AppHost().launch()
        host.runUntilShown<MainActivity>(60)
        host.shows("Boulangerie Martin", "Compte pro", "Compte épargne")
    }

    @Test
    fun promotionCodeIsRefusedWhenWrongThenApplied() {
        val host = AppHost().launch()
        host.runUntilShown<MainActivity>(60)
        host.tap("Vous avez un code promo ?")
        host.type("FAUX")
        host.tap("Valider")
        host.shows("Ce code promo n'est pas valide.")
        host.tap("Vous avez un code promo ?")
        host.type("bienvenue")
        host.tap("Valider")
        host.shows("Code promo appliqué !")
        host.runUntil { host.find("Vous avez un code promo ?") == null }
    }
}
