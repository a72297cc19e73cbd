/*
 * Converts a full quotation payload between its snake_case JSON form and QuotationPost. fromJson
 * reads forty-four known keys in any order into nullable locals, using field adapters fetched once
 * and shared among fields of the same type and qualifier. Fourteen fields are required: an
 * explicit null fails as it is read, and an absent key fails after the object closes. The presence
 * of three fields is tracked in two bitmasks. If any of the three is missing, the object is built
 * through a reflectively found, cached defaults constructor. toJson writes all keys back in the
 * same order.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class QuotationPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuotationPost>() {
  /**
   * selectName turns a key into its position in this list, from 0 for id up to 43 for seller, and
   * the branches in fromJson depend on those positions, so a key inserted anywhere but the end
   * shifts every later branch; some keys differ from their properties, for example
   * discount_enabled feeds globalDiscountEnabled.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "template",
      "number", "comment", "tags", "client", "client_name", "client_siren_or_siret",
      "client_address", "client_address_complement", "client_postal_code", "client_city",
      "client_country", "client_intracom_vat_number", "client_delivery_address",
      "client_delivery_postal_code", "client_delivery_city", "client_delivery_country",
      "client_delivery_enabled", "title", "emission_date", "validity_period", "lines", "text_lines",
      "total_excluding_taxes", "total_including_taxes", "totals_per_vat_type", "discount_enabled",
      "discount_description", "discount_amount", "discount_percentage",
      "non_applicable_vat_reason_enabled", "non_applicable_vat_reason",
      "acceptance_conditions_enabled", "acceptance_conditions", "free_field_enabled", "free_field",
      "logo", "header", "footer", "color", "country", "seller")

  /**
   * Boxed Long, so it can carry null; shared by id and number, both optional here.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * status is optional in this payload, whereas the Quotation read model uses a non-null status
   * adapter.
   */
  private val nullableQuotationStatusAdapter: JsonAdapter<QuotationStatus?> =
      moshi.adapter(QuotationStatus::class.java, emptySet(), "status")

  /**
   * template has only a non-null adapter and is required.
   */
  private val billPresentationModeAdapter: JsonAdapter<BillPresentationMode> =
      moshi.adapter(BillPresentationMode::class.java, emptySet(), "template")

  /**
   * Shared by most optional text fields: comment, clientName and the other client and delivery
   * strings, validityPeriod, the discount description, the VAT reason, acceptanceConditions,
   * freeField, header and footer.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "comment")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Serves both client and logo.
   */
  private val nullableIdWrapperAtSerializeNullAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, setOf(SerializeNull()), "client")

  /**
   * Serves clientCountry, clientDeliveryCountry and country.
   */
  private val nullableCountryAtSerializeNullAdapter: JsonAdapter<Country?> =
      moshi.adapter(Country::class.java, setOf(SerializeNull()), "clientCountry")

  /**
   * Primitive boolean adapter shared by the five flags, all of which are required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "clientDeliveryEnabled")

  /**
   * Only title uses this unqualified nullable string adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  /**
   * A list adapter hands each element to the adapter Moshi holds for QuotationLinePost, so every
   * line is checked by that adapter's own rules.
   */
  private val listOfQuotationLinePostAdapter: JsonAdapter<List<QuotationLinePost>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuotationLinePost::class.java),
      emptySet(), "lines")

  private val listOfQuotationTextLinePostAdapter: JsonAdapter<List<QuotationTextLinePost>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuotationTextLinePost::class.java),
      emptySet(), "textLines")

  /**
   * Shared by the two required totals.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalExcludingTaxes")

  /**
   * Reads totals_per_vat_type as a JSON object whose member names become the map's String keys.
   */
  private val mapOfStringVatTotalAdapter: JsonAdapter<Map<String, VatTotal>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      VatTotal::class.java), emptySet(), "totalsPerVatType")

  /**
   * Shared by globalDiscountAmount and globalDiscountPercentage.
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "globalDiscountAmount")

  /**
   * Non-null String with the SerializeNull qualifier, used only for color, which is required.
   */
  private val stringAtSerializeNullAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(SerializeNull()), "color")

  /**
   * Fetched without the SerializeNull qualifier; whether seller was read is tracked in mask1.
   */
  private val nullableInvoiceSellerAdapter: JsonAdapter<InvoiceSeller?> =
      moshi.adapter(InvoiceSeller::class.java, emptySet(), "seller")

  @Volatile
  private var constructorRef: Constructor<QuotationPost>? = null

  /**
   * 35 is the exact length of the result: 21 prefix characters, 13 for the class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("QuotationPost").append(')') }

  /**
   * Each local is set only by its own branch, so a key that appears twice simply overwrites the
   * earlier value.
   */
  public override fun fromJson(reader: JsonReader): QuotationPost {
    var id: Long? = null
    var status: QuotationStatus? = null
    var template: BillPresentationMode? = null
    var number: Long? = null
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
    var validityPeriod: String? = null
    var lines: List<QuotationLinePost>? = null
    var textLines: List<QuotationTextLinePost>? = null
    var totalExcludingTaxes: BigDecimal? = null
    var totalIncludingTaxes: BigDecimal? = null
    var totalsPerVatType: Map<String, VatTotal>? = null
    var globalDiscountEnabled: Boolean? = null
    var globalDiscountDescription: String? = null
    var globalDiscountAmount: BigDecimal? = null
    var globalDiscountPercentage: BigDecimal? = null
    var nonApplicableVatReasonEnabled: Boolean? = null
    var nonApplicableVatReason: String? = null
    var acceptanceConditionsEnabled: Boolean? = null
    var acceptanceConditions: String? = null
    var freeFieldEnabled: Boolean? = null
    var freeField: String? = null
    var logo: IdWrapper? = null
    var header_: String? = null
    var footer: String? = null
    var color: String? = null
    var country: Country? = null
    var seller: InvoiceSeller? = null
    // Two masks are needed because the defaults constructor takes one int per 32 parameters and
    // there are 44: parameter i maps to bit i of mask0 when i is below 32, and to bit i minus 32
    // of mask1 otherwise; all bits start set, meaning use the default.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Optional fields take the adapter's result as it is, null included, while required fields
        // throw unexpectedNull on a null result, naming both the property and the JSON key.
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> status = nullableQuotationStatusAdapter.fromJson(reader)
        2 -> template = billPresentationModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("template", "template", reader)
        3 -> number = nullableLongAdapter.fromJson(reader)
        4 -> comment = nullableStringAtSerializeNullAdapter.fromJson(reader)
        5 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        // client holds an IdWrapper rather than a name; the name comes separately from
        // client_name.
        6 -> client = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
        7 -> clientName = nullableStringAtSerializeNullAdapter.fromJson(reader)
        8 -> clientSirenOrSiret = nullableStringAtSerializeNullAdapter.fromJson(reader)
        9 -> clientAddress = nullableStringAtSerializeNullAdapter.fromJson(reader)
        10 -> clientAddressComplement = nullableStringAtSerializeNullAdapter.fromJson(reader)
        11 -> clientPostalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
        12 -> clientCity = nullableStringAtSerializeNullAdapter.fromJson(reader)
        13 -> clientCountry = nullableCountryAtSerializeNullAdapter.fromJson(reader)
        // client_intracom_vat_number is parameter 14, so reading it clears bit 14 of mask0: -1
        // with the inverse of 16384 gives 0xffffbfff. The bit is cleared even when the value read
        // is null, so an explicit null replaces the default.
        14 -> {
          clientIntracomVatNumber = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> clientDeliveryAddress = nullableStringAtSerializeNullAdapter.fromJson(reader)
        16 -> clientDeliveryPostalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
        17 -> clientDeliveryCity = nullableStringAtSerializeNullAdapter.fromJson(reader)
        18 -> clientDeliveryCountry = nullableCountryAtSerializeNullAdapter.fromJson(reader)
        // The five flags all go through the primitive boolean adapter and must be present and
        // non-null.
        19 -> clientDeliveryEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("clientDeliveryEnabled", "client_delivery_enabled", reader)
        20 -> title = nullableStringAdapter.fromJson(reader)
        21 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        22 -> validityPeriod = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // lines and text_lines must both be present and non-null, but an empty array passes.
        23 -> lines = listOfQuotationLinePostAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lines", "lines", reader)
        24 -> textLines = listOfQuotationTextLinePostAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("textLines", "text_lines", reader)
        25 -> totalExcludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalExcludingTaxes", "total_excluding_taxes", reader)
        26 -> totalIncludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalIncludingTaxes", "total_including_taxes", reader)
        // The map must be present; an empty JSON object gives an empty map.
        27 -> totalsPerVatType = mapOfStringVatTotalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalsPerVatType", "totals_per_vat_type", reader)
        28 -> globalDiscountEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("globalDiscountEnabled", "discount_enabled", reader)
        29 -> globalDiscountDescription = nullableStringAtSerializeNullAdapter.fromJson(reader)
        30 -> globalDiscountAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        31 -> globalDiscountPercentage = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        32 -> nonApplicableVatReasonEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nonApplicableVatReasonEnabled",
            "non_applicable_vat_reason_enabled", reader)
        33 -> nonApplicableVatReason = nullableStringAtSerializeNullAdapter.fromJson(reader)
        34 -> acceptanceConditionsEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acceptanceConditionsEnabled",
            "acceptance_conditions_enabled", reader)
        35 -> acceptanceConditions = nullableStringAtSerializeNullAdapter.fromJson(reader)
        36 -> freeFieldEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("freeFieldEnabled", "free_field_enabled", reader)
        37 -> freeField = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // logo also arrives as an IdWrapper, through the same adapter as client.
        38 -> logo = nullableIdWrapperAtSerializeNullAdapter.fromJson(reader)
        39 -> header_ = nullableStringAtSerializeNullAdapter.fromJson(reader)
        40 -> footer = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // color is required even though its adapter carries the SerializeNull qualifier.
        41 -> color = stringAtSerializeNullAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("color", "color", reader)
        // country is parameter 42, which is bit 10 of mask1, so clearing it turns -1 into
        // 0xfffffbff.
        42 -> {
          country = nullableCountryAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        // seller is parameter 43, which is bit 11 of mask1; clearing it gives 0xfffff7ff on its
        // own, or 0xfffff3ff once country has been read as well.
        43 -> {
          seller = nullableInvoiceSellerAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The direct constructor is taken only when all three tracked keys were read: mask0 must have
    // lost bit 14, and mask1 must have lost bits 10 and 11, since the inverse of 1024 plus 2048 is
    // 0xfffff3ff. If seller is absent, for example, mask1 stays 0xfffffbff, the test fails, and
    // the reflective branch lets the constructor supply seller's default.
    if (mask0 == 0xffffbfff.toInt() && mask1 == 0xfffff3ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  QuotationPost(
          id = id,
          status = status,
          template = template ?: throw Util.missingProperty("template", "template", reader),
          number = number,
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
          validityPeriod = validityPeriod,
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
          acceptanceConditionsEnabled = acceptanceConditionsEnabled ?:
              throw Util.missingProperty("acceptanceConditionsEnabled",
              "acceptance_conditions_enabled", reader),
          acceptanceConditions = acceptanceConditions,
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
      val localConstructor: Constructor<QuotationPost> = this.constructorRef ?:
          QuotationPost::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          QuotationStatus::class.java, BillPresentationMode::class.java, Long::class.javaObjectType,
          String::class.java, List::class.java, IdWrapper::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Country::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Country::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Date::class.java,
          String::class.java, List::class.java, List::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Map::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          IdWrapper::class.java, String::class.java, String::class.java, String::class.java,
          Country::class.java, InvoiceSeller::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The type list must follow QuotationPost's 44 constructor parameters exactly, with
          // primitive boolean for the five flags and boxed Long for id and number, followed by two
          // int masks and the marker; any mismatch makes getDeclaredConstructor throw
          // NoSuchMethodException.
          this.constructorRef = it }
      // Tracked fields that were absent are passed as null and replaced by their defaults because
      // their mask bits are still set; the required-field checks are evaluated as arguments, so a
      // missing one fails before the constructor runs.
      return localConstructor.newInstance(
          id,
          status,
          template ?: throw Util.missingProperty("template", "template", reader),
          number,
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
          validityPeriod,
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
          acceptanceConditionsEnabled ?: throw Util.missingProperty("acceptanceConditionsEnabled",
              "acceptance_conditions_enabled", reader),
          acceptanceConditions,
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
   * writer.name is called for all 44 keys in the order of options; for null values, the field's
   * adapter and the writer's serializeNulls setting decide whether the key is kept.
   */
  public override fun toJson(writer: JsonWriter, value_: QuotationPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableQuotationStatusAdapter.toJson(writer, value_.status)
    writer.name("template")
    billPresentationModeAdapter.toJson(writer, value_.template)
    writer.name("number")
    nullableLongAdapter.toJson(writer, value_.number)
    writer.name("comment")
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
    writer.name("validity_period")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.validityPeriod)
    writer.name("lines")
    listOfQuotationLinePostAdapter.toJson(writer, value_.lines)
    writer.name("text_lines")
    listOfQuotationTextLinePostAdapter.toJson(writer, value_.textLines)
    writer.name("total_excluding_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.name("total_including_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalIncludingTaxes)
    writer.name("totals_per_vat_type")
    mapOfStringVatTotalAdapter.toJson(writer, value_.totalsPerVatType)
    writer.name("discount_enabled")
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
    writer.name("acceptance_conditions_enabled")
    booleanAdapter.toJson(writer, value_.acceptanceConditionsEnabled)
    writer.name("acceptance_conditions")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.acceptanceConditions)
    writer.name("free_field_enabled")
    booleanAdapter.toJson(writer, value_.freeFieldEnabled)
    writer.name("free_field")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.freeField)
    writer.name("logo")
    nullableIdWrapperAtSerializeNullAdapter.toJson(writer, value_.logo)
    writer.name("header")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.`header`)
    writer.name("footer")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.footer)
    writer.name("color")
    stringAtSerializeNullAdapter.toJson(writer, value_.color)
    writer.name("country")
    nullableCountryAtSerializeNullAdapter.toJson(writer, value_.country)
    // seller is written through the unqualified adapter, unlike most optional objects in this
    // payload.
    writer.name("seller")
    nullableInvoiceSellerAdapter.toJson(writer, value_.seller)
    writer.endObject()
  }
}
