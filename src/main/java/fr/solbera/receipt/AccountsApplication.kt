/*
 * Application class that Hilt sets up and that every feature module reaches through its provider
 * interfaces: it hands out routers, builds intents for the main screens, gives the base API
 * environment and sets up CameraX. Each router getter makes a new router bound to the activity
 * passed in, so routing always runs against that caller's fragment manager. The remaining
 * overrides feed shared code with app-level values: a document upload work request, a logout
 * sequence that shows a loading state while it runs, and intents for login, main, maintenance,
 * splash, auth security and kill switch screens.
 */
package fr.solbera.receipt

import android.content.Intent
import android.net.Uri

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.work.OneTimeWorkRequest

import fr.solbera.admin.AdminRouter
import fr.solbera.admin.ApplicationAdminRouterProvider
import fr.solbera.core.BaseActivity
import fr.solbera.core.model.Environment
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.utils.restartApp
import fr.solbera.data.newdocument.NewDocumentUploadWorker
import fr.solbera.data.usecases.logOut
import fr.solbera.login.ApplicationLoginRouterProvider
import fr.solbera.login.LoginActivity
import fr.solbera.login.LoginRouter
import fr.solbera.networkblocked.KillSwitchActivity
import fr.solbera.networkblocked.MaintenanceActivity
import fr.solbera.receipt.routers.AdminRouterImpl
import fr.solbera.receipt.routers.LoginRouterImpl
import fr.solbera.receipt.routers.SplashRouterImpl
import fr.solbera.receipt.routers.WalletTransferRouterImpl
import fr.solbera.security.auth.AuthSecurityActivity
import fr.solbera.splash.ApplicationSplashRouterProvider
import fr.solbera.splash.SplashActivity
import fr.solbera.splash.SplashRouter
import fr.solbera.wallettransfer.ApplicationWalletTransferRouterProvider
import fr.solbera.wallettransfer.WalletTransferRouter

import java.util.Date

class AccountsApplication : Hilt_AccountsApplication(), CameraXConfig.Provider, ApplicationAdminRouterProvider, ApplicationLoginRouterProvider,
    ApplicationSplashRouterProvider, ApplicationWalletTransferRouterProvider {

    // region PROVIDERS
    override fun getAdminRouter(activity: BaseActivity): AdminRouter {
        // Nothing is cached here: each call returns a fresh instance tied to the given activity.
        return AdminRouterImpl(activity)
    }

    override fun getLoginRouter(activity: BaseActivity): LoginRouter {
        return LoginRouterImpl(activity)
    }

    override fun getSplashRouter(activity: BaseActivity): SplashRouter {
        return SplashRouterImpl(activity)
    }

    override fun getWalletTransferRouter(activity: BaseActivity): WalletTransferRouter {
        return WalletTransferRouterImpl(activity)
    }
    // endregion

    // region OVERRIDDEN FUNCTIONS
    override fun createNewDocumentWorkRequest(uploadDocumentUid: Long): OneTimeWorkRequest {
        // Delegates to the worker's own factory, so the work request's input and constraints are
        // defined there, not here.
        return NewDocumentUploadWorker.createNewDocumentWorkRequest(uploadDocumentUid)
    }

    override fun logOut(
        activity: BaseActivity,
        restartApp: Boolean,
        isManualLogOut: Boolean
    ) {
        // The loading state goes on before logout starts and is only turned off inside the
        // completion lambda.
        activity.bindLoading(true)
        // This is the imported Context.logOut extension, not this override, so it does not
        // recurse. The trailing lambda runs once logout finishes.
        activity.logOut(isManualLogOut) {
            activity.bindLoading(false)
            // The restart happens after the loading state is cleared; when restartApp is false the
            // current activity stays as it is after logout.
            if (restartApp) activity.restartApp()
        }
    }
    // endregion

    // region PROPERTIES
    override val adjustApiKey: String
        get() = "ADJUST_APP_TOKEN"

    override val applicationVersionName: String
        get() = "4.22.0"

    /**
     * A getter, not a stored value, so each read builds a new Intent from the application context.
     */
    override val authSecurityActivityIntent: Intent
        get() = Intent(this, AuthSecurityActivity::class.java)

    /**
     * Declared as var, so this starting environment can be swapped at runtime through the
     * overridden property.
     */
    override var baseEnvironment: Environment = Environment(
        "base",
        "https://api.receipts.example/v1/",
        "BANKING_DOMAIN",
        "https://banking.receipts.example/2.0/",
        "BANKING_CLIENT_ID"
    )

    override fun getCameraXConfig(): CameraXConfig {
        // Gives CameraX the default Camera2 backend, which it reads when it initializes.
        return Camera2Config.defaultConfig()
    }

    override val killSwitchActivityIntent: Intent
        get() = Intent(this, KillSwitchActivity::class.java)
    // endregion

    // region ACTIVITY INTENTS
    override fun getLoginActivityIntent(destination: String): Intent {
        // valueOf matches the enum constant name exactly and case-sensitively, and throws
        // IllegalArgumentException for any string that does not match.
        return LoginActivity.newIntent(this, LoginActivity.Destination.valueOf(destination))
    }

    override fun getMainActivityIntent(
        externalDeepLink: SolberaDeepLink?,
        internalDeepLink: SolberaDeepLink?,
        newDocumentUri: Uri?
    ): Intent {
        // The deep links and document URI are forwarded unchanged, nulls included, and
        // MainActivity decides what to do with them.
        return MainActivity.newIntent(this, externalDeepLink, internalDeepLink, newDocumentUri)
    }

    override fun getMaintenanceActivityIntent(estimatedRecoveryDate: Date?): Intent {
        // A null recovery date is passed through; the maintenance screen handles the unknown-date
        // case.
        return MaintenanceActivity.newIntent(this, estimatedRecoveryDate)
    }

    override fun getSplashActivityIntent(authSecurityFailed: Boolean): Intent {
        return SplashActivity.newIntent(this, authSecurityFailed)
    }
    // endregion
}
