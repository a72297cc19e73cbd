package fr.solbera.transactions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Display
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.documents.HostCamera
import fr.solbera.newdocument.camera.CameraFragment
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDisplay
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.File

/** Robolectric builds activities on the application's context, which Android 11+ refuses a display; on a device an activity's context has its window's display. */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
class ActivityDisplayShadow {
    @Implementation
    protected fun getDisplay(): Display = ShadowDisplay.getDefaultDisplay()
}

/** Job 48 (new file): from the transaction's "add a receipt", the camera screen's shutter takes a photo; sent, it is uploaded matched to the transaction. */
@RunWith(RobolectricTestRunner::class)
// Robolectric stands in for the device: instrumented, the camera screen's load of the native OpenCV library is left out.
@Config(qualifiers = "w400dp-h1600dp", instrumentedPackages = ["fr.solbera.newdocument.camera"], shadows = [ActivityDisplayShadow::class, HostCamera.WindowSurfaceView::class, HostCamera.Session::class, HostCamera.JpegImage::class])
class TransactionAttachReceiptJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun photoIsUploadedAndMatched() {
        val host = AppHost()
        // The device's back camera, as Robolectric's camera service stands in for it.
        val photo = host.backCameraAndPicture("ticket.png")
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        host.until {
            if (!main.shows<CameraFragment>()) main.find(R.id.btnAddAndMatchDocument)?.performClick()
            main.shows<CameraFragment>()
        }
        host.screens = File("target/screens/receipt") // frames one per turn, as on a device: the camera and the new-document modal ask for frames again and again
        // The camera sees the photo; the shutter works once the camera provider is ready.
        HostCamera.picture = ByteArrayOutputStream().also { BitmapFactory.decodeFile(photo.path).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        host.until { main.inside<CameraFragment>(fr.solbera.newdocument.R.id.ibCapture).hasOnClickListeners() }
        main.inside<CameraFragment>(fr.solbera.newdocument.R.id.ibCapture).performClick()
        // The screen is bound once its category is: then it can be sent.
        host.until { main.shows<NewDocumentFragment>() && main.inside<NewDocumentFragment>(R.id.sitDocumentsCategories).hasOnClickListeners() }
        main.find(R.id.btnSend)!!.performClick()
        // The network comes up: the upload runs.
        host.until(host.networkUp { StubServer.rows("documents").any { it.has("file") } })
        val added = StubServer.rows("documents").single { it.has("file") }
        assertEquals("image" to 503L, added.getString("file_type").substringBefore('/') to added.getJSONArray("bank_transaction_ids").getLong(0))
        assertEquals(2, StubServer.find("bank_transactions", 503)!!.getInt("count_documents")) // the receipt it had, and this one
    }
}
