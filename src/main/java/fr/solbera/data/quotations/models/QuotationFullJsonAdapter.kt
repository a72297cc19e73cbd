/*
 * Converts between QuotationFull and a flat JSON object of 49 snake_case keys, one per constructor
 * parameter, handing each value to a typed adapter obtained from Moshi. fromJson accepts keys in
 * any order and stores them in locals. For each defaulted parameter it clears one bit, in mask0
 * (parameters 0 to 31) or mask1 (32 to 48). It then calls the primary constructor when every
 * defaulted key arrived, and otherwise a cached reflective defaults constructor. template and
 * emission_date must be present; status and validity_period become null when absent. toJson writes
 * every key in options order.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

/**
 * The only mutable state is the cached constructor; the adapters are fixed when the instance is
 * built, so one instance can serve repeated reads and writes.
 */
public class QuotationFullJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuotationFull>() {
  /**
   * selectName maps a key to its index here (0 to 48), or to -1 if it is unknown. The when
   * branches in fromJson and their mask bits are numbered by this order, so inserting a name
   * shifts every later branch and bit. Matching is exact, so a key with different spelling or case
   * counts as unknown and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "template",
      "number", "pdf_filename", "invoice_id", "comment", "tags", "client", "client_name",
      "client_siren_or_siret", "client_address", "client_address_complement", "client_postal_code",
      "client_city", "client_country", "client_intracom_vat_number", "client_delivery_address",
      "client_delivery_postal_code", "client_delivery_city", "client_delivery_country",
      "client_delivery_enabled", "title", "emission_date", "validity_period", "lines", "text_lines",
      "sub_total_excluding_taxes", "total_discount_amount", "total_excluding_taxes",
      "total_including_taxes", "totals_per_vat_type", "discount_enabled", "discount_description",
      "discount_amount", "discount_percentage", "lines_total_excluding_taxes",
      "non_applicable_vat_reason_enabled", "non_applicable_vat_reason",
      "acceptance_conditions_enabled", "acceptance_conditions", "free_field_enabled", "free_field",
      "logo", "header", "footer", "color", "country", "seller")

  /**
   * Shared by id, number and invoice_id. A JSON null comes back as null and is kept as the value.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableQuotationStatusAdapter: JsonAdapter<QuotationStatus?> =
      moshi.adapter(QuotationStatus::class.java, emptySet(), "status")

  /**
   * Declared non-null, but nulls are checked at the call site in fromJson, where a JSON null for
   * template throws unexpectedNull.
   */
  private val billPresentationModeAdapter: JsonAdapter<BillPresentationMode> =
      moshi.adapter(BillPresentationMode::class.java, emptySet(), "template")

