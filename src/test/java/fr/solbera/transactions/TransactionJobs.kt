package fr.solbera.transactions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File

/** What the transaction jobs' tests share: the way in (launcher, login, Transactions tab) and a user's eyes. */
fun ComposeTestRule.shown(text: String) = runCatching { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)

fun AppHost.openTransactions(compose: ComposeTestRule): MainActivity {
    launch().tap(fr.solbera.login.R.id.btnPrimary)
    val main = runUntilShown<MainActivity>(60)
    runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
    main.findViewById<View>(R.id.navigation_transactions).performClick()
    runUntil { compose.shown("CB BOULANGERIE DU PORT") }
    return main
}

/** Opens the detail of the listed transaction [wording]. */
fun AppHost.openTransaction(compose: ComposeTestRule, wording: String): MainActivity {
    val main = openTransactions(compose)
    compose.onNodeWithText(wording).performClick()
    runUntil { main.shows<TransactionFragment>() }
    // The detail's views show before its first state binds them and their taps: wait until it is bound.
    runUntil { windows().flatMap { views(it) }.any { it.id == R.id.ivPlus && it.hasOnClickListeners() } }
    return main
}

fun views(root: View): Sequence<View> =
    sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

/** The first shown view of [id] on the whole screen, dialogs and sheets included. */
fun Activity.find(id: Int): View? = windows().flatMap { views(it) }.firstOrNull { it.id == id && it.isShown }

fun Activity.text(text: String): TextView? = windows().flatMap { views(it) }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

/** Every window's root view (activity, dialogs, sheets, popups). */
fun windows(): Sequence<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
    c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<*>
}.toList().asSequence().filterIsInstance<View>()

inline fun <reified F : Fragment> MainActivity.shows() = supportFragmentManager.fragments.any { it is F && it.isResumed } ||
    supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is F && it.isResumed } }

/** Taps the nearest clickable view holding [text], once it shows. */
fun AppHost.tap(main: Activity, text: String) {
    runUntil { main.text(text) != null }
    generateSequence<View>(main.text(text)) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** Every shown view of [id], in screen order (a list's rows). */
fun Activity.all(id: Int): List<View> = windows().flatMap { views(it) }.filter { it.id == id && it.isShown }.toList()

/** The company works with the first tags (third parties, imputations, tag lists) instead of tags v2. */
fun withoutTagsV2() = stubserver.StubServer.rows("companies").first().getJSONObject("app_config").put("is_tag_v2_feature_enabled", false)

/** The view [id] of the shown fragment [F] (nested ones included). */
inline fun <reified F : Fragment> MainActivity.inside(id: Int): View = generateSequence(supportFragmentManager.fragments) { fs -> fs.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
    .flatten().first { it is F && it.isResumed }.requireView().findViewById(id)

/** [AppHost.runUntil], telling on failure the texts every window shows. */
fun AppHost.until(done: () -> Boolean) = try {
    runUntil(done = done)
} catch (e: IllegalStateException) {
    throw AssertionError("${e.message}; shown: ${windows().flatMap { views(it) }.filter { it.isShown && it is TextView }.map { (it as TextView).text }.toList()}", e)
}

/** Android's part for the camera screen: a back camera, the app's FileProvider, and a white PNG [name] in the cache to pick. */
fun AppHost.backCameraAndPicture(name: String): File {
    val back = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(back).apply {
        set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
            // Its output formats as the camera service lists them: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YUV_420_888.
            listOf(0x21, 0x22, 0x23).forEach { addOutputSize(it, Size(640, 480)) }
        }.build())
    }
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
    Robolectric.buildContentProvider(FileProvider::class.java)
        .create(app.packageManager.resolveContentProvider("${app.packageName}.provider", PackageManager.GET_META_DATA)!!)
    val photo = File(app.cacheDir, name)
    photo.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return photo
}
