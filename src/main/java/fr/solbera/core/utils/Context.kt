/*
 * Extension helpers on Context that open another app or its store listing, copy text to the
 * clipboard, and read values from resources, the theme and the window manager. They also work out
 * which build flavor and which application the running package is, using only its package name,
 * and restart the app through the application's splash intent. getFlavor and
 * openApplicationOrStoreAtApplicationPage work together: the target package gets the caller's own
 * flavor suffix, and the store page is the fallback when nothing can launch it.
 */
package fr.solbera.core.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import fr.solbera.core.BaseApplication
import fr.solbera.core.R
import timber.log.Timber

/**
 * The store listing opened is the one for the enum entry's packageName, not the running package's
 * own name, so a flavored build still opens the listing of the unsuffixed app.
 */
fun Context.openStoreAtApplicationPage() {
    openStoreAtApplicationPage(getSolberaApplicationName().packageName)
}

private fun Context.openStoreAtApplicationPage(packageName: String) {
    // The market scheme is tried first; the https listing is only used when no activity handles
    // that scheme.
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")),
        )
    } catch (exception: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${packageName}"),
            ),
        )
    }
}

fun Context.copyTextIntoClipboard(label: String?, text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

// The build flavor is the suffix of the application package name.
fun Context.getFlavor(): String {
    // For example, a package ending in "staging" gives "staging", and a package with none of the
    // three suffixes gives "prod".
    return when {
        packageName.endsWith("dev") -> "dev"
        packageName.endsWith("preprod") -> "preprod"
        packageName.endsWith("staging") -> "staging"
        else -> "prod"
    }
}

@SuppressLint("QueryPermissionsNeeded")
fun Context.openApplicationOrStoreAtApplicationPage(
    packageName: String,
    deepLink: String? = null,
) {
    // The target package is given the caller's flavor: in a dev build, "a.b" becomes "a.b.dev".
    // The launch intent is null when that package is not installed or has no launcher activity.
    val application = packageManager.getLaunchIntentForPackage(
        if (getFlavor() == "prod") packageName else packageName + "." + getFlavor(),
    )

    // A deep link turns the launch intent into ACTION_VIEW on that URI, but only when a launch
    // intent exists.
    deepLink?.let {
        application?.apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(it)
        }
    }

    // resolveActivity checks again after the deep-link rewrite, because some activity must still
    // handle the changed intent; otherwise the store listing for the unsuffixed package name is
    // opened.
    if (application?.resolveActivity(packageManager) != null) {
        startActivity(application)
    } else {
        openStoreAtApplicationPage(packageName)
    }
}

/**
 * Returns the file extension, not the MIME type: the resolver's type is mapped through
 * MimeTypeMap, so "application/pdf" gives "pdf".
 */
fun Context.getMimeType(uri: Uri): String? {
    return MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(contentResolver.getType(uri))
}

fun Context.getResourceFromContext(resName: String): String {
    // getIdentifier returns 0 when this package has no string resource with that name, which is
    // the case that throws.
    val stringId = resources.getIdentifier(resName, "string", packageName)
    return (
        if (stringId == 0) {
            throw IllegalArgumentException(
                String.format(
                    "The 'R.string.%s' value it's not defined in your project's resources file.",
                    resName,
                ),
            )
        } else {
            getString(stringId)
        }
        )
}

fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    // The size is in pixels, as reported for the default display.
    wm.defaultDisplay.getSize(point)
    return point.x
}

@DrawableRes
@Suppress("RestrictedApi")
fun Context.getThemeDrawableFromAttr(@AttrRes attr: Int): Int {
    // The attribute is resolved against this fixed theme, not the caller's own theme, so the
    // result is the same whichever activity calls it. resourceId stays 0 if the attribute does not
    // resolve.
    val context = ContextThemeWrapper(this, R.style.Theme_Manakin_NoActionBar)
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Context.getSolberaApplicationName(): SolberaApplicationName {
    // Matching is by substring, and ACCOUNTS is tested first, so a package containing both names,
    // or neither, gives ACCOUNTS.
    return when {
        this.packageName
            .contains(SolberaApplicationName.ACCOUNTS.packageName) -> SolberaApplicationName.ACCOUNTS
        this.packageName.contains(SolberaApplicationName.INVOICE.packageName) ->
            SolberaApplicationName.INVOICE

        else -> SolberaApplicationName.ACCOUNTS
    }
}

/**
 * Gives Java callers a static function named accountsApplication.
 */
@JvmName("accountsApplication")
fun isAccountsApplication(context: Context): Boolean = context.isAccountsApplication()

@JvmName("copyTextToClipboard")
fun copyTextIntoClipboard(context: Context, label: String?, text: String?) = context.copyTextIntoClipboard(label, text)

/**
 * Unlike getSolberaApplicationName, this is false for a package matching neither name.
 */
fun Context.isAccountsApplication(): Boolean {
    return packageName.contains(SolberaApplicationName.ACCOUNTS.packageName)
}

fun Context.isInvoiceApplication(): Boolean {
    return packageName.contains(SolberaApplicationName.INVOICE.packageName)
}

fun Context.restartApp(authSecurityFailed: Boolean = false) {
    Timber.d("Restarting app")
    val context = applicationContext
    
    // The application context must be a BaseApplication, or this cast throws ClassCastException.
    val mStartActivity = (context as BaseApplication).getSplashActivityIntent(authSecurityFailed)
    
    // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
    // discards the current task so the splash screen starts fresh.
    mStartActivity.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
    )
    context.startActivity(mStartActivity)
}
