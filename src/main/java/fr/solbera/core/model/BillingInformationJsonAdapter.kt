package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import com.squareup.moshi.z_2

@StabilityInferred(parameters = 0)
class BillingInformationJsonAdapter(
    moshi: v_2,
) : h<BillingInformation>() {
    /**
     * Branch numbers below follow this order, so reordering these names means reordering the
     * branches.
     */
    private val options: m_2.b_2 = m_2.b_2.a("payment_bank_account", "street", "postal_code", "city", "emails")

    /**
     * The JSON key payment_bank_account maps to the property bankAccount, which is why errors name
     * both.
     */
    private val billingInformationBankAccountAdapter: h<BillingInformationBankAccount> =
        moshi.f(BillingInformationBankAccount::class.java, emptySet(), "bankAccount")

    /**
     * This one adapter reads street, postal_code and city.
     */
    private val stringAdapter: h<String> = moshi.f(String::class.java, emptySet(), "street")

    private val listOfStringAdapter: h<List<String>> =
        moshi.f(z_2.j(List::class.java, String::class.java), emptySet(), "emails")

    /**
     * Fields may arrive in any order. Each is checked for presence only after the loop ends.
     */
    override fun fromJson(reader: m_2): BillingInformation {
        reader.b()
        var bankAccount: BillingInformationBankAccount? = null
        var street: String? = null
        var postalCode: String? = null
        var city: String? = null
        var emails: List<String>? = null

        while (reader.l()) {
            when (reader.X(options)) {
                0 -> {
                    // A null result throws here. A key that never appears throws after the loop
                    // instead.
                    bankAccount =
                        billingInformationBankAccountAdapter.fromJson(reader) ?: throw c_2.w(
                            "bankAccount",
                            "payment_bank_account",
                            reader
                        )
                }
                1 -> {
                    street =
                        stringAdapter.fromJson(reader) ?: throw c_2.w("street", "street", reader)
                }
                2 -> {
                    postalCode =
                        stringAdapter.fromJson(reader) ?: throw c_2.w(
                            "postalCode",
                            "postal_code",
                            reader
                        )
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw c_2.w("city", "city", reader)
                }
                4 -> {
                    // Only a null list throws; an empty list is accepted.
                    emails =
                        listOfStringAdapter.fromJson(reader) ?: throw c_2.w(
                            "emails",
                            "emails",
                            reader
                        )
                }
                -1 -> {
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        // All five fields are required and have no defaults, so this plain constructor is always
        // used.
        return BillingInformation(
            bankAccount = bankAccount ?: throw c_2.o(
                "bankAccount",
                "payment_bank_account",
                reader
            ),
            street = street ?: throw c_2.o("street", "street", reader),
            postalCode = postalCode ?: throw c_2.o("postalCode", "postal_code", reader),
            city = city ?: throw c_2.o("city", "city", reader),
            emails = emails ?: throw c_2.o("emails", "emails", reader)
        )
    }

    /**
     * Keys are written under the same names options reads, so the output reads back through
     * fromJson.
     */
    override fun toJson(writer: s_2, value_: BillingInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("payment_bank_account")
        billingInformationBankAccountAdapter.toJson(writer, value_.bankAccount)
        writer.t("street")
        stringAdapter.toJson(writer, value_.street)
        writer.t("postal_code")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.t("city")
        stringAdapter.toJson(writer, value_.city)
        writer.t("emails")
        listOfStringAdapter.toJson(writer, value_.emails)
        writer.p()
    }

    override fun toString(): String {
        // The capacity of 40 is 21 + 18 + 1 characters.
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("BillingInformation")
            append(')')
        }
    }
}
