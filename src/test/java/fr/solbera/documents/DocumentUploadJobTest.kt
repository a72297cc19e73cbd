package fr.solbera.documents

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.splash.SplashActivity
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubserver.StubServer
import java.io.File

class DocumentUploadJobTest : DocumentsJob() {
    /** Job 65: a picture shared to the app opens the new-document screen; sent, it is queued in Room and NewDocumentUploadWorker uploads it to its category once the network is up. */
    @Test
    fun uploadSharedReceipt() {
        openDocuments()
        // Android creates the manifest's FileProvider with the process; the gallery shares its picture through it.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(host.app.packageManager.resolveContentProvider("${host.app.packageName}.provider", PackageManager.GET_META_DATA)!!)
        val picture = File(host.app.cacheDir, "ticket.png")
        picture.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", picture)
        host.screens = File("target/screens/upload") // frames one per turn, as on a device: the new-document modal asks for insets again each frame
        host.launch(Intent(host.app, SplashActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))
        val main = host.runUntilShown<MainActivity>(60)
        // The screen is bound once its category is: then it can be sent.
        host.runUntil(30) { main.shownFragment<NewDocumentFragment>()?.requireView()?.findViewById<View>(R.id.sitDocumentsCategories)?.hasOnClickListeners() == true }
        main.shownFragment<NewDocumentFragment>()!!.requireView().findViewById<View>(R.id.btnSend).performClick()
        // The network comes up: the upload runs.
        main.until(60, host.networkUp { StubServer.rows("documents").any { it.has("file") } })
        val added = StubServer.rows("documents").single { it.has("file") }
        assertTrue(added.toString(), added.getString("file_type").startsWith("image/") && added.getLong("category_id") == 11L)
    }
}

class DocumentUploadPdfJobTest : DocumentsJob() {
    /** Job 65: a PDF of three pages shared to the app opens on its first page; one drag over it shows the next page. */
    @Test
    fun swipeSharedPdf() {
        openDocuments()
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(host.app.packageManager.resolveContentProvider("${host.app.packageName}.provider", PackageManager.GET_META_DATA)!!)
        val pdf = File(host.app.cacheDir, "pages.pdf")
        pdf.writeText("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 /MediaBox [0 0 595 842]>> endobj\n" +
            (3..5).joinToString("") { "$it 0 obj <</Type /Page /Parent 2 0 R>> endobj\n" } + "trailer <</Root 1 0 R>>\n%%EOF\n")
        val uri = FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", pdf)
        host.screens = File("target/screens/upload-pdf") // frames one per turn, as on a device: the new-document modal asks for insets again each frame
        host.launch(Intent(host.app, SplashActivity::class.java).setAction(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri))
        val main = host.runUntilShown<MainActivity>(60)
        fun page() = main.shownFragment<NewDocumentFragment>()?.view?.findViewById<TextView>(R.id.tvPageNumber)?.takeIf { it.isShown }?.text?.toString()
        host.runUntil(30) { page() == "Page 1 / 3" }
        // The user drags a finger 200 px to the right across the page, as the screen reports it move by move.
        val viewer = main.shownFragment<NewDocumentFragment>()!!.requireView().findViewById<View>(R.id.vPdfViewer)
        val now = SystemClock.uptimeMillis()
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        (1..10).forEach { viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * it, MotionEvent.ACTION_MOVE, 100f + 20 * it, 300f, 0)) }
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, 300f, 300f, 0))
        host.runUntil { page() != null }
        assertEquals("Page 2 / 3", page())
    }
}
