/*
 * Reads a Discount from JSON and writes it back with Moshi, mapping the snake_case names to the
 * Kotlin properties. fromJson rejects nulls for id, type, value and price_after_discount, and lets
 * description and the two dates be null. It also tracks in mask0 whether description and
 * price_after_discount appeared. Both present means a direct constructor call; otherwise the
 * default-arguments constructor, looked up once and cached in constructorRef, fills in their
 * defaults.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@StabilityInferred(parameters = 0)
class DiscountJsonAdapter(moshi: Moshi) : JsonAdapter<Discount?>() {
    /**
     * Indices 0 to 6 returned by selectName must match the when branches, so reordering names here
     * needs the branches changed too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "value", "description", "valid_from",
        "valid_to", "price_after_discount"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val discountTypeAdapter: JsonAdapter<DiscountType> =
        moshi.adapter(DiscountType::class.java, emptySet(), "type")

    /**
     * Built for the primitive double and shared by value and price_after_discount, which are both
     * read and written through it.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Used for both dates; the date format comes from whatever adapter the supplied Moshi provides
     * for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "validFrom")

    @Volatile
    private var constructorRef: Constructor<Discount>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Discount" + ")"
    }

    override fun fromJson(reader: JsonReader): Discount? {
        var id: String? = null
        var type: DiscountType? = null
        var value: Double? = null
        var description: String? = null
        var validFrom: Date? = null
        var validTo: Date? = null
        // Starts at 0.0 because it is a primitive; when the name is absent, bit 6 stays set and
        // the defaults constructor replaces this value with the class default.
        var priceAfterDiscount: Double = 0.0
        // Bit 3 (8) tracks description and bit 6 (64) tracks price_after_discount; the two dates
        // have no bit because Discount gives them no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Won't be null, so forbid null value
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    // Won't be null, so forbid null value
                    type = discountTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }

                2 -> {
                    // Won't be null, so forbid null value
                    value = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Field present: clear its bit so the default is not applied
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    // No null check and no mask bit, so an absent date and a null date both reach
                    // the constructor as null.
                    validFrom = nullableDateAdapter.fromJson(reader)
                }

                5 -> {
                    validTo = nullableDateAdapter.fromJson(reader)
                }

                6 -> {
                    priceAfterDiscount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceAfterDiscount", "price_after_discount", reader)

                    // Field present: clear its bit so the default is not applied
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -1 with 8 and 64 cleared is -73, meaning both defaultable names were present; a missing
        // id, type or value still throws missingProperty.
        if (mask0 == -73) {
            return Discount(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                value ?: throw Util.missingProperty("value__", "value", reader),
                description,
                validFrom,
                validTo,
                priceAfterDiscount
            )
        }
        // For example, description present but price_after_discount absent gives mask0 -9, so this
        // path runs and the price takes its default.
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            // The parameter list is the seven properties in declaration order, then the int mask
            // and the marker type; it must match Discount's constructor, or the lookup throws
            // NoSuchMethodException.
            constructorRef = Discount::class.java.getDeclaredConstructor(
                String::class.java,
                DiscountType::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                Date::class.java,
                Date::class.java,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef

        }
        return constructorRef.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            value ?: throw Util.missingProperty("value__", "value", reader),
            description,
            validFrom,
            validTo,
            priceAfterDiscount,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Discount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, with description and the dates going through the nullable
        // adapters, in the order declared on Discount.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        discountTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("valid_from")
        nullableDateAdapter.toJson(writer, value_.validFrom)
        writer.name("valid_to")
        nullableDateAdapter.toJson(writer, value_.validTo)
        writer.name("price_after_discount")
        doubleAdapter.toJson(writer, value_.priceAfterDiscount)
        writer.endObject()
    }
}
