/*
 * Manages the active company's logo: it builds an add or update dialog, copies a picked image into
 * the cache and uploads it, deletes the logo, and loads the current logo into an ImageView with
 * Glide. useSettingsCompanyLogo picks the source: in settings mode the logo comes from the active
 * company, otherwise from a separate logo id passed by the caller. The dialog only collects the
 * choice; the picked image comes back through the caller's launcher, and the caller then passes
 * its uri to saveCompanyLogoFile.
 */
package fr.solbera.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.Glide
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber
import com.bumptech.glide.request.RequestOptions

class CompanyLogoUseCase(
    private val userStore: UserStore,
    val context: Context,
    private val useSettingsCompanyLogo: Boolean
) {
    /**
     * An active company is required. Outside settings mode, both its id and
     * nonSettingsCompanyLogoId must be non-null, or the non-null assertions throw.
     */
    private fun loadCompanyLogo(companyBadge: ImageView, nonSettingsCompanyLogoId: Long?) {
        val currentCompany = userStore.getActiveCompany()!!
        val companyLogoUrl = if (useSettingsCompanyLogo) {
            userStore.getLogoUrlForCompany(currentCompany)
        } else {
            userStore.getLogoUrlForCompanyAndLogoId(currentCompany.id!!, nonSettingsCompanyLogoId!!)
        }

        Glide.with(context)
            .load(companyLogoUrl)
            .apply(
                RequestOptions.circleCropTransform().placeholder(ResourceIds.drawable.illu_company_logo_placeholder)
            ).into(companyBadge)
    }

    /**
     * Sends a copy of the company with logo set to null. Nothing runs until the result is
     * subscribed. The observeOn call moves the success and error callbacks to the main thread, and
     * deleteCompanyShortLogo runs only after the update succeeds.
     */
    fun deleteCompanyLogo(company: Company): Single<Company> {
        return userStore.updateCompany(
            company.copy(
                logo = null
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Company logo deleting")
            }
            .doOnSuccess {
                userStore.deleteCompanyShortLogo()
                Timber.d("Company logo deleted successfully")
            }
            .doOnError {
                Timber.e("Company logo delete failed")
            }
    }

    /**
     * The copy runs on the calling thread as soon as this method is called, not on subscription.
     * Every call writes to the same "logo.<extension>" cache file, replacing the last one.
     */
    fun saveCompanyLogoFile(
        uri: Uri?,
        updateSettingsCompanyLogo: Boolean
    ): Single<IdWrapper> {
        if (uri != null) {
            val mime = MimeTypeMap.getSingleton()
            val mimeType = context.contentResolver.getType(uri)
            // getExtensionFromMimeType returns null when no extension matches the MIME type, and
            // string concatenation then writes "null" into the file name.
            val logoFile = File(context.cacheDir, "logo." + mime.getExtensionFromMimeType(mimeType))

            // cache file if needed
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(logoFile).use { output ->
                    val buffer = ByteArray(4 * 1024) // or other buffer size
                    var read: Int
                    // The also block stores each read count before the comparison, and -1 marks
                    // the end of the stream. Only the bytes actually read are written, so a short
                    // final chunk is not padded.
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                    output.close()
                }
            }

            return userStore.postCompanyLogo(logoFile, uri, updateSettingsCompanyLogo)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Timber.d("Company logo uploading")
                }
                .doOnSuccess {
                    Timber.d("Company logo uploaded successfully")
                }
                .doOnError {
                    Timber.e("Company logo upload failed")
                }
        } else {
            // A null uri fails the Single without touching the cache or the store.
            return Single.error(Throwable("Company logo uri is null"))
        }
    }

    private fun getAddCompanyLogoDialog(): SolberaDialog {
        return SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = context.getString(ResourceIds.string.settings_import_logo_title),
                content = context.getString(ResourceIds.string.settings_import_logo_content),
                illu = ResourceIds.drawable.illu_company_logo,
                primaryButton = SolberaDialogButtons.GreenButton(context.getString(ResourceIds.string.settings_import_logo_primary_button)),
                secondaryButton = SolberaDialogButtons.GreyBorderButton(context.getString(ResourceIds.string.settings_import_logo_secondary_button)),
                footer = context.getString(ResourceIds.string.settings_import_logo_footer)
            )
        )
    }

    private fun getUpdateCompanyLogoDialog(): SolberaDialog {
        return SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = context.getString(ResourceIds.string.settings_update_logo_title),
                content = context.getString(ResourceIds.string.settings_update_logo_content),
                primaryButton = SolberaDialogButtons.GreenButton(context.getString(ResourceIds.string.settings_update_logo_primary_button)),
                secondaryButton = SolberaDialogButtons.GreyBorderButton(context.getString(ResourceIds.string.settings_update_logo_secondary_button)),
                tertiaryButton = SolberaDialogButtons.NoBorderButton(context.getString(ResourceIds.string.settings_update_logo_third_button)),
                footer = context.getString(ResourceIds.string.settings_import_logo_footer)
            )
        )
    }

    /**
     * Build the dialog first, then attach callbacks to it. Tapping an option only closes the
     * dialog or calls back to the caller; removing the logo is left to
     * onCompanyLogoDeletedCallback.
     */
    fun getCompanyLogoDialog(
        startActivityForResult: ActivityResultLauncher<Intent>,
        nonSettingsCompanyLogoId: Long? = null,
        onCompanyLogoAddedCallback: (() -> Unit)? = null,
        onCompanyLogoDeletedCallback: () -> Unit
    ): SolberaDialog {
        // In settings mode the company's own logo field decides, otherwise whether the caller
        // passed a logo id.
        val doesCompanyLogoExists: Boolean = if (useSettingsCompanyLogo) {
            val currentCompany = userStore.getActiveCompany()!!
            currentCompany.logo != null
        } else {
            nonSettingsCompanyLogoId != null
        }
        val dialog = if (doesCompanyLogoExists) getUpdateCompanyLogoDialog() else getAddCompanyLogoDialog()

        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            // Opens a chooser limited to the listed image types. The result arrives later through
            // the launcher's callback.
            override fun onPrimarySelected() {
                val intent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                    putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png", "image/bmp", "image/gif"))
                }
                val chooser = Intent.createChooser(intent, context.getString(ResourceIds.string.settings_import_logo_select_picture))
                startActivityForResult.launch(chooser)
                // This runs right after the chooser is launched, before any picture has been
                // picked.
                onCompanyLogoAddedCallback?.invoke()
                dialog.onBackPressed()
            }

            // In the add dialog the secondary button only closes; in the update dialog it also
            // asks for deletion.
            override fun onSecondarySelected() {
                if (doesCompanyLogoExists) {
                    onCompanyLogoDeletedCallback()
                }
                dialog.onBackPressed()
            }

            // Only the update dialog defines a tertiary button.
            override fun onTertiarySelected() {
                dialog.onBackPressed()
            }
        }
        // Only the update dialog shows the current logo; the add dialog keeps its static
        // illustration.
        if (doesCompanyLogoExists) {
            dialog.customLoadIllu = { companyBadge ->
                loadCompanyLogo(companyBadge, nonSettingsCompanyLogoId)
            }
        }

        return dialog
    }
}
