/*
 * Converts WalletCard to and from a JSON object with thirty keys. fromJson reads the keys in any
 * order into nullable locals and rejects JSON null for every key except name and the nine day,
 * month and all-time payment figures. For each of those nine that appears, it clears a bit of
 * mask0. After the object closes, the twenty required arguments are checked for presence. If all
 * nine optional figures were seen, the plain constructor runs; otherwise the defaults constructor
 * cached in constructorRef receives the mask. toJson writes all thirty keys back in options order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class WalletCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCard>() {
  /**
   * Positions here are the selectName results used by fromJson. For indices 21 to 29 they are also
   * the mask bits, because each key sits at the same position as its constructor parameter.
   * Inserting or reordering a key means updating the when branches, the mask constants and the
   * getDeclaredConstructor list together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "embossed_name",
      "masked_pan", "expiry_date", "will_expire_soon", "state", "atm", "nfc", "online", "foreign",
      "virtual", "limit_atm_week", "total_atm_week", "max_limit_atm_week", "limit_payment_week",
      "total_payment_week", "max_limit_payment_week", "created_at", "send_at", "received_at",
      "limit_payment_day", "total_payment_day", "max_limit_payment_day", "limit_payment_month",
      "total_payment_month", "max_limit_payment_month", "limit_payment_all", "total_payment_all",
      "max_limit_payment_all")

  /**
   * Only id reads a Long, so id must hold a whole number that fits one.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Used only for name, the one field that accepts JSON null without a mask bit.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Shared by embossed_name, masked_pan and expiry_date; a JSON null on any of them throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "embossedName")

  /**
   * Reads all six flags: will_expire_soon, atm, nfc, online, foreign and virtual.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "willExpireSoon")

  private val walletCardStatusAdapter: JsonAdapter<WalletCardStatus> =
      moshi.adapter(WalletCardStatus::class.java, emptySet(), "state")

  /**
   * Non-null decimals for the six weekly ATM and payment figures; the nullable adapter below
   * covers the other nine.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "limitAtmWeek")

  /**
   * Reads created_at, send_at and received_at, all three required.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  /**
   * Its lookup label names limitPaymentDay, yet it serves all nine day, month and all-time
   * figures.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "limitPaymentDay")

  /**
   * Looked up on the first read that lacks any of the nine optional figures, then reused. If two
   * threads make that first read at the same time, each may do the lookup, which only repeats the
   * work.
   */
  @Volatile
  private var constructorRef: Constructor<WalletCard>? = null

  /**
   * Capacity 32 equals the label's length: the 21-character prefix, the 10-character type name and
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WalletCard").append(')') }

  /**
   * Builds a WalletCard from one JSON object. The reader must be positioned at the object's start,
   * and on return it sits just after the matching end.
   */
  public override fun fromJson(reader: JsonReader): WalletCard {
    // Every local starts null, so after the loop a null means the key was absent. For name and the
    // nine optional figures, it may instead mean the key held JSON null.
    var id: Long? = null
    var name: String? = null
    var embossedName: String? = null
    var maskedPan: String? = null
    var expiryDateString: String? = null
    var willExpireSoon: Boolean? = null
    var state: WalletCardStatus? = null
    var atm: Boolean? = null
    var nfc: Boolean? = null
    var online: Boolean? = null
    var foreign: Boolean? = null
    var virtual: Boolean? = null
    var limitAtmWeek: BigDecimal? = null
    var totalAtmWeek: BigDecimal? = null
    var maxLimitAtmWeek: BigDecimal? = null
    var limitPaymentWeek: BigDecimal? = null
    var totalPaymentWeek: BigDecimal? = null
    var maxLimitPaymentWeek: BigDecimal? = null
    var createdAt: Date? = null
    var sendAt: Date? = null
    var receivedAt: Date? = null
    var limitPaymentDay: BigDecimal? = null
    var totalPaymentDay: BigDecimal? = null
    var maxLimitPaymentDay: BigDecimal? = null
    var limitPaymentMonth: BigDecimal? = null
    var totalPaymentMonth: BigDecimal? = null
    var maxLimitPaymentMonth: BigDecimal? = null
    var limitPaymentAll: BigDecimal? = null
    var totalPaymentAll: BigDecimal? = null
    var maxLimitPaymentAll: BigDecimal? = null
    // Bits 21 to 29 track the nine optional figures: a set bit means the value was not seen and
    // should take its default. Bits 0 to 20 are never cleared.
    var mask0 = -1
    // Throws if the next token is not an object start, so a JSON array or null at this position is
    // rejected.
    reader.beginObject()
    // Unknown keys make selectName return -1 and are skipped together with their values, so extra
    // fields do not break parsing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. An unexpected-null error names both the
        // Kotlin property and its JSON key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // There is no null check and no mask bit here, so an absent key and a JSON null both leave
        // name null.
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> embossedName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("embossedName", "embossed_name", reader)
        3 -> maskedPan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maskedPan",
            "masked_pan", reader)
        // The JSON key expiry_date lands in expiryDateString and is kept as raw text rather than
        // parsed through the Date adapter.
        4 -> expiryDateString = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expiryDateString", "expiry_date", reader)
        5 -> willExpireSoon = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("willExpireSoon", "will_expire_soon", reader)
        // state is decoded by whatever adapter moshi provides for WalletCardStatus.
        6 -> state = walletCardStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
            "state", reader)
        // Each of the five card flags is required; a JSON null throws with an error naming that
        // flag.
        7 -> atm = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atm", "atm",
            reader)
        8 -> nfc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nfc", "nfc",
            reader)
        9 -> online = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("online",
            "online", reader)
        10 -> foreign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreign",
            "foreign", reader)
        11 -> virtual = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("virtual",
            "virtual", reader)
        // From here through index 20 every figure is required, so a JSON null throws as soon as it
        // is read.
        12 -> limitAtmWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("limitAtmWeek", "limit_atm_week", reader)
        13 -> totalAtmWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalAtmWeek", "total_atm_week", reader)
        14 -> maxLimitAtmWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maxLimitAtmWeek", "max_limit_atm_week", reader)
        15 -> limitPaymentWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("limitPaymentWeek", "limit_payment_week", reader)
        16 -> totalPaymentWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalPaymentWeek", "total_payment_week", reader)
        17 -> maxLimitPaymentWeek = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maxLimitPaymentWeek", "max_limit_payment_week", reader)
        18 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        19 -> sendAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendAt",
            "send_at", reader)
        20 -> receivedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedAt",
            "received_at", reader)
        21 -> {
          // A JSON null here still clears bit 21, so an explicit null replaces the default, while
          // an absent key leaves the bit set.
          limitPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          totalPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          maxLimitPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 23).inv()
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          limitPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 24).inv()
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          totalPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          maxLimitPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 26).inv()
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          // Each optional branch pairs a value with its own bit. Copying a branch without changing
          // the constant would mark the wrong field as seen.
          limitPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 27).inv()
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          totalPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 28).inv()
          mask0 = mask0 and 0xefffffff.toInt()
        }
        // Bit 29 is the highest in use. Bits 30 and 31 stay set in every case, which is why the
        // target constant starts with 0xc.
        29 -> {
          maxLimitPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 29).inv()
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed first, so a malformed document fails as a reader error before any
    // missing key is reported.
    reader.endObject()
    // 0xc01fffff is -1 with bits 21 to 29 cleared. Example: if only limit_payment_day is missing,
    // mask0 is 0xc03fffff with bit 21 set, so the defaults path gives that field its declared
    // default. On either path, presence checks run in argument order, so with several keys absent
    // the error names the earliest, such as id before state.
    if (mask0 == 0xc01fffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletCard(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name,
          embossedName = embossedName ?: throw Util.missingProperty("embossedName", "embossed_name",
              reader),
          maskedPan = maskedPan ?: throw Util.missingProperty("maskedPan", "masked_pan", reader),
          expiryDateString = expiryDateString ?: throw Util.missingProperty("expiryDateString",
              "expiry_date", reader),
          willExpireSoon = willExpireSoon ?: throw Util.missingProperty("willExpireSoon",
              "will_expire_soon", reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          atm = atm ?: throw Util.missingProperty("atm", "atm", reader),
          nfc = nfc ?: throw Util.missingProperty("nfc", "nfc", reader),
          online = online ?: throw Util.missingProperty("online", "online", reader),
          foreign = foreign ?: throw Util.missingProperty("foreign", "foreign", reader),
          virtual = virtual ?: throw Util.missingProperty("virtual", "virtual", reader),
          limitAtmWeek = limitAtmWeek ?: throw Util.missingProperty("limitAtmWeek",
              "limit_atm_week", reader),
          totalAtmWeek = totalAtmWeek ?: throw Util.missingProperty("totalAtmWeek",
              "total_atm_week", reader),
          maxLimitAtmWeek = maxLimitAtmWeek ?: throw Util.missingProperty("maxLimitAtmWeek",
              "max_limit_atm_week", reader),
          limitPaymentWeek = limitPaymentWeek ?: throw Util.missingProperty("limitPaymentWeek",
              "limit_payment_week", reader),
          totalPaymentWeek = totalPaymentWeek ?: throw Util.missingProperty("totalPaymentWeek",
              "total_payment_week", reader),
          maxLimitPaymentWeek = maxLimitPaymentWeek ?:
              throw Util.missingProperty("maxLimitPaymentWeek", "max_limit_payment_week", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          sendAt = sendAt ?: throw Util.missingProperty("sendAt", "send_at", reader),
          receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "received_at",
              reader),
          limitPaymentDay = limitPaymentDay,
          totalPaymentDay = totalPaymentDay,
          maxLimitPaymentDay = maxLimitPaymentDay,
          limitPaymentMonth = limitPaymentMonth,
          totalPaymentMonth = totalPaymentMonth,
          maxLimitPaymentMonth = maxLimitPaymentMonth,
          limitPaymentAll = limitPaymentAll,
          totalPaymentAll = totalPaymentAll,
          maxLimitPaymentAll = maxLimitPaymentAll
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletCard> = this.constructorRef ?:
          WalletCard::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, WalletCardStatus::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Date::class.java, Date::class.java, Date::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments mirror the parameter types above: thirty data values, then mask0 and a null
      // marker. Unseen optional figures are passed as null, and their set bits make the
      // constructor replace them with defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          embossedName ?: throw Util.missingProperty("embossedName", "embossed_name", reader),
          maskedPan ?: throw Util.missingProperty("maskedPan", "masked_pan", reader),
          expiryDateString ?: throw Util.missingProperty("expiryDateString", "expiry_date", reader),
          willExpireSoon ?: throw Util.missingProperty("willExpireSoon", "will_expire_soon",
              reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          atm ?: throw Util.missingProperty("atm", "atm", reader),
          nfc ?: throw Util.missingProperty("nfc", "nfc", reader),
          online ?: throw Util.missingProperty("online", "online", reader),
          foreign ?: throw Util.missingProperty("foreign", "foreign", reader),
          virtual ?: throw Util.missingProperty("virtual", "virtual", reader),
          limitAtmWeek ?: throw Util.missingProperty("limitAtmWeek", "limit_atm_week", reader),
          totalAtmWeek ?: throw Util.missingProperty("totalAtmWeek", "total_atm_week", reader),
          maxLimitAtmWeek ?: throw Util.missingProperty("maxLimitAtmWeek", "max_limit_atm_week",
              reader),
          limitPaymentWeek ?: throw Util.missingProperty("limitPaymentWeek", "limit_payment_week",
              reader),
          totalPaymentWeek ?: throw Util.missingProperty("totalPaymentWeek", "total_payment_week",
              reader),
          maxLimitPaymentWeek ?: throw Util.missingProperty("maxLimitPaymentWeek",
              "max_limit_payment_week", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          sendAt ?: throw Util.missingProperty("sendAt", "send_at", reader),
          receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader),
          limitPaymentDay,
          totalPaymentDay,
          maxLimitPaymentDay,
          limitPaymentMonth,
          totalPaymentMonth,
          maxLimitPaymentMonth,
          limitPaymentAll,
          totalPaymentAll,
          maxLimitPaymentAll,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is refused; wrap the adapter with nullSafe() to write JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCard?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order, so a read followed by a write keeps the field order
    // stable, although unknown input keys are dropped.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    // name goes through the nullable adapter, so a null name is written as a null value rather
    // than throwing.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("embossed_name")
    stringAdapter.toJson(writer, value_.embossedName)
    writer.name("masked_pan")
    stringAdapter.toJson(writer, value_.maskedPan)
    writer.name("expiry_date")
    stringAdapter.toJson(writer, value_.expiryDateString)
    writer.name("will_expire_soon")
    booleanAdapter.toJson(writer, value_.willExpireSoon)
    writer.name("state")
    walletCardStatusAdapter.toJson(writer, value_.state)
    writer.name("atm")
    booleanAdapter.toJson(writer, value_.atm)
    writer.name("nfc")
    booleanAdapter.toJson(writer, value_.nfc)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.name("foreign")
    booleanAdapter.toJson(writer, value_.foreign)
    writer.name("virtual")
    booleanAdapter.toJson(writer, value_.virtual)
    writer.name("limit_atm_week")
    // The weekly figures go through the non-null BigDecimal adapter, matching how fromJson
    // requires them.
    bigDecimalAdapter.toJson(writer, value_.limitAtmWeek)
    writer.name("total_atm_week")
    bigDecimalAdapter.toJson(writer, value_.totalAtmWeek)
    writer.name("max_limit_atm_week")
    bigDecimalAdapter.toJson(writer, value_.maxLimitAtmWeek)
    writer.name("limit_payment_week")
    bigDecimalAdapter.toJson(writer, value_.limitPaymentWeek)
    writer.name("total_payment_week")
    bigDecimalAdapter.toJson(writer, value_.totalPaymentWeek)
    writer.name("max_limit_payment_week")
    bigDecimalAdapter.toJson(writer, value_.maxLimitPaymentWeek)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.createdAt)
    writer.name("send_at")
    dateAdapter.toJson(writer, value_.sendAt)
    writer.name("received_at")
    dateAdapter.toJson(writer, value_.receivedAt)
    // The nine optional figures are written even when null; whether a null key then appears
    // depends on the writer's serializeNulls setting.
    writer.name("limit_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentDay)
    writer.name("total_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.totalPaymentDay)
    writer.name("max_limit_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.maxLimitPaymentDay)
    writer.name("limit_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentMonth)
    writer.name("total_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.totalPaymentMonth)
    writer.name("max_limit_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.maxLimitPaymentMonth)
    writer.name("limit_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentAll)
    writer.name("total_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.totalPaymentAll)
    writer.name("max_limit_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.maxLimitPaymentAll)
    writer.endObject()
  }
}
