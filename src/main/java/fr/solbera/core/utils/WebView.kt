package fr.solbera.core.utils

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.WebViewFragment
import fr.solbera.core.navigation.NavigationFragment
import timber.log.Timber
import java.net.URISyntaxException

@SuppressLint("SetJavaScriptEnabled")
fun WebView.initWebView(
  fragment: NavigationFragment,
  url: String,
  urlToBlock: String? = null,
  isDesktopViewEnabled: Boolean = false,
  startActivityForResultCallback: ((Intent?, ValueCallback<Array<Uri>>?) -> Boolean)? = null
) {
  settings.javaScriptEnabled = true
  settings.domStorageEnabled = true
  settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 " +
    "(KHTML, like Gecko) Chrome/91.0.4472.77 Mobile Safari/537.36"
  if (isDesktopViewEnabled) {
    // Wide viewport plus overview mode lays the page out at desktop width and zooms out to fit.
    // Pinch zoom stays on while the on-screen zoom buttons are hidden.
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
    scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    isScrollbarFadingEnabled = false
  }
  webViewClient = object : WebViewClient() {

    // Returning true cancels the WebView's own load and false lets it proceed. A null request
    // reaches the null-url branch and returns false.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
      return shouldOverrideUrlLoading(request?.url?.toString())
    }

    private fun shouldOverrideUrlLoading(url: String?): Boolean {
      val logger = Timber
      var isReturning = false
      when {
        url == null -> {
          isReturning = false
          logger.e("WebView cant open null url")
        }

        // blocked url: hand it back to the caller and close
        urlToBlock != null && url.startsWith(urlToBlock) -> {
          isReturning = true
          (fragment as? WebViewFragment)?.launchFragmentResultBackOnBackPressed = false
          // The result is posted before the back press, so it is already set when the fragment is
          // left.
          fragment.setFragmentResult("request_key_url_blocked", bundleOf("arg_url" to url))
          fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // open X activity
        url.startsWith("market://") -> {
          val packageValue: String = url.substringAfter("id=").substringBefore("&")
          if (packageValue.isNotBlank() && packageValue != url) {
            isReturning = true
            context.openApplicationOrStoreAtApplicationPage(packageValue)
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
          } else {
            Timber.e("WebView cant open intent from url: $url")
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
          }
        }

        url.startsWith("intent://") -> {
          try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // The package is read from the id= parameter of the intent's browser_fallback_url
            // string extra.
            val packageUrl = intent.getStringExtra("browser_fallback_url")
            val packageValue: String? = packageUrl?.substringAfter("id=")?.substringBefore("&")
            if (packageUrl.isNullOrBlank() || packageValue.isNullOrBlank() || packageValue == packageUrl) {
              isReturning = false
              Timber.e("WebView cant open intent from url: $url")
              fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
              isReturning = true
              context.openApplicationOrStoreAtApplicationPage(packageValue)
              fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
          } catch (e: URISyntaxException) {
            isReturning = false
            Timber.e("WebView cant open intent from url: $url")
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
          }
        }

        else -> Unit
      }
      return isReturning
    }

    override fun onPageFinished(view: WebView, url: String?) {
      // The view check skips loading updates arriving after the fragment's view is gone.
      if (fragment.view != null) fragment.bindLoading(isLoading = false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      if (fragment.view != null) fragment.bindLoading(isLoading = true)
    }
  }

  webChromeClient = object : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
      // Only ERROR-level console messages are logged, and the default handling still runs.
      if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
        Timber.e(
          "WebView error : ${consoleMessage?.message()}, sourceId : ${consoleMessage?.sourceId()}"
        )
      }
      return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
      webView: WebView?,
      filePathCallback: ValueCallback<Array<Uri>>?,
      fileChooserParams: FileChooserParams?
    ): Boolean {
      // The chooser intent lists the accepted types both as a "|"-joined type and in
      // EXTRA_MIME_TYPES.
      val acceptTypes = arrayOf("image/jpeg", "image/png", "application/pdf")
      val intent = fileChooserParams
        ?.createIntent()
        ?.setType(acceptTypes.joinToString("|"))
        ?.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
      // Without a callback this returns false, telling the WebView no chooser was shown.
      return startActivityForResultCallback?.invoke(intent, filePathCallback) ?: false
    }
  }

  setDownloadListener { url, _, contentDisposition, mimeType, _ ->
    if (contentDisposition != null && contentDisposition.contains("attachment") && mimeType == "application/pdf") {
      val uri = Uri.parse(url)
      val request = DownloadManager.Request(uri)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setTitle(contentDisposition.replace("attachment; filename=", ""))
      val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
      downloadManager.enqueue(request)
    }
  }
  // Loading is shown before loadUrl, ahead of the first onPageStarted.
  fragment.bindLoading(isLoading = true)
  loadUrl(url)
}
