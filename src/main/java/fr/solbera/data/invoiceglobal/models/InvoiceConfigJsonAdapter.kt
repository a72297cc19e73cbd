/*
 * Maps InvoiceConfig to and from a JSON object of 25 snake_case keys, several of which differ from
 * the property names, such as "phone" for phoneNumber and "client_balance_method" for
 * customerBalanceMethod. fromJson fills one local per property and, each time it reads a property
 * that has a default in the class, clears that property's bit in mask0. After the object closes,
 * it calls the constructor directly when every defaulted property was read. Otherwise it invokes
 * the cached synthetic defaults constructor with the mask. toJson writes all 25 keys in option
 * order.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.customers.models.CustomerBalanceMethod
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.VatType
import java.lang.reflect.Constructor

public class InvoiceConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceConfig>() {
  /**
   * Each name's position is both the index selectName returns and the case label in fromJson, and
   * it also equals the constructor parameter position used as the mask bit. Reordering or
   * inserting names therefore shifts all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template", "logo", "color",
      "email", "phone", "header", "footer", "invoice_non_applicable_vat_enabled", "vat_type",
      "allow_reset_invoicing", "invoicing_category_type", "invoice_first_number", "number_template",
      "invoice_delivery_address_enabled", "due_date_mode", "invoice_bank_detail_enabled",
      "bank_account", "invoice_payment_condition_enabled", "invoice_free_field_enabled",
      "invoice_free_field", "quotation_first_number", "quotation_acceptance_conditions_enabled",
      "quotation_free_field_enabled", "quotation_free_field", "client_balance_method")

  /**
   * BillPresentationMode is requested as a non-null type, so a JSON null for "template" is
   * rejected in fromJson.
   */
  private val billPresentationModeAdapter: JsonAdapter<BillPresentationMode> =
      moshi.adapter(BillPresentationMode::class.java, emptySet(), "template")

  /**
   * Requested with the SerializeNull qualifier, so the Moshi instance must be able to supply an
   * IdWrapper adapter carrying that annotation; the plain IdWrapper adapter is not used for
   * "logo".
   */
  private val nullableIdWrapperAtSerializeNullAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, setOf(SerializeNull()), "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * Shared by email, phone, header and footer, which are nullable with no default. By contrast,
   * invoice_free_field and quotation_free_field use the unqualified nullable String adapter below.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "email")

  /**
   * One Boolean adapter serves all eight flag keys. Because it is non-null, a JSON null for any
   * flag throws instead of falling back to the class default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "invoiceNonApplicableVatEnabled")

  private val vatTypeAdapter: JsonAdapter<VatType> = moshi.adapter(VatType::class.java, emptySet(),
      "vatType")

  private val invoiceLineCategoryValueAdapter: JsonAdapter<InvoiceLineCategoryValue> =
      moshi.adapter(InvoiceLineCategoryValue::class.java, emptySet(), "invoiceLineCategory")

  /**
   * Shared by invoice_first_number and quotation_first_number, both non-null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "invoiceFirstNumber")

  private val invoiceNumberTemplateAdapter: JsonAdapter<InvoiceNumberTemplate> =
      moshi.adapter(InvoiceNumberTemplate::class.java, emptySet(), "numberTemplate")

  private val invoiceDueDateModeAdapter: JsonAdapter<InvoiceDueDateMode> =
      moshi.adapter(InvoiceDueDateMode::class.java, emptySet(), "dueDateMode")

  private val nullableBankAccountInvoiceAdapter: JsonAdapter<BankAccountInvoice?> =
      moshi.adapter(BankAccountInvoice::class.java, emptySet(), "bankAccount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "invoiceFreeField")

  private val customerBalanceMethodAdapter: JsonAdapter<CustomerBalanceMethod> =
      moshi.adapter(CustomerBalanceMethod::class.java, emptySet(), "customerBalanceMethod")

  /**
   * Resolved on the first read that omits a defaulted key, then reused. Its parameter list must
   * match the synthetic constructor exactly, including primitive Boolean and Long for the non-null
   * flags and numbers, or getDeclaredConstructor throws NoSuchMethodException.
   */
  @Volatile
  private var constructorRef: Constructor<InvoiceConfig>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InvoiceConfig").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceConfig {
    var template: BillPresentationMode? = null
    var logo: IdWrapper? = null
    var color: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var header_: String? = null
    var footer: String? = null
    var invoiceNonApplicableVatEnabled: Boolean? = false
    var vatType: VatType? = null
    var allowResetInvoicing: Boolean? = false
    var invoiceLineCategory: InvoiceLineCategoryValue? = null
    var invoiceFirstNumber: Long? = 0L
    var numberTemplate: InvoiceNumberTemplate? = null
    var invoiceDeliveryAddressEnabled: Boolean? = false
    var dueDateMode: InvoiceDueDateMode? = null
    var invoiceBankDetailEnabled: Boolean? = false
    var bankAccount: BankAccountInvoice? = null
    var invoicePaymentConditionEnabled: Boolean? = false
    var invoiceFreeFieldEnabled: Boolean? = false
    var invoiceFreeField: String? = null
    var quotationFirstNumber: Long? = 0L
    var quotationAcceptanceConditionsEnabled: Boolean? = false
    var quotationFreeFieldEnabled: Boolean? = false
    var quotationFreeField: String? = null
    var customerBalanceMethod: CustomerBalanceMethod? = null
    // Starts with all bits set. Only bits 1, 7, 9, 10, 11, 13, 15, 17, 18, 20, 21 and 22 are ever
    // cleared, one for each defaulted property at its constructor position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> template = billPresentationModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("template", "template", reader)
        // logo is nullable yet defaulted, so an explicit JSON null still clears bit 1 and yields
        // null rather than the class default.
        1 -> {
          logo = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        // email, phone, header and footer accept null but have no default, so they touch no mask
        // bit, and absent ones stay null.
        3 -> email = nullableStringAtSerializeNullAdapter.fromJson(reader)
        4 -> phoneNumber = nullableStringAtSerializeNullAdapter.fromJson(reader)
        5 -> header_ = nullableStringAtSerializeNullAdapter.fromJson(reader)
        6 -> footer = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // Example: {"invoice_non_applicable_vat_enabled": true} stores true and turns mask0 from
        // -1 into 0xffffff7f by clearing bit 7.
        7 -> {
          invoiceNonApplicableVatEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceNonApplicableVatEnabled",
              "invoice_non_applicable_vat_enabled", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        // vat_type is required and has no default. A null value fails here, and a missing key
        // fails with missingProperty when the object is built.
        8 -> vatType = vatTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatType",
            "vat_type", reader)
        9 -> {
          allowResetInvoicing = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("allowResetInvoicing", "allow_reset_invoicing", reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        // The JSON key invoicing_category_type feeds invoiceLineCategory, which is defaulted. Its
        // adapter is non-null, so only a present, non-null value clears bit 10.
        10 -> {
          invoiceLineCategory = invoiceLineCategoryValueAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceLineCategory", "invoicing_category_type", reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          invoiceFirstNumber = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceFirstNumber", "invoice_first_number", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> numberTemplate = invoiceNumberTemplateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numberTemplate", "number_template", reader)
        13 -> {
          invoiceDeliveryAddressEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceDeliveryAddressEnabled",
              "invoice_delivery_address_enabled", reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> dueDateMode = invoiceDueDateModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dueDateMode", "due_date_mode", reader)
        15 -> {
          invoiceBankDetailEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceBankDetailEnabled", "invoice_bank_detail_enabled",
              reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        // bank_account is nullable without a default and clears no bit; its nested object is read
        // by the BankAccountInvoice adapter Moshi resolves.
        16 -> bankAccount = nullableBankAccountInvoiceAdapter.fromJson(reader)
        17 -> {
          invoicePaymentConditionEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoicePaymentConditionEnabled",
              "invoice_payment_condition_enabled", reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          invoiceFreeFieldEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("invoiceFreeFieldEnabled", "invoice_free_field_enabled",
              reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        // invoice_free_field, like quotation_free_field below, is a plain nullable string with no
        // default and no mask bit.
        19 -> invoiceFreeField = nullableStringAdapter.fromJson(reader)
        20 -> {
          quotationFirstNumber = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quotationFirstNumber", "quotation_first_number", reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          quotationAcceptanceConditionsEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quotationAcceptanceConditionsEnabled",
              "quotation_acceptance_conditions_enabled", reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          quotationFreeFieldEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quotationFreeFieldEnabled", "quotation_free_field_enabled",
              reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> quotationFreeField = nullableStringAdapter.fromJson(reader)
        // The JSON key client_balance_method feeds customerBalanceMethod, which is required and
        // non-null.
        24 -> customerBalanceMethod = customerBalanceMethodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customerBalanceMethod", "client_balance_method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff89517d is -1 with exactly the twelve defaulted bits cleared, so equality means every
    // defaulted key was present. If any one is missing, for example allow_reset_invoicing, bit 9
    // stays set and the read takes the reflective path.
    if (mask0 == 0xff89517d.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceConfig(
          template = template ?: throw Util.missingProperty("template", "template", reader),
          logo = logo,
          color = color ?: throw Util.missingProperty("color", "color", reader),
          email = email,
          phoneNumber = phoneNumber,
          `header` = header_,
          footer = footer,
          invoiceNonApplicableVatEnabled = invoiceNonApplicableVatEnabled as Boolean,
          vatType = vatType ?: throw Util.missingProperty("vatType", "vat_type", reader),
          allowResetInvoicing = allowResetInvoicing as Boolean,
          invoiceLineCategory = invoiceLineCategory as InvoiceLineCategoryValue,
          invoiceFirstNumber = invoiceFirstNumber as Long,
          numberTemplate = numberTemplate ?: throw Util.missingProperty("numberTemplate",
              "number_template", reader),
          invoiceDeliveryAddressEnabled = invoiceDeliveryAddressEnabled as Boolean,
          dueDateMode = dueDateMode ?: throw Util.missingProperty("dueDateMode", "due_date_mode",
              reader),
          invoiceBankDetailEnabled = invoiceBankDetailEnabled as Boolean,
          bankAccount = bankAccount,
          invoicePaymentConditionEnabled = invoicePaymentConditionEnabled as Boolean,
          invoiceFreeFieldEnabled = invoiceFreeFieldEnabled as Boolean,
          invoiceFreeField = invoiceFreeField,
          quotationFirstNumber = quotationFirstNumber as Long,
          quotationAcceptanceConditionsEnabled = quotationAcceptanceConditionsEnabled as Boolean,
          quotationFreeFieldEnabled = quotationFreeFieldEnabled as Boolean,
          quotationFreeField = quotationFreeField,
          customerBalanceMethod = customerBalanceMethod ?:
              throw Util.missingProperty("customerBalanceMethod", "client_balance_method", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceConfig> = this.constructorRef ?:
          InvoiceConfig::class.java.getDeclaredConstructor(BillPresentationMode::class.java,
          IdWrapper::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          VatType::class.java, Boolean::class.javaPrimitiveType,
          InvoiceLineCategoryValue::class.java, Long::class.javaPrimitiveType,
          InvoiceNumberTemplate::class.java, Boolean::class.javaPrimitiveType,
          InvoiceDueDateMode::class.java, Boolean::class.javaPrimitiveType,
          BankAccountInvoice::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          CustomerBalanceMethod::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow constructor parameter order and end with the mask and a null marker. The
      // required keys template, color, vat_type, number_template, due_date_mode and
      // client_balance_method are still checked here. For each mask bit still set, the class
      // default replaces the value passed in that position.
      return localConstructor.newInstance(
          template ?: throw Util.missingProperty("template", "template", reader),
          logo,
          color ?: throw Util.missingProperty("color", "color", reader),
          email,
          phoneNumber,
          header_,
          footer,
          invoiceNonApplicableVatEnabled,
          vatType ?: throw Util.missingProperty("vatType", "vat_type", reader),
          allowResetInvoicing,
          invoiceLineCategory,
          invoiceFirstNumber,
          numberTemplate ?: throw Util.missingProperty("numberTemplate", "number_template", reader),
          invoiceDeliveryAddressEnabled,
          dueDateMode ?: throw Util.missingProperty("dueDateMode", "due_date_mode", reader),
          invoiceBankDetailEnabled,
          bankAccount,
          invoicePaymentConditionEnabled,
          invoiceFreeFieldEnabled,
          invoiceFreeField,
          quotationFirstNumber,
          quotationAcceptanceConditionsEnabled,
          quotationFreeFieldEnabled,
          quotationFreeField,
          customerBalanceMethod ?: throw Util.missingProperty("customerBalanceMethod",
              "client_balance_method", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null InvoiceConfig throws, so callers that need nullable output must wrap this adapter with
   * nullSafe. Otherwise every property is written, in the same order as the read options.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template")
    billPresentationModeAdapter.toJson(writer, value_.template)
    writer.name("logo")
    // Null logo, email, phone, header and footer values go through the SerializeNull-qualified
    // adapters and are handled by them. Null invoice_free_field and quotation_free_field values
    // follow the writer's own serializeNulls setting.
    nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.logo)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("email")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.email)
    // The JSON key "phone" is written from phoneNumber, matching option index 4 on the read side.
    writer.name("phone")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.phoneNumber)
    writer.name("header")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.`header`)
    writer.name("footer")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.footer)
    writer.name("invoice_non_applicable_vat_enabled")
    booleanAdapter.toJson(writer, value_.invoiceNonApplicableVatEnabled)
    writer.name("vat_type")
    vatTypeAdapter.toJson(writer, value_.vatType)
    writer.name("allow_reset_invoicing")
    booleanAdapter.toJson(writer, value_.allowResetInvoicing)
    // invoiceLineCategory is written under "invoicing_category_type", and customerBalanceMethod
    // further down under "client_balance_method", mirroring the read mapping.
    writer.name("invoicing_category_type")
    invoiceLineCategoryValueAdapter.toJson(writer, value_.invoiceLineCategory)
    writer.name("invoice_first_number")
    longAdapter.toJson(writer, value_.invoiceFirstNumber)
    writer.name("number_template")
    invoiceNumberTemplateAdapter.toJson(writer, value_.numberTemplate)
    writer.name("invoice_delivery_address_enabled")
    booleanAdapter.toJson(writer, value_.invoiceDeliveryAddressEnabled)
    writer.name("due_date_mode")
    invoiceDueDateModeAdapter.toJson(writer, value_.dueDateMode)
    writer.name("invoice_bank_detail_enabled")
    booleanAdapter.toJson(writer, value_.invoiceBankDetailEnabled)
    writer.name("bank_account")
    nullableBankAccountInvoiceAdapter.toJson(writer, value_.bankAccount)
    writer.name("invoice_payment_condition_enabled")
    booleanAdapter.toJson(writer, value_.invoicePaymentConditionEnabled)
    writer.name("invoice_free_field_enabled")
    booleanAdapter.toJson(writer, value_.invoiceFreeFieldEnabled)
    writer.name("invoice_free_field")
    nullableStringAdapter.toJson(writer, value_.invoiceFreeField)
    writer.name("quotation_first_number")
    longAdapter.toJson(writer, value_.quotationFirstNumber)
    writer.name("quotation_acceptance_conditions_enabled")
    booleanAdapter.toJson(writer, value_.quotationAcceptanceConditionsEnabled)
    writer.name("quotation_free_field_enabled")
    booleanAdapter.toJson(writer, value_.quotationFreeFieldEnabled)
    writer.name("quotation_free_field")
    nullableStringAdapter.toJson(writer, value_.quotationFreeField)
    writer.name("client_balance_method")
    customerBalanceMethodAdapter.toJson(writer, value_.customerBalanceMethod)
    writer.endObject()
  }
}
