/*
 * Converts HomeTips to and from a JSON object of nine boolean flags, each stored under a
 * snake_case key that differs from its Kotlin property name. fromJson reads the keys in any order
 * through options and booleanAdapter and records in mask0 which flags were present. If every flag
 * was present it calls the HomeTips constructor directly; otherwise it calls the default-argument
 * constructor by reflection so that the declared defaults fill the gaps. constructorRef keeps that
 * reflective constructor between calls, and toJson writes all nine flags back under the same keys.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomeTipsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeTips>() {
  /**
   * The order of these names fixes the index selectName returns, so the cases 0 to 8 in fromJson
   * and the bit each case clears in mask0 depend on it. Inserting a name in the middle would shift
   * every later case and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("create_digitalized_card",
      "multi_bank_account", "first_transfer", "shooting_mode", "receipt_certification_info",
      "create_invoice", "create_quotation", "create_client", "invoice_first_number_alterable")

  /**
   * One adapter serves all nine flags. The name passed here only labels the lookup; the errors
   * raised in fromJson name each property themselves.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "addCardToGooglePay")

  @Volatile
  private var constructorRef: Constructor<HomeTips>? = null

  /**
   * Capacity 30 is exactly the result's length: 21 characters of prefix, 8 for HomeTips and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("HomeTips").append(')') }

  public override fun fromJson(reader: JsonReader): HomeTips {
    // The false starting values never become flags by themselves. When a key is absent, its mask
    // bit stays set and the defaults constructor substitutes the declared default. A non-null
    // placeholder is still needed because the reflective call passes these to primitive boolean
    // parameters, which cannot take null.
    var addCardToGooglePay: Boolean? = false
    var addBankAccount: Boolean? = false
    var makeTransfer: Boolean? = false
    var shootingMode: Boolean? = false
    var probativeValue: Boolean? = false
    var createInvoice: Boolean? = false
    var createQuotation: Boolean? = false
    var addCustomer: Boolean? = false
    var invoiceFirstNumberAlterable: Boolean? = false
    // Starts with every bit set, meaning every parameter still takes its default. Each case below
    // clears the bit matching its parameter position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value wins. An explicit JSON null for any flag
      // throws instead of falling back to the default.
      when (reader.selectName(options)) {
        0 -> {
          addCardToGooglePay = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("addCardToGooglePay", "create_digitalized_card", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          addBankAccount = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("addBankAccount", "multi_bank_account", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          makeTransfer = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("makeTransfer", "first_transfer", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          shootingMode = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shootingMode", "shooting_mode", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          probativeValue = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("probativeValue", "receipt_certification_info", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          createInvoice = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createInvoice", "create_invoice", reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          createQuotation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createQuotation", "create_quotation", reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          addCustomer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addCustomer",
              "create_client", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          invoiceFirstNumberAlterable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceFirstNumberAlterable",
              "invoice_first_number_alterable", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with bits 0 to 8 cleared, which is reached only when all nine keys were
    // read. For example, input lacking only shooting_mode leaves bit 3 set, giving 0xfffffe08, so
    // it takes the reflective branch.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HomeTips(
          addCardToGooglePay = addCardToGooglePay as Boolean,
          addBankAccount = addBankAccount as Boolean,
          makeTransfer = makeTransfer as Boolean,
          shootingMode = shootingMode as Boolean,
          probativeValue = probativeValue as Boolean,
          createInvoice = createInvoice as Boolean,
          createQuotation = createQuotation as Boolean,
          addCustomer = addCustomer as Boolean,
          invoiceFirstNumberAlterable = invoiceFirstNumberAlterable as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HomeTips> = this.constructorRef ?:
          HomeTips::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the parameter types looked up above: nine flags, then mask0, then
      // null for the marker. The defaults constructor replaces each flag whose bit is still set
      // with its declared default.
      return localConstructor.newInstance(
          addCardToGooglePay,
          addBankAccount,
          makeTransfer,
          shootingMode,
          probativeValue,
          createInvoice,
          createQuotation,
          addCustomer,
          invoiceFirstNumberAlterable,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects null outright; a nullable HomeTips needs the nullSafe wrapper named in the message.
   * Every flag is written, so the output always holds all nine keys in options order.
   */
  public override fun toJson(writer: JsonWriter, value_: HomeTips?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("create_digitalized_card")
    booleanAdapter.toJson(writer, value_.addCardToGooglePay)
    writer.name("multi_bank_account")
    booleanAdapter.toJson(writer, value_.addBankAccount)
    writer.name("first_transfer")
    booleanAdapter.toJson(writer, value_.makeTransfer)
    writer.name("shooting_mode")
    booleanAdapter.toJson(writer, value_.shootingMode)
    writer.name("receipt_certification_info")
    booleanAdapter.toJson(writer, value_.probativeValue)
    writer.name("create_invoice")
    booleanAdapter.toJson(writer, value_.createInvoice)
    writer.name("create_quotation")
    booleanAdapter.toJson(writer, value_.createQuotation)
    writer.name("create_client")
    booleanAdapter.toJson(writer, value_.addCustomer)
    writer.name("invoice_first_number_alterable")
    booleanAdapter.toJson(writer, value_.invoiceFirstNumberAlterable)
    writer.endObject()
  }
}
