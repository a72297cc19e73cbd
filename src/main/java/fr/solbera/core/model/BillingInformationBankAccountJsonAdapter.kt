/*
 * Converts BillingInformationBankAccount to and from a JSON object with a required non-null iban
 * and an optional bic. fromJson reads the object once and records in a bit mask whether bic
 * appeared. It then calls the plain constructor, or, when bic was absent, a defaults-aware
 * constructor that it looks up by reflection and caches in constructorRef.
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
class BillingInformationBankAccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillingInformationBankAccount>() {
    /**
     * Key order fixes what selectName returns: 0 for iban, 1 for bic, -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iban", "bic")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iban")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bic")

    /**
     * Cached on the first use of the defaults path; concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BillingInformationBankAccount>? = null

    override fun fromJson(reader: JsonReader): BillingInformationBankAccount {
        reader.beginObject()
        var iban: String? = null
        var bic: String? = null
        // All bits start set, and reading bic clears bit 1, giving -3. An explicit JSON null for
        // bic clears the bit too.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iban =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "iban",
                            "iban",
                            reader
                        )
                }
                1 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"iban":"X","bic":null} leaves the mask at -3 and builds directly with bic
        // null, while {"iban":"X"} keeps -1 and takes the reflective path below.
        if (mask0 == 0xfffffffd.toInt()) {
            return BillingInformationBankAccount(
                iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
                bic = bic
            )
        }
        // A missing bic falls back to the constructor's default value
        val localConstructor: Constructor<BillingInformationBankAccount> =
            this.constructorRef ?: BillingInformationBankAccount::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes the mask, whose set bits select the defaulted parameters, and null for the marker
        // slot. A missing iban throws before this call.
        return localConstructor.newInstance(
            iban ?: throw Util.missingProperty("iban", "iban", reader),
            bic,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingInformationBankAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iban")
        stringAdapter.toJson(writer, value_.iban)
        writer.name("bic")
        nullableStringAdapter.toJson(writer, value_.bic)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("BillingInformationBankAccount")
            append(')')
        }
    }
}
