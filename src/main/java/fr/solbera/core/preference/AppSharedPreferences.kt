/*
 * Keeps app-wide flags, counters, dates, identifiers and cached model objects in one private
 * SharedPreferences file, each exposed as a read/write property whose getter reads the file and
 * whose setter writes to it at once. Booleans, ints and strings map directly to typed entries with
 * fixed defaults. Dates are kept as epoch milliseconds and rebuilt into Date objects on read.
 * Model objects are stored as JSON text produced and parsed by the shared Moshi instance from
 * NetworkFactory. Each setter opens its own edit through the androidx edit extension, which
 * applies asynchronously by default. updateFeedbackTriggers resets several usage counters and
 * records a new feedback trigger.
 */
package fr.solbera.core.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.model.CompanyAppConfig
import fr.solbera.core.model.CompanyBusinessUnit
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.LegalInformations
import fr.solbera.core.model.User
import java.util.Calendar
import java.util.Date
import timber.log.Timber

/**
 * Implements BaseSharedPreferences, which declares no members, so the class adds no required
 * behaviour through it.
 */
class AppSharedPreferences(context: Context) : BaseSharedPreferences {

    companion object {
        /**
         * Public and shared by every property below; changing it points all reads at a different
         * file, and values stored under the old name are no longer seen.
         */
        const val PREFS_FILENAME = "com.solbera.core"

        /**
         * Storage keys; renaming any of them means the value already saved under the old key is no
         * longer read.
         */
        private const val PRIVATE_MODE_ACTIVATED = "private_mode_activated"
        private const val AUTO_CROP_ACTIVATED = "auto_crop_activated"
        private const val APP_BACKGROUNDED_DATE = "app_backgrounded_date"
        private const val APP_VERSION = "app_version"
        private const val SECURITY_HAS_BEEN_RESET = "security_has_been_reset"
        private const val LATEST_USER_CONNECTION_DATE = "latest_user_connection_date"
        private const val LAST_FEEDBACK_TRIGGERED_DATE = "last_feedback_triggered_date"
        private const val NB_USER_CONNECTION_DATES = "nb_user_connection_dates"
        private const val NB_DOCUMENTS_UPLOAD = "nb_documents_upload"
        private const val NB_INVOICE_EMAILED = "nb_invoice_emailed"
        private const val NB_WALLET_TRANSFER_SENT = "nb_wallet_transfer_sent"
        private const val NB_FEEDBACK_TRIGGERED = "nb_feedback_triggered"
        private const val FIRST_DOCUMENT_REPORT_CREATED = "first_document_report_created"
        private const val HAS_ALREADY_RATED_APP = "has_already_rated_app"
        private const val DOCUMENTS_SHOWN_DATE = "documents_shown_date"
        private const val SESSION_ID = "session_id"
        private const val DEVICE_ID = "device_id"
        private const val IS_MANUALLY_LOGGED_OUT = "is_manually_logged_out"
        private const val NB_TIMES_CAMERA_PERMISSION_DENIED = "nb_times_camera_permission_denied"
        private const val USER = "user"
        private const val IS_LOGING_OUT = "is_loging_out"
        private const val COMPANY_APP_CONFIG = "company_app_config"
        private const val COMPANY_BUSINESS_UNIT = "company_business_unit"
        private const val FEATURES_PERMISSIONS = "features_permissions"
        private const val LEGAL_INFORMATIONS = "legal_informations"
    }

    /**
     * Android caches SharedPreferences per file name within a process, so several instances of
     * this class see the same data.
     */
    private val appSharedPreferences: SharedPreferences =
            context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * Boolean flags read as false until first written.
     */
    var privateModeActivated: Boolean
        get() = appSharedPreferences.getBoolean(PRIVATE_MODE_ACTIVATED, false)
        set(value) = appSharedPreferences.edit { putBoolean(PRIVATE_MODE_ACTIVATED, value) }

    var autoCropActivated: Boolean
        get() = appSharedPreferences.getBoolean(AUTO_CROP_ACTIVATED, false)
        set(value) = appSharedPreferences.edit { putBoolean(AUTO_CROP_ACTIVATED, value) }

