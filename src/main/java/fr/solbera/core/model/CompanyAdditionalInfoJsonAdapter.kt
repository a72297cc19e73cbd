package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@StabilityInferred(parameters = 0)
class CompanyAdditionalInfoJsonAdapter(
    moshi: v_2,
) : h<CompanyAdditionalInfo>() {
    private val options: m_2.b_2 = m_2.b_2.a("has_accountant")

    /**
     * Uses the primitive boolean type. Results are still null-checked below.
     */
    private val booleanAdapter: h<Boolean> =
        moshi.f(Boolean::class.javaPrimitiveType!!, emptySet(), "hasAccountant")

    override fun fromJson(reader: m_2): CompanyAdditionalInfo {
        reader.b()
        var hasAccountant: Boolean? = null

        while (reader.l()) {
            when (reader.X(options)) {
                // A null result throws here. A key that never appears throws after the loop
                // instead.
                0 -> hasAccountant = booleanAdapter.fromJson(reader) ?: throw c_2.w(
                    "hasAccountant",
                    "has_accountant",
                    reader
                )
                -1 -> {
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        // hasAccountant has no default, so the plain constructor is always used.
        return CompanyAdditionalInfo(
            hasAccountant = hasAccountant ?: throw c_2.o(
                "hasAccountant",
                "has_accountant",
                reader
            )
        )
    }

    override fun toJson(writer: s_2, value_: CompanyAdditionalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("has_accountant")
        booleanAdapter.toJson(writer, value_.hasAccountant)
        writer.p()
    }

    override fun toString(): String {
        // The capacity of 43 is 21 + 21 + 1 characters.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("CompanyAdditionalInfo")
            append(')')
        }
    }
}
