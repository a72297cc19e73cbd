/*
 * Converts CompanyUser to and from a JSON object with Moshi. Every key is required and must be
 * non-null. Reading throws on a JSON null as soon as that value is read, and on any missing key
 * after the object closes. Unknown keys are skipped. Writing emits id, firstname and lastname in
 * that order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompanyUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompanyUser>() {
    /**
     * Each key's position in this list is what selectName returns for it, and -1 means the key is
     * not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * One String adapter serves both firstname and lastname, and the last argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "firstname")

    override fun fromJson(reader: JsonReader): CompanyUser {
        var id: Long? = null
        var firstname: String? = null
        var lastname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "firstname", "firstname", reader)
                }
                2 -> {
                    lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastname", "lastname", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so an object with id but no
        // firstname fails with missingProperty for firstname.
        return CompanyUser(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                firstname = firstname ?: throw Util.missingProperty("firstname", "firstname",
                        reader),
                lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompanyUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastname)
        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length: 21 for the prefix, 11 for CompanyUser and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CompanyUser").append(')') }}