    var appBackgroundedDate: Date?
        get() {
            // -1 is the "absent" default; any non-negative millis, including 0, is turned into a
            // Date. A date before the epoch is stored as a negative value and reads back as null.
            val calendarTime = appSharedPreferences.getLong(APP_BACKGROUNDED_DATE, -1L)
            return if (calendarTime >= 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = calendarTime
                calendar.time
            } else {
                null
            }
        }
        set(value) {
            // Removing the key lets the getter fall back to -1 and return null.
            if (value == null) {
                appSharedPreferences.edit { remove(APP_BACKGROUNDED_DATE) }
            } else {
                appSharedPreferences.edit { putLong(APP_BACKGROUNDED_DATE, value.time) }
            }
        }

    /**
     * putString with a null value removes the key, so writing null here reads back as null.
     */
    var appVersion: String?
        get() = appSharedPreferences.getString(APP_VERSION, null)
        set(value) = appSharedPreferences.edit { putString(APP_VERSION, value) }

    var securityHasBeenReset: Boolean
        get() = appSharedPreferences.getBoolean(SECURITY_HAS_BEEN_RESET, false)
        set(value) = appSharedPreferences.edit { putBoolean(SECURITY_HAS_BEEN_RESET, value) }

    var latestUserConnectionDate: Date?
        get() {
            // Same -1 sentinel and null handling as appBackgroundedDate.
            val calendarTime = appSharedPreferences.getLong(LATEST_USER_CONNECTION_DATE, -1L)
            return if (calendarTime >= 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = calendarTime
                calendar.time
            } else {
                null
            }
        }
        set(value) {
            if (value == null) {
                appSharedPreferences.edit { remove(LATEST_USER_CONNECTION_DATE) }
            } else {
                appSharedPreferences.edit { putLong(LATEST_USER_CONNECTION_DATE, value.time) }
            }
        }

    // A stored value of 0 stands for "never triggered"
    var lastFeedbackTriggeredDate: Date?
        get() {
            // Unlike the other dates, the default is 0 and the check is strict, so 0 and any
            // negative value both read as null.
            val calendarTime = appSharedPreferences.getLong(LAST_FEEDBACK_TRIGGERED_DATE, 0L)
            return if (calendarTime > 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = calendarTime
                calendar.time
            } else {
                null
            }
        }
        set(value) {
            // Null is stored as 0 instead of removing the key, and the getter maps it back to
            // null.
            appSharedPreferences.edit { putLong(LAST_FEEDBACK_TRIGGERED_DATE, value?.time ?: 0L) }
        }

    var firstDocumentReportCreated: Boolean
        get() = appSharedPreferences.getBoolean(FIRST_DOCUMENT_REPORT_CREATED, false)
        set(value) = appSharedPreferences.edit { putBoolean(FIRST_DOCUMENT_REPORT_CREATED, value) }

    var hasAlreadyRatedApp: Boolean
        get() = appSharedPreferences.getBoolean(HAS_ALREADY_RATED_APP, false)
        set(value) = appSharedPreferences.edit { putBoolean(HAS_ALREADY_RATED_APP, value) }

    var documentsShownDate: Date?
        get() {
            // Same -1 sentinel as the other dates; for example, a stored 1000 reads back as one
            // second after the epoch.
            val calendarTime = appSharedPreferences.getLong(DOCUMENTS_SHOWN_DATE, -1L)
            return if (calendarTime >= 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = calendarTime
                calendar.time
            } else {
                null
            }
        }
        set(value) {
            // Null deletes the entry, giving the getter its -1 default.
            if (value == null) {
                appSharedPreferences.edit { remove(DOCUMENTS_SHOWN_DATE) }
            } else {
                appSharedPreferences.edit { putLong(DOCUMENTS_SHOWN_DATE, value.time) }
            }
        }

