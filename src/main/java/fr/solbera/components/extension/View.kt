package fr.solbera.components.extension

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Sets `fitsSystemWindows` only from API level 35.
 */
fun View.applyFitsSystemWindowEdgeToEdge() {
    fitsSystemWindows = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
}

/**
 * Applies the "edge to edge" principle by changing the margin programmatically.
 *
 * The values are directly changed on the view, meaning that the margin cannot be taken into account to align
 * local items.
 *
 * @param applyTopMargin let the device handle the status bar height
 * @param applyBottomMargin let the device handle the navigation bar height (with or without gesture)
 */
fun View.applyMarginEdgeToEdge(applyTopMargin: Boolean, applyBottomMargin: Boolean) {
    // Below API 35 no listener is installed, so the view keeps its layout margins unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // layoutParams must be MarginLayoutParams, because the unchecked cast throws otherwise.
        // Top and bottom margins are replaced by the inset on every dispatch, not added to a
        // margin set in XML.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            (this.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                if (applyTopMargin) insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                else (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                if (applyBottomMargin) insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                else (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            // Reassigning layoutParams requests a new layout so the changed margins take effect.
            this.layoutParams = layoutParams
            insets
        }
    }
}

/**
 * Applies the "edge to edge" principle by changing the padding programmatically.
 *
 * @param applyTopPadding let the device handle the status bar height
 * @param applyBottomPadding let the device handle the navigation bar height (with or without gesture)
 */
fun View.applyPaddingEdgeToEdge(applyTopPadding: Boolean, applyBottomPadding: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // Top and bottom padding are replaced by the system bar inset, not added, so padding from
        // XML is lost on those sides.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            this.setPadding(
                paddingLeft,
                if (applyTopPadding) insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                else paddingTop,
                paddingRight,
                if (applyBottomPadding) insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                else paddingBottom
            )
            ViewCompat.requestApplyInsets(this)
            // The insets are returned unconsumed so that child views still receive them.
            insets
        }
    }
}

/**
 * Enables or disables the view. When disabling, the view display is a bit lighter.
 */
fun View.enable(isEnabled: Boolean) {
    // A disabled view is drawn at half opacity and stops receiving clicks.
    alpha = if (isEnabled) 1.0f else 0.5f
    isClickable = isEnabled
    this.isEnabled = isEnabled
}
