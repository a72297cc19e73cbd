/*
 * Converts InvoiceTranslationConfig to and from a JSON object of sixteen keys, of which only
 * "country" is required and non-null. Every other property is nullable and has a default in the
 * class, so fromJson clears one mask bit for each such key it reads, even when the value is JSON
 * null. When all fifteen appear, the constructor is called directly. Otherwise a cached handle to
 * the synthetic defaults constructor receives the mask, so absent keys take the class defaults.
 * toJson writes all sixteen keys.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.customers.models.Country
import fr.solbera.core.model.Company
import java.lang.reflect.Constructor

public class InvoiceTranslationConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceTranslationConfig>() {
  /**
   * Indices here match both the case labels in fromJson and the constructor positions used as mask
   * bits. "country" is index 2, the only position without a bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "company", "country",
      "header", "footer", "invoice_mail_subject", "invoice_mail_body", "invoice_payment_condition",
      "quotation_validity_period", "quotation_mail_subject", "quotation_mail_body",
      "quotation_acceptance_conditions", "dunning_invoice_mail_subject",
      "dunning_invoice_mail_body", "dunning_balance_mail_subject", "dunning_balance_mail_body")

  /**
   * Built from the boxed Long type because id is nullable. The reflective lookup below uses the
   * same boxed type to match the constructor signature.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java,
      emptySet(), "company")

  /**
   * Country is non-null, so a null result from this adapter triggers unexpectedNull.
   */
  private val countryAdapter: JsonAdapter<Country> = moshi.adapter(Country::class.java, emptySet(),
      "country")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "header")

  /**
   * Resolved on the first read that omits any defaulted key and reused after that. Volatile
   * publishes the handle to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<InvoiceTranslationConfig>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("InvoiceTranslationConfig").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceTranslationConfig {
    var id: Long? = null
    var company: Company? = null
    var country: Country? = null
    var header_: String? = null
    var footer: String? = null
    var invoiceMailSubject: String? = null
    var invoiceMailBody: String? = null
    var invoicePaymentCondition: String? = null
    var quotationValidityPeriod: String? = null
    var quotationMailSubject: String? = null
    var quotationMailBody: String? = null
    var quotationAcceptanceConditions: String? = null
    var invoiceReminderMailSubject: String? = null
    var invoiceReminderMailBody: String? = null
    var customerReminderMailSubject: String? = null
    var customerReminderMailBody: String? = null
    // Starts at -1. Bits 0, 1 and 3 through 15 are cleared as their keys are read, while bit 2
    // (country) never changes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "id": null still clears bit 0, so the object gets null rather than the
          // class default for id.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          company = nullableCompanyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // country clears no bit: a null value throws here, and a missing key throws after the
        // loop.
        2 -> country = countryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        3 -> {
          header_ = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          footer = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          invoiceMailSubject = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          invoiceMailBody = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          invoicePaymentCondition = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          quotationValidityPeriod = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          quotationMailSubject = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          quotationMailBody = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          quotationAcceptanceConditions = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // The "dunning_invoice_mail_" keys feed invoiceReminderMailSubject and
          // invoiceReminderMailBody, and the "dunning_balance_mail_" keys feed the
          // customerReminder pair.
          invoiceReminderMailSubject = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          invoiceReminderMailBody = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          customerReminderMailSubject = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          customerReminderMailBody = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff0004 has all of the low 16 bits cleared except bit 2, meaning all fifteen defaulted
    // keys were seen. Example: a body with only "country" leaves mask0 at -1 and takes the
    // reflective path, where every other property gets its default.
    if (mask0 == 0xffff0004.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceTranslationConfig(
          id = id,
          company = company,
          country = country ?: throw Util.missingProperty("country", "country", reader),
          `header` = header_,
          footer = footer,
          invoiceMailSubject = invoiceMailSubject,
          invoiceMailBody = invoiceMailBody,
          invoicePaymentCondition = invoicePaymentCondition,
          quotationValidityPeriod = quotationValidityPeriod,
          quotationMailSubject = quotationMailSubject,
          quotationMailBody = quotationMailBody,
          quotationAcceptanceConditions = quotationAcceptanceConditions,
          invoiceReminderMailSubject = invoiceReminderMailSubject,
          invoiceReminderMailBody = invoiceReminderMailBody,
          customerReminderMailSubject = customerReminderMailSubject,
          customerReminderMailBody = customerReminderMailBody
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceTranslationConfig> = this.constructorRef ?:
          InvoiceTranslationConfig::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Company::class.java, Country::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // country is still required here. The mask tells the defaults constructor which of the other
      // fifteen arguments to replace with class defaults, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id,
          company,
          country ?: throw Util.missingProperty("country", "country", reader),
          header_,
          footer,
          invoiceMailSubject,
          invoiceMailBody,
          invoicePaymentCondition,
          quotationValidityPeriod,
          quotationMailSubject,
          quotationMailBody,
          quotationAcceptanceConditions,
          invoiceReminderMailSubject,
          invoiceReminderMailBody,
          customerReminderMailSubject,
          customerReminderMailBody,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null InvoiceTranslationConfig throws, so callers that need nullable output must wrap this
   * adapter with nullSafe. All sixteen keys are written in option order, and null values go
   * through writer.nullValue, so they appear only if the writer serializes nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceTranslationConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("company")
    nullableCompanyAdapter.toJson(writer, value_.company)
    writer.name("country")
    countryAdapter.toJson(writer, value_.country)
    writer.name("header")
    nullableStringAdapter.toJson(writer, value_.`header`)
    writer.name("footer")
    nullableStringAdapter.toJson(writer, value_.footer)
    writer.name("invoice_mail_subject")
    nullableStringAdapter.toJson(writer, value_.invoiceMailSubject)
    writer.name("invoice_mail_body")
    nullableStringAdapter.toJson(writer, value_.invoiceMailBody)
    writer.name("invoice_payment_condition")
    nullableStringAdapter.toJson(writer, value_.invoicePaymentCondition)
    writer.name("quotation_validity_period")
    nullableStringAdapter.toJson(writer, value_.quotationValidityPeriod)
    writer.name("quotation_mail_subject")
    nullableStringAdapter.toJson(writer, value_.quotationMailSubject)
    writer.name("quotation_mail_body")
    nullableStringAdapter.toJson(writer, value_.quotationMailBody)
    writer.name("quotation_acceptance_conditions")
    nullableStringAdapter.toJson(writer, value_.quotationAcceptanceConditions)
    // The reminder properties are written back under their "dunning_" JSON keys, mirroring the
    // read mapping.
    writer.name("dunning_invoice_mail_subject")
    nullableStringAdapter.toJson(writer, value_.invoiceReminderMailSubject)
    writer.name("dunning_invoice_mail_body")
    nullableStringAdapter.toJson(writer, value_.invoiceReminderMailBody)
    writer.name("dunning_balance_mail_subject")
    nullableStringAdapter.toJson(writer, value_.customerReminderMailSubject)
    writer.name("dunning_balance_mail_body")
    nullableStringAdapter.toJson(writer, value_.customerReminderMailBody)
    writer.endObject()
  }
}
