/*
 * Converts TransferPost to and from a JSON object whose keys partly differ from the property
 * names: frequency is "recurrency", beneficiaryMustBeNotified is "notify", and the dates use snake
 * case. Reading matches each key by its index in options and hands each value to a per-type
 * adapter taken from the Moshi instance. It then builds the object directly or through a
 * reflectively found defaults constructor, depending on which defaulted keys were seen. Writing
 * emits all nine keys in a fixed order through the same adapters, and the cached constructor is
 * the only mutable state.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class TransferPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferPost>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson; a key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "beneficiary", "amount",
      "label", "start_date", "end_date", "recurrency", "documents", "notify")

  /**
   * The last argument is the property name Moshi reports in errors; the boxed Long type lets id be
   * null when read and written.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "beneficiary")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * The SerializeNull qualifier is part of the lookup, so Moshi returns the adapter registered for
   * String with that annotation instead of the plain String adapter; end_date is looked up the
   * same way.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "label")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  private val nullableDateAtSerializeNullAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, setOf(SerializeNull()), "endDate")

  private val transferFrequencyAdapter: JsonAdapter<TransferFrequency> =
      moshi.adapter(TransferFrequency::class.java, emptySet(), "frequency")

  private val nullableListOfTransferDocumentPostAdapter: JsonAdapter<List<TransferDocumentPost>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransferDocumentPost::class.java),
      emptySet(), "documents")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "beneficiaryMustBeNotified")

  @Volatile
  private var constructorRef: Constructor<TransferPost>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TransferPost").append(')') }

  public override fun fromJson(reader: JsonReader): TransferPost {
    var id: Long? = null
    var beneficiary: Long? = null
    var amount: BigDecimal? = null
    var label: String? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var frequency: TransferFrequency? = null
    var documents: List<TransferDocumentPost>? = null
    // Starts at false so that a non-null value can be handed to the primitive boolean parameter of
    // the defaults constructor when "notify" is absent.
    var beneficiaryMustBeNotified: Boolean? = false
    // -1 has every bit set; bit 7 (documents) and bit 8 (notify) are cleared when their keys are
    // read, and any bit still set makes the defaults constructor use that parameter's declared
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        // A present but null value for a required key fails here with unexpectedNull; an absent
        // key fails after the object ends with missingProperty.
        1 -> beneficiary = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beneficiary",
            "beneficiary", reader)
        2 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> label = nullableStringAtSerializeNullAdapter.fromJson(reader)
        4 -> startDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)
        5 -> endDate = nullableDateAtSerializeNullAdapter.fromJson(reader)
        6 -> frequency = transferFrequencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("frequency", "recurrency", reader)
        7 -> {
          // An explicit JSON null still clears bit 7, so null is passed instead of the declared
          // default.
          documents = nullableListOfTransferDocumentPostAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          beneficiaryMustBeNotified = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("beneficiaryMustBeNotified", "notify", reader)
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
    // Worked case: reading both "documents" and "notify" leaves -1 with bits 7 and 8 cleared,
    // which is 0xfffffe7f, so the primary constructor runs; with "notify" absent, mask0 is
    // 0xffffff7f and the reflective path supplies its default.
    if (mask0 == 0xfffffe7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransferPost(
          id = id,
          beneficiary = beneficiary ?: throw Util.missingProperty("beneficiary", "beneficiary",
              reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          label = label,
          startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
          endDate = endDate,
          frequency = frequency ?: throw Util.missingProperty("frequency", "recurrency", reader),
          documents = documents,
          beneficiaryMustBeNotified = beneficiaryMustBeNotified as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransferPost> = this.constructorRef ?:
          TransferPost::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaPrimitiveType, BigDecimal::class.java, String::class.java,
          Date::class.java, Date::class.java, TransferFrequency::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter types given to getDeclaredConstructor, with mask0 and
      // a null marker filling the last two slots.
      return localConstructor.newInstance(
          id,
          beneficiary ?: throw Util.missingProperty("beneficiary", "beneficiary", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          label,
          startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
          endDate,
          frequency ?: throw Util.missingProperty("frequency", "recurrency", reader),
          documents,
          beneficiaryMustBeNotified,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Keys are written in the order of the calls below, each followed by its value through the
   * matching adapter; whether a null id, label, end date or documents value keeps its key depends
   * on the writer's null setting and on the adapter chosen for it.
   */
  public override fun toJson(writer: JsonWriter, value_: TransferPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("beneficiary")
    longAdapter.toJson(writer, value_.beneficiary)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("label")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.label)
    writer.name("start_date")
    dateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableDateAtSerializeNullAdapter.toJson(writer, value_.endDate)
    writer.name("recurrency")
    transferFrequencyAdapter.toJson(writer, value_.frequency)
    writer.name("documents")
    nullableListOfTransferDocumentPostAdapter.toJson(writer, value_.documents)
    writer.name("notify")
    booleanAdapter.toJson(writer, value_.beneficiaryMustBeNotified)
    writer.endObject()
  }
}
