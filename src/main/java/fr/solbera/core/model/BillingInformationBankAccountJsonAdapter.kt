package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class BillingInformationBankAccountJsonAdapter(
    moshi: v_2,
) : h<BillingInformationBankAccount>() {
    /**
     * Branch numbers in fromJson follow this order: iban is 0 and bic is 1.
     */
    private val options: m_2.b_2 = m_2.b_2.a("iban", "bic")

    private val stringAdapter: h<String> = moshi.f(String::class.java, emptySet(), "iban")

    private val nullableStringAdapter: h<String?> = moshi.f(String::class.java, emptySet(), "bic")

    /**
     * Filled on first use. A race only repeats the reflective lookup, and the result is the same.
     */
    @Volatile
    private var constructorRef: Constructor<BillingInformationBankAccount>? = null

    override fun fromJson(reader: m_2): BillingInformationBankAccount {
        reader.b()
        var iban: String? = null
        var bic: String? = null
        // All bits start set, meaning every defaultable parameter is still absent. Bit 1 stands
        // for bic.
        var mask0 = -1

        while (reader.l()) {
            when (reader.X(options)) {
                0 -> {
                    iban =
                        stringAdapter.fromJson(reader) ?: throw c_2.w(
                            "iban",
                            "iban",
                            reader
                        )
                }
                1 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                    // An explicit null clears the bit too, so a JSON null replaces bic's default
                    // with null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        // The mask is -3 (0xfffffffd) only when bic was read, so the plain constructor gets both
        // values.
        if (mask0 == 0xfffffffd.toInt()) {
            return BillingInformationBankAccount(
                iban = iban ?: throw c_2.o("iban", "iban", reader),
                bic = bic
            )
        }
        // A missing bic falls back to the constructor's default value
        val localConstructor: Constructor<BillingInformationBankAccount> =
            this.constructorRef ?: BillingInformationBankAccount::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                c_2.c
            ).also { this.constructorRef = it }
        // Kotlin's default-argument constructor fills in each parameter whose mask bit is still
        // set. The last argument is passed as null.
        return localConstructor.newInstance(
            iban ?: throw c_2.o("iban", "iban", reader),
            bic,
            mask0,
            null
        )
    }

    override fun toJson(writer: s_2, value_: BillingInformationBankAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("iban")
        stringAdapter.toJson(writer, value_.iban)
        writer.t("bic")
        nullableStringAdapter.toJson(writer, value_.bic)
        writer.p()
    }

    override fun toString(): String {
        // The capacity of 51 is 21 + 29 + 1 characters.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("BillingInformationBankAccount")
            append(')')
        }
    }
}
