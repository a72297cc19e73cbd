/*
 * Shows the original document photo in a crop view, pre-placing a crop frame from a saved manual
 * rectangle or from auto-crop ratios, and on validation crops, saves, resizes and returns the
 * picture. The DocumentPicture is read from the fragment arguments on each access. The result goes
 * back through the fragment result API under REQUEST_KEY_CAMERA_CROP, with the crop rectangle
 * actually used stored as manualCropRect. Loading starts in onViewCreated, while the crop pipeline
 * only starts from the validate button and its subscription is held in a disposable cleared in
 * onDestroyView.
 */
package fr.solbera.newdocument.camera

import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.isseiaoki.simplecropview.callback.LoadCallback
import fr.solbera.components.extension.getRotationAngle
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.newdocument.DocumentPicture
import fr.solbera.newdocument.PictureFilesHelper
import fr.solbera.newdocument.R
import fr.solbera.newdocument.databinding.FragmentCameraCropBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class CameraCropFragment :
    BaseModalFragment(R.layout.fragment_camera_crop) {

    /**
     * Binds to the view already inflated from the layout passed to the base class, so the binding
     * is usable only while that view exists.
     */
    private val viewBinding: FragmentCameraCropBinding by viewBinding(
        FragmentCameraCropBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    private val pictureFilesHelper by lazy { PictureFilesHelper(requireContext()) }

    /**
     * Reads the argument again on every access; the final non-null cast throws if the argument is
     * absent or of another type, so the fragment must be built through newInstance. From API 33
     * the class-typed getParcelable is used, and the deprecated untyped one below that.
     */
    private val documentPicture: DocumentPicture
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_DOCUMENT_PICTURE, DocumentPicture::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_DOCUMENT_PICTURE) as? DocumentPicture
            }
            return parcelable as DocumentPicture
        }

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()
        .toolbarStatusBarColor(R.color.black)

    /**
     * Guards onSuccess, which runs a second time after the reload that adds the initial crop rect.
     */
    private var isCropShown = false

    /**
     * A var because onViewCreated puts a fresh instance here after onDestroyView disposed the old
     * one; a disposed CompositeDisposable disposes anything added to it at once.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onDestroyView() {
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load picture
        val loadRequest = viewBinding.vCrop
            .load(Uri.fromFile(documentPicture.originalFile))
        loadRequest.execute(object : LoadCallback {
            // A frame needs either manualCropRect or exactly four ratios, since autoCropRect reads
            // indexes 0 to 3.
            override fun onSuccess() {
                // Nothing to do without a manual crop rect or complete auto crop ratios
                if (documentPicture.manualCropRect == null &&
                    documentPicture.autoCropRatios.size != 4) {
                    return
                }
                // Else, insert the crop overlay once only when the image is displayed
                else if (!isCropShown) {
                    // The stored manual rect wins; otherwise the ratios are turned into image
                    // coordinates. Executing the same request again with this callback reloads
                    // with the frame, which calls onSuccess again, where isCropShown stops a loop.
                    loadRequest.initialCropRect(documentPicture.manualCropRect ?: autoCropRect)
                    loadRequest.execute(this)

                    isCropShown = true
                }
            }

            override fun onError(e: Throwable?) {
                SolberaAlertSnackbar(requireView(),
                    getString(R.string.document_camera_crop_error))
            }
        })

        // Set listeners
        viewBinding.ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.ibValidate.setOnClickListener { cropPictureThenLeaveScreen() }

        compositeDisposable = CompositeDisposable()
    }

    /**
     * Crops the loaded image, saves it to editedFile, resizes and compresses that file, then on
     * the main thread hides the loader, publishes the result and leaves. A failure in any step
     * lands in onError, which hides the loader and shows the error snackbar but stays on the
     * screen.
     */
    private fun cropPictureThenLeaveScreen() {
        viewBinding.vCrop.crop(Uri.fromFile(documentPicture.originalFile))
            .executeAsSingle()
            .doOnSubscribe {
                Timber.d("Crop picture")
                bindLoading(true)
            }
            .flatMap {
                // The save step is subscribed on the main thread and writes the cropped bitmap to
                // the editedFile URI.
                viewBinding.vCrop.save(it)
                    .executeAsSingle(Uri.fromFile(documentPicture.editedFile))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { Timber.d("Save cropped picture") }
            }
            .map {
                Timber.d("Resize and compress picture")
                // This value becomes the success value, but onSuccess does not use it; the result
                // bundle carries a copy of documentPicture instead.
                pictureFilesHelper.resizeAndCompressFile(it.toFile())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to crop picture or save cropped picture")
                    bindLoading(false)
                    SolberaAlertSnackbar(requireView(), getString(R.string.document_camera_crop_error))
                },
                onSuccess = {
                    Timber.d("Successfully saved cropped picture")
                    bindLoading(false)
                    setFragmentResult(
                        requestKey = REQUEST_KEY_CAMERA_CROP,
                        result = bundleOf(ARG_DOCUMENT_PICTURE to documentPicture.copy(
                            manualCropRect = viewBinding.vCrop.actualCropRect
                        )))
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                })
            .addTo(compositeDisposable)
    }

    /**
     * Turns autoCropRatios (left, top, right, bottom as fractions) into coordinates. Example: a
     * 1000x2000 image with ratios [0.1, 0.2, 0.9, 0.8] gives (100, 400, 900, 1600); with a 90
     * degree rotation the sizes swap to 2000x1000, giving (200, 200, 1800, 800).
     */
    private val autoCropRect: RectF
        get() {
            var imageWidth = viewBinding.vCrop.imageBitmap?.width?.toFloat() ?: 0f
            var imageHeight = viewBinding.vCrop.imageBitmap?.height?.toFloat() ?: 0f

            // Use ImageView size if we don't get the image size
            if (imageWidth <= 0f) imageWidth = viewBinding.vCrop.width.toFloat()
            // With a null or empty bitmap the rect is computed against the view size instead.
            if (imageHeight <= 0f) imageHeight = viewBinding.vCrop.height.toFloat()

            // Swap size according to the image rotation
            val rotationAngle = getRotationAngle(requireContext().applicationContext,
                Uri.fromFile(documentPicture.originalFile))

            // Any angle that is not a multiple of 180, such as 90 or 270, swaps the axes; 0 and
            // 180 keep them.
            if (rotationAngle % 180 != 0f) {
                val tmp = imageWidth
                imageWidth = imageHeight
                imageHeight = tmp
            }

            // Calculate cropped area
            val ratios = documentPicture.autoCropRatios
            return RectF(imageWidth * ratios[0],
                imageHeight * ratios[1],
                imageWidth * ratios[2],
                imageHeight * ratios[3])
        }

    companion object {
        /**
         * The same key names the input argument and the picture in the result bundle.
         */
        const val ARG_DOCUMENT_PICTURE = "arg_document_picture"

        const val REQUEST_KEY_CAMERA_CROP = "request_key_camera_crop"

        /**
         * Stores the picture under ARG_DOCUMENT_PICTURE, the key documentPicture reads back.
         */
        fun newInstance(picture: DocumentPicture) =
            CameraCropFragment().withArguments(
                ARG_DOCUMENT_PICTURE to picture
            )
    }
}
