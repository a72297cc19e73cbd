package fr.solbera.documents

import android.content.ClipboardManager
import android.view.View
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.report.report.ReportFragment
import fr.solbera.settings.documents.DocumentsOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

class DocumentsSettingsJobTest : DocumentsJob() {
    /** Jobs 70, 71: Settings -> documents shows the forwarding address (copied on tap), turns auto-crop on; the report is exported, or refused when empty. */
    @Test
    fun forwardingAddressAutoCropAndReport() {
        val main = openDocuments()
        main.shownFragment<DocumentsFragment>()!!.requireView().findViewById<View>(R.id.clvLogo).performClick()
        host.tap(R.id.svDocuments)
        host.runUntil { main.shownFragment<DocumentsOverviewFragment>() != null }
        val overview = main.shownFragment<DocumentsOverviewFragment>()!!.requireView()
        assertTrue(texts(overview).toString(), "justificatifs@boulangerie-martin.example" in texts(overview))
        overview.findViewById<View>(R.id.secondaryButtonLayout).performClick()
        host.runUntil { main.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text == "justificatifs@boulangerie-martin.example" }
        overview.findViewById<View>(R.id.svAutoCrop).findViewById<View>(R.id.swSwitch).apply { isPressed = true }.performClick()
        assertTrue(fr.solbera.core.appSharedPreferences.autoCropActivated)
        overview.findViewById<View>(R.id.svReport).performClick()
        host.runUntil { main.shownFragment<ReportFragment>()?.requireView()?.findViewById<View>(R.id.btnCreateReport)?.isShown == true }
        val report = main.shownFragment<ReportFragment>()!!.requireView()
        report.findViewById<View>(R.id.switchTransactions).performClick()
        report.findViewById<View>(R.id.switchDocuments).performClick()
        report.findViewById<View>(R.id.btnCreateReport).performClick()
        host.runUntil { "Aucune donnée à exporter sur cette période." in shown(main) }
        report.findViewById<View>(R.id.switchDocuments).performClick()
        report.findViewById<View>(R.id.btnCreateReport).performClick()
        host.runUntil { StubServer.rows("exports").isNotEmpty() && main.shownFragment<ReportFragment>() == null }
        assertEquals(3, StubServer.rows("exports").single().getInt("documents"))
    }
}
