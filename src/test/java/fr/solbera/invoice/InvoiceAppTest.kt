package fr.solbera.invoice

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import org.robolectric.Shadows.shadowOf

/** The way into the Invoice app's jobs: log in to the Accounts app, reach its Home; the host knows the Invoice app. */
abstract class InvoiceAppTest {
    protected val host = AppHost()
    protected val invoiceApp = ComponentName("fr.solbera.invoice", InvoiceActivity::class.java.name)

    protected fun home(): MainActivity {
        shadowOf(host.app.packageManager).apply {
            addActivityIfNotPresent(invoiceApp)
            addIntentFilterForActivity(invoiceApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        return main
    }

    /** Reaches Home, then taps the Invoice app's icon: its invoice list. */
    protected fun openInvoiceApp(): InvoiceActivity {
        home()
        host.launch(host.app.packageManager.getLaunchIntentForPackage(invoiceApp.packageName)!!)
        return host.runUntilShown()
    }

    /** On the edit screen: picks the customer [customer], gives the first line [description] at [amount] and saves that line. */
    protected fun customerAndFirstLine(activity: InvoiceActivity, customer: String, description: String, amount: String) {
        fun view(id: Int) = activity.findViewById<View>(id)
        view(R.id.vgCustomer).performClick()
        tapText(customer)
        shows(customer)
        host.runUntil { activity.findViewById<RecyclerView>(R.id.rvInvoiceLines).childCount > 0 }
        activity.findViewById<RecyclerView>(R.id.rvInvoiceLines).getChildAt(0).performClick()
        host.runUntil { view(R.id.etUnitAmount)?.isShown == true }
        activity.findViewById<EditText>(R.id.etDescription).setText(description)
        activity.findViewById<EditText>(R.id.etUnitAmount).setText(amount)
        view(R.id.btnSave).performClick()
        host.runUntil { view(R.id.etUnitAmount) == null }
    }

    private fun views(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts() = views(host.top!!.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    protected fun shows(vararg wanted: String, absent: String? = null) = host.runUntil {
        texts().joinToString("\n").let { all -> wanted.all { it in all } && (absent == null || absent !in all) }
    }

    /** The user scrolls the lists until [text] shows, then taps the row that holds it. */
    protected fun tapText(text: String) {
        var found: View? = null
        host.runUntil {
            val all = views(host.top!!.window.decorView)
            found = all.firstOrNull { it is TextView && it.text.toString() == text }
            if (found == null) all.filterIsInstance<RecyclerView>().forEach { it.scrollBy(it.width / 2, it.height / 2) }
            found != null
        }
        generateSequence(found) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }
}
