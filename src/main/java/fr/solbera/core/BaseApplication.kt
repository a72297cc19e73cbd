/*
 * Abstract Application base that runs process-wide setup and declares the intents, keys and
 * callbacks each app subclass must supply. attachBaseContext runs first and pins resources to
 * French. onCreate then publishes the instance, Auth0 data and shared preferences into static
 * fields before super.onCreate. After that it initialises Firebase, Intercom, logging, emoji
 * fonts, the RxJava error handler, Places and the image HTTP client, and registers a process
 * lifecycle observer. Logging starts with a Crashlytics tree and may later gain a LogStash tree
 * once remote config answers.
 */
package fr.solbera.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.OneTimeWorkRequest
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.logging.CrashlyticsTree
import fr.solbera.core.logging.LogStashTree
import fr.solbera.core.model.Environment
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.getResourceFromContext
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.Locale

abstract class BaseApplication : Application() {

    /**
     * Read and written by the top-level baseEnvironment property, which reaches it through
     * instance.
     */
    abstract var baseEnvironment: Environment

    /**
     * Kept as a field so the observer registered on the process lifecycle stays referenced by the
     * application.
     */
    private lateinit var baseApplicationLifecycleObserver: BaseApplicationLifecycleObserver

    /**
     * Disposed in onTerminate, so subclasses can add subscriptions meant to live as long as the
     * application.
     */
    protected val compositeDisposable = CompositeDisposable()

    companion object {
        // Assigned at the very start of onCreate; reading it earlier throws
        // UninitializedPropertyAccessException.
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: BaseApplication

        // Built from applicationContext in onCreate and read by the top-level lazy
        // appSharedPreferences.
        @SuppressLint("StaticFieldLeak")
        lateinit var appSharedPreferences: AppSharedPreferences
    }

    private fun initialiseFont() {
        // Asks the Google Play services font provider for the emoji font, checked against the
        // certificate array resource.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // With setReplaceAll(true), EmojiCompat draws every emoji it supports with the downloaded
        // font, not only those the system font lacks.
        EmojiCompat.init(
            FontRequestEmojiCompatConfig(this, fontRequest)
                .setReplaceAll(true)
        )
    }

    private fun initialiseRx() {
        // UndeliverableException, an error with no subscriber left to receive it, is only logged.
        // Any other error goes to the current thread's uncaught exception handler, and is dropped
        // if that handler is null.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException) {
                Timber.w(e.cause, "Undeliverable exception received, not sure what to do")
            } else {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * Setup and configure Timber.
     *
     * Install Timber Tree that will forward logs to crashlytics and optionally LogStash Tree
     * that will send logs to a LogStash server (if activated by firebase remote config).
     */
    @SuppressLint("CheckResult")
    private fun initialiseTimber() {
        // Planted synchronously so that log calls made during the rest of onCreate are already
        // forwarded.
        Timber.plant(CrashlyticsTree())
        val firebaseStore = FirebaseStore()
        this.let { context ->
            firebaseStore.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful && firebaseStore.logstashEnabled) {
                    // A LogStash tree is added only when the remote config fetch succeeded and its
                    // flag is on. subscribeOn(Schedulers.io()) runs the subscribe block on an io
                    // thread, so LogStashTree is built off the main thread.
                    Completable
                        .complete()
                        .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                        .subscribe {
                            try {
                                val logstashTree = LogStashTree(
                                    context,
                                    firebaseStore.logstashUrl,
                                    firebaseStore.logstashLogLevel
                                )
                                Timber.plant(logstashTree)
                            } catch (exception: Exception) {
                                Timber.e(exception, "Failed to init LogStashTree")
                            }
                        }
                }
            }
        }
    }

    abstract fun createNewDocumentWorkRequest(uploadDocumentUid: Long): OneTimeWorkRequest

    abstract fun getLoginActivityIntent(destination: String): Intent
    /**
     * Intent of the kill switch screen, provided by the [BaseApplication] subclass.
     */
    abstract val killSwitchActivityIntent: Intent
    /**
     * Intent of the auth security screen, provided by the [BaseApplication] subclass.
     */
    abstract val authSecurityActivityIntent: Intent

    abstract val applicationVersionName: String

    abstract fun getMainActivityIntent(
        externalDeepLink: SolberaDeepLink? = null,
        internalDeepLink: SolberaDeepLink? = null,
        newDocumentUri: Uri? = null
    ): Intent

    abstract fun getSplashActivityIntent(authSecurityFailed: Boolean = false): Intent

    abstract fun getMaintenanceActivityIntent(estimatedRecoveryDate: Date? = null): Intent

    abstract val adjustApiKey: String

    abstract fun logOut(activity: BaseActivity, restartApp: Boolean = true, isManualLogOut: Boolean = false)

    override fun onCreate() {
        // Set before anything else so that code running during startup can reach the application
        // through instance.
        BaseApplication.instance = this
        // Init AUTH0 data
        auth0Data = Auth0Data(
            auth0Connection = getResourceFromContext("AUTH0_CONNECTION"),
            auth0Audience = getResourceFromContext("AUTH0_AUDIENCE"),
            auth0Domain = getResourceFromContext("AUTH0_DOMAIN"),
            auth0ClientId = getResourceFromContext("AUTH0_CLIENT_ID")
        )
        // Created before super.onCreate, so the global accessors already work when the rest of
        // startup runs.
        appSharedPreferences = AppSharedPreferences(applicationContext)
        super.onCreate()

        // FirebaseApp is initialised before initialiseTimber creates its FirebaseStore and fetches
        // remote config.
        FirebaseApp.initializeApp(this)
        IntercomManager.initIntercom(this)
        initialiseTimber()
        initialiseFont()
        initialiseRx()
        Places.initializeWithNewPlacesApiEnabled(applicationContext, getResourceFromContext("google_api_key"))

        // Init Coil with OkHttp client
        NetworkFactory.initializeCoilOkHttpClient(applicationContext)

        val baseApplicationLifecycleObserver = BaseApplicationLifecycleObserver(appSharedPreferences)
        this.baseApplicationLifecycleObserver = baseApplicationLifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(baseApplicationLifecycleObserver)
    }

    override fun onTerminate() {
        compositeDisposable.dispose()
        super.onTerminate()
    }

    override fun attachBaseContext(base: Context) {
        // The base context is replaced before super stores it, so every resource lookup through
        // the application uses the French configuration.
        val newBase = updateResources(base)
        super.attachBaseContext(newBase)
    }

    private fun updateResources(context: Context): Context {
        // The locale is fixed rather than taken from the device. For example, on a phone set to
        // English, resources still resolve from French, and Locale.setDefault also makes
        // default-locale formatting use French.
        val locale = Locale("fr")
        Locale.setDefault(locale)
        val res = context.resources
        // The configuration is copied, so the passed context's own configuration is not modified.
        val configuration = Configuration(res.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
