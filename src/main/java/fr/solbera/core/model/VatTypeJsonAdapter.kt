/*
 * Converts VatType to and from a JSON object with the keys code, name and vat_rates. Reading walks
 * the object once, fills local variables and clears one bit of mask0 for each known key it meets.
 * Writing always emits all three keys in that fixed order. When every key was present the primary
 * constructor is called directly. Otherwise a reflective constructor that takes the bit mask and a
 * marker is looked up once, cached in constructorRef and used, so that Kotlin's default-argument
 * mechanism fills in the keys that were not seen.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VatTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VatType>() {
    /**
     * selectName returns the index of the key in this list (0 code, 1 name, 2 vat_rates) or -1 for
     * any other key, which drives the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "name", "vat_rates")

    /**
     * Shared by code and name; a JSON null read through it is turned into an unexpectedNull
     * exception in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableListOfVatRateAdapter: JsonAdapter<List<VatType.VatRate>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                VatType.VatRate::class.java,
            ),
            emptySet(),
            "vatRates",
        )

    @Volatile
    private var constructorRef: Constructor<VatType>? = null

    override fun fromJson(reader: JsonReader): VatType {
        var code: String? = null
        var name: String? = null
        var vatRates: List<VatType.VatRate>? = null
        // All bits start set; code clears bit 0, name bit 1 and vat_rates bit 2, and a bit still
        // set means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )

                    // Reached only after a non-null string, so a cleared bit 0 guarantees that
                    // code is non-null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // vat_rates may be an explicit null; its bit is cleared anyway because the key
                    // was present.
                    vatRates = nullableListOfVatRateAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. For example, JSON with only code and
        // name gives -1 & ~1 & ~2 = 0xfffffffc, which does not match, so the else branch runs.
        return if (mask0 == 0xfffffff8.toInt()) {

            // The !! casts hold because bits 0 and 1 are cleared only after a non-null value was
            // assigned.
            VatType(
                code = code!!,
                name = name!!,
                vatRates = vatRates,
            )
        } else {
            // Bits still set in mask0 tell this constructor which parameters take their defaults.
            // With mask0 = 0xfffffffc, only bit 2 applies, so vatRates is defaulted.
            val localConstructor: Constructor<VatType> = this.constructorRef ?:
            VatType::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                code,
                name,
                vatRates,
                mask0,
                null,
            )
        }
    }

    /**
     * 29 is the exact length of the resulting string, so the builder never has to grow.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("VatType").append(')')
    }

    /**
     * A null value is rejected; callers that need null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: VatType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("vat_rates")
        // Goes through the nullable list adapter so a null vatRates does not throw.
        nullableListOfVatRateAdapter.toJson(writer, value_.vatRates)
        writer.endObject()
    }
}
