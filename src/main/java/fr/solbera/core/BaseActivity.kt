/*
 * Base activity that shows a full-screen loading overlay, sends back presses to visible fragments
 * first, and on each resume runs its session checks in a fixed order. The checks log out when no
 * account is logged in; only when a backgrounded date is stored do they relaunch upload work
 * (accounts app only), restart on a company change and show the security screen after a minute
 * away. It also sets the status bar color and icon appearance. Darken or lighten saves the
 * previous state so a later reset can restore it, and bindLoading pairs darken and reset with
 * adding and removing the overlay.
 */
package fr.solbera.core

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.activity.addCallback
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import com.airbnb.lottie.LottieAnimationView
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.SolberaDatabase
import fr.solbera.core.login.accountRepository
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.restartApp
import fr.solbera.designsystem.core.extensions.resolveColor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

open class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    /**
     * Holds subscriptions tied to this activity, including the upload relaunch, and is disposed in
     * onDestroy, so anything added after that is disposed at once.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Inflated once and reused, so bindLoading can tell whether the overlay is shown by looking
     * for this exact view in the content frame.
     */
    private lateinit var loadingView: View
    private lateinit var loadingGif: LottieAnimationView

    /**
     * Color saved by darken or lighten for the next reset; null when nothing is saved.
     */
    private var statusBarColorBeforeDarkenOrLighten: Int? = null
    /**
     * Saved icon appearance bits, recorded only on API 35 and later; when null, a reset takes the
     * color path instead of the appearance path.
     */
    private var statusBarAppearanceBeforeDarkenOrLighten: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parent: ViewGroup = findViewById(android.R.id.content)
        // The content frame is passed only for layout params; the view is not attached here, since
        // bindLoading attaches it.
        loadingView = LayoutInflater.from(this)
            .inflate(R.layout.loading_view, parent, false)
        loadingGif = loadingView.findViewById(R.id.loading)

        onBackPressedDispatcher.addCallback(this) {
            // Fragments are walked newest first; the first visible OnBackPressedListener that
            // returns true consumes the press and stops the loop.
            for (fragment in supportFragmentManager.fragments.reversed()) {
                if (fragment.isVisible && fragment is OnBackPressedListener) {
                    if (fragment.onBackPressed()) {
                        return@addCallback
                    }
                }
            }

            // Disabling this callback before dispatching again lets the press reach the next
            // callback or the default behavior instead of landing here again; it is re-enabled for
            // later presses.
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        FirebaseStore().fetchAndActivate()

        // With no logged-in account, log out starts unless one is already flagged in progress, and
        // the return skips every later check.
        if (isLogOutCheckOnActivityResumeDoable()) {
            if (!accountRepository.isAccountLoggedIn() && !appSharedPreferences.isLogingOut) {
                Timber.d("Log out from BaseActivity")
                BaseApplication.instance.logOut(this)
                return
            }
        }

        if (!isOtherChecksOnActivityResumeDoable()) return

        // A stored backgrounded date gates the upload, company and security checks;
        // showSecurityIfNeeded clears it, so they run once per return from background.
        val appBackgroundedDate = appSharedPreferences.appBackgroundedDate
        if (appBackgroundedDate != null) {
            if (isAccountsApplication()) {
                relaunchUploadingDocuments()
            }

            changeCompanyIfNeeded()
            showSecurityIfNeeded()
        }
    }

    /**
     * Acts only when both ids are non-null and differ, e.g. stored 12 against current 15 clears
     * all stores and restarts; a null on either side does nothing.
     */
    private fun changeCompanyIfNeeded() {
        val store = StoreProvider.of(applicationContext, UserStore::class.java, null)
        val previousActiveCompanyId = store.getActiveCompanyId()
        val newActiveCompanyId = accountRepository.activeCompanyId
        if (previousActiveCompanyId != null && newActiveCompanyId != null &&
            previousActiveCompanyId != newActiveCompanyId
        ) {
            Timber.d("Change company by restarting app from BaseActivity")
            StoreProvider.clearStores()
            restartApp()
        }
    }

    // true by default, can be overridden to skip the log out check on resume
    open fun isLogOutCheckOnActivityResumeDoable() = true

    // true by default, can be overridden to skip the other checks on resume (uploads, company, security code)
    open fun isOtherChecksOnActivityResumeDoable() = true

    /**
     * Cancels the work requests of all uploading documents and enqueues new ones, chained in order.
     */
    fun relaunchUploadingDocuments() {
        val uploadDocumentDao = SolberaDatabase.getInstance(applicationContext).getUploadDocumentDao()
        val workManager = WorkManager.getInstance(applicationContext)
        // Each stored upload document has its old request cancelled by UUID, a new request created
        // and the new id written back, so the stored UUID matches the request that is enqueued.
        uploadDocumentDao.getAllOnce()
            .flatMapObservable {
                Timber.d("${it.size} uploading documents will be relaunched")
                Observable.fromIterable(it)
            }
            .map { uploadDocument ->
                uploadDocument.workRequestUuid?.also {
                    workManager.cancelWorkById(UUID.fromString(it))
                }
                val newWorkRequest = BaseApplication.instance
                    .createNewDocumentWorkRequest(uploadDocument.uid)
                uploadDocumentDao.setWorkRequestUuid(uploadDocument.uid, newWorkRequest.id.toString())
                newWorkRequest
            }
            .toList()
            .flatMapCompletable { workRequests ->
                Completable.create { emitter ->
                    if (workRequests.size > 1) {
                        workManager.beginWith(workRequests.first())
                            .then(workRequests.subList(1, workRequests.size))
                            .enqueue()
                    } else if (workRequests.isNotEmpty()) {
                        // Here workRequests.size == 1
                        workManager.enqueue(workRequests.first())
                    }
                    emitter.onComplete()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it, "Failed to relaunch the uploading documents") },
                onComplete = { Timber.d("Successfully relaunched the uploading documents") },
            )
            .addTo(compositeDisposable)
    }

    fun setFragmentResultListener(
        requestKey: String,
        fragmentManager: FragmentManager = supportFragmentManager,
        listener: (requestKey: String, result: Bundle) -> Unit,
    ) {
        // This activity is the lifecycle owner, so results reach the listener only while it is at
        // least started, and are then deferred by the post below.
        fragmentManager.setFragmentResultListener(requestKey, this) { key, bundleResult ->
            // The listener runs later, through the root view's message queue
            window.decorView.rootView.post {
                listener(key, bundleResult)
            }
        }
    }

    private fun showSecurityIfNeeded() {
        // Threshold is now minus 60 seconds, e.g. backgrounded at 10:00:00 and resumed at 10:01:30
        // shows the security screen, while a resume at 10:00:40 does not.
        val showSecurityDelta = Calendar.getInstance()
            .apply { add(Calendar.SECOND, -60) }
            .time

        val appBackgroundedDate = appSharedPreferences.appBackgroundedDate
        // The date is cleared before the check, so the security screen is considered once per
        // background period even when no security code is set.
        appSharedPreferences.appBackgroundedDate = null

        val securityCode = accountRepository.securityCode
        if (securityCode != null && appBackgroundedDate != null) {
            if (appBackgroundedDate < showSecurityDelta) {
                Timber.d("Show security from BaseActivity")
                val intent = BaseApplication.instance.authSecurityActivityIntent
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    fun bindLoading(isLoading: Boolean, bindStatusBarColor: Boolean = true, fragmentId: Int? = null) {
        val currentFragment = supportFragmentManager.findFragmentById(android.R.id.content)
            ?: supportFragmentManager.findFragmentById(R.id.content)
        val parent: ViewGroup = findViewById(android.R.id.content)

        // A given fragmentId restricts the call to when it matches the fragment in either content
        // container; null always applies.
        if (fragmentId == null || fragmentId == currentFragment?.id) {
            // The indexOfChild checks make repeated calls with the same state do nothing, which
            // keeps darken and reset paired and stops the saved color being replaced by an already
            // darkened one.
            if (isLoading && parent.indexOfChild(loadingView) == -1) {
                // Darken the status bar color only when the loading appears
                if (bindStatusBarColor) darkenStatusBarColor()

                parent.addView(loadingView)
                // Restarts the animation from its first frame each time the overlay appears.
                loadingGif.progress = 0f
                loadingGif.playAnimation()
            } else if (!isLoading && parent.indexOfChild(loadingView) != -1) {
                // Reset the status bar color only when the loading disappears
                if (bindStatusBarColor) resetStatusBarColorFromDarkenOrLighten()

                parent.removeView(loadingView)
                loadingGif.cancelAnimation()
            }
        }
    }

    open fun getContentView(): View = findViewById(android.R.id.content)

    fun prepareStatusBarColorFromColorRes(@ColorRes colorResOrAttr: Int?) {
        prepareStatusBarColor(colorResOrAttr = colorResOrAttr)
    }

    /**
     * @noinspection deprecation, for `systemUiVisibility`, `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR`
     */
    fun prepareStatusBarColor(
        @AttrRes @ColorRes colorResOrAttr: Int?,
        systemBarAppearance: Int? = null,
    ) {
        prepareStatusBarColor(colorResOrAttr, null, systemBarAppearance)
    }

    fun prepareStatusBarColor(
        @AttrRes @ColorRes colorResOrAttr: Int?,
        @ColorInt colorInt: Int?,
        systemBarAppearance: Int?,
    ) {
        // API level where Window.insetsController is available; below it the deprecated
        // systemUiVisibility flags are used.
        val appearanceControlAPI = 30
        // On API 35 and later with an appearance given, only the icon appearance changes and the
        // color is left alone; without one, even API 35 falls to the color path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && systemBarAppearance != null) {
            window.insetsController?.setSystemBarsAppearance(
                systemBarAppearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            // An explicit colorInt takes priority over the resource or attribute; if neither gives
            // a color, nothing changes.
            @ColorInt val color = colorInt ?: resolveColor(colorResOrAttr) ?: return
            window.statusBarColor = color
            // Luminance under 0.55 counts as dark and gets light icons, e.g. black 0.0 and mid
            // grey #808080 at about 0.22 are dark, while white 1.0 is light.
            val darkStatusBar = ColorUtils.calculateLuminance(color) < 0.55

            when {
                Build.VERSION.SDK_INT >= appearanceControlAPI && darkStatusBar -> {
                    // Clearing the light-status-bar bit gives light icons on a dark bar.
                    window.insetsController?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                }
                Build.VERSION.SDK_INT >= appearanceControlAPI -> {
                    // background light
                    window.insetsController?.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    )
                }

                darkStatusBar -> {
                    // Clears only the light-status-bar bit and keeps every other visibility flag.
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                else -> {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    fun darkenStatusBarColor() {
        val currentStatusBarColor = window.statusBarColor
        // The saved color is overwritten on each call, so a reset restores the color from just
        // before the latest darken or lighten.
        statusBarColorBeforeDarkenOrLighten = currentStatusBarColor
        // The translucent grey is drawn over the current color; the result is applied only below
        // API 35.
        val darkenStatusBarColor = ColorUtils.compositeColors(
            ContextCompat.getColor(this, R.color.grey_n_1_alpha_50),
            currentStatusBarColor,
        )
        // On API 35 and later the icon appearance is what gets saved and changed, with 0 meaning
        // light icons, and the bar color is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarAppearanceBeforeDarkenOrLighten = window.insetsController?.systemBarsAppearance
            prepareStatusBarColor(colorResOrAttr = null, systemBarAppearance = 0)
        } else {
            prepareStatusBarColor(colorResOrAttr = null, colorInt = darkenStatusBarColor, systemBarAppearance = null)
        }
    }

    fun lightenStatusBarColor() {
        val currentStatusBarColor = window.statusBarColor
        statusBarColorBeforeDarkenOrLighten = currentStatusBarColor
        val lightenStatusBarColor = ColorUtils.compositeColors(ContextCompat.getColor(this, R.color.white_alpha_90), currentStatusBarColor)
        // Mirror of darken: saves the current appearance, then asks for dark icons instead of
        // applying the whitened color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            statusBarAppearanceBeforeDarkenOrLighten = window.insetsController?.systemBarsAppearance
            prepareStatusBarColor(
                colorResOrAttr = null,
                systemBarAppearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            prepareStatusBarColor(colorResOrAttr = null, colorInt = lightenStatusBarColor, systemBarAppearance = null)
        }
    }

    fun resetStatusBarColorFromDarkenOrLighten() {
        // On API 35 and later a saved appearance takes the appearance path; otherwise the saved
        // color is reapplied.
        prepareStatusBarColor(
            colorResOrAttr = null,
            colorInt = statusBarColorBeforeDarkenOrLighten,
            systemBarAppearance = statusBarAppearanceBeforeDarkenOrLighten,
        )
        // Both saved values are cleared, so the next darken or lighten saves fresh state.
        statusBarColorBeforeDarkenOrLighten = null
        statusBarAppearanceBeforeDarkenOrLighten = null
    }
}
