/*
 * Downloads a PDF from the URL given in the launching intent, saves it in the cache directory, and
 * shows it read-only in the viewer. onCreate checks the name and url extras, then retrievePdf
 * enqueues an OkHttp call whose callbacks run off the main thread and switch to Dispatchers.Main
 * for every UI update. The saved file is kept in the `file` field, which displayPdf opens and
 * shareFile hands out through a FileProvider. shareFile logs and returns while `file` is still
 * null. onDestroy cancels the download call and calls the viewer library's Global.RemoveTmp.
 */
package fr.solbera.pdf

import android.content.ClipData
import android.content.Intent
import android.os.Bundle

import androidx.core.content.FileProvider

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.radaee.pdf.Document
import com.radaee.pdf.Global

import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.core.data.api.MessageException
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.pdf.databinding.ActivityPdfBinding

import java.io.File
import java.io.IOException

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

import timber.log.Timber

class PDFActivity : NavigationActivity() {

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_URL = "url"
        const val EXTRA_IS_FROM_CHRONOS = "is_from_chronos"
        const val EXTRA_HAS_SHARING = "has_sharing"
        const val EXTRA_IS_NEUTRAL = "is_neutral"
    }

    /**
     * The trailing lambda runs when the delegate releases the binding, and closes the document
     * held by the PDF viewer.
     */
    private val viewBinding: ActivityPdfBinding by viewBinding(ActivityPdfBinding::class.java, CreateMethod.BIND) {
        it.vPdfViewer.PDFClose()
    }

    /**
     * Assigned in onResponse before the body is written, then read by displayPdf and shareFile.
     */
    private var file: File? = null
    /**
     * Kept only so onDestroy can cancel a download that is still running.
     */
    private var call: Call? = null

    /**
     * Each getter re-reads the intent. A missing extra falls back to its default: true here and
     * for isFromChronos, false for isNeutral.
     */
    private val hasSharing: Boolean
        get() = intent.getBooleanExtra(EXTRA_HAS_SHARING, true)

    private val name: String?
        get() = intent.getStringExtra(EXTRA_NAME)

    private val url: String?
        get() = intent.getStringExtra(EXTRA_URL)

    private val isFromChronos: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_FROM_CHRONOS, true)

    private val isNeutral: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_NEUTRAL, false)

    override fun isLogOutCheckOnActivityResumeDoable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf)

        // Both extras are required, because retrievePdf and onResponse dereference url and name
        // with `!!`.
        if (url == null || name == null) {
            Timber.e("Impossible to show a PDF with a null url or name")
            finish()
        } else {
            viewBinding.root.applyPaddingEdgeToEdge(false, true)
            retrievePdf()
        }
    }

    private fun retrievePdf() {
        Timber.d("Retrieve PDF")
        bindLoading(true)
        val okHttpClient =
            if (isFromChronos) NetworkFactory.getChronosPdfOkHttpClient(this)
            else NetworkFactory.getPdfOkHttpClient(this)
        // The `!!` cannot fail here, because onCreate calls this only after checking that url is
        // non-null.
        val request = Request.Builder().url(url!!).build()
        val newCall = okHttpClient.newCall(request).also { call = it }
        FirebasePerfOkHttpClient.enqueue(
            newCall,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.e(e, "Retrieve PDF failed")
                    // OkHttp calls back on a background thread, so the loading state and snackbar
                    // are updated on Main.
                    GlobalScope.launch(Dispatchers.Main) {
                        bindLoading(false)
                        this@PDFActivity.showErrorSnackbar(
                            MessageException(getString(R.string.pdf_error))
                        )
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // For a non-2xx status, the body is closed and the failure path is reused, so
                    // the user sees the same error snackbar.
                    if (!response.isSuccessful) {
                        response.close()
                        onFailure(call, IOException("Unexpected code ${response.code}"))
                        return
                    }
                    // Cache file named after the document, stripped of special characters
                    file = File(cacheDir, name!!.replace(".pdf", "").replace("[^A-Za-z0-9 ]".toRegex(), "") + ".pdf")
                    try {
                        file!!.createNewFile()
                        // The outer use closes the response and the inner use closes the file
                        // sink, even when writeAll throws.
                        response.use {
                            file!!.sink().buffer().use { sink -> sink.writeAll(it.body!!.source()) }
                        }
                    } catch (e: IOException) {
                        // Creation or write errors go through onFailure, so they end in the same
                        // Main-thread error snackbar.
                        onFailure(call, e)
                        return
                    }
                    GlobalScope.launch(Dispatchers.Main) {
                        Timber.d("Retrieve PDF successful")
                        bindLoading(false)
                        displayPdf()
                    }
                }
            },
        )
    }

    private fun displayPdf() {
        val pdfDocument = Document()
        // Any non-zero result from Open is treated as a failure, and the viewer is left empty.
        if (pdfDocument.Open(file!!.absolutePath, null) != 0) {
            showErrorSnackbar(Throwable(getString(R.string.pdf_error)))
            return
        }
        pdfDocument.GetPagesMaxSize()
        try {
            viewBinding.vPdfViewer.PDFOpen(pdfDocument, null)
            viewBinding.vPdfViewer.setReadOnly(true)
        } catch (e: Exception) {
            showErrorSnackbar(Throwable(getString(R.string.pdf_error)))
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        // Neutral mode switches both the toolbar colours and the share menu resource.
        val builder = if (isNeutral) {
            GreyNavigationBuilder()
        } else {
            AppColorNavigationBuilder()
        }.toolbarId(R.id.toolbar)

        // name can be null here when onCreate has just called finish(), so an empty title is used.
        val navigationBuilder = builder.toolbarTitle(name ?: "")
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { finish() }
        // The share menu exists only when hasSharing is true, and its single action calls
        // shareFile.
        if (hasSharing) {
            navigationBuilder.menuRes(
                if (isNeutral) {
                    R.menu.pdf_activity_neutral
                } else {
                    R.menu.pdf_activity
                },
                MenuActions.MenuActionItem.item(
                    R.id.action_share,
                    object : MenuAction {
                        override fun execute() {
                            shareFile()
                        }
                    },
                ),
            )
        }
        return navigationBuilder
    }

    private fun shareFile() {
        if (file == null) {
            Timber.e("Can't share a null file")
            return
        }
        // The authority must match the FileProvider authority the app declares, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file!!)
        val share = Intent()
        share.action = Intent.ACTION_SEND
        // The ClipData, together with FLAG_GRANT_READ_URI_PERMISSION, lets the chosen app read the
        // content URI. EXTRA_STREAM carries the same URI for receivers that read only that extra.
        share.clipData = ClipData(name, arrayOf("application/pdf"), ClipData.Item(uri))
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        share.type = "application/pdf"
        startActivity(Intent.createChooser(share, getString(R.string.send_to)))
    }

    override fun onDestroy() {
        // call is null when no download was started, and an already cancelled call is left alone.
        if (call?.isCanceled() == false) {
            call?.cancel()
        }
        Global.RemoveTmp()
        super.onDestroy()
    }

}
