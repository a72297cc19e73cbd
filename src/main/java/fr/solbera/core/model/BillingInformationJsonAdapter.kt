/*
 * Converts BillingInformation to and from a JSON object whose five keys are all required and
 * non-null, mapping snake_case keys to the Kotlin properties. The nested payment_bank_account
 * object goes to the adapter Moshi resolves for BillingInformationBankAccount. One shared String
 * adapter serves street, postal_code and city. The class has no default parameters, so fromJson
 * always builds through the plain constructor.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class BillingInformationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillingInformation>() {
    /**
     * Indices 0 to 4 from selectName follow this key order and match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_bank_account", "street", "postal_code", "city", "emails")

    /**
     * The final argument names the property in Moshi's error messages, and the adapters below
     * follow the same pattern.
     */
    private val billingInformationBankAccountAdapter: JsonAdapter<BillingInformationBankAccount> =
        moshi.adapter(BillingInformationBankAccount::class.java, emptySet(), "bankAccount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "street")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "emails")

    override fun fromJson(reader: JsonReader): BillingInformation {
        reader.beginObject()
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared. A repeated key keeps its last value.
        var bankAccount: BillingInformationBankAccount? = null
        var street: String? = null
        var postalCode: String? = null
        var city: String? = null
        var emails: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field fails at once with unexpectedNull, while an absent
                    // key is reported only after the whole object is consumed.
                    bankAccount =
                        billingInformationBankAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bankAccount",
                            "payment_bank_account",
                            reader
                        )
                }
                1 -> {
                    street =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                }
                2 -> {
                    postalCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "postalCode",
                            "postal_code",
                            reader
                        )
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                }
                4 -> {
                    emails =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "emails",
                            "emails",
                            reader
                        )
                }
                -1 -> {
                    // Unknown keys are skipped name first, because selectName leaves an unmatched
                    // name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an object lacking both street and city
        // reports street. An empty emails list passes.
        return BillingInformation(
            bankAccount = bankAccount ?: throw Util.missingProperty(
                "bankAccount",
                "payment_bank_account",
                reader
            ),
            street = street ?: throw Util.missingProperty("street", "street", reader),
            postalCode = postalCode ?: throw Util.missingProperty("postalCode", "postal_code", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            emails = emails ?: throw Util.missingProperty("emails", "emails", reader)
        )
    }

    /**
     * Writes all five keys in a fixed order, whatever order they were read in. A null value fails
     * up front instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BillingInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_bank_account")
        billingInformationBankAccountAdapter.toJson(writer, value_.bankAccount)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("postal_code")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("emails")
        listOfStringAdapter.toJson(writer, value_.emails)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("BillingInformation")
            append(')')
        }
    }
}
