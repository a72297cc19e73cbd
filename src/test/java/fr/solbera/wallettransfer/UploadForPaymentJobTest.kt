/*
 * Drives the invoice-to-payment path from the Documents tab. A prepared photo is handed to the
 * camera screen's gallery button, the new-document screen sends it, and the flow ends on the
 * transfer screen. Robolectric feeds the gallery result by answering the started
 * ACTION_OPEN_DOCUMENT intent. The final check reads the stub server's documents table.
 */
package fr.solbera.wallettransfer

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.newdocument.camera.CameraFragment
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentFragment
import fr.solbera.transactions.backCameraAndPicture
import fr.solbera.transactions.ActivityDisplayShadow
import fr.solbera.wallettransfer.choosetransferkind.ChooseTransferKindFragment
import fr.solbera.transactions.find
import fr.solbera.transactions.inside
import fr.solbera.transactions.shows
import fr.solbera.wallettransfer.transfer.TransferFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/**
 * Job 66: Documents tab -> transfer button -> "from an invoice" -> camera, whose gallery gives a photo (after a picker left
 * empty); sent, it is uploaded, sent for analysis, and the transfer screen opens to pay it.
 */
@Config(instrumentedPackages = ["fr.solbera.newdocument.camera"], shadows = [ActivityDisplayShadow::class])
class UploadForPaymentJobTest : TransferJob() {
    @Test
    fun uploadInvoiceAndPayIt() {
        val photo = host.backCameraAndPicture("facture.png")
        start()
        // Transfers are switched on for this app by remote configuration.
        remoteConfig("feature_transfer" to "true")
        tap(fr.solbera.receipt.R.id.navigation_documents)
        waitFor { main.shows<DocumentsFragment>() && main.find(R.id.efabTransfer) != null }
        main.find(R.id.efabTransfer)!!.performClick()
        // Linking the phone interrupts the flow, so the transfer-kind chooser may not be open
        // afterwards.
        linkPhone()
        waitFor {
            // The transfer button is pressed again on each poll while the chooser is missing,
            // which covers the chooser not opening after linkPhone.
            if (main.supportFragmentManager.fragments.none { it is ChooseTransferKindFragment }) main.find(R.id.efabTransfer)?.performClick()
            has("À partir d'une facture")
        }
        tap("À partir d'une facture")
        tap("Prendre une photo")
        waitFor { main.shows<CameraFragment>() }
        // From here host.screens is set, so TransferJob.texts reports only view texts, because
        // Compose never goes idle.
        host.screens = File("target/screens/payment")
        // Two rounds run. A null URI first answers the picker with RESULT_CANCELED and no data,
        // and the camera screen must still be shown. The photo's content URI from the app's
        // FileProvider then answers with RESULT_OK.
        for (uri in listOf(null, FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", photo))) {
            waitFor { main.shows<CameraFragment>() }
            main.inside<CameraFragment>(R.id.ivGallery).performClick()
            // nextStartedActivity takes the intent the gallery button just started, so each round
            // answers its own request.
            val request = shadowOf(host.app).nextStartedActivity
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
            shadowOf(main).receiveResult(request, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, uri?.let { Intent().setData(it) })
        }
        // The screen is bound once its category is: then it can be sent.
        waitFor { main.shows<NewDocumentFragment>() && main.inside<NewDocumentFragment>(R.id.sitDocumentsCategories).hasOnClickListeners() }
        main.find(R.id.btnSend)!!.performClick()
        waitFor { main.shows<UploadSingleDocumentFragment>() }
        waitFor(host.networkUp { main.shows<TransferFragment>() })
        // single fails unless exactly one document row has a file, the uploaded one.
        val added = StubServer.rows("documents").single { it.has("file") }
        assertEquals("in_progress", added.getString("ocr_status"))
    }
}
