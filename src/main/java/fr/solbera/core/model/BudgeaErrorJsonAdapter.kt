package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@StabilityInferred(parameters = 0)
class BudgeaErrorJsonAdapter(
    moshi: v_2,
) : h<BudgeaError>() {
    private val options: m_2.b_2 = m_2.b_2.a("code", "description")

    /**
     * One nullable adapter serves both fields. A null result is stored, not rejected.
     */
    private val nullableStringAdapter: h<String?> =
        moshi.f(String::class.java, emptySet(), "code")

    override fun fromJson(reader: m_2): BudgeaError {
        reader.b()
        var code: String? = null
        var description: String? = null

        while (reader.l()) {
            when (reader.X(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        // An absent key and an explicit null both leave the field null, so no mask is needed.
        return BudgeaError(
            code = code,
            description = description
        )
    }

    override fun toJson(writer: s_2, value_: BudgeaError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.t("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.p()
    }

    override fun toString(): String {
        // The capacity of 33 is 21 + 11 + 1 characters.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("BudgeaError")
            append(')')
        }
    }
}
