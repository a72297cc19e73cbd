/*
 * Opens a chooser that lists only email apps, optionally with a PDF attached. A mailto SENDTO
 * query finds the apps. A SEND_MULTIPLE intent aimed directly at each app's activity then carries
 * the recipient, subject, body and a FileProvider URI. When no app matches, only the caller's
 * callback runs.
 */
package fr.solbera.core.utils

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import androidx.core.content.FileProvider
import fr.solbera.core.R
import java.io.File

object EmailIntentHelper {
    fun createAndOpenEmailIntent(
        context: Context,
        pdfFile: File? = null,
        recipientEmail: String? = null,
        mailSubject: String? = null,
        mailBody: String? = null,
        noEmailIntentCallback: (() -> Unit)? = null,
    ) {
        // This intent is used only to find activities that handle mailto, so general share targets
        // are left out.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", recipientEmail ?: "", null),
        ).apply {
            putExtra(Intent.EXTRA_SUBJECT, mailSubject)
            putExtra(Intent.EXTRA_TEXT, mailBody)
        }
        val resInfo = context.packageManager.queryIntentActivities(emailIntent, 0)
        if (resInfo.isNotEmpty()) {
            val intentList = ArrayList<Intent>()
            for (info in resInfo) {
                // This action string is the value of Intent.ACTION_SEND_MULTIPLE.
                val intent = Intent("android.intent.action.SEND_MULTIPLE").apply {
                    component =
                        ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail ?: ""))
                    putExtra(Intent.EXTRA_SUBJECT, mailSubject)
                    putExtra(Intent.EXTRA_TEXT, mailBody)

                    // The authority must match a FileProvider declared under packageName +
                    // ".provider". getUriForFile throws IllegalArgumentException for a file
                    // outside that provider's configured paths.
                    pdfFile?.let { file ->
                        val uri: Uri = FileProvider.getUriForFile(
                            context, context.packageName + ".provider",
                            file,
                        )
                        val uriList = arrayOf(uri)
                        // The URI is also set as ClipData so that the read grant below reaches the
                        // receiving app.
                        clipData = ClipData(
                            file.name, arrayOf("application/pdf"),
                            ClipData.Item(uri),
                        )
                        putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM,
                            ArrayList(uriList.asList()),
                        )
                        // This assignment replaces any flags already set on the intent.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        type = "application/pdf"
                    }
                }
                // LabeledIntent lets the chooser show each app's own label and icon.
                intentList.add(
                    LabeledIntent(
                        intent,
                        info.activityInfo.packageName,
                        info.loadLabel(context.packageManager),
                        info.icon,
                    ),
                )
            }
            // The last intent becomes the chooser's main target and the rest are passed as initial
            // intents, so each app appears once; with three apps, the third is the target and the
            // first two are extras.
            context.startActivity(
                Intent
                    .createChooser(
                        intentList.removeAt(intentList.size - 1),
                        context.getString(R.string.share_by_mail),
                    )
                    .apply { putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray()) },
            )
        } else {
            noEmailIntentCallback?.invoke()
        }
    }
}
