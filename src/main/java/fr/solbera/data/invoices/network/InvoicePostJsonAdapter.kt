/*
 * Converts InvoicePost to and from a JSON object of 49 keys covering status, client and delivery
 * details, lines, totals, discount, payment and layout settings. One adapter per distinct type and
 * qualifier set is obtained from Moshi at construction and reused in both directions. fromJson
 * collects each key into a local variable and rejects JSON null for non-nullable properties. It
 * then builds the object with the regular constructor when seller appeared, or otherwise through a
 * reflectively found constructor that takes default masks, cached in constructorRef. toJson writes
 * all 49 keys in options order.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class InvoicePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoicePost>() {
  /**
   * Position in this list is the index selectName returns and the branch number in fromJson, from
   * 0 for id to 48 for seller, so inserting a key shifts every later branch. Several keys differ
   * from their Kotlin names: the discount_* keys feed the globalDiscount* properties, and header
   * feeds header_.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "template",
      "number", "number_template", "comment", "tags", "client", "client_name",
      "client_siren_or_siret", "client_address", "client_address_complement", "client_postal_code",
      "client_city", "client_country", "client_intracom_vat_number", "client_delivery_address",
      "client_delivery_postal_code", "client_delivery_city", "client_delivery_country",
      "client_delivery_enabled", "title", "emission_date", "due_date_mode", "due_date", "lines",
      "text_lines", "total_excluding_taxes", "total_including_taxes", "totals_per_vat_type",
      "discount_enabled", "discount_description", "discount_amount", "discount_percentage",
      "non_applicable_vat_reason_enabled", "non_applicable_vat_reason", "bank_detail_enabled",
      "iban", "bic", "payment_condition_enabled", "payment_condition", "free_field_enabled",
      "free_field", "logo", "header", "footer", "color", "country", "seller")

  /**
   * Shared by id and number, and both accept JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * The status, template, number_template and due_date_mode adapters are non-null, and their
   * fromJson branches throw on JSON null.
   */
  private val invoiceStatusAdapter: JsonAdapter<InvoiceStatus> =
      moshi.adapter(InvoiceStatus::class.java, emptySet(), "status")

  private val billPresentationModeAdapter: JsonAdapter<BillPresentationMode> =
      moshi.adapter(BillPresentationMode::class.java, emptySet(), "template")

  private val invoiceNumberTemplateAdapter: JsonAdapter<InvoiceNumberTemplate> =
      moshi.adapter(InvoiceNumberTemplate::class.java, emptySet(), "numberTemplate")

  /**
   * Used by most optional text fields. title, iban and bic go through the unqualified
   * nullableStringAdapter instead, so the two groups may serialize nulls differently, depending on
   * what the SerializeNull qualifier resolves to.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "comment")

  /**
   * Types.newParameterizedType builds the List<Tag> type at runtime, so Moshi can return a list
   * adapter that delegates each element to its adapter for Tag.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Shared by client and logo.
   */
  private val nullableIdWrapperAtSerializeNullAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, setOf(SerializeNull()), "client")

  /**
   * Shared by client_country, client_delivery_country and country.
   */
  private val nullableCountryAtSerializeNullAdapter: JsonAdapter<Country?> =
      moshi.adapter(Country::class.java, setOf(SerializeNull()), "clientCountry")

  /**
   * One boolean adapter serves all six *_enabled flags, each of which is required and rejects JSON
   * null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "clientDeliveryEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * A non-null Date is used only for emission_date; due_date has its own nullable,
   * SerializeNull-qualified Date adapter.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  private val invoiceDueDateModeAdapter: JsonAdapter<InvoiceDueDateMode> =
      moshi.adapter(InvoiceDueDateMode::class.java, emptySet(), "dueDateMode")

  private val nullableDateAtSerializeNullAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, setOf(SerializeNull()), "dueDate")

  /**
   * Both list adapters delegate each element to the adapter Moshi supplies for its element type,
   * and an empty JSON array reads as an empty list.
   */
  private val listOfInvoiceLinePostAdapter: JsonAdapter<List<InvoiceLinePost>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceLinePost::class.java),
      emptySet(), "lines")

  private val listOfInvoiceTextLinePostAdapter: JsonAdapter<List<InvoiceTextLinePost>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceTextLinePost::class.java),
      emptySet(), "textLines")

  /**
   * Shared by total_excluding_taxes and total_including_taxes, which are both required.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalExcludingTaxes")

  /**
   * Reads a JSON object whose names become the map keys and whose values go through the adapter
   * Moshi supplies for VatTotal.
   */
  private val mapOfStringVatTotalAdapter: JsonAdapter<Map<String, VatTotal>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      VatTotal::class.java), emptySet(), "totalsPerVatType")

  /**
   * Shared by discount_amount and discount_percentage.
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "globalDiscountAmount")

  /**
   * This non-null String adapter with the SerializeNull qualifier is used only for color, and the
   * color branch still throws if it yields null.
   */
  private val stringAtSerializeNullAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(SerializeNull()), "color")

  /**
   * seller is read through an unqualified nullable adapter, and the adapter treats it as the only
   * parameter with a default value.
   */
  private val nullableInvoiceSellerAdapter: JsonAdapter<InvoiceSeller?> =
      moshi.adapter(InvoiceSeller::class.java, emptySet(), "seller")

  /**
   * Cached after the first reflective lookup and volatile, so other threads see the stored
   * constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InvoicePost>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InvoicePost").append(')') }

  /**
   * Works in two phases. The loop stores whatever keys appear, in any order, with the last
   * duplicate winning. After endObject, missing required keys are detected and the object is
   * built, with the choice of constructor resting on the masks.
   */
  public override fun fromJson(reader: JsonReader): InvoicePost {
    // Every local starts null. After the loop, a null required value can only mean the key was
    // absent, because a JSON null on a required key has already thrown inside the loop.
    var id: Long? = null
    var status: InvoiceStatus? = null
    var template: BillPresentationMode? = null
    var number: Long? = null
    var numberTemplate: InvoiceNumberTemplate? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    var client: IdWrapper? = null
    var clientName: String? = null
    var clientSirenOrSiret: String? = null
    var clientAddress: String? = null
    var clientAddressComplement: String? = null
    var clientPostalCode: String? = null
    var clientCity: String? = null
    var clientCountry: Country? = null
    var clientIntracomVatNumber: String? = null
    var clientDeliveryAddress: String? = null
    var clientDeliveryPostalCode: String? = null
    var clientDeliveryCity: String? = null
    var clientDeliveryCountry: Country? = null
    var clientDeliveryEnabled: Boolean? = null
    var title: String? = null
    var emissionDate: Date? = null
    var dueDateMode: InvoiceDueDateMode? = null
    var dueDate: Date? = null
    var lines: List<InvoiceLinePost>? = null
    var textLines: List<InvoiceTextLinePost>? = null
    var totalExcludingTaxes: BigDecimal? = null
    var totalIncludingTaxes: BigDecimal? = null
    var totalsPerVatType: Map<String, VatTotal>? = null
    var globalDiscountEnabled: Boolean? = null
    var globalDiscountDescription: String? = null
    var globalDiscountAmount: BigDecimal? = null
    var globalDiscountPercentage: BigDecimal? = null
    var nonApplicableVatReasonEnabled: Boolean? = null
    var nonApplicableVatReason: String? = null
    var bankDetailEnabled: Boolean? = null
    var iban: String? = null
    var bic: String? = null
    var paymentConditionEnabled: Boolean? = null
    var paymentCondition: String? = null
    var freeFieldEnabled: Boolean? = null
    var freeField: String? = null
    var logo: IdWrapper? = null
    // The trailing underscore only separates this local from the property, which the direct
    // constructor call names as `header`.
    var header_: String? = null
    var footer: String? = null
    var color: String? = null
    var country: Country? = null
    var seller: InvoiceSeller? = null
    // The constructor with defaults takes one Int per 32 parameters: mask0 covers parameters 0 to
    // 31 and mask1 covers 32 to 48. A set bit means use the default, so both masks start at -1
    // with every bit set.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        // An explicit JSON null for a required key fails here at once with unexpectedNull, which
        // names both the property and the JSON key; absence is reported later with
        // missingProperty.
        1 -> status = invoiceStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> template = billPresentationModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("template", "template", reader)
        3 -> number = nullableLongAdapter.fromJson(reader)
        4 -> numberTemplate = invoiceNumberTemplateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numberTemplate", "number_template", reader)
        5 -> comment = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // An empty tags array is accepted; only null or absence is an error.
        6 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        7 -> client = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
        8 -> clientName = nullableStringAtSerializeNullAdapter.fromJson(reader)
        9 -> clientSirenOrSiret = nullableStringAtSerializeNullAdapter.fromJson(reader)
        10 -> clientAddress = nullableStringAtSerializeNullAdapter.fromJson(reader)
        11 -> clientAddressComplement = nullableStringAtSerializeNullAdapter.fromJson(reader)
        12 -> clientPostalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
        13 -> clientCity = nullableStringAtSerializeNullAdapter.fromJson(reader)
        14 -> clientCountry = nullableCountryAtSerializeNullAdapter.fromJson(reader)
        15 -> clientIntracomVatNumber = nullableStringAtSerializeNullAdapter.fromJson(reader)
        16 -> clientDeliveryAddress = nullableStringAtSerializeNullAdapter.fromJson(reader)
        17 -> clientDeliveryPostalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
        18 -> clientDeliveryCity = nullableStringAtSerializeNullAdapter.fromJson(reader)
        19 -> clientDeliveryCountry = nullableCountryAtSerializeNullAdapter.fromJson(reader)
        // client_delivery_enabled is required even though every client and delivery address field
        // around it is optional.
        20 -> clientDeliveryEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("clientDeliveryEnabled", "client_delivery_enabled", reader)
        21 -> title = nullableStringAdapter.fromJson(reader)
        22 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        23 -> dueDateMode = invoiceDueDateModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dueDateMode", "due_date_mode", reader)
        // due_date accepts null even though due_date_mode is required.
        24 -> dueDate = nullableDateAtSerializeNullAdapter.fromJson(reader)
        // lines and text_lines are both required but may be empty arrays.
        25 -> lines = listOfInvoiceLinePostAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lines", "lines", reader)
        26 -> textLines = listOfInvoiceTextLinePostAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("textLines", "text_lines", reader)
        27 -> totalExcludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalExcludingTaxes", "total_excluding_taxes", reader)
        28 -> totalIncludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalIncludingTaxes", "total_including_taxes", reader)
        // The totals map is required as a whole, while each entry's contents are checked by the
        // VatTotal adapter.
        29 -> totalsPerVatType = mapOfStringVatTotalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalsPerVatType", "totals_per_vat_type", reader)
        // The JSON key is discount_enabled, but the value lands in globalDiscountEnabled;
        // discount_description, discount_amount and discount_percentage map the same way.
        30 -> globalDiscountEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("globalDiscountEnabled", "discount_enabled", reader)
        31 -> globalDiscountDescription = nullableStringAtSerializeNullAdapter.fromJson(reader)
        32 -> globalDiscountAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        33 -> globalDiscountPercentage = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        34 -> nonApplicableVatReasonEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nonApplicableVatReasonEnabled",
            "non_applicable_vat_reason_enabled", reader)
        35 -> nonApplicableVatReason = nullableStringAtSerializeNullAdapter.fromJson(reader)
        36 -> bankDetailEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankDetailEnabled", "bank_detail_enabled", reader)
        // iban and bic use the unqualified string adapter, unlike the surrounding optional text
        // fields.
        37 -> iban = nullableStringAdapter.fromJson(reader)
        38 -> bic = nullableStringAdapter.fromJson(reader)
        39 -> paymentConditionEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentConditionEnabled", "payment_condition_enabled",
            reader)
        40 -> paymentCondition = nullableStringAtSerializeNullAdapter.fromJson(reader)
        41 -> freeFieldEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("freeFieldEnabled", "free_field_enabled", reader)
        42 -> freeField = nullableStringAtSerializeNullAdapter.fromJson(reader)
        43 -> logo = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
        44 -> header_ = nullableStringAtSerializeNullAdapter.fromJson(reader)
        45 -> footer = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // color is required and non-null even though it is read through a SerializeNull-qualified
        // adapter.
        46 -> color = stringAtSerializeNullAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("color", "color", reader)
        47 -> country = nullableCountryAtSerializeNullAdapter.fromJson(reader)
        // seller is the only key that clears a mask bit. As parameter 48, it is bit 48 - 32 = 16
        // of mask1, so 1 shl 16 is 0x10000 and its inverse is 0xfffeffff. An explicit JSON null
        // also clears the bit, so null is kept instead of the default.
        48 -> {
          seller = nullableInvoiceSellerAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next key.
          // Unknown keys never touch either mask.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True exactly when seller appeared, because mask0 is never changed and bit 16 is the only bit
    // of mask1 that can be cleared. Every parameter is then given explicitly, so the regular
    // constructor is called without reflection. Required values are checked in parameter order, so
    // with several keys missing the error names the first in that order, for example status before
    // tags.
    if (mask0 == 0xffffffff.toInt() && mask1 == 0xfffeffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoicePost(
          id = id,
          status = status ?: throw Util.missingProperty("status", "status", reader),
          template = template ?: throw Util.missingProperty("template", "template", reader),
          number = number,
          numberTemplate = numberTemplate ?: throw Util.missingProperty("numberTemplate",
              "number_template", reader),
          comment = comment,
          tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
          client = client,
          clientName = clientName,
          clientSirenOrSiret = clientSirenOrSiret,
          clientAddress = clientAddress,
          clientAddressComplement = clientAddressComplement,
          clientPostalCode = clientPostalCode,
          clientCity = clientCity,
          clientCountry = clientCountry,
          clientIntracomVatNumber = clientIntracomVatNumber,
          clientDeliveryAddress = clientDeliveryAddress,
          clientDeliveryPostalCode = clientDeliveryPostalCode,
          clientDeliveryCity = clientDeliveryCity,
          clientDeliveryCountry = clientDeliveryCountry,
          clientDeliveryEnabled = clientDeliveryEnabled ?:
              throw Util.missingProperty("clientDeliveryEnabled", "client_delivery_enabled",
              reader),
          title = title,
          emissionDate = emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date",
              reader),
          dueDateMode = dueDateMode ?: throw Util.missingProperty("dueDateMode", "due_date_mode",
              reader),
          dueDate = dueDate,
          lines = lines ?: throw Util.missingProperty("lines", "lines", reader),
          textLines = textLines ?: throw Util.missingProperty("textLines", "text_lines", reader),
          totalExcludingTaxes = totalExcludingTaxes ?:
              throw Util.missingProperty("totalExcludingTaxes", "total_excluding_taxes", reader),
          totalIncludingTaxes = totalIncludingTaxes ?:
              throw Util.missingProperty("totalIncludingTaxes", "total_including_taxes", reader),
          totalsPerVatType = totalsPerVatType ?: throw Util.missingProperty("totalsPerVatType",
              "totals_per_vat_type", reader),
          globalDiscountEnabled = globalDiscountEnabled ?:
              throw Util.missingProperty("globalDiscountEnabled", "discount_enabled", reader),
          globalDiscountDescription = globalDiscountDescription,
          globalDiscountAmount = globalDiscountAmount,
          globalDiscountPercentage = globalDiscountPercentage,
          nonApplicableVatReasonEnabled = nonApplicableVatReasonEnabled ?:
              throw Util.missingProperty("nonApplicableVatReasonEnabled",
              "non_applicable_vat_reason_enabled", reader),
          nonApplicableVatReason = nonApplicableVatReason,
          bankDetailEnabled = bankDetailEnabled ?: throw Util.missingProperty("bankDetailEnabled",
              "bank_detail_enabled", reader),
          iban = iban,
          bic = bic,
          paymentConditionEnabled = paymentConditionEnabled ?:
              throw Util.missingProperty("paymentConditionEnabled", "payment_condition_enabled",
              reader),
          paymentCondition = paymentCondition,
          freeFieldEnabled = freeFieldEnabled ?: throw Util.missingProperty("freeFieldEnabled",
              "free_field_enabled", reader),
          freeField = freeField,
          logo = logo,
          `header` = header_,
          footer = footer,
          color = color ?: throw Util.missingProperty("color", "color", reader),
          country = country,
          seller = seller
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoicePost> = this.constructorRef ?:
          InvoicePost::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          InvoiceStatus::class.java, BillPresentationMode::class.java, Long::class.javaObjectType,
          InvoiceNumberTemplate::class.java, String::class.java, List::class.java,
          IdWrapper::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Country::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Country::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Date::class.java, InvoiceDueDateMode::class.java, Date::class.java, List::class.java,
          List::class.java, BigDecimal::class.java, BigDecimal::class.java, Map::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, IdWrapper::class.java, String::class.java, String::class.java,
          String::class.java, Country::class.java, InvoiceSeller::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reached only when seller was absent. The constructor looked up just above takes the 49
      // parameter types, then two Int masks and the marker, in exactly InvoicePost's order. Flags
      // use primitive boolean and nullable Long uses the boxed type, and any mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException. Passing mask1 with bit 16 still set
      // lets the class supply its default for seller. Required values are checked here too, and
      // the boxed Booleans are non-null by then, so reflection can unbox them into the primitive
      // parameters.
      return localConstructor.newInstance(
          id,
          status ?: throw Util.missingProperty("status", "status", reader),
          template ?: throw Util.missingProperty("template", "template", reader),
          number,
          numberTemplate ?: throw Util.missingProperty("numberTemplate", "number_template", reader),
          comment,
          tags ?: throw Util.missingProperty("tags", "tags", reader),
          client,
          clientName,
          clientSirenOrSiret,
          clientAddress,
          clientAddressComplement,
          clientPostalCode,
          clientCity,
          clientCountry,
          clientIntracomVatNumber,
          clientDeliveryAddress,
          clientDeliveryPostalCode,
          clientDeliveryCity,
          clientDeliveryCountry,
          clientDeliveryEnabled ?: throw Util.missingProperty("clientDeliveryEnabled",
              "client_delivery_enabled", reader),
          title,
          emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date", reader),
          dueDateMode ?: throw Util.missingProperty("dueDateMode", "due_date_mode", reader),
          dueDate,
          lines ?: throw Util.missingProperty("lines", "lines", reader),
          textLines ?: throw Util.missingProperty("textLines", "text_lines", reader),
          totalExcludingTaxes ?: throw Util.missingProperty("totalExcludingTaxes",
              "total_excluding_taxes", reader),
          totalIncludingTaxes ?: throw Util.missingProperty("totalIncludingTaxes",
              "total_including_taxes", reader),
          totalsPerVatType ?: throw Util.missingProperty("totalsPerVatType", "totals_per_vat_type",
              reader),
          globalDiscountEnabled ?: throw Util.missingProperty("globalDiscountEnabled",
              "discount_enabled", reader),
          globalDiscountDescription,
          globalDiscountAmount,
          globalDiscountPercentage,
          nonApplicableVatReasonEnabled ?:
              throw Util.missingProperty("nonApplicableVatReasonEnabled",
              "non_applicable_vat_reason_enabled", reader),
          nonApplicableVatReason,
          bankDetailEnabled ?: throw Util.missingProperty("bankDetailEnabled",
              "bank_detail_enabled", reader),
          iban,
          bic,
          paymentConditionEnabled ?: throw Util.missingProperty("paymentConditionEnabled",
              "payment_condition_enabled", reader),
          paymentCondition,
          freeFieldEnabled ?: throw Util.missingProperty("freeFieldEnabled", "free_field_enabled",
              reader),
          freeField,
          logo,
          header_,
          footer,
          color ?: throw Util.missingProperty("color", "color", reader),
          country,
          seller,
          mask0, mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null InvoicePost. Otherwise it writes all 49 keys in options order, each through the
   * same adapter its fromJson branch reads with, so that output read back takes the matching
   * branches.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoicePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("status")
    invoiceStatusAdapter.toJson(writer, value_.status)
    writer.name("template")
    billPresentationModeAdapter.toJson(writer, value_.template)
    writer.name("number")
    nullableLongAdapter.toJson(writer, value_.number)
    writer.name("number_template")
    invoiceNumberTemplateAdapter.toJson(writer, value_.numberTemplate)
    writer.name("comment")
    // Whether a null optional value appears in the output depends on the writer's serializeNulls
    // setting and on what the SerializeNull-qualified adapter does with null; title, iban and bic
    // go through the unqualified adapter instead.
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("client")
    nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.client)
    writer.name("client_name")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientName)
    writer.name("client_siren_or_siret")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientSirenOrSiret)
    writer.name("client_address")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientAddress)
    writer.name("client_address_complement")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientAddressComplement)
    writer.name("client_postal_code")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientPostalCode)
    writer.name("client_city")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientCity)
    writer.name("client_country")
    nullableCountryAtSerializeNullAdapter.toJson(writer, value_.clientCountry)
    writer.name("client_intracom_vat_number")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientIntracomVatNumber)
    writer.name("client_delivery_address")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientDeliveryAddress)
    writer.name("client_delivery_postal_code")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientDeliveryPostalCode)
    writer.name("client_delivery_city")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.clientDeliveryCity)
    writer.name("client_delivery_country")
    nullableCountryAtSerializeNullAdapter.toJson(writer, value_.clientDeliveryCountry)
    writer.name("client_delivery_enabled")
    booleanAdapter.toJson(writer, value_.clientDeliveryEnabled)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("emission_date")
    dateAdapter.toJson(writer, value_.emissionDate)
    writer.name("due_date_mode")
    invoiceDueDateModeAdapter.toJson(writer, value_.dueDateMode)
    writer.name("due_date")
    nullableDateAtSerializeNullAdapter.toJson(writer, value_.dueDate)
    writer.name("lines")
    listOfInvoiceLinePostAdapter.toJson(writer, value_.lines)
    writer.name("text_lines")
    listOfInvoiceTextLinePostAdapter.toJson(writer, value_.textLines)
    writer.name("total_excluding_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.name("total_including_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalIncludingTaxes)
    writer.name("totals_per_vat_type")
    mapOfStringVatTotalAdapter.toJson(writer, value_.totalsPerVatType)
    writer.name("discount_enabled")
    // Written under discount_enabled, the same key fromJson maps back to globalDiscountEnabled.
    booleanAdapter.toJson(writer, value_.globalDiscountEnabled)
    writer.name("discount_description")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.globalDiscountDescription)
    writer.name("discount_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.globalDiscountAmount)
    writer.name("discount_percentage")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.globalDiscountPercentage)
    writer.name("non_applicable_vat_reason_enabled")
    booleanAdapter.toJson(writer, value_.nonApplicableVatReasonEnabled)
    writer.name("non_applicable_vat_reason")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.nonApplicableVatReason)
    writer.name("bank_detail_enabled")
    booleanAdapter.toJson(writer, value_.bankDetailEnabled)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("payment_condition_enabled")
    booleanAdapter.toJson(writer, value_.paymentConditionEnabled)
    writer.name("payment_condition")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.paymentCondition)
    writer.name("free_field_enabled")
    booleanAdapter.toJson(writer, value_.freeFieldEnabled)
    writer.name("free_field")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.freeField)
    writer.name("logo")
    nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.logo)
    // The JSON key header comes from the backticked Kotlin property, which fromJson stores in
    // header_.
    writer.name("header")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.`header`)
    writer.name("footer")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.footer)
    writer.name("color")
    stringAtSerializeNullAdapter.toJson(writer, value_.color)
    writer.name("country")
    nullableCountryAtSerializeNullAdapter.toJson(writer, value_.country)
    writer.name("seller")
    // If the writer drops null values, a null seller's key is left out, and reading that JSON back
    // takes the reflective branch, so seller gets the class default rather than null.
    nullableInvoiceSellerAdapter.toJson(writer, value_.seller)
    writer.endObject()
  }
}