  /**
   * Shared by every optional text key, from pdf_filename through footer.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pdfFilename")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Reads both client and logo.
   */
  private val nullableIdWrapperAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, emptySet(), "client")

  /**
   * Used for client_country, client_delivery_country and country.
   */
  private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java,
      emptySet(), "clientCountry")

  /**
   * Reads the five keys ending in _enabled. A JSON null for any of them throws rather than
   * becoming false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "clientDeliveryEnabled")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  private val listOfInvoiceLineAdapter: JsonAdapter<List<InvoiceLine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceLine::class.java),
      emptySet(), "lines")

  private val listOfInvoiceTextLineAdapter: JsonAdapter<List<InvoiceTextLine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceTextLine::class.java),
      emptySet(), "textLines")

  /**
   * Serves the optional amounts: sub_total_excluding_taxes, total_discount_amount,
   * discount_amount, discount_percentage and lines_total_excluding_taxes.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "subTotalExcludingTaxes")

  /**
   * Built from the same type as nullableBigDecimalAdapter. Only total_excluding_taxes and
   * total_including_taxes use it, and they reject JSON null through the checks in fromJson.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalExcludingTaxes")

  private val mapOfStringVatTotalAdapter: JsonAdapter<Map<String, VatTotal>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      VatTotal::class.java), emptySet(), "totalsPerVatType")

  /**
   * Used only for color. A JSON null throws, while a missing color takes the constructor's
   * default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val nullableInvoiceSellerAdapter: JsonAdapter<InvoiceSeller?> =
      moshi.adapter(InvoiceSeller::class.java, emptySet(), "seller")

  @Volatile
  private var constructorRef: Constructor<QuotationFull>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("QuotationFull").append(')') }

  /**
   * Each local starts as null (the booleans as false) and holds the last value seen for its key. A
   * duplicate key replaces the earlier value and clears the same bit again, so the outcome is as
   * if the key appeared once. Required-property checks run only after the closing brace has been
   * read.
   */
  public override fun fromJson(reader: JsonReader): QuotationFull {
    var id: Long? = null
    var status: QuotationStatus? = null
    var template: BillPresentationMode? = null
    var number: Long? = null
    var pdfFilename: String? = null
    var invoiceId: Long? = null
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
    // Starts at false rather than null because the reflective branch passes it into a primitive
    // boolean parameter, which cannot take null. If the key is absent, bit 21 stays set and the
    // constructor's own default decides the property, not this false.
    var clientDeliveryEnabled: Boolean? = false
    var title: String? = null
    var emissionDate: Date? = null
    var validityPeriod: String? = null
    var lines: List<InvoiceLine>? = null
    var textLines: List<InvoiceTextLine>? = null
    var subTotalExcludingTaxes: BigDecimal? = null
    var totalDiscountAmount: BigDecimal? = null
    var totalExcludingTaxes: BigDecimal? = null
    var totalIncludingTaxes: BigDecimal? = null
    var totalsPerVatType: Map<String, VatTotal>? = null
    var globalDiscountEnabled: Boolean? = false
    var globalDiscountDescription: String? = null
    var globalDiscountAmount: BigDecimal? = null
    var globalDiscountPercentage: BigDecimal? = null
    var linesTotalExcludingTaxes: BigDecimal? = null
    var nonApplicableVatReasonEnabled: Boolean? = false
    var nonApplicableVatReason: String? = null
    var acceptanceConditionsEnabled: Boolean? = false
    var acceptanceConditions: String? = null
    var freeFieldEnabled: Boolean? = false
    var freeField: String? = null
    var logo: IdWrapper? = null
    var header_: String? = null
    var footer: String? = null
    var color: String? = null
    var country: Country? = null
    var seller: InvoiceSeller? = null
    // mask0 covers parameters 0 to 31, and mask1 covers parameters 32 to 48, at bit index minus
    // 32. Both start with all 32 bits set. A bit still set for a defaulted parameter tells the
    // reflective constructor to use that parameter's default.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id is nullable and has a mask bit. An explicit JSON null still clears bit 0 and
          // replaces the default with null; only a missing key keeps the default.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // status and validity_period clear no mask bit, so a missing key passes null, exactly as a
        // JSON null does.
        1 -> status = nullableQuotationStatusAdapter.fromJson(reader)
        // template clears no mask bit. A JSON null throws here, and a missing key throws
        // missingProperty when the instance is built.
        2 -> template = billPresentationModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("template", "template", reader)
        3 -> {
          // Bit 3 follows from option index 3, as every mask0 bit does; index i always clears bit
          // i.
          number = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pdfFilename = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          invoiceId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // tags, lines, text_lines, the two non-null totals, totals_per_vat_type, the five flags
        // and color are non-null and have mask bits. An explicit null throws, while a missing key
        // takes the default.
        7 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          client = nullableIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          clientName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          clientSirenOrSiret = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          clientAddress = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          clientAddressComplement = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          clientPostalCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          clientCity = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          clientCountry = nullableCountryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          clientIntracomVatNumber = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          clientDeliveryAddress = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          clientDeliveryPostalCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          clientDeliveryCity = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 19).inv()
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          clientDeliveryCountry = nullableCountryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = mask0 and 0xffefffff.toInt()
        }
        // Overwrites the initial false. In the direct branch, the cast then always sees the value
        // read from JSON.
        21 -> {
          clientDeliveryEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clientDeliveryEnabled", "client_delivery_enabled", reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        // Like template, emission_date has no mask bit. A JSON null throws here, and absence
        // throws missingProperty below.
        23 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        24 -> validityPeriod = nullableStringAdapter.fromJson(reader)
        25 -> {
          // An empty JSON array is accepted and gives an empty list; only null is rejected.
          lines = listOfInvoiceLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines",
              "lines", reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          textLines = listOfInvoiceTextLineAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("textLines", "text_lines", reader)
          // $mask = $mask and (1 shl 26).inv()
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          subTotalExcludingTaxes = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 27).inv()
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          totalDiscountAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 28).inv()
          mask0 = mask0 and 0xefffffff.toInt()
        }
        // Unlike the subtotal keys above, a JSON null here throws, because this read goes through
        // bigDecimalAdapter with an explicit check.
        29 -> {
          totalExcludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalExcludingTaxes", "total_excluding_taxes", reader)
          // $mask = $mask and (1 shl 29).inv()
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          totalIncludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalIncludingTaxes", "total_including_taxes", reader)
          // $mask = $mask and (1 shl 30).inv()
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        // Bit 31 is the sign bit, so clearing it gives 0x7fffffff. This is the last parameter
        // mask0 can hold; later keys switch to mask1.
        31 -> {
          // The JSON object's keys become the map's String keys. An empty object gives an empty
          // map, and only null throws.
          totalsPerVatType = mapOfStringVatTotalAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalsPerVatType", "totals_per_vat_type", reader)
          // $mask = $mask and (1 shl 31).inv()
          mask0 = mask0 and 0x7fffffff.toInt()
        }
        // discount_enabled is parameter 32, so it clears bit 0 of mask1. The discount_ keys feed
        // the globalDiscount properties, up to seller at bit 16.
        32 -> {
          globalDiscountEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("globalDiscountEnabled", "discount_enabled", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          globalDiscountDescription = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          globalDiscountAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          globalDiscountPercentage = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          linesTotalExcludingTaxes = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          nonApplicableVatReasonEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nonApplicableVatReasonEnabled",
              "non_applicable_vat_reason_enabled", reader)
          // $mask = $mask and (1 shl 5).inv()
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          nonApplicableVatReason = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          acceptanceConditionsEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("acceptanceConditionsEnabled",
              "acceptance_conditions_enabled", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          acceptanceConditions = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          freeFieldEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("freeFieldEnabled", "free_field_enabled", reader)
          // $mask = $mask and (1 shl 9).inv()
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          freeField = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          // Shares the IdWrapper adapter with client but is tracked by bit 11 of mask1.
          logo = nullableIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          header_ = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          footer = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        46 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
          // $mask = $mask and (1 shl 14).inv()
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        47 -> {
          country = nullableCountryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        48 -> {
          // Clearing bit 16 is the last step that brings mask1 down to 0xfffe0000 when every key
          // is present.
          seller = nullableInvoiceSellerAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed along with their values, so extra fields do not fail the
          // read and the reader stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x1800006 leaves only bits 1, 2, 23 and 24 set. Those belong to status, template,
    // emission_date and validity_period, which never clear a bit, so all 28 defaulted parameters
    // in mask0 arrived. 0xfffe0000 means bits 0 to 16 of mask1 are cleared. For example, a body
    // missing only tags leaves bit 7 set, giving 0x1800086, and the reflective branch runs. In the
    // direct call, each cast meets a value that was read; template and emissionDate still need
    // checks, because no bit tracks them.
    if (mask0 == 0x1800006.toInt() && mask1 == 0xfffe0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  QuotationFull(
          id = id,
          status = status,
          template = template ?: throw Util.missingProperty("template", "template", reader),
          number = number,
          pdfFilename = pdfFilename,
          invoiceId = invoiceId,
          comment = comment,
          tags = tags as List<Tag>,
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
          clientDeliveryEnabled = clientDeliveryEnabled as Boolean,
          title = title,
          emissionDate = emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date",
              reader),
          validityPeriod = validityPeriod,
          lines = lines as List<InvoiceLine>,
          textLines = textLines as List<InvoiceTextLine>,
          subTotalExcludingTaxes = subTotalExcludingTaxes,
          totalDiscountAmount = totalDiscountAmount,
          totalExcludingTaxes = totalExcludingTaxes as BigDecimal,
          totalIncludingTaxes = totalIncludingTaxes as BigDecimal,
          totalsPerVatType = totalsPerVatType as Map<String, VatTotal>,
          globalDiscountEnabled = globalDiscountEnabled as Boolean,
          globalDiscountDescription = globalDiscountDescription,
          globalDiscountAmount = globalDiscountAmount,
          globalDiscountPercentage = globalDiscountPercentage,
          linesTotalExcludingTaxes = linesTotalExcludingTaxes,
          nonApplicableVatReasonEnabled = nonApplicableVatReasonEnabled as Boolean,
          nonApplicableVatReason = nonApplicableVatReason,
          acceptanceConditionsEnabled = acceptanceConditionsEnabled as Boolean,
          acceptanceConditions = acceptanceConditions,
          freeFieldEnabled = freeFieldEnabled as Boolean,
          freeField = freeField,
          logo = logo,
          `header` = header_,
          footer = footer,
          color = color as String,
          country = country,
          seller = seller
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<QuotationFull> = this.constructorRef ?:
          QuotationFull::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          QuotationStatus::class.java, BillPresentationMode::class.java, Long::class.javaObjectType,
          String::class.java, Long::class.javaObjectType, String::class.java, List::class.java,
          IdWrapper::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Country::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Country::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Date::class.java, String::class.java, List::class.java, List::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Map::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, IdWrapper::class.java, String::class.java, String::class.java,
          String::class.java, Country::class.java, InvoiceSeller::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter order given to getDeclaredConstructor, then both masks,
      // then null for the marker parameter. Absent non-null values go in as null (false for the
      // flags) and are replaced by defaults wherever a bit is set. An exception thrown inside the
      // constructor arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          id,
          status,
          template ?: throw Util.missingProperty("template", "template", reader),
          number,
          pdfFilename,
          invoiceId,
          comment,
          tags,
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
          clientDeliveryEnabled,
          title,
          emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date", reader),
          validityPeriod,
          lines,
          textLines,
          subTotalExcludingTaxes,
          totalDiscountAmount,
          totalExcludingTaxes,
          totalIncludingTaxes,
          totalsPerVatType,
          globalDiscountEnabled,
          globalDiscountDescription,
          globalDiscountAmount,
          globalDiscountPercentage,
          linesTotalExcludingTaxes,
          nonApplicableVatReasonEnabled,
          nonApplicableVatReason,
          acceptanceConditionsEnabled,
          acceptanceConditions,
          freeFieldEnabled,
          freeField,
          logo,
          header_,
          footer,
          color,
          country,
          seller,
          mask0, mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
   * nullable output. Otherwise every property is written under the same key that fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: QuotationFull?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names here must stay in step with the options table. A key spelled differently would be
    // written but skipped as unknown when read back.
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableQuotationStatusAdapter.toJson(writer, value_.status)
    writer.name("template")
    billPresentationModeAdapter.toJson(writer, value_.template)
    writer.name("number")
    nullableLongAdapter.toJson(writer, value_.number)
    writer.name("pdf_filename")
    nullableStringAdapter.toJson(writer, value_.pdfFilename)
    writer.name("invoice_id")
    nullableLongAdapter.toJson(writer, value_.invoiceId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("client")
    nullableIdWrapperAdapter.toJson(writer, value_.client)
    writer.name("client_name")
    nullableStringAdapter.toJson(writer, value_.clientName)
    writer.name("client_siren_or_siret")
    nullableStringAdapter.toJson(writer, value_.clientSirenOrSiret)
    writer.name("client_address")
    nullableStringAdapter.toJson(writer, value_.clientAddress)
    writer.name("client_address_complement")
    nullableStringAdapter.toJson(writer, value_.clientAddressComplement)
    writer.name("client_postal_code")
    nullableStringAdapter.toJson(writer, value_.clientPostalCode)
    writer.name("client_city")
    nullableStringAdapter.toJson(writer, value_.clientCity)
    writer.name("client_country")
    nullableCountryAdapter.toJson(writer, value_.clientCountry)
    writer.name("client_intracom_vat_number")
    nullableStringAdapter.toJson(writer, value_.clientIntracomVatNumber)
    writer.name("client_delivery_address")
    nullableStringAdapter.toJson(writer, value_.clientDeliveryAddress)
    writer.name("client_delivery_postal_code")
    nullableStringAdapter.toJson(writer, value_.clientDeliveryPostalCode)
    writer.name("client_delivery_city")
    nullableStringAdapter.toJson(writer, value_.clientDeliveryCity)
    writer.name("client_delivery_country")
    nullableCountryAdapter.toJson(writer, value_.clientDeliveryCountry)
    writer.name("client_delivery_enabled")
    // Flags are always written as true or false, never null.
    booleanAdapter.toJson(writer, value_.clientDeliveryEnabled)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("emission_date")
    dateAdapter.toJson(writer, value_.emissionDate)
    writer.name("validity_period")
    nullableStringAdapter.toJson(writer, value_.validityPeriod)
    writer.name("lines")
    listOfInvoiceLineAdapter.toJson(writer, value_.lines)
    writer.name("text_lines")
    listOfInvoiceTextLineAdapter.toJson(writer, value_.textLines)
    writer.name("sub_total_excluding_taxes")
    nullableBigDecimalAdapter.toJson(writer, value_.subTotalExcludingTaxes)
    writer.name("total_discount_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.totalDiscountAmount)
    writer.name("total_excluding_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.name("total_including_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalIncludingTaxes)
    writer.name("totals_per_vat_type")
    mapOfStringVatTotalAdapter.toJson(writer, value_.totalsPerVatType)
    writer.name("discount_enabled")
    booleanAdapter.toJson(writer, value_.globalDiscountEnabled)
    writer.name("discount_description")
    nullableStringAdapter.toJson(writer, value_.globalDiscountDescription)
    writer.name("discount_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.globalDiscountAmount)
    writer.name("discount_percentage")
    nullableBigDecimalAdapter.toJson(writer, value_.globalDiscountPercentage)
    writer.name("lines_total_excluding_taxes")
    nullableBigDecimalAdapter.toJson(writer, value_.linesTotalExcludingTaxes)
    writer.name("non_applicable_vat_reason_enabled")
    booleanAdapter.toJson(writer, value_.nonApplicableVatReasonEnabled)
    writer.name("non_applicable_vat_reason")
    nullableStringAdapter.toJson(writer, value_.nonApplicableVatReason)
    writer.name("acceptance_conditions_enabled")
    booleanAdapter.toJson(writer, value_.acceptanceConditionsEnabled)
    writer.name("acceptance_conditions")
    nullableStringAdapter.toJson(writer, value_.acceptanceConditions)
    writer.name("free_field_enabled")
    booleanAdapter.toJson(writer, value_.freeFieldEnabled)
    writer.name("free_field")
    nullableStringAdapter.toJson(writer, value_.freeField)
    writer.name("logo")
    nullableIdWrapperAdapter.toJson(writer, value_.logo)
    writer.name("header")
    nullableStringAdapter.toJson(writer, value_.`header`)
    writer.name("footer")
    nullableStringAdapter.toJson(writer, value_.footer)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("country")
    nullableCountryAdapter.toJson(writer, value_.country)
    writer.name("seller")
    nullableInvoiceSellerAdapter.toJson(writer, value_.seller)
    // Every call writes all 49 names, unless the writer is configured to drop names whose value is
    // null.
    writer.endObject()
  }
}
