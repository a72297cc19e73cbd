package fr.solbera.documents

import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.impl.CameraMetadataNative
import android.hardware.camera2.impl.PhysicalCaptureResultInfo
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.exifinterface.media.ExifInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

/**
 * The host's camera under Robolectric (its camera service, window system and camera HAL), for the app's CameraX:
 * a preview surface once the preview view sets its size, and a still capture that delivers [picture] (JPEG bytes)
 * to the capture's JPEG image reader with its capture result. Robolectric's own stand-ins give no surface and
 * answer no capture.
 */
object HostCamera {
    /** What the camera sees: a JPEG, as the sensor takes it. */
    var picture = ByteArray(0)

    /** The last still capture's JPEG: [picture] with the EXIF orientation the request asked for, as a camera HAL writes it. */
    private var jpeg = ByteArray(0)

    /** The window system: a SurfaceView's surface is made once its size is set, and its holder's callbacks told. */
    @Implements(SurfaceView::class)
    class WindowSurfaceView : ShadowSurfaceView() {
        private val holder = object : FakeSurfaceHolder() {
            private val surface = Surface(SurfaceTexture(false))
            override fun getSurface() = surface
            override fun setFixedSize(width: Int, height: Int) {
                Handler(Looper.getMainLooper()).post {
                    callbacks.toList().forEach { it.surfaceCreated(this); it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height) }
                }
            }
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }

    /** The camera HAL: a repeating request gives a frame's result 30 times a second; a capture's JPEG surface gets [picture]. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class Session : ShadowCameraCaptureSessionImpl() {
        @RealObject
        lateinit var session: CameraCaptureSession
        private var frames = 0L
        private var sequences = 0

        private val main = Handler(Looper.getMainLooper())
        private var repeating: (() -> Unit)? = null

        @Implementation
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CaptureCallback): Int {
            val sequence = ++sequences
            if (repeating == null) main.post(::frame)
            repeating = { executor.execute { answer(listOf(request), callback, sequence, false) } }
            return sequence
        }

        /** The sensor's frames, 30 a second, while a repeating request is set. */
        private fun frame() {
            repeating?.let { it(); main.postDelayed(::frame, 33) }
        }

        @Implementation
        override fun close() {
            repeating = null
            super.close()
        }

        @Implementation
        protected fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CaptureCallback): Int {
            val sequence = ++sequences
            executor.execute { answer(requests, callback, sequence, true) }
            return sequence
        }

        private fun answer(requests: List<CaptureRequest>, callback: CaptureCallback, sequence: Int, last: Boolean) {
            for (request in requests) {
                val frame = ++frames
                var timestamp = frame
                for (target in request.targets) {
                    val reader = target.javaClass.takeIf { it.enclosingClass == ShadowImageReader::class.java }
                        ?.getDeclaredField("this$0")?.apply { isAccessible = true }?.get(target) as ShadowImageReader? ?: continue
                    val real = field<ImageReader>(reader, "imageReader")
                    if (real.imageFormat != ImageFormat.JPEG) continue
                    val file = File.createTempFile("capture", ".jpg").apply { writeBytes(picture) }
                    val orientation = mapOf(90 to ExifInterface.ORIENTATION_ROTATE_90, 180 to ExifInterface.ORIENTATION_ROTATE_180, 270 to ExifInterface.ORIENTATION_ROTATE_270)
                    ExifInterface(file).apply {
                        setAttribute(ExifInterface.TAG_ORIENTATION, "${orientation[request.get(CaptureRequest.JPEG_ORIENTATION)] ?: ExifInterface.ORIENTATION_NORMAL}")
                    }.saveAttributes()
                    jpeg = file.readBytes().also { file.delete() }
                    target.unlockCanvasAndPost(target.lockCanvas(null))
                    timestamp = field<AtomicLong>(reader, "imageCount").get()
                }
                callback.onCaptureStarted(session, request, timestamp, frame)
                val result = TotalCaptureResult(null, CameraMetadataNative(), request, sequence, frame, emptyList(), sequence, emptyArray<PhysicalCaptureResultInfo>())
                field<CameraMetadataNative>(result, "mResults", CaptureResult::class.java).set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
                callback.onCaptureCompleted(session, request, result)
            }
            if (last) callback.onCaptureSequenceCompleted(session, sequence, frames)
        }
    }

    /** An image of the JPEG image reader holds the last still capture's JPEG in its one plane. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class JpegImage : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject
        lateinit var image: Image

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> {
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
                .getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
            plane.isAccessible = true
            return arrayOf(plane.newInstance(image, 0, 0, ByteBuffer.wrap(jpeg)) as Image.Plane)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(owner: Any, name: String, type: Class<*> = owner.javaClass): T =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
}
