/*
 * Shows a web page in a modal screen whose settings all come from the arguments bundle built by
 * newInstance; each getter reads that bundle again on every access. The web view's file-chooser
 * requests go through an activity result launcher, and the WebView's pending ValueCallback is kept
 * in fileChooserCallback between launch and result. Closing through the toolbar icon, the back key
 * or a footer button publishes an empty fragment result, and the request key alone tells the
 * caller which way the screen was left.
 */
package fr.solbera.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.core.databinding.FragmentWebViewBinding
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.initWebView
import fr.solbera.core.utils.withArguments
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class WebViewFragment : BaseModalFragment(R.layout.fragment_web_view) {

    /**
     * When false, a back press still runs the base handling but sends no REQUEST_KEY_BACK result;
     * the toolbar close icon sends it either way.
     */
    var launchFragmentResultBackOnBackPressed: Boolean = true

    private val primaryButtonText: String?
        get() = requireArguments().getString(ARG_PRIMARY_BUTTON_TEXT)

    private val secondaryButtonText: String?
        get() = requireArguments().getString(ARG_SECONDARY_BUTTON_TEXT)

    private val title: String?
        get() = requireArguments().getString(ARG_TITLE)

    /**
     * The URL is required: `!!` throws if the key is missing, and newInstance always puts it.
     */
    private val url: String
        get() = requireArguments().getString(ARG_URL)!!

    private val urlToBlock: String?
        get() = requireArguments().getString(ARG_URL_TO_BLOCK)

    /**
     * These defaults apply only when the key is absent from the arguments.
     */
    private val isBackEnabled: Boolean
        get() = requireArguments().getBoolean(ARG_IS_BACK_ENABLED, true)

    private val isDesktopViewEnabled: Boolean
        get() = requireArguments().getBoolean(ARG_IS_DESKTOP_VIEW_ENABLED, false)

    private val isToolbarVisible: Boolean
        get() = requireArguments().getBoolean(ARG_IS_TOOLBAR_VISIBLE, true)

    private val viewBinding: FragmentWebViewBinding by viewBinding(
        FragmentWebViewBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Non-null only while a chooser launched from the web view is waiting for its result.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment reaches STARTED.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (fileChooserCallback != null) {
            // parseResult returns null when the chooser was cancelled or gave no data, so the
            // callback is still answered in that case.
            val results: Array<Uri>? =
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            fileChooserCallback?.onReceiveValue(results)
            // Cleared so a later result with no pending request is ignored.
            fileChooserCallback = null
        }
    }

    override fun buildNavigation(): NavigationBuilder = WhiteNavigationBuilder().apply {
        toolbarId(R.id.toolbar)
        if (isBackEnabled) {
            withCloseNavigationIcon()
            toolbarNavigationIconListener {
                // The bundle is empty because the caller tells the outcome by request key only.
                setFragmentResult(REQUEST_KEY_BACK, bundleOf())
                dismissModal()
            }
        }
        this@WebViewFragment.title?.let { toolbarTitle(it) }
    }

    override fun onBackPressed(): Boolean {
        // With back disabled, true is returned without calling super, so the base back handling
        // never runs.
        return if (isBackEnabled) {
            if (launchFragmentResultBackOnBackPressed) {
                setFragmentResult(REQUEST_KEY_BACK, bundleOf())
            }
            super.onBackPressed()
        } else {
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // Returns the window to panning when the screen leaves the foreground.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // While resumed, the window resizes for the keyboard, so focused fields in the page are
        // not hidden behind it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the toolbar hidden, padding for the system bars is applied to the root view.
        if (isAdded && !isToolbarVisible) {
            requireView().applyPaddingEdgeToEdge(true, false)
        }
        viewBinding.toolbar.isVisible = isToolbarVisible
        // initWebView hands the lambda a chooser intent and the WebView's callback, and the lambda
        // returns whether a chooser was started.
        viewBinding.webView.initWebView(
            this,
            url,
            urlToBlock,
            isDesktopViewEnabled
        ) { intent, callback ->
            // A chooser still pending is cancelled before a new one is started
            if (fileChooserCallback != null) {
                // Answering with null ends the earlier request before its callback is replaced.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
            }
            fileChooserCallback = callback
            try {
                // `!!` throws if initWebView passes a null intent.
                startActivityForResult.launch(intent!!)
                true
            } catch (e: ActivityNotFoundException) {
                Errors.showErrorSnackbar(this, e)
                // On failure no result will come back, so the callback is dropped and false
                // reports that no chooser opened.
                fileChooserCallback = null
                false
            }
        }

        // The footer shows if at least one button has text; for example, only a primary text shows
        // the footer with one button.
        viewBinding.llFooter.isVisible = primaryButtonText != null || secondaryButtonText != null
        viewBinding.btnPrimary.isVisible = primaryButtonText != null
        viewBinding.btnPrimary.text = primaryButtonText
        viewBinding.btnPrimary.setOnClickListener {
            setFragmentResult(REQUEST_KEY_PRIMARY_BUTTON, bundleOf())
            dismissModal()
        }
        viewBinding.btnSecondary.isVisible = secondaryButtonText != null
        viewBinding.btnSecondary.text = secondaryButtonText
        viewBinding.btnSecondary.setOnClickListener {
            setFragmentResult(REQUEST_KEY_SECONDARY_BUTTON, bundleOf())
            dismissModal()
        }
    }

    companion object {

        const val REQUEST_KEY_BACK = "request_key_back"
        const val REQUEST_KEY_PRIMARY_BUTTON = "request_key_primary_button"
        const val REQUEST_KEY_SECONDARY_BUTTON = "request_key_secondary_button"
        const val REQUEST_KEY_URL_BLOCKED = "request_key_url_blocked"
        const val ARG_URL = "arg_url"
        private const val ARG_URL_TO_BLOCK = "arg_url_to_block"
        private const val ARG_IS_DESKTOP_VIEW_ENABLED = "arg_is_desktop_view_enabled"
        private const val ARG_IS_TOOLBAR_VISIBLE = "arg_is_toolbar_visible"
        private const val ARG_IS_BACK_ENABLED = "arg_is_back_enabled"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_PRIMARY_BUTTON_TEXT = "arg_primary_button_text"
        private const val ARG_SECONDARY_BUTTON_TEXT = "arg_secondary_button_text"

        /**
         * Every option is stored under its ARG_ key, which the getters above read back with the
         * same defaults.
         */
        fun newInstance(
            url: String,
            urlToBlock: String? = null,
            isDesktopViewEnabled: Boolean = false,
            isToolbarVisible: Boolean = true,
            isBackEnabled: Boolean = true,
            title: String? = null,
            primaryButtonText: String? = null,
            secondaryButtonText: String? = null
        ) = WebViewFragment()
            .withArguments(
                ARG_URL to url,
                ARG_URL_TO_BLOCK to urlToBlock,
                ARG_IS_DESKTOP_VIEW_ENABLED to isDesktopViewEnabled,
                ARG_IS_TOOLBAR_VISIBLE to isToolbarVisible,
                ARG_IS_BACK_ENABLED to isBackEnabled,
                ARG_TITLE to title,
                ARG_PRIMARY_BUTTON_TEXT to primaryButtonText,
                ARG_SECONDARY_BUTTON_TEXT to secondaryButtonText
            )
    }
}
