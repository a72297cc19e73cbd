/*
 * Sets the activity window's status-bar color from a composable and picks the status-bar icon
 * appearance from the color's luminance. It uses the insets controller on API 30 and later, and
 * the systemUiVisibility flag on older versions.
 */
package fr.solbera.designsystem.core.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/**
 * Changes the status bar color.
 * @param color the color
 * @param activity the activity
 */
@Composable
fun SetStatusBarColor(color: Color, activity: Activity) {
    val colorUtils = ColorUtils.calculateLuminance(color.toArgb())
    // The flag is true when luminance is under 0.55. For example, black has luminance 0, so it is
    // true and the light-status-bar appearance is cleared.
    val isColorLight = colorUtils < 0.55
    // Keyed on color, so the window is updated again only when the color changes. onDispose is
    // empty, so the previous color is never restored.
    DisposableEffect(color) {
        activity.window.statusBarColor = color.toArgb()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val appearance = if (isColorLight) {
                0
            } else {
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            }
            // The mask limits the change to the light-status-bar bit, leaving other appearance
            // bits as they are. If insetsController is null, nothing is applied.
            activity.window.insetsController?.setSystemBarsAppearance(
                appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else if (isColorLight) {
            // Below API 30, the same bit is cleared or set with bitwise operations on the decor
            // view's flags, keeping every other flag.
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        onDispose {}
    }
}