    /**
     * Counters default to 0 and are overwritten as a whole, so callers increment by reading then
     * writing, as updateFeedbackTriggers does.
     */
    var nbUserConnectionDates: Int
        get() = appSharedPreferences.getInt(NB_USER_CONNECTION_DATES, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_USER_CONNECTION_DATES, value) }

    var nbDocumentsUpload: Int
        get() = appSharedPreferences.getInt(NB_DOCUMENTS_UPLOAD, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_DOCUMENTS_UPLOAD, value) }

    var nbInvoiceEmailed: Int
        get() = appSharedPreferences.getInt(NB_INVOICE_EMAILED, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_INVOICE_EMAILED, value) }

    var nbWalletTransferSent: Int
        get() = appSharedPreferences.getInt(NB_WALLET_TRANSFER_SENT, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_WALLET_TRANSFER_SENT, value) }

    var nbFeedbackTriggered: Int
        get() = appSharedPreferences.getInt(NB_FEEDBACK_TRIGGERED, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_FEEDBACK_TRIGGERED, value) }

    /**
     * Null clears the session id by removing the key.
     */
    var sessionId: String?
        get() = appSharedPreferences.getString(SESSION_ID, null)
        set(value) {
            if (value == null) {
                appSharedPreferences.edit { remove(SESSION_ID) }
            } else {
                appSharedPreferences.edit { putString(SESSION_ID, value) }
            }
        }

    /**
     * Has no remove branch; putString with null already deletes the entry.
     */
    var deviceId: String?
        get() = appSharedPreferences.getString(DEVICE_ID, null)
        set(value) = appSharedPreferences.edit { putString(DEVICE_ID, value) }

    /**
     * Defaults to true, unlike the other flags, so a file that never held this key reads as
     * manually logged out.
     */
    var isManuallyLoggedOut: Boolean
        get() = appSharedPreferences.getBoolean(IS_MANUALLY_LOGGED_OUT, true)
        set(value) = appSharedPreferences.edit { putBoolean(IS_MANUALLY_LOGGED_OUT, value) }

    var nbTimesCameraPermissionDenied: Int
        get() = appSharedPreferences.getInt(NB_TIMES_CAMERA_PERMISSION_DENIED, 0)
        set(value) = appSharedPreferences.edit { putInt(NB_TIMES_CAMERA_PERMISSION_DENIED, value) }

    var user: User?
        get() {
            // A missing entry returns null without touching the parser.
            val json = appSharedPreferences.getString(USER, null) ?: return null
            return try {
                // fromJson can also return null, for example when the stored text is the JSON
                // literal null.
                NetworkFactory.moshi.adapter(User::class.java).fromJson(json)
            } catch (ex: Throwable) {
                // On a parse failure the broken entry is deleted so later reads return null at
                // once, without parsing it again.
                Timber.e(ex)
                appSharedPreferences.edit { remove(USER) }
                null
            }
        }
        set(value) {
            // Null removes the cached user.
            if (value == null) {
                appSharedPreferences.edit { remove(USER) }
            } else {
                // Serialization runs inside the edit block; if it throws, the catch removes the
                // key so no earlier user is left behind.
                try {
                    appSharedPreferences.edit {
                        putString(USER, NetworkFactory.moshi.adapter(User::class.java).toJson(value))
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    appSharedPreferences.edit { remove(USER) }
                }
            }
        }

    /**
     * Boolean flag, false until written.
     */
    var isLogingOut: Boolean
        get() = appSharedPreferences.getBoolean(IS_LOGING_OUT, false)
        set(value) = appSharedPreferences.edit { putBoolean(IS_LOGING_OUT, value) }

    var companyAppConfig: CompanyAppConfig?
        get() {
            // Same JSON caching pattern as user: missing gives null, unparsable text is logged and
            // deleted.
            val json = appSharedPreferences.getString(COMPANY_APP_CONFIG, null) ?: return null
            return try {
                NetworkFactory.moshi.adapter(CompanyAppConfig::class.java).fromJson(json)
            } catch (ex: Throwable) {
                Timber.e(ex)
                appSharedPreferences.edit { remove(COMPANY_APP_CONFIG) }
                null
            }
        }
        set(value) {
            // Null removes the entry; a serialization failure below also removes it.
            if (value == null) {
                appSharedPreferences.edit { remove(COMPANY_APP_CONFIG) }
            } else {
                try {
                    appSharedPreferences.edit {
                        putString(COMPANY_APP_CONFIG, NetworkFactory.moshi.adapter(CompanyAppConfig::class.java).toJson(value))
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    appSharedPreferences.edit { remove(COMPANY_APP_CONFIG) }
                }
            }
        }

    var companyBusinessUnit: CompanyBusinessUnit?
        get() {
            // Same read path as user; the elvis return handles a missing key before parsing.
            val json = appSharedPreferences.getString(COMPANY_BUSINESS_UNIT, null)
                    ?: return null
            return try {
                NetworkFactory.moshi.adapter(CompanyBusinessUnit::class.java).fromJson(json)
            } catch (ex: Throwable) {
                Timber.e(ex)
                appSharedPreferences.edit { remove(COMPANY_BUSINESS_UNIT) }
                null
            }
        }
        set(value) {
            // Write path mirrors user: remove on null, serialize otherwise, remove again if
            // serializing throws.
            if (value == null) {
                appSharedPreferences.edit { remove(COMPANY_BUSINESS_UNIT) }
            } else {
                try {
                    appSharedPreferences.edit {
                        putString(COMPANY_BUSINESS_UNIT, NetworkFactory.moshi.adapter(CompanyBusinessUnit::class.java)
                        .toJson(value))
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    appSharedPreferences.edit { remove(COMPANY_BUSINESS_UNIT) }
                }
            }
        }

    var featuresPermissions: FeaturesPermissions?
        get() {
            // Cached permissions follow the user pattern, so a corrupt entry is dropped on first
            // read.
            val json = appSharedPreferences.getString(FEATURES_PERMISSIONS, null) ?: return null
            return try {
                NetworkFactory.moshi.adapter(FeaturesPermissions::class.java).fromJson(json)
            } catch (ex: Throwable) {
                Timber.e(ex)
                appSharedPreferences.edit { remove(FEATURES_PERMISSIONS) }
                null
            }
        }
        set(value) {
            // Null or a failed serialization both leave no FEATURES_PERMISSIONS entry.
            if (value == null) {
                appSharedPreferences.edit { remove(FEATURES_PERMISSIONS) }
            } else {
                try {
                    appSharedPreferences.edit {
                        putString(FEATURES_PERMISSIONS, NetworkFactory.moshi.adapter(FeaturesPermissions::class.java)
                        .toJson(value))
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    appSharedPreferences.edit { remove(FEATURES_PERMISSIONS) }
                }
            }
        }

    var legalInformations: LegalInformations?
        get() {
            // Same read path as the other JSON-backed properties.
            val json = appSharedPreferences.getString(LEGAL_INFORMATIONS, null)
                      ?: return null
            return try {
                NetworkFactory.moshi.adapter(LegalInformations::class.java).fromJson(json)
            } catch (ex: Throwable) {
                Timber.e(ex)
                appSharedPreferences.edit { remove(LEGAL_INFORMATIONS) }
                null
            }
        }
        set(value) {
            // Remove on null, and also remove if Moshi throws while serializing.
            if (value == null) {
                appSharedPreferences.edit { remove(LEGAL_INFORMATIONS) }
            } else {
                try {
                    appSharedPreferences.edit {
                        putString(LEGAL_INFORMATIONS, NetworkFactory.moshi.adapter(LegalInformations::class.java)
                        .toJson(value))
                    }
                } catch (ex: Throwable) {
                    Timber.e(ex)
                    appSharedPreferences.edit { remove(LEGAL_INFORMATIONS) }
                }
            }
        }

    /**
     * Clears the engagement counters and the first-report flag, so their getters return 0 or false
     * again. It then stamps the current time as the last trigger and adds one to the trigger
     * count. Latest connection date, documents shown date and the rated flag are left as they are.
     */
    fun updateFeedbackTriggers() {
        // Each removal is its own edit and apply, not one batch.
        appSharedPreferences.edit { remove(NB_USER_CONNECTION_DATES) }
        appSharedPreferences.edit { remove(NB_DOCUMENTS_UPLOAD) }
        appSharedPreferences.edit { remove(FIRST_DOCUMENT_REPORT_CREATED) }
        appSharedPreferences.edit { remove(NB_INVOICE_EMAILED) }
        appSharedPreferences.edit { remove(NB_WALLET_TRANSFER_SENT) }
        // Written after the removals, so the new trigger date comes with freshly reset counters.
        lastFeedbackTriggeredDate = Calendar.getInstance().time
        // Reads and then writes: for example, a stored 2 becomes 3, and a missing key counts as 0
        // and becomes 1.
        nbFeedbackTriggered += 1
    }
}
