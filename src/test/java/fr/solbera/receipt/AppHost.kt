package fr.solbera.receipt

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import fr.solbera.core.auth0Data
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.Environment
import fr.solbera.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * Does the host's part of Android for the app under Robolectric: starts each activity the app asks
 * for (and finishes, results, back-stack moves and singleTask launch modes), plays the browser for Auth0's universal login
 * and writes a PNG of each screen reached to [screens]. The app's own classes do the rest.
 */
class AppHost(
    private val email: String = StubServer.rows("users").first().getString("email"),
    private val password: String = StubServer.rows("users").first().getString("password"),
) {
    val app = RuntimeEnvironment.getApplication() as AccountsApplication
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var screenCount = 0
    private var lastScreen: String? = null

    /** The browser's pages met on the way, for tests to look at. */
    val browsed = mutableListOf<Uri>()

    val top: Activity? get() = stack.lastOrNull()?.get()
    private var crash: Throwable? = null
    private val logged = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /**
     * Writes a PNG of each screen reached to this folder. Drawn with native graphics, the splash screen asks
     * for frames until it is replaced: frames then come one per turn of [runUntil].
     */
    var screens: File? = null
        set(value) {
            field = value
            ShadowChoreographer.setPaused(value != null)
        }

    companion object {
        private val BROWSER = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")

        init {
            StubServer.start()
        }
    }

    init {
        // Android ends the process on an uncaught exception: here the test fails with it.
        // Firebase Sessions binds its service while the app is created; should it get Robolectric's null binder
        // (without the build's robolectric.bindRealServices), its sends fail, which is not the app's doing.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (!isSessionsBinderFailure(e)) {
                e.printStackTrace()
                if (crash == null) crash = e
            }
        }
        StubServer.reset()
        // -DappHost.screens=<folder> (with -Drobolectric.graphicsMode=NATIVE) draws any test's screens.
        System.getProperty("appHost.screens")?.let { screens = File(it) }
        // The app's warnings and errors, told when a wait gives up.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= Log.WARN) logged += "${message.lineSequence().first()} ${t ?: ""}"
            }
        })
        app.baseEnvironment = Environment("stubs", StubServer.API_URL, "127.0.0.1", StubServer.URL + "budgea/", "stubs")
        if (StubServer.PORT != 8089) auth0Data = auth0Data.copy(auth0Domain = "127.0.0.1:${StubServer.PORT}")
        // Process-wide singletons of the previous test's process.
        AccountRepository.clearInstance()
        // Android creates the manifest's providers when the process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // It has a browser, without Custom Tabs, which opens http and https links: browse() plays its part.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        shadowOf(app.packageManager).addActivityIfNotPresent(BROWSER)
        shadowOf(app.packageManager).addIntentFilterForActivity(BROWSER, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** Taps the launcher icon. */
    fun launch(intent: Intent = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): AppHost {
        start(intent)
        return this
    }

    /** Lets the app run, doing the host's part, until [done] holds; fails after [seconds]. */
    fun runUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            try {
                if (screens == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            } catch (e: NullPointerException) {
                if (!isSessionsBinderFailure(e)) throw e
            }
            crash?.let { throw AssertionError("The app crashed", it) }
            val intent = shadowOf(app).nextStartedActivity
            when {
                intent != null -> start(intent)
                finishTop() -> Unit
                done() -> return screenshot()
                System.currentTimeMillis() > end -> error("Gave up waiting on ${top?.javaClass?.simpleName}: ${describeScreen()}; app logged: ${logged.toList().takeLast(8)}")
                else -> Thread.sleep(20)
            }
            screenshot()
        }
    }

    /** The user taps the view [id] once it shows. */
    fun tap(id: Int) {
        runUntil { top?.findViewById<View>(id)?.isShown == true }
        top!!.findViewById<View>(id).performClick()
    }

    inline fun <reified T : Activity> runUntilShown(seconds: Int = 20): T {
        runUntil(seconds) { top is T }
        return top as T
    }

    /**
     * The network comes up (validated, with Internet): WorkManager's network constraint is met and queued work (such as
     * NewDocumentUploadWorker's upload) runs. Gives [done] for a wait, telling the app's network callbacks at each turn of it.
     */
    fun networkUp(done: () -> Boolean): () -> Boolean {
        val network = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, caps)
        return {
            shadowOf(network).networkCallbacks.forEach { it.onAvailable(network.activeNetwork!!); it.onCapabilitiesChanged(network.activeNetwork!!, caps) }
            done()
        }
    }

    private fun isSessionsBinderFailure(e: Throwable) =
        e.stackTrace.any { it.className.startsWith("com.google.firebase.sessions.") } || e.message?.contains("IMessenger.send") == true

    private fun start(intent: Intent) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return allowPermissions()
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let {
            ComponentName(it.packageName, it.name)
        }
        if (component == null || component.packageName == BROWSER.packageName) {
            browse(intent.data ?: error("Nobody handles $intent"))
            return
        }
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) close(stack.removeAt(stack.size - 1))
        }
        val existing = stack.indexOfLast { it.get().javaClass == type }
        // singleTask (as the manifest gives it) and these flags bring the running instance back with the intent.
        val singleTask = runCatching { app.packageManager.getActivityInfo(component, 0).launchMode }.getOrNull() == ActivityInfo.LAUNCH_SINGLE_TASK
        if (existing >= 0 && (singleTask || flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
            while (stack.size > existing + 1) close(stack.removeAt(stack.size - 1))
            stack.last().newIntent(intent).resume()
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, intent).setup()
    }

    /** The permission dialog: the user allows what the app asks. */
    private fun allowPermissions() {
        val activity = top ?: return
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED },
        )
    }

    /** Removes a finished top activity, handing its result to the one below. */
    private fun finishTop(): Boolean {
        val controller = stack.lastOrNull() ?: return false
        val activity = controller.get()
        if (!activity.isFinishing) return false
        stack.removeAt(stack.size - 1)
        close(controller)
        val below = stack.lastOrNull() ?: return true
        runCatching { shadowOf(below.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
        below.restart().resume()
        return true
    }

    private fun close(controller: ActivityController<out Activity>) {
        runCatching { controller.pause().stop().destroy() }
    }

    /** The browser: Auth0's login page gets the user's email and password, the redirect goes back to the app. */
    private fun browse(uri: Uri) {
        browsed += uri
        var page = fetch(URL(uri.toString()), null)
        val form = Regex("<form[^>]*action=\"([^\"]*)\"").find(page.body)
        if (form != null) {
            val fields = Regex("<input[^>]*>").findAll(page.body).map { it.value }.associate { tag ->
                fun attribute(name: String) = Regex("$name=\"([^\"]*)\"").find(tag)?.groupValues?.get(1).orEmpty()
                    .replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&")
                attribute("name") to attribute("value")
            }.toMutableMap()
            fields["email"] = email
            fields["password"] = password
            val body = fields.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            page = fetch(URL(URL(uri.toString()), form.groupValues[1].replace("&amp;", "&")), body)
        }
        val redirect = page.location ?: return
        start(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE))
    }

    private class Page(val body: String, val location: String?)

    private fun fetch(url: URL, form: String?): Page {
        val connection = url.openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return Page(stream?.use { String(it.readBytes()) }.orEmpty(), connection.getHeaderField("Location"))
    }

    private fun describeScreen(): String {
        val activity = top as? FragmentActivity ?: return top?.javaClass?.simpleName.orEmpty()
        return activity.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName }
    }

    /** Writes target/screens/NN-Activity-Fragments.png of each screen, redrawn while it shows. */
    fun screenshot() {
        val activity = top ?: return
        val folder = screens ?: return
        val name = "${activity.javaClass.simpleName}-${describeScreen().replace(", ", "+")}"
        if (name != lastScreen) screenCount++
        lastScreen = name
        val view = activity.window.decorView
        // A device draws a frame only after its layout pass: a view added since the last frame is not sized yet.
        if (view.width == 0 || view.height == 0 || view.isLayoutRequested) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // A dialog or bottom sheet shown above it: its window, dimmed behind, where its gravity puts it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.let { window ->
            val dialog = window.decorView
            if (dialog.width == 0 || dialog.height == 0) return@let
            canvas.drawColor(0x66000000)
            val bottom = window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM
            canvas.translate((view.width - dialog.width) / 2f, if (bottom) (view.height - dialog.height).toFloat() else (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        folder.mkdirs()
        val file = File(folder, "%02d-%s.png".format(screenCount, name.take(120)))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
