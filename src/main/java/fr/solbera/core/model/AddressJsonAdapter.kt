/*
 * Converts Address to and from JSON, with AddressCountryJsonAdapter handling the nested country
 * through Moshi. fromJson collects each key into a nullable local. It clears a bit in mask0 for
 * each optional key it sees and then picks a constructor. If all three optional keys were present,
 * it calls the normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor
 * through reflection, and the mask tells that constructor which parameters take their defaults.
 * toJson writes all six keys in declaration order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AddressJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Address>() {
    private val options: JsonReader.Options = JsonReader.Options.of("street", "additional_information1",
            "additional_information2", "postal_code", "city", "country")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "street")

    /**
     * Used for the three optional keys, so an explicit JSON null is kept as null rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "additionalInformation1")

    private val addressCountryAdapter: JsonAdapter<AddressCountry> =
            moshi.adapter(AddressCountry::class.java, emptySet(), "country")

    /**
     * The reflective constructor is looked up on first need and cached. Volatile makes a stored
     * reference visible to other threads. Concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<Address>? = null

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): Address {
        var street: String? = null
        var additionalInformation1: String? = null
        var additionalInformation2: String? = null
        var postalCode: String? = null
        var city: String? = null
        var country: AddressCountry? = null

        // Bit n stands for constructor parameter n: a set bit means "use the default". Starting at
        // -1 sets every bit, and the branches below clear bits 1, 2 and 3 (values 2, 4, 8) for the
        // three optional fields.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                }
                1 -> {
                    additionalInformation1 = nullableStringAdapter.fromJson(reader)

                    // $mask is inlined here
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    additionalInformation2 = nullableStringAdapter.fromJson(reader)

                    // $mask is inlined here
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)

                    // $mask is inlined here
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                }
                5 -> {
                    country = addressCountryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff1 is -1 with bits 2, 4 and 8 cleared, so all optional keys were read. If only
        // postal_code came in, mask0 is 0xfffffff7, so the reflective path runs, and both
        // additional-information fields get their null defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Address(
                    street = street ?: throw Util.missingProperty("street", "street", reader),
                    additionalInformation1 = additionalInformation1,
                    additionalInformation2 = additionalInformation2,
                    postalCode = postalCode,
                    city = city ?: throw Util.missingProperty("city", "city", reader),
                    country = country ?: throw Util.missingProperty("country", "country", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults + marker constructor
            val localConstructorRef = this.constructorRef
            // The parameter list is Address's six fields, then the int mask and the marker type.
            // That is the shape of the synthetic defaults constructor.
            val constructor = localConstructorRef ?: Address::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    AddressCountry::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Required fields are still checked here. The mask is passed as the int parameter, and
            // null fills the marker parameter.
            val result = constructor.newInstance(
                    street ?: throw Util.missingProperty("street", "street", reader),
                    additionalInformation1,
                    additionalInformation2,
                    postalCode,
                    city ?: throw Util.missingProperty("city", "city", reader),
                    country ?: throw Util.missingProperty("country", "country", reader), mask0,
                    null
            )
            return result
        }
    }

    /**
     * Optional fields are written even when null; the writer's null handling decides whether those
     * pairs appear.
     */
    public override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)

        writer.name("additional_information1")
        nullableStringAdapter.toJson(writer, value_.additionalInformation1)

        writer.name("additional_information2")
        nullableStringAdapter.toJson(writer, value_.additionalInformation2)

        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.postalCode)

        writer.name("city")
        stringAdapter.toJson(writer, value_.city)

        writer.name("country")
        addressCountryAdapter.toJson(writer, value_.country)

        writer.endObject()
    }

    /**
     * The capacity of 29 is the 21 characters of the prefix, plus 7 for the name, plus 1.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Address").append(')')
    }
}
