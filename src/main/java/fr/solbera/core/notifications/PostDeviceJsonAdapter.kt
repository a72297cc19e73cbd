/*
 * Converts PostDevice to and from JSON by hand. Reading walks the object once, skips unknown keys
 * and records in a bit mask which optional keys were present. A complete object goes through the
 * normal constructor; otherwise a reflective defaults constructor is looked up once and cached.
 * Writing emits all three names in a fixed order.
 */
package fr.solbera.core.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PostDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<PostDevice>() {
    /**
     * The position of each name here is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "unique_id", "session_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uniqueId")

    /**
     * Set on the first use of the defaults path; Volatile makes it visible to other threads, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PostDevice>? = null

    override fun fromJson(reader: JsonReader): PostDevice {
        var token: String? = null
        var uniqueId: String? = null
        var sessionId: String? = null
        // All bits set means every defaulted parameter still takes its default; clearing bit 1 or
        // bit 2 marks unique_id or session_id as supplied.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null token fails here, while an absent token fails later with
                    // missingProperty.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)
                }

                1 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // Both optional keys seen gives -1 & ~2 & ~4 = -7, so the plain constructor can take the
        // values read.
        if (mask == -7) {
            return PostDevice(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                uniqueId = uniqueId,
                sessionId = sessionId
            )
        }
        // Example: if only unique_id was present the mask is -3, bit 2 stays set, and the defaults
        // constructor gives sessionId its declared default.
        val localConstructor = constructorRef ?: PostDevice::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            token ?: throw Util.missingProperty("token", "token", reader),
            uniqueId,
            sessionId,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        // Null ids are still named; whether they appear as null depends on the writer's
        // serializeNulls setting.
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.name("session_id")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("PostDevice").append(')') }
}
