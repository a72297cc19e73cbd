/*
 * Runs a document camera screen: it previews the back camera, takes photos or imports gallery
 * files, and hands the results to NewDocumentFragment, shown as a modal. Camera use cases are
 * bound to the view lifecycle once the preview view is laid out. A capture writes a file,
 * editPicture processes it on an Rx stream, and onPictureTaken either opens the next screen at
 * once in SIMPLE mode or appends to picturesFiles in MULTIPLE and MULTIPAGES. The selection mode
 * drives most behaviour: analysis is bound only in SIMPLE, each mode lets the gallery picker
 * accept different MIME types, and changing mode deletes the pending pictures. After each change
 * to picturesFiles, onPicturesUpdated brings the buttons and preview widgets back in step.
 */
package fr.solbera.newdocument.camera

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.components.extension.rotate
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.getMimeType
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.newdocument.DocumentPicture
import fr.solbera.newdocument.PdfFilesHelper
import fr.solbera.newdocument.PictureFilesHelper
import fr.solbera.newdocument.R
import fr.solbera.newdocument.databinding.FragmentCameraBinding
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class CameraFragment : Hilt_CameraFragment(fr.solbera.newdocument.R.layout.fragment_camera) {

    companion object {
        /**
         * Runs when the companion, and so the class, is first initialized, so the native library
         * is loaded once per process before any instance exists.
         */
        init {
            System.loadLibrary("opencv_java4")
        }

        private const val ARG_NEW_DOCUMENT_MODE = "arg_new_document_mode"
        private const val ARG_DOCUMENT_CATEGORY_IDENTIFIER = "arg_document_category_identifier"
        private const val ARG_OPEN_GALLERY = "arg_open_gallery"

        /**
         * Packs the three options into the arguments bundle. The getters below read them back
         * through requireArguments on every access, so they can only be used once arguments are
         * attached. By default the mode is multi-document, there is no category and the gallery
         * stays closed.
         */
        fun newInstance(
            newDocumentMode: NewDocumentMode = NewDocumentMode.TakeAndUploadMultipleDocuments,
            documentCategoryIdentifier: DocumentCategoryIdentifier? = null,
            openGallery: Boolean = false,
        ) = CameraFragment().withArguments(
            ARG_NEW_DOCUMENT_MODE to newDocumentMode,
            ARG_DOCUMENT_CATEGORY_IDENTIFIER to documentCategoryIdentifier,
            ARG_OPEN_GALLERY to openGallery,
        )
    }

    private val viewBinding by viewBinding(FragmentCameraBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * On API 33 and above this uses the typed getSerializable; older APIs use a cast. A missing or
     * mismatched value gives null.
     */
    private val documentCategoryIdentifier: DocumentCategoryIdentifier?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_DOCUMENT_CATEGORY_IDENTIFIER, DocumentCategoryIdentifier::class.java)
            } else {
                bundle.getSerializable(ARG_DOCUMENT_CATEGORY_IDENTIFIER) as? DocumentCategoryIdentifier
            }
        }

    /**
     * Uses the same API split as the category, for a Parcelable. The !! throws if the argument is
     * missing, but newInstance always stores a non-null mode.
     */
    private val newDocumentMode: NewDocumentMode
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_NEW_DOCUMENT_MODE, NewDocumentMode::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_NEW_DOCUMENT_MODE) as? NewDocumentMode
            }
            return parcelable!!
        }

    private val openGallery: Boolean
        get() = requireArguments().getBoolean(ARG_OPEN_GALLERY)

    /**
     * A new selector is built on every access. Both the preview/capture binding and the analysis
     * binding ask for the back lens.
     */
    private val cameraSelector: CameraSelector
        get() = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()
        .toolbarStatusBarColor(fr.solbera.newdocument.R.color.black)

    /**
     * Picker for a single file. A cancelled picker yields a null uri, which listOfNotNull turns
     * into an empty list, so onGalleryResult does nothing. Both launchers are property
     * initializers because they must be registered before the fragment is created.
     */
    private val startActivityForResultOpenDocument = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        onGalleryResult(listOfNotNull(uri))
    }

    private val startActivityForResultOpenMultipleDocuments = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
    ) { uris ->
        onGalleryResult(uris)
    }

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    /**
     * Read once per fragment instance, so a later change to the preference has no effect until the
     * screen is recreated.
     */
    private val isAutoCropFeatureEnabled by lazy { appSharedPreferences.autoCropActivated }

    private var selectionMode = NewDocumentSelectionMode.SIMPLE

    /**
     * Assigned only when SIMPLE mode binds analysis, which is why every use first checks
     * isInitialized.
     */
    private lateinit var imageAnalysis: ImageAnalysis

    /**
     * Frame counter for the analyzer. It goes back to 0 on every third frame.
     */
    private var nbAnalyzedImages = 0
    /**
     * True from the start of a capture until editPicture finishes or the capture fails. It makes
     * extra taps on the capture button do nothing meanwhile.
     */
    private var isTakingPicture = false

    /**
     * Pictures kept in MULTIPLE and MULTIPAGES modes, oldest first. The last entry is the one the
     * previews show and the one the delete callbacks remove.
     */
    private val picturesFiles = mutableListOf<DocumentPicture>()

    /**
     * Main-thread handler for the delayed hiding of the mode pop-up and of the focus marker. Its
     * callbacks are removed in onPause and onDestroyView so they don't touch a paused or destroyed
     * view.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val selectionModePopUpRunnable = Runnable {
        viewBinding.vgSelectionModePopUp.visibility = View.GONE
    }

    private val clearFocusPointRunnable = Runnable {
        viewBinding.vCameraToolsPreview.resetFocusPoint()
    }

    private val pictureFilesHelper by lazy { PictureFilesHelper(requireContext()) }
    /**
     * One builder per fragment. In MULTIPAGES mode its pages are added and removed in step with
     * picturesFiles.
     */
    private val pdfFilesHelper by lazy { PdfFilesHelper.fromScratch(requireContext()) }

    private val analyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    /**
     * Replaced in onViewCreated because a disposed CompositeDisposable immediately disposes
     * anything added to it later. Without the new instance, a recreated view could not subscribe
     * again.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so temporary files made by this instance
        // survive a view recreation.
        pictureFilesHelper.deleteTempPicturesFiles()
    }

    override fun onDestroyView() {
        // The analyzer writes to vCameraToolsPreview, so it is cleared before the view goes.
        // isTakingPicture is reset so that a capture cut off by the view's destruction doesn't
        // block captures on the next view.
        if (::imageAnalysis.isInitialized) {
            imageAnalysis.clearAnalyzer()
        }
        isTakingPicture = false
        compositeDisposable.dispose()

        handler.removeCallbacks(clearFocusPointRunnable)

        super.onDestroyView()
    }

    /**
     * Hides the pop-up at once and drops any pending hide or focus-marker reset.
     */
    override fun onPause() {
        viewBinding.vgSelectionModePopUp.visibility = View.GONE

        handler.removeCallbacks(selectionModePopUpRunnable)

        handler.removeCallbacks(clearFocusPointRunnable)

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val roundedOverlayDrawable = RoundedOverlayDrawable()
        viewBinding.vCameraOverlay.background = roundedOverlayDrawable
        viewBinding.vCameraOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, roundedOverlayDrawable.paint)

        // Binding waits until vCamera is laid out, so the preview surface and its metering point
        // factory have real dimensions.
        viewBinding.vCamera.post {
            bindCameraUseCases()
        }

        viewBinding.ivClose.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Default flash
        viewBinding.ivFlash.tag = fr.solbera.newdocument.R.drawable.ic_camera_flash_off
        // The ivFlash tag holds the current flash drawable id and is the only record of the flash
        // state. bindFlash cycles it off, then auto, then on, then off again.
        viewBinding.ivFlash.setImageResource(fr.solbera.newdocument.R.drawable.ic_camera_flash_off)

        viewBinding.ivGallery.setOnClickListener {
            openGallery()
        }

        // In MULTIPAGES the collected pages are saved to a PDF at tap time. The other modes pass
        // only the picture list.
        viewBinding.ivValidate.setOnClickListener {
            NewDocumentFragment.newInstance(
                newDocumentSelectionMode = selectionMode,
                documentPictures = picturesFiles,
                pdfFile = if (NewDocumentSelectionMode.MULTIPAGES == selectionMode) pdfFilesHelper.save() else null,
                newDocumentMode = newDocumentMode,
                documentCategoryIdentifier = documentCategoryIdentifier,
            ).showModal(parentFragmentManager)
        }

        // Only the multi-document entry mode allows the MULTIPLE choice. The callback ignores a
        // tap on the current mode, so pictures are not wiped for nothing.
        viewBinding.vSelectionMode.allowMultipleSelectionMode = newDocumentMode is NewDocumentMode.TakeAndUploadMultipleDocuments
        viewBinding.vSelectionMode.onSelectionModeSelectedCallback = { newSelectionMode ->
            if (newSelectionMode != selectionMode) {
                onSelectionModeChanged(newSelectionMode)
            }
        }

        viewBinding.vMultiplePicturesPreview.deleteMostRecentPictureCallback = {
            deleteMostRecentPicture()
        }

        viewBinding.vMultipagesPicturesPreview.deleteMostRecentPictureCallback = {
            deleteMostRecentPicture()
        }

        // Syncs the capture icon, buttons and previews with the starting mode before any picture
        // exists.
        updateCapturePictureIcon()
        onPicturesUpdated()

        // The pop-up is filled in now, shown after layout, and hidden 2000 ms later by
        // selectionModePopUpRunnable.
        prepareSelectionModePopUp()
        viewBinding.vgSelectionModePopUp.post {
            showSelectionModePopUp()
        }

        compositeDisposable = CompositeDisposable()

        setOpeningCamera(false)

        // Opens the picker at once when requested. Its result comes back through onGalleryResult.
        if (openGallery) {
            openGallery()
        }

        if (isAdded) {
            viewBinding.root.applyPaddingEdgeToEdge(true, true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCameraUseCases() {
        // The listener runs on the main executor after the provider future completes, so get()
        // inside it returns without waiting. The capture button and flash toggle are wired only
        // then, so taps before binding do nothing.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            // Image capture use case
            val imageCapture = createImageCapture()

            viewBinding.ibCapture.setOnClickListener {
                takePicture(imageCapture)
            }

            bindFlash(imageCapture)

            // Preview use case
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val preview = createPreview()

            // Preview and capture are bound together. Analysis is bound separately by
            // bindImageAnalysis, so it can be added or removed on a mode change without rebinding
            // these two.
            val camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
            )

            // Each tap cancels the previous focus and starts a new one with auto-cancel disabled,
            // so focus holds until the next tap. Only the on-screen marker is cleared, 2000 ms
            // later.
            viewBinding.vCamera.setOnTouchListener { _, motionEvent ->
                handler.removeCallbacks(clearFocusPointRunnable)
                viewBinding.vCameraToolsPreview.resetFocusPoint()
                camera.cameraControl.cancelFocusAndMetering()

                val meteringPoint = viewBinding.vCamera.meteringPointFactory.createPoint(
                    motionEvent.x,
                    motionEvent.y,
                )

                val action = FocusMeteringAction.Builder(
                    meteringPoint,
                ).disableAutoCancel()
                    .build()

                camera.cameraControl.startFocusAndMetering(action)

                handler.postDelayed(clearFocusPointRunnable, 2000)

                viewBinding.vCameraToolsPreview.drawFocusPoint(motionEvent.x, motionEvent.y)

                // We don't consume the touch event
                false
            }

            // Image analysis use case
            bindImageAnalysis()
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Example: with the tag at ic_camera_flash_off, a tap sets it to ic_camera_flash_auto and
     * FLASH_MODE_AUTO, and the icon is then set from the new tag. Any other tag value leaves the
     * flash mode unchanged.
     */
    private fun bindFlash(imageCapture: ImageCapture) {
        viewBinding.ivFlash.setOnClickListener {
            when (viewBinding.ivFlash.tag) {
                fr.solbera.newdocument.R.drawable.ic_camera_flash_off -> {
                    viewBinding.ivFlash.tag = fr.solbera.newdocument.R.drawable.ic_camera_flash_auto
                    imageCapture.flashMode = ImageCapture.FLASH_MODE_AUTO
                }

                fr.solbera.newdocument.R.drawable.ic_camera_flash_auto -> {
                    viewBinding.ivFlash.tag = fr.solbera.newdocument.R.drawable.ic_camera_flash_on
                    imageCapture.flashMode = ImageCapture.FLASH_MODE_ON
                }

                fr.solbera.newdocument.R.drawable.ic_camera_flash_on -> {
                    viewBinding.ivFlash.tag = fr.solbera.newdocument.R.drawable.ic_camera_flash_off
                    imageCapture.flashMode = ImageCapture.FLASH_MODE_OFF
                }
            }

            viewBinding.ivFlash.setImageResource(viewBinding.ivFlash.tag as Int)
        }
    }

    /**
     * SIMPLE builds a fresh analysis use case and binds it next to preview and capture. MULTIPLE
     * and MULTIPAGES stop the analyzer, clear the crop outline and unbind the existing use case,
     * if there is one.
     */
    private fun bindImageAnalysis() {
        val cameraProvider: ProcessCameraProvider = ProcessCameraProvider.getInstance(requireContext()).get()

        when (selectionMode) {
            NewDocumentSelectionMode.SIMPLE -> {
                imageAnalysis = createImageAnalysis()
                cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, imageAnalysis)
            }

            NewDocumentSelectionMode.MULTIPLE, NewDocumentSelectionMode.MULTIPAGES -> {
                if (::imageAnalysis.isInitialized) {
                    imageAnalysis.clearAnalyzer()

                    viewBinding.vCameraToolsPreview.resetCropPreview()

                    cameraProvider.unbind(imageAnalysis)
                }
            }
        }
    }

    /**
     * Keep-only-latest backpressure drops frames while the main-thread analyzer is busy. When the
     * auto-crop preference is off, no analyzer is attached and no crop outline is ever drawn.
     */
    private fun createImageAnalysis(): ImageAnalysis = ImageAnalysis.Builder()
        .apply {
            setTargetRotation(requireContext().display.rotation)
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        }
        .build()
        .also { imageAnalysis ->
            if (isAutoCropFeatureEnabled) {
                // Runs on the main thread. Only every third frame is processed: at counts 1 and 2
                // the frame is closed and skipped, and at 3 the counter resets to 0 and processing
                // goes on. Every exit path closes imageProxy, because under keep-only-latest no
                // further frame is delivered until it is closed.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy ->
                    nbAnalyzedImages++

                    if (nbAnalyzedImages == 3) {
                        nbAnalyzedImages = 0
                    } else {
                        imageProxy.close()
                        return@setAnalyzer
                    }

                    val bitmap = imageProxy.toBitmap()

                    if (bitmap == null) {
                        imageProxy.close()
                        return@setAnalyzer
                    }

                    // Rotation
                    val rotatedBitmap = bitmap.rotate(imageProxy.imageInfo.rotationDegrees.toFloat())

                    val mat = rotatedBitmap.toMat()

                    // Find contours
                    val quadrilateral = mat.getContour()

                    // Keep memory capacity
                    mat.release()

                    // When no quadrilateral is found, any outline left from an earlier frame is
                    // cleared.
                    if (quadrilateral == null) {
                        viewBinding.vCameraToolsPreview.resetCropPreview()
                        imageProxy.close()
                        return@setAnalyzer
                    }

                    // Keep the ratio diff
                    val xRatio = viewBinding.vCameraToolsPreview.width.toFloat() / rotatedBitmap.width
                    // These are the view-to-bitmap scales per axis. For example, a view 1080 wide
                    // over a bitmap 480 wide gives an xRatio of 1080 / 480 = 2.25. The rotated
                    // bitmap is recycled only after its size has been read here.
                    val yRatio = viewBinding.vCameraToolsPreview.height.toFloat() / rotatedBitmap.height

                    // Keep memory capacity
                    rotatedBitmap.recycle()

                    // The corners are listed, scaled with both ratios into view coordinates, and
                    // drawn. The proxy is closed last.
                    val rectangle = quadrilateral.getSortedCorners().toList()
                    val rectangleRatio = rectangle.applyRatio(xRatio, yRatio)

                    viewBinding.vCameraToolsPreview.drawCropPreview(rectangleRatio)
                    imageProxy.close()
                }
            }
        }

    /**
     * The flash starts OFF to match the default tag set in onViewCreated.
     */
    private fun createImageCapture() = ImageCapture.Builder()
        .apply {
            setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            setTargetRotation(requireContext().display.rotation)
            setFlashMode(ImageCapture.FLASH_MODE_OFF)
        }
        .build()

    /**
     * Frames are sent to vCamera's surface provider.
     */
    private fun createPreview(): Preview = Preview.Builder()
        .setTargetRotation(requireContext().display.rotation)
        .build()
        .also {
            it.setSurfaceProvider(viewBinding.vCamera.surfaceProvider)
        }

    /**
     * Removes the newest picture and deletes both of its files. In MULTIPAGES the last PDF page
     * goes too, so pages stay aligned with picturesFiles. The preview widgets that call this are
     * hidden by onPicturesUpdated whenever the list is empty.
     */
    private fun deleteMostRecentPicture() {
        picturesFiles.removeAt(picturesFiles.lastIndex).apply {
            originalFile.delete()
            editedFile.delete()
        }

        if (NewDocumentSelectionMode.MULTIPAGES == selectionMode) {
            pdfFilesHelper.removeLastPage()
        }

        onPicturesUpdated()
    }

    /**
     * Auto-crop runs only in SIMPLE mode with the preference on. In MULTIPAGES the page is
     * appended inside map, before the switch to the main thread. Both the success and error
     * outcomes clear isTakingPicture and hide the loader.
     */
    private fun editPicture(originalPictureFile: File) {
        Timber.d("Edit picture")

        pictureFilesHelper.createDocumentPictureFromFile(
            originalPictureFile = originalPictureFile,
            performAutoCrop = selectionMode == NewDocumentSelectionMode.SIMPLE && isAutoCropFeatureEnabled,
        )
            .map {
                if (NewDocumentSelectionMode.MULTIPAGES == selectionMode) {
                    pdfFilesHelper.addPage(it)
                }
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to edit picture")
                    isTakingPicture = false
                    bindLoading(false)
                    SolberaAlertSnackbar(requireView(), R.string.document_camera_error).show()
                },
                onSuccess = {
                    Timber.d("Successfully taken picture")
                    isTakingPicture = false
                    bindLoading(false)
                    onPictureTaken(it)
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * A picked PDF always opens NewDocumentFragment in MULTIPAGES with no pictures, whatever the
     * current mode. A failure only logs and hides the loader.
     */
    private fun onGalleryPdfSelected(pdfFile: Uri) {
        bindLoading(true)
        pdfFilesHelper.createPdfFileFromPdfUri(pdfFile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    bindLoading(false)
                    Timber.e(it, "Failed to create pdf file copy")
                },
                onSuccess = {
                    bindLoading(false)
                    analyticsManager.importCameraFiles(
                        cameraMode = selectionMode.backendValue,
                        filesCount = 1,
                        importType = "file_picker",
                    )

                    NewDocumentFragment.newInstance(
                        newDocumentSelectionMode = NewDocumentSelectionMode.MULTIPAGES,
                        documentPictures = null,
                        pdfFile = it,
                        newDocumentMode = newDocumentMode,
                        documentCategoryIdentifier = documentCategoryIdentifier,
                    ).showModal(parentFragmentManager)
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Pictures are imported without cropping and passed on in the current mode. The analytics
     * count is the number of pictures created.
     */
    private fun onGalleryPicturesSelected(files: List<Uri>) {
        bindLoading(true)
        pictureFilesHelper.createDocumentPicturesFromPicturesUri(
            originalPictureUris = files,
            performCrop = false,
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    bindLoading(false)
                    Timber.e(it, "Failed to create document pictures")
                },
                onSuccess = {
                    bindLoading(false)
                    analyticsManager.importCameraFiles(
                        cameraMode = selectionMode.backendValue,
                        filesCount = it.size,
                        importType = "photo_picker",
                    )

                    NewDocumentFragment.newInstance(
                        newDocumentSelectionMode = selectionMode,
                        documentPictures = it,
                        pdfFile = null,
                        newDocumentMode = newDocumentMode,
                        documentCategoryIdentifier = documentCategoryIdentifier,
                    ).showModal(parentFragmentManager)
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * appBackgroundedDate is reset on every return from the picker, even a cancelled one. Only the
     * first URI's MIME type is checked: if it contains pdf, that file alone is used and any others
     * are ignored; otherwise all are treated as pictures. Example: with a.pdf and b.jpg, only
     * a.pdf is imported.
     */
    private fun onGalleryResult(files: List<Uri>) {
        appSharedPreferences.appBackgroundedDate = null

        if (files.isNotEmpty()) {
            val mimeType = requireContext().getMimeType(files.first())
            if (mimeType?.contains("pdf") == true) {
                onGalleryPdfSelected(files.first())
            } else {
                onGalleryPicturesSelected(files)
            }
        }
    }

    /**
     * SIMPLE opens the next screen at once with the single picture; the other modes append it. In
     * MULTIPAGES the warning appears once, when the ninth picture arrives, one short of the limit
     * of 10 checked in takePicture.
     */
    private fun onPictureTaken(documentPicture: DocumentPicture) {
        when (selectionMode) {
            NewDocumentSelectionMode.SIMPLE -> {
                NewDocumentFragment.newInstance(
                    newDocumentSelectionMode = selectionMode,
                    documentPictures = listOf(documentPicture),
                    pdfFile = null,
                    newDocumentMode = newDocumentMode,
                    documentCategoryIdentifier = documentCategoryIdentifier,
                ).showModal(parentFragmentManager)
            }

            NewDocumentSelectionMode.MULTIPLE, NewDocumentSelectionMode.MULTIPAGES -> {
                picturesFiles.add(documentPicture)

                if (selectionMode == NewDocumentSelectionMode.MULTIPAGES && picturesFiles.size == 9) {
                    SolberaAlertSnackbar(requireView(), R.string.document_camera_warning_number_of_pictures).show()
                }

                onPicturesUpdated()
            }
        }
    }

    /**
     * The first branch wins whenever the list is empty or the mode is SIMPLE: the gallery button
     * returns, validate hides, and both previews are reset. Otherwise the matching preview shows
     * the newest picture, the one before it if there is one, and the count. For example, with one
     * picture getOrNull(-1) gives null.
     */
    private fun onPicturesUpdated() {
        when {
            picturesFiles.isEmpty() || selectionMode == NewDocumentSelectionMode.SIMPLE -> {
                viewBinding.ivGallery.visibility = View.VISIBLE
                viewBinding.ivValidate.visibility = View.GONE

                viewBinding.vMultiplePicturesPreview.visibility = View.GONE
                viewBinding.vMultiplePicturesPreview.reset()

                viewBinding.vMultipagesPicturesPreview.visibility = View.GONE
                viewBinding.vMultipagesPicturesPreview.reset()
            }

            selectionMode == NewDocumentSelectionMode.MULTIPLE -> {
                viewBinding.ivGallery.visibility = View.GONE
                viewBinding.ivGallery.visibility = View.GONE
                viewBinding.ivValidate.visibility = View.VISIBLE

                viewBinding.vMultiplePicturesPreview.visibility = View.VISIBLE
                val mostRecentPictureFile = picturesFiles.last()
                val previousPictureFile = picturesFiles.getOrNull(picturesFiles.size - 2)
                viewBinding.vMultiplePicturesPreview.showPictures(
                    primaryPictureFile = mostRecentPictureFile.editedFile,
                    secondaryPictureFile = previousPictureFile?.editedFile,
                    nbPictures = picturesFiles.size,
                )

                viewBinding.vMultipagesPicturesPreview.visibility = View.GONE
                viewBinding.vMultipagesPicturesPreview.reset()
            }

            selectionMode == NewDocumentSelectionMode.MULTIPAGES -> {
                viewBinding.ivGallery.visibility = View.GONE
                viewBinding.ivValidate.visibility = View.VISIBLE

                viewBinding.vMultiplePicturesPreview.visibility = View.GONE
                viewBinding.vMultiplePicturesPreview.reset()

                viewBinding.vMultipagesPicturesPreview.visibility = View.VISIBLE
                val mostRecentPictureFile = picturesFiles.last()
                val previousPictureFile = picturesFiles.getOrNull(picturesFiles.size - 2)
                viewBinding.vMultipagesPicturesPreview.showPictures(
                    primaryPictureFile = mostRecentPictureFile.editedFile,
                    secondaryPictureFile = previousPictureFile?.editedFile,
                    nbPictures = picturesFiles.size,
                )
            }
        }
    }

    /**
     * The mode is stored first because bindImageAnalysis, the pop-up, the capture icon and
     * resetPictures all read selectionMode.
     */
    private fun onSelectionModeChanged(newSelectionMode: NewDocumentSelectionMode) {
        selectionMode = newSelectionMode

        bindImageAnalysis()

        prepareAndShowSelectionModePopUp()

        updateCapturePictureIcon()

        resetPictures()
    }

    /**
     * SIMPLE accepts one image or PDF, MULTIPLE accepts several images, and MULTIPAGES accepts one
     * PDF. All results go to onGalleryResult.
     */
    private fun openGallery() {
        when (selectionMode) {
            NewDocumentSelectionMode.SIMPLE -> startActivityForResultOpenDocument.launch(
                arrayOf(
                    "image/*",
                    "application/pdf",
                ),
            )

            NewDocumentSelectionMode.MULTIPLE -> startActivityForResultOpenMultipleDocuments.launch(arrayOf("image/*"))

            NewDocumentSelectionMode.MULTIPAGES -> startActivityForResultOpenDocument.launch(
                arrayOf(
                    "application/pdf",
                ),
            )
        }
    }

    private fun prepareAndShowSelectionModePopUp() {
        prepareSelectionModePopUp()
        showSelectionModePopUp()
    }

    /**
     * The icon, label and top margin follow the mode. MULTIPAGES uses a smaller top margin than
     * the other two modes.
     */
    private fun prepareSelectionModePopUp() {
        viewBinding.ivSelectionModePopUp.setImageResource(
            when (selectionMode) {
                NewDocumentSelectionMode.SIMPLE -> fr.solbera.newdocument.R.drawable.ic_camera_mode_simple
                NewDocumentSelectionMode.MULTIPLE -> fr.solbera.newdocument.R.drawable.ic_camera_mode_multiple
                NewDocumentSelectionMode.MULTIPAGES -> fr.solbera.newdocument.R.drawable.ic_camera_mode_multipages
            },
        )

        viewBinding.tvSelectionModePopUp.text = when (selectionMode) {
            NewDocumentSelectionMode.SIMPLE -> getString(R.string.document_camera_mode_simple)
            NewDocumentSelectionMode.MULTIPLE -> getString(R.string.document_camera_mode_multiple)
            NewDocumentSelectionMode.MULTIPAGES -> getString(R.string.document_camera_mode_multipages)
        }

        viewBinding.tvSelectionModePopUp.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = when (selectionMode) {
                NewDocumentSelectionMode.SIMPLE -> 11.px
                NewDocumentSelectionMode.MULTIPLE -> 11.px
                NewDocumentSelectionMode.MULTIPAGES -> 6.px
            }
        }
    }

    /**
     * Deletes both files of every pending picture and empties the list. The PDF helper is cleared
     * only when selectionMode is MULTIPAGES at the time of the call.
     */
    private fun resetPictures() {
        for (picture in picturesFiles) {
            picture.originalFile.delete()
            picture.editedFile.delete()
        }
        picturesFiles.clear()

        if (selectionMode == NewDocumentSelectionMode.MULTIPAGES) {
            pdfFilesHelper.clear()
        }

        onPicturesUpdated()
    }

    /**
     * Restarting the timer means a run of mode changes keeps the pop-up visible until 2000 ms
     * after the last one.
     */
    private fun showSelectionModePopUp() {
        viewBinding.vgSelectionModePopUp.visibility = View.VISIBLE

        handler.removeCallbacks(selectionModePopUpRunnable)
        handler.postDelayed(selectionModePopUpRunnable, 2000)
    }

    /**
     * The checks run in order: first the MULTIPAGES cap of 10, then the in-progress flag. CameraX
     * fills the empty file. On success editPicture takes over and clears the flag later; on error
     * the flag is cleared here.
     */
    private fun takePicture(imageCapture: ImageCapture) {
        if (selectionMode == NewDocumentSelectionMode.MULTIPAGES && picturesFiles.size == 10) {
            Timber.d("Already taken 10 pictures in Multipages mode, can't take more")
            SolberaAlertSnackbar(
                requireView(),
                R.string.document_camera_number_of_pictures_limit_reached,
            ).show()
            return
        }

        if (isTakingPicture) {
            return
        }

        isTakingPicture = true

        bindLoading(true)

        playTakePictureAnimation()

        val pictureFile = pictureFilesHelper.createEmptyPictureFile()

        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(pictureFile).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    Timber.e(exception)
                    isTakingPicture = false
                    bindLoading(false)
                    SolberaAlertSnackbar(requireView(), getString(R.string.document_camera_error)).show()
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    Timber.d("Photo capture succeeded")
                    editPicture(pictureFile)
                }
            },
        )
    }

    /**
     * Produces a flash effect: 100 ms after the tap the layout gets a white foreground, which is
     * removed 50 ms later. Each step first checks isViewSafelyUsable, because the view may be gone
     * by then.
     */
    private fun playTakePictureAnimation() {
        viewBinding.animationLayout.postDelayed({
            if (isViewSafelyUsable) {
                viewBinding.animationLayout.foreground = ColorDrawable(Color.WHITE)
                viewBinding.animationLayout.postDelayed({
                    if (isViewSafelyUsable) {
                        viewBinding.animationLayout.foreground = null
                    }
                }, 50)
            }
        }, 100)
    }

    /**
     * Sets the capture button icon for the mode. It is called at view creation and on each mode
     * change.
     */
    private fun updateCapturePictureIcon() {
        viewBinding.ibCapture.setImageResource(
            when (selectionMode) {
                NewDocumentSelectionMode.SIMPLE -> fr.solbera.newdocument.R.drawable.ic_document_camera_simple
                NewDocumentSelectionMode.MULTIPLE -> fr.solbera.newdocument.R.drawable.ic_document_camera_multiple
                NewDocumentSelectionMode.MULTIPAGES -> fr.solbera.newdocument.R.drawable.ic_document_camera_multipages
            },
        )
    }
}
