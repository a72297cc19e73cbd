/*
 * Converts CompanyShort to and from a JSON object with Moshi, passing each property to an adapter
 * built once from the supplied Moshi. Reading stores each value in a local and clears that key's
 * bit in a mask. If every defaultable key appeared, it calls the plain constructor. Otherwise it
 * calls a reflected defaults constructor, cached in constructorRef. Writing always emits all seven
 * keys in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor

class CompanyShortJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompanyShort>() {
    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so reordering
     * them means renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "acronym", "color", "logo", "bank_access", "permissions")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * This adapter is requested with the SerializeNull qualifier, so logo goes through whatever
     * adapter Moshi resolves for that annotation rather than the plain IdWrapper one.
     */
    private val nullableIdWrapperAtSerializeNullAdapter: JsonAdapter<IdWrapper?> =
            moshi.adapter(IdWrapper::class.java, setOf(SerializeNull()), "logo")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasBankAccess")

    private val companyPermissionsAdapter: JsonAdapter<CompanyPermissions> =
            moshi.adapter(CompanyPermissions::class.java, emptySet(), "permissions")

    @Volatile
    private var constructorRef: Constructor<CompanyShort>? = null

    override fun fromJson(reader: JsonReader): CompanyShort {
        var id: Long? = null
        var name: String? = null
        var acronym: String? = null
        var color: String? = null
        var logo: IdWrapper? = null
        // This value is only a placeholder: when bank_access is absent, its mask bit stays set and
        // the constructor substitutes the declared default true.
        var hasBankAccess: Boolean? = false
        var permissions: CompanyPermissions? = null
        // Bit i stays set until the i-th defaultable key (id through bank_access) is read, and all
        // 32 bits start set. permissions has no bit because it has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    acronym = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    logo = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    hasBankAccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasBankAccess", "bank_access", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                // permissions clears no mask bit because it is required; if it is absent, that is
                // reported only after the loop.
                6 -> permissions = companyPermissionsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("permissions", "permissions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the low six bits are all cleared, every defaultable key was present and the plain
        // constructor can be used; for example, all seven keys give 0xffffffc0.
        if (mask0 == 0xffffffc0.toInt()) {
            return CompanyShort(
                    id = id,
                    name = name,
                    acronym = acronym,
                    color = color,
                    logo = logo,
                    hasBankAccess = hasBankAccess!!,
                    permissions = permissions ?: throw Util.missingProperty("permissions",
                            "permissions", reader)
            )
        }
        // The parameters are CompanyShort's seven, then the Int mask and a marker. For example, if
        // only id and permissions are present, the mask is 0xfffffffe, so name through
        // hasBankAccess take their defaults (null, and true).
        val localConstructor = constructorRef ?: CompanyShort::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, IdWrapper::class.java, Boolean::class.javaPrimitiveType, CompanyPermissions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
                id,
                name,
                acronym,
                color,
                logo,
                hasBankAccess,
                permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
                mask0,
                null
        )
    }

    /**
     * A null value throws, so callers that want null output must wrap the adapter with nullSafe().
     * Every key is written, nullable ones included.
     */
    override fun toJson(writer: JsonWriter, value_: CompanyShort?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("acronym")
        nullableStringAdapter.toJson(writer, value_.acronym)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("logo")
        nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.logo)
        writer.name("bank_access")
        booleanAdapter.toJson(writer, value_.hasBankAccess)
        writer.name("permissions")
        companyPermissionsAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of the result: 21 characters of prefix, 12 for the name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CompanyShort").append(')') }}
