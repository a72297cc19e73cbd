/*
 * Converts CompanyAppConfig to and from a JSON object with four boolean keys, each mapped to a
 * differently named Kotlin property. fromJson accepts keys in any order, skips unknown keys,
 * rejects explicit nulls, and records in a bit mask which keys were seen. That mask picks between
 * the primary constructor and Kotlin's default-arguments constructor, which is found by reflection
 * and cached in constructorRef. toJson writes all four keys.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyAppConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyAppConfig>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 to 3 must follow this
     * exact key order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label_creation_enabled", "show_automatic_tags", "is_feature_payout_from_receipt_enabled", "is_tag_v2_feature_enabled")

    /**
     * One primitive boolean adapter serves all four properties, for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canAddThirdParty")

    /**
     * The reflective constructor lookup is stored here on first use; threads that race may each
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CompanyAppConfig>? = null

    override fun fromJson(reader: JsonReader): CompanyAppConfig {
        // The false starting values only fill argument slots for absent keys, and those slots are
        // ignored because their mask bits stay set.
        var canAddThirdParty: Boolean? = false
        var showAutomaticTags: Boolean? = false
        var canUploadAnalyzeAndPayDocument: Boolean? = false
        var featureFlagTags: Boolean? = false

        // Starts with every bit set; each key read clears its bit (1, 2, 4, 8), and any bit still
        // set tells the constructor to use that property's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    canAddThirdParty = booleanAdapter.fromJson(reader)
                    if (canAddThirdParty == null) {
                        // An explicit JSON null for one of these non-null Booleans aborts parsing
                        // with an exception naming both the property and its JSON key.
                        throw Util.unexpectedNull(
                            "canAddThirdParty", "label_creation_enabled",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    showAutomaticTags = booleanAdapter.fromJson(reader)
                    if (showAutomaticTags == null) {
                        throw Util.unexpectedNull(
                            "showAutomaticTags", "show_automatic_tags",
                            reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    canUploadAnalyzeAndPayDocument = booleanAdapter.fromJson(reader)
                    if (canUploadAnalyzeAndPayDocument == null) {
                        throw Util.unexpectedNull(
                            "canUploadAnalyzeAndPayDocument",
                            "is_feature_payout_from_receipt_enabled",
                            reader
                        )
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    featureFlagTags = booleanAdapter.fromJson(reader)
                    if (featureFlagTags == null) {
                        throw Util.unexpectedNull(
                            "featureFlagTags",
                            "is_tag_v2_feature_enabled",
                            reader
                        )
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties were read: the primary constructor can be used directly
        return if (mask0 == -16) {
            CompanyAppConfig(
                canAddThirdParty as Boolean,
                showAutomaticTags as Boolean,
                canUploadAnalyzeAndPayDocument as Boolean,
                featureFlagTags as Boolean
            )
        } else {
            // Example: with only label_creation_enabled and show_automatic_tags present, mask0 =
            // -1 & ~1 & ~2 = -4, so bits 4 and 8 stay set and the last two properties take their
            // defaults.
            val localConstructor: Constructor<CompanyAppConfig> =
                this.constructorRef ?: CompanyAppConfig::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter that Kotlin adds to
            // the default-arguments constructor.
            localConstructor.newInstance(
                canAddThirdParty,
                showAutomaticTags,
                canUploadAnalyzeAndPayDocument,
                featureFlagTags,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CompanyAppConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, so reading this output back with fromJson always takes the
        // primary-constructor branch.
        writer.beginObject()
        writer.name("label_creation_enabled")
        booleanAdapter.toJson(writer, value_.canAddThirdParty)
        writer.name("show_automatic_tags")
        booleanAdapter.toJson(writer, value_.showAutomaticTags)
        writer.name("is_feature_payout_from_receipt_enabled")
        booleanAdapter.toJson(writer, value_.canUploadAnalyzeAndPayDocument)
        writer.name("is_tag_v2_feature_enabled")
        booleanAdapter.toJson(writer, value_.featureFlagTags)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("CompanyAppConfig").append(')')
        }
}
