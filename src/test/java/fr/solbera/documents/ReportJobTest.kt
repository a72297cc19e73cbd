/*
 * Exports an accounting report from the documents settings, reached the same way as the settings
 * test: the logo, then `svDocuments`, then the overview's report row. The report switches are
 * toggled to reach two outcomes. With nothing selected, an on-screen refusal is expected. With
 * only documents selected, a row is expected in the stub server's exports table.
 */
package fr.solbera.documents

import android.view.View
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.report.report.ReportFragment
import fr.solbera.settings.documents.DocumentsOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

class ReportJobTest : DocumentsJob() {
    /** Job 71: Settings -> documents -> report: with nothing chosen the export is refused; with the documents, the period's documents are exported. */
    @Test
    fun exportAccountingReport() {
        val main = openDocuments()
        main.shownFragment<DocumentsFragment>()!!.requireView().findViewById<View>(R.id.clvLogo).performClick()
        host.tap(R.id.svDocuments)
        host.runUntil { main.shownFragment<DocumentsOverviewFragment>() != null }
        val overview = main.shownFragment<DocumentsOverviewFragment>()!!.requireView()
        overview.findViewById<View>(R.id.svReport).performClick()
        // The report screen opens asynchronously, so this waits until its create button is
        // actually visible before the view is taken.
        host.runUntil { main.shownFragment<ReportFragment>()?.requireView()?.findViewById<View>(R.id.btnCreateReport)?.isShown == true }
        val report = main.shownFragment<ReportFragment>()!!.requireView()
        // Each click toggles a switch. The test expects that after these two clicks nothing is
        // chosen.
        report.findViewById<View>(R.id.switchTransactions).performClick()
        report.findViewById<View>(R.id.switchDocuments).performClick()
        report.findViewById<View>(R.id.btnCreateReport).performClick()
        // The refusal is matched on its exact French wording among the visible texts.
        host.runUntil { "Aucune donnée à exporter sur cette période." in shown(main) }
        // Clicking documents again selects it alone before the second export attempt.
        report.findViewById<View>(R.id.switchDocuments).performClick()
        report.findViewById<View>(R.id.btnCreateReport).performClick()
        // Both conditions must hold: the export was posted, and the report screen has closed
        // afterwards.
        host.runUntil { StubServer.rows("exports").isNotEmpty() && main.shownFragment<ReportFragment>() == null }
        // `single()` throws unless exactly one export was posted, so the earlier refused attempt
        // must not have created a row.
        assertEquals(3, StubServer.rows("exports").single().getInt("documents"))
    }
}
