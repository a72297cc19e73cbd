package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@StabilityInferred(parameters = 0)
class LegalFormJsonAdapter(moshi: v_2) : h<LegalForm>() {
    private val options: m_2.b_2 = m_2.b_2.a("code", "is_individual_business")
    private val stringAdapter: h<String> =
        moshi.f(String::class.java, emptySet(), "code")
    private val booleanAdapter: h<Boolean> =
        moshi.f(Boolean::class.javaPrimitiveType!!, emptySet(), "isIndividualBusiness")

    /**
     * Both fields are required. A JSON null throws inside the loop, and a key never seen throws
     * after it.
     */
    override fun fromJson(reader: m_2): LegalForm {
        var code: String? = null
        var isIndividualBusiness: Boolean? = null

        reader.b()
        while (reader.l()) {
            // Indices follow the order of names in options, so reordering options breaks these
            // branches. -1 matches no listed name and stores nothing.
            when (reader.X(options)) {
                -1 -> {
                    reader.l0()
                    reader.s0()
                }

                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw c_2.w("code", "code", reader)

                1 -> isIndividualBusiness = booleanAdapter.fromJson(reader)
                    ?: throw c_2.w(
                        "isIndividualBusiness", "is_individual_business", reader
                    )
            }
        }
        reader.i()
        return LegalForm(
            code = code ?: throw c_2.o("code", "code", reader),
            isIndividualBusiness = isIndividualBusiness ?: throw c_2.o(
                "isIndividualBusiness", "is_individual_business", reader
            )
        )
    }

    override fun toJson(writer: s_2, value: LegalForm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.f()
        writer.t("code")
        stringAdapter.toJson(writer, value.code)
        writer.t("is_individual_business")
        booleanAdapter.toJson(writer, value.isIndividualBusiness)
        writer.p()
    }

    /**
     * 31 is the exact length: 21 for "GeneratedJsonAdapter(", 9 for "LegalForm" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LegalForm").append(')')
    }
}
