/*
 * Converts a CreateUser to and from a JSON object with Moshi. fromJson matches each name against
 * options and rejects nulls for the four required fields as they arrive. It also records in mask0
 * which of email and password were seen. When both were seen it calls the constructor directly;
 * otherwise it calls CreateUser's default-arguments constructor by reflection, cached in
 * constructorRef, so the unseen ones take their defaults. toJson writes all six fields in a fixed
 * order.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class CreateUserJsonAdapter(moshi: Moshi) : JsonAdapter<CreateUser?>() {
    /**
     * The position of each name is the index selectName returns, so this order must stay in step
     * with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstname", "lastname", "phone", "email",
        "password", "origin"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstname")

    /**
     * Looked up exactly like stringAdapter; it counts as nullable only because fromJson does not
     * reject a null it returns for email or password.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Filled on the first read that needs defaults and reused afterwards; if two threads race,
     * each just looks up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CreateUser>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CreateUser" + ")"
    }

    override fun fromJson(reader: JsonReader): CreateUser? {
        var firstname: String? = null
        var lastname: String? = null
        var phone: String? = null
        var email: String? = null
        var password: String? = null
        var origin: String? = null
        // All bits start set; bit 3 (8, email) and bit 4 (16, password) are cleared when those
        // names appear, and a bit left set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1; a repeated name runs its branch again and the later value
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Won't be null, so forbid null value
                    firstname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstname",
                            "firstname",
                            reader
                        )
                }

                1 -> {
                    // Won't be null, so forbid null value
                    lastname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastname",
                            "lastname",
                            reader
                        )
                }

                2 -> {
                    // Won't be null, so forbid null value
                    phone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "phone",
                            "phone",
                            reader
                        )
                }

                3 -> {
                    // An explicit JSON null is accepted here, stored as null, and still clears the
                    // bit, so it overrides any default.
                    email = nullableStringAdapter.fromJson(reader)
                    // Field present: clear its bit so the default is not applied
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    // Field present: clear its bit so the default is not applied
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // Won't be null, so forbid null value
                    origin = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "origin",
                            "origin",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // -1 with 8 and 16 cleared is -25, meaning both optional names were present, so no default
        // is needed and reflection is skipped; a required field that never appeared still throws
        // missingProperty.
        if (mask0 == -25) {
            return CreateUser(
                firstname ?: throw Util.missingProperty(
                    "firstname",
                    "firstname",
                    reader
                ),
                lastname ?: throw Util.missingProperty(
                    "lastname",
                    "lastname",
                    reader
                ),
                phone ?: throw Util.missingProperty(
                    "phone",
                    "phone",
                    reader
                ),
                email,
                password,
                origin ?: throw Util.missingProperty(
                    "origin",
                    "origin",
                    reader
                ),
            )
        }
        // Reached when email or password was absent; for example, only email present leaves mask0
        // at -9, so password takes its default.
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef =
                CreateUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = constructorRef

        }
        // Arguments follow the lookup above: the six values, then mask0 and null for the marker
        // slot.
        return constructorRef.newInstance(
            firstname ?: throw Util.missingProperty(
                "firstname",
                "firstname",
                reader
            ),
            lastname ?: throw Util.missingProperty(
                "lastname",
                "lastname",
                reader
            ),
            phone ?: throw Util.missingProperty(
                "phone",
                "phone",
                reader
            ),
            email,
            password,
            origin ?: throw Util.missingProperty(
                "origin",
                "origin",
                reader
            ),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six names are written in one order; a null email or password is handed to the
        // nullable adapter, and the writer's own null setting decides whether it appears.
        writer.beginObject()
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastname)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("origin")
        stringAdapter.toJson(writer, value_.origin)
        writer.endObject()
    }
}
