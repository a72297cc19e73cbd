/*
 * Converts UpsellWalletRequest to and from JSON objects keyed user_id, source and phone_number.
 * fromJson matches names through one Options table and keeps a bit mask of which defaulted
 * parameters were absent. It then calls the plain constructor when all of them were present, or
 * the reflective defaults constructor otherwise. toJson always writes the three names in a fixed
 * order.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class UpsellWalletRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpsellWalletRequest>() {
    /**
     * Option indices 0, 1 and 2 match the cases in fromJson, so their order must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "source", "phone_number")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "source")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    @Volatile
    private var constructorRef: Constructor<UpsellWalletRequest>? = null

    override fun fromJson(reader: JsonReader): UpsellWalletRequest {
        reader.beginObject()
        var userId: Long? = null
        var source: String? = null
        var phoneNumber: String? = null
        // All bits set means every parameter with a default is still missing; bit 2 (value 4)
        // stands for phoneNumber, the third parameter.
        var mask = -1

        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                -1 -> {
                    // Unknown names are skipped along with their value, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    if (userId == null) throw Util.unexpectedNull("userId", "user_id", reader)
                }
                1 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) throw Util.unexpectedNull("source", "source", reader)
                }
                2 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks phoneNumber as present, even when its JSON value was
                    // null.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xFFFFFFFB only when phone_number was seen, so the plain constructor can
        // take the value that was read.
        return if (mask == 0xFFFFFFFB.toInt()) {
            UpsellWalletRequest(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                phoneNumber = phoneNumber,
            )
        } else {
            // The reflected constructor is looked up once and cached; its trailing Int and marker
            // parameters receive the mask and null.
            val constructor = constructorRef ?: UpsellWalletRequest::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            constructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                source ?: throw Util.missingProperty("source", "source", reader),
                phoneNumber,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpsellWalletRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpsellWalletRequest)"
}
