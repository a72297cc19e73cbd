package fr.solbera.invoice

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import fr.solbera.core.utils.openApplicationOrStoreAtApplicationPage
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class InvoicesJobsTest {
    private val host = AppHost()

    /**
     * Logs in through the Accounts app, then taps the Invoice app's icon (the host knows that app), or,
     * with [path], lets the Accounts app hand the link over as its Home does.
     */
    private fun openInvoiceApp(path: String? = null): InvoiceActivity {
        val main = host.launch().runUntilShown<MainActivity>()
        val invoiceApp = ComponentName("fr.solbera.invoice", InvoiceActivity::class.java.name)
        shadowOf(host.app.packageManager).apply {
            addActivityIfNotPresent(invoiceApp)
            addIntentFilterForActivity(invoiceApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        if (path == null) host.launch(host.app.packageManager.getLaunchIntentForPackage(invoiceApp.packageName)!!)
        else main.openApplicationOrStoreAtApplicationPage(invoiceApp.packageName, "https://invoice.example/companies/7/$path")
        return host.runUntilShown<InvoiceActivity>()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun InvoiceActivity.shows(vararg wanted: String, absent: String? = null) = host.runUntil {
        texts(window.decorView).joinToString("\n").let { all -> wanted.all { it in all } && (absent == null || absent !in all) }
    }

    @Test
    fun job92ListsSearchesAndFiltersInvoices() {
        val activity = openInvoiceApp()
        activity.shows("Pains pour le mariage Durand", "Viennoiseries de novembre", "Viennoiseries de décembre")

        val search = activity.findViewById<EditText>(R.id.etSearch)
        search.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        search.setText("parc")
        activity.shows("Viennoiseries de novembre", "Viennoiseries de décembre", absent = "Pains pour le mariage Durand")

        search.setText("zzz")
        host.runUntil { activity.findViewById<View>(R.id.vEmptyStateNoSearchResult).isShown }

        search.setText("")
        activity.findViewById<View>(R.id.ibFilters).performClick()
        host.runUntil { activity.findViewById<View>(R.id.tcsMatchesFilters)?.isShown == true }
        activity.findViewById<View>(R.id.tcsMatchesFilters).findViewById<View>(R.id.btnSelector2).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        activity.shows("Pains pour le mariage Durand", absent = "Viennoiseries de novembre")
    }

    @Test
    fun job95CreatesACustomerOnceNamed() {
        val activity = openInvoiceApp("customers/new")
        host.runUntil { activity.findViewById<View>(R.id.etName)?.isShown == true }
        activity.findViewById<View>(R.id.llProfessional).performClick()
        activity.findViewById<View>(R.id.menu_valid).performClick()
        host.runUntil { activity.findViewById<View>(R.id.tvNameError).isShown }

        activity.findViewById<EditText>(R.id.etName).setText("Fromagerie Blanc")
        activity.findViewById<View>(R.id.menu_valid).performClick()
        host.runUntil { activity.findViewById<View>(R.id.etName) == null }
        assertTrue(StubServer.rows("clients").any { it.getString("name") == "Fromagerie Blanc" && it.getLong("company_id") == 7L })
    }
}
