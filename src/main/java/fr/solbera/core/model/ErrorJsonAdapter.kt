package fr.solbera.core.model

import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@Suppress("unused")
public class ErrorJsonAdapter(
    moshi: v_2
) : h<Error>() {
    /**
     * The order of these names sets the indices 0 and 1 matched in fromJson.
     */
    private val options: m_2.b_2 = m_2.b_2.a("error",
        "error_description")

    private val nullableCodeAdapter: h<Error.Code?> =
        moshi.f(Error.Code::class.java, emptySet(), "error")

    private val nullableStringAdapter: h<String?> =
        moshi.f(String::class.java, emptySet(), "errorDescription")

    public override fun fromJson(reader: m_2): Error {
        reader.b()
        // Missing or unknown fields leave these null; no field is required here.
        var error: Error.Code? = null
        var errorDescription: String? = null
        while (reader.l()) {
            when (reader.X(options)) {
                0 -> error = nullableCodeAdapter.fromJson(reader)
                1 -> errorDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        return Error(
            error = error,
            errorDescription = errorDescription
        )
    }

    public override fun toJson(writer: s_2, value_: Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written, even when the value is null.
        writer.f()
        writer.t("error")
        nullableCodeAdapter.toJson(writer, value_.error)
        writer.t("error_description")
        nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.p()
    }

    /**
     * Capacity 27 is the exact length: 21 + 5 + 1 characters.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Error").append(')')
    }
}
