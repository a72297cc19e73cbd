/*
 * Converts CompanyBusinessUnit to and from a JSON object with keys id, brand and partner, all
 * nullable. fromJson accepts keys in any order, skips unknown ones and tracks seen keys in a bit
 * mask. When all three keys were present, it calls the primary constructor. Otherwise it calls a
 * default-arguments constructor found by reflection and cached in constructorRef.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyBusinessUnitJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyBusinessUnit>() {
    /**
     * selectName returns the index in this list, which must match the when branches 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "brand", "partner")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "brand"
    )

    /**
     * Nested partner objects go to whatever adapter the Moshi instance supplies for IdWrapper.
     */
    private val nullableIdWrapperAdapter: JsonAdapter<IdWrapper?> = moshi.adapter(
        IdWrapper::class.java,
        emptySet(), "partner"
    )

    @Volatile
    private var constructorRef: Constructor<CompanyBusinessUnit>? = null

    override fun fromJson(reader: JsonReader): CompanyBusinessUnit {
        var id: Long? = null
        var brand: String? = null
        var partner: IdWrapper? = null
        // An explicit JSON null still clears a key's bit, so that property becomes null rather
        // than its default; only a missing key keeps its bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    partner = nullableIdWrapperAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three properties were read: the primary constructor can be used directly
        return if (mask0 == -8) {
            CompanyBusinessUnit(id, brand, partner)
        } else {
            // Example: JSON holding only brand gives mask0 = -1 & ~2 = -3, so bits 1 and 4 stay
            // set and id and partner take their defaults.
            val localConstructor: Constructor<CompanyBusinessUnit> =
                this.constructorRef ?: CompanyBusinessUnit::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    String::class.java,
                    IdWrapper::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The final null fills the DefaultConstructorMarker slot of Kotlin's default-arguments
            // constructor.
            localConstructor.newInstance(
                id,
                brand,
                partner,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CompanyBusinessUnit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order; whether a null property appears as a JSON null
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("partner")
        nullableIdWrapperAdapter.toJson(writer, value_.partner)
        writer.endObject()
    }

    /**
     * 41 is the exact output length: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CompanyBusinessUnit").append(')')
    }
}
