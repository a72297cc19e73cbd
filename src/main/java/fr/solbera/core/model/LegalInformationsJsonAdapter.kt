/*
 * Converts between LegalInformations and JSON while honouring the Kotlin default of UP_TO_DATE for
 * any status key absent from the input. fromJson reads the present keys into locals and records in
 * a bitmask which ones were seen. If every key was seen, it calls the primary constructor
 * directly. Otherwise it calls the Kotlin defaults constructor through reflection and passes the
 * mask so the missing ones get their defaults. One enum adapter serves all four fields, and toJson
 * always writes all four keys.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class LegalInformationsJsonAdapter(moshi: Moshi) : JsonAdapter<LegalInformations>() {
    /**
     * The position of each name is the index selectName returns and also the bit cleared in mask
     * (1 shl index), so reordering requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "terms_of_service_status",
        "wallet_terms_of_service_status",
        "gdpr_status",
        "wallet_gdpr_status"
    )
    private val legalInformationStatusAdapter: JsonAdapter<LegalInformationStatus> =
        moshi.adapter(LegalInformationStatus::class.java, emptySet(), "termsOfServiceStatus")

    /**
     * Caches the reflective defaults constructor after its first lookup. Volatile makes a stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LegalInformations>? = null

    override fun fromJson(reader: JsonReader): LegalInformations {
        var termsOfServiceStatus: LegalInformationStatus? = null
        var walletTermsOfServiceStatus: LegalInformationStatus? = null
        var gdprStatus: LegalInformationStatus? = null
        var walletGdprStatus: LegalInformationStatus? = null
        // Starts with all bits set. Each bit still set at the end marks a parameter the defaults
        // constructor must replace with its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    termsOfServiceStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "termsOfServiceStatus", "terms_of_service_status", reader
                        )

                    // The bit is cleared only after a non-null value is read. If a key repeats,
                    // its later value overwrites the earlier one and the bit stays cleared.
                    mask = mask and (1.inv())
                }

                1 -> {
                    walletTermsOfServiceStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "walletTermsOfServiceStatus",
                            "wallet_terms_of_service_status",
                            reader
                        )

                    mask = mask and (2.inv())
                }

                2 -> {
                    gdprStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "gdprStatus", "gdpr_status", reader
                        )

                    mask = mask and (4.inv())
                }

                3 -> {
                    walletGdprStatus = legalInformationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "walletGdprStatus", "wallet_gdpr_status", reader
                        )

                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2, 4 and 8 cleared equals -16, so this branch runs only when all four
        // keys were present. That makes the casts below non-null.
        return if (mask == -16) {
            LegalInformations(
                termsOfServiceStatus = termsOfServiceStatus as LegalInformationStatus,
                walletTermsOfServiceStatus = walletTermsOfServiceStatus as LegalInformationStatus,
                gdprStatus = gdprStatus as LegalInformationStatus,
                walletGdprStatus = walletGdprStatus as LegalInformationStatus
            )
        } else {
            // Looks up the constructor Kotlin generates for default arguments. It takes the four
            // values, the int mask and a marker, and for each set low bit it ignores the passed
            // value and uses the default. Example: if only gdpr_status was present, mask is -5, so
            // bits 0, 1 and 3 are set and those three statuses become UP_TO_DATE.
            val localConstructor = constructorRef
                ?: LegalInformations::class.java.getDeclaredConstructor(
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    LegalInformationStatus::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The null locals for missing keys are passed as placeholders, and the mask tells the
            // constructor to ignore them. The final null fills the marker parameter.
            localConstructor.newInstance(
                termsOfServiceStatus, walletTermsOfServiceStatus, gdprStatus, walletGdprStatus,
                mask, null
            )
        }
    }

    /**
     * Nulls are rejected here as in the other adapters, and all four statuses are always written,
     * even when they equal the default.
     */
    override fun toJson(writer: JsonWriter, value: LegalInformations?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("terms_of_service_status")
        legalInformationStatusAdapter.toJson(writer, value.termsOfServiceStatus)
        writer.name("wallet_terms_of_service_status")
        legalInformationStatusAdapter.toJson(writer, value.walletTermsOfServiceStatus)
        writer.name("gdpr_status")
        legalInformationStatusAdapter.toJson(writer, value.gdprStatus)
        writer.name("wallet_gdpr_status")
        legalInformationStatusAdapter.toJson(writer, value.walletGdprStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LegalInformations").append(')')
    }
}
