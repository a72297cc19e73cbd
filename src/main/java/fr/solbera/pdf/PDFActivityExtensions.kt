/*
 * Builds the Intent that opens PDFActivity. The keys repeat PDFActivity's EXTRA_ constant values,
 * and the defaults equal its getters' fallbacks.
 */
package fr.solbera.pdf

import android.content.Context
import android.content.Intent

fun Context.newPDFActivityIntent(
    name: String,
    url: String,
    isFromChronos: Boolean = true,
    hasSharing: Boolean = true,
    isNeutral: Boolean = false
): Intent = Intent(this, PDFActivity::class.java).apply {
    // These literals must stay equal to PDFActivity.EXTRA_NAME and the other EXTRA_ constants, or
    // the activity reads its defaults instead.
    putExtra("name", name)
    putExtra("url", url)
    putExtra("is_from_chronos", isFromChronos)
    putExtra("has_sharing", hasSharing)
    putExtra("is_neutral", isNeutral)
}
