package fr.solbera.wallettransfer

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import fr.solbera.newdocument.camera.CameraFragment
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.transactions.ActivityDisplayShadow
import fr.solbera.transactions.backCameraAndPicture
import fr.solbera.transactions.find
import fr.solbera.transactions.inside
import fr.solbera.transactions.shows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/**
 * Job 87, new document: the large transfer's invoice is taken new from the camera's gallery; the transfer made with the password
 * uploads it into its step's category and carries it.
 */
@Config(instrumentedPackages = ["fr.solbera.newdocument.camera"], shadows = [ActivityDisplayShadow::class])
class LargeTransferNewDocumentJobTest : TransferJob() {
    @Test
    fun justifyWithANewDocument() {
        val photo = host.backCameraAndPicture("facture.png")
        payAnInvoice()
        tap("Facture payée")
        tap("Prendre une photo")
        waitFor { main.shows<CameraFragment>() }
        host.screens = File("target/screens/largetransfer") // frames one per turn, as on a device: the camera and the new-document modal ask for frames again and again
        waitFor { main.inside<CameraFragment>(R.id.ivGallery).hasOnClickListeners() }
        main.inside<CameraFragment>(R.id.ivGallery).performClick()
        val request = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", photo)))
        // The screen is bound once its category is: then it can be sent.
        waitFor { main.shows<NewDocumentFragment>() && main.inside<NewDocumentFragment>(R.id.sitDocumentsCategories).hasOnClickListeners() }
        main.find(R.id.btnSend)!!.performClick()
        waitFor { main.findViewById<View>(R.id.btnValidate)?.isEnabled == true }
        validateLargeTransfer()
        val added = StubServer.rows("documents").single { it.has("file") }
        assertEquals(11L, added.getLong("category_id"))
        assertEquals(added.getLong("id"), StubServer.rows("payouts").single().getJSONArray("documents").getJSONObject(0).getLong("id"))
    }
}
