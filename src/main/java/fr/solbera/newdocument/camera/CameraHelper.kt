package fr.solbera.newdocument.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import fr.solbera.core.utils.addFragment
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.newdocument.R

///////////////////////////////
// CAMERA
///////////////////////////////

private var openingCamera = false

/**
 * The activity must forward a permission result with this request code to
 * onRequestPermissionCamera.
 */
const val REQUEST_PERMISSION_CAMERA = 11

fun FragmentActivity.checkCameraPermissionThenGoToCameraScreen(documentRequest: DocumentRequest, openGallery: Boolean = false) {
    // A process-wide guard against opening twice on repeated taps. In this file it is reset only
    // on denial; otherwise it is reset through setOpeningCamera.
    if (openingCamera) return
    openingCamera = true

    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        CameraFragment
            .newInstance(documentRequest.newDocumentMode, documentRequest.documentCategoryIdentifier, openGallery)
            .let { addFragment(it, android.R.id.content, backstack = true, tag = "CameraFragment") }
    } else {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA
        )
    }
}

fun FragmentActivity.onRequestPermissionCamera(
    grantResults: IntArray,
    documentRequest: DocumentRequest,
    openGallery: Boolean = false,
) {
    // An empty result, such as a cancelled request, counts as a denial.
    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Posted to the main looper so the modal is shown after the permission callback returns.
        Handler(Looper.getMainLooper()).post {
            CameraFragment
                .newInstance(documentRequest.newDocumentMode, documentRequest.documentCategoryIdentifier, openGallery)
                .let { addFragment(it, android.R.id.content, backstack = true, tag = "CameraFragment") }
        }
    } else {
        // The count is persisted. The dialog appears on the second denial and on every denial
        // after it.
        appSharedPreferences.nbTimesCameraPermissionDenied += 1
        if (appSharedPreferences.nbTimesCameraPermissionDenied >= 2) {
            showCameraPermissionNeededDialog(this)
        }
        openingCamera = false
    }
}

private fun showCameraPermissionNeededDialog(activity: FragmentActivity) {
    SolberaDialog.newInstance(
        SolberaDialog.SolberaDialogParameters(
            illu = R.drawable.illu_camera_permission,
            title = activity.getString(R.string.camera_permission_title),
            content = activity.getString(R.string.camera_permission_message),
            primaryButton = SolberaDialogButtons.GreenButton(activity.getString(R.string.camera_permission_positive)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(activity.getString(R.string.camera_permission_negative))
        )
    ).apply {
        callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package" URI opens this app's own details page in Settings.
                intent.data = Uri.fromParts(
                    "package", requireActivity().getPackageName(), null
                )
                this@apply.startActivity(intent)
                this@apply.onBackPressed()
            }

            override fun onSecondarySelected() {
                this@apply.onBackPressed()
            }
        })
    }.show(activity.supportFragmentManager)
}

fun isOpeningCamera() = openingCamera

fun setOpeningCamera(isOpeningCamera: Boolean) {
    openingCamera = isOpeningCamera
}
