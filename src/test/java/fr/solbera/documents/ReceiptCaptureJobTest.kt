package fr.solbera.documents

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.isseiaoki.simplecropview.CropImageView
import fr.solbera.home.HomeFragment
import fr.solbera.newdocument.camera.CameraCropFragment
import fr.solbera.newdocument.camera.CameraFragment
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.receipt.MainActivity
import fr.solbera.transactions.ActivityDisplayShadow
import fr.solbera.transactions.backCameraAndPicture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64

@Config(
    qualifiers = "w400dp-h1600dp", instrumentedPackages = ["fr.solbera.newdocument.camera"],
    shadows = [ActivityDisplayShadow::class, HostCamera.WindowSurfaceView::class, HostCamera.Session::class, HostCamera.JpegImage::class],
)
class ReceiptCaptureJobTest : DocumentsJob() {
    /** Job 65: the camera item's shutter takes the camera's picture (640x480, sensor turned 90°); its top-left corner dragged to the middle, the crop (240x320) is shown, queued and uploaded to its category. */
    @Test
    fun captureCropAndUpload() {
        host.backCameraAndPicture("ticket.png")
        HostCamera.picture = ByteArrayOutputStream().also {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        host.screens = File("target/screens/capture") // frames one per turn, as on a device: the camera delivers frames, the modals ask for frames again and again
        host.tap(R.id.navigation_camera)
        // The shutter works once the camera provider is ready.
        fun camera(id: Int) = main.shownFragment<CameraFragment>()?.view?.findViewById<View>(id)
        main.until(60) { camera(fr.solbera.newdocument.R.id.ibCapture)?.hasOnClickListeners() == true }
        camera(fr.solbera.newdocument.R.id.ibCapture)!!.performClick()
        fun picture() = main.shownFragment<NewDocumentFragment>()?.view?.findViewById<ImageView>(fr.solbera.newdocument.R.id.ivPicture)?.drawable
        main.until(60) { main.shownFragment<NewDocumentFragment>()?.view?.findViewById<View>(R.id.ivCrop)?.isShown == true && picture() != null }
        val uncropped = picture()
        main.shownFragment<NewDocumentFragment>()!!.requireView().findViewById<View>(R.id.ivCrop).performClick()
        fun crop() = main.shownFragment<CameraCropFragment>()?.view?.findViewById<CropImageView>(fr.solbera.newdocument.R.id.vCrop)
        main.until { crop()?.imageBitmap != null && crop()!!.height > 0 }
        // The user drags the crop frame's top-left corner to the middle of the picture.
        val view = crop()!!
        // The picture shows centred in the view, scaled as its matrix says; the frame covers it all.
        val scale = FloatArray(9).also { view.imageMatrix.getValues(it) }.let { Math.hypot(it[Matrix.MSCALE_X].toDouble(), it[Matrix.MSKEW_Y].toDouble()).toFloat() }
        val (x, y) = view.width / 2f to view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - view.actualCropRect.width() * scale / 2, y - view.actualCropRect.height() * scale / 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0))
        main.shownFragment<CameraCropFragment>()!!.requireView().findViewById<View>(fr.solbera.newdocument.R.id.ibValidate).performClick()
        main.until { main.shownFragment<CameraCropFragment>() == null && main.shownFragment<NewDocumentFragment>()?.view?.findViewById<View>(R.id.btnSend)?.isShown == true &&
            main.shownFragment<NewDocumentFragment>()!!.requireView().findViewById<View>(R.id.sitDocumentsCategories).hasOnClickListeners() }
        // The pager shows the cropped picture in place of the one taken.
        main.until { picture().let { it != null && it !== uncropped } }
        main.shownFragment<NewDocumentFragment>()!!.requireView().findViewById<View>(R.id.btnSend).performClick()
        // The network comes up: the upload runs.
        main.until(60, host.networkUp { StubServer.rows("documents").any { it.has("file") } })
        val added = StubServer.rows("documents").single { it.has("file") }
        val file = Base64.getDecoder().decode(added.getString("file"))
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(file, 0, file.size, it) }
        assertEquals(listOf("image/jpeg", 11L, 240, 320), listOf(added.getString("file_type"), added.getLong("category_id"), size.outWidth, size.outHeight))
    }
}
