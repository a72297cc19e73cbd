package fr.solbera.aggregation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity

/** Steps of the bank connection and biller job tests: the user's way to Settings and what they see and tap there. */
private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

fun AppHost.shown() = top!!.window.decorView.all().filter { it.isShown }

/** The last shown view with this id (a dialog's, over the screen's). */
fun AppHost.last(id: Int): View? = shown().lastOrNull { it.id == id }

/** The list row that shows [text]. */
fun AppHost.row(text: String): View? = shown().lastOrNull { it is TextView && it.text.toString() == text }
    ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }

fun AppHost.click(view: () -> View?) {
    runUntil { view() != null }
    view()!!.performClick()
}

/** Types into the shown fields tagged with these names. */
fun AppHost.fill(vararg fields: Pair<String, String>) {
    runUntil { shown().any { it.tag == fields.first().first } }
    fields.forEach { (tag, value) -> (shown().last { it.tag == tag } as EditText).setText(value) }
}

/** Logs in ([seed] first changes the stub server's data), then opens Settings from Home's company name. */
fun settings(seed: () -> Unit = {}): AppHost {
    val host = AppHost(); seed(); host.launch().tap(fr.solbera.login.R.id.btnPrimary)
    val main = host.runUntilShown<MainActivity>(60)
    host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
    host.tap(fr.solbera.home.R.id.tvCompanyName)
    return host
}

/** Settings -> bank connections, until both seeded connections show. */
fun connections(seed: () -> Unit = {}): AppHost = settings(seed).also {
    it.tap(fr.solbera.settings.R.id.svBankConnections)
    it.runUntilShown<BankConnectionsActivity>()
    it.runUntil { it.row("Banque Régionale") != null && it.row("Compte courant") != null }
}
