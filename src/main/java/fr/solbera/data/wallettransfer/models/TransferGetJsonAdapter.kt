/*
 * Maps TransferGet to and from JSON and renames keys such as "recurrency" to frequency and
 * "start_date" to startDate. Every property except documents has a default, so fromJson clears one
 * bit for each defaulted key it reads. Afterwards it chooses between the direct constructor and a
 * cached reflective defaults constructor that fills in whatever was absent. Only documents must be
 * present; currency, startDate and frequency may be absent but must not be JSON null. toJson
 * writes all ten keys in order.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.documents.models.Document
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class TransferGetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferGet>() {
  /**
   * The position of each key here is both the index selectName returns and the bit number used for
   * it in the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "beneficiary", "amount",
      "currency", "label", "documents", "start_date", "end_date", "recurrency",
      "next_transaction_date")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableWalletBeneficiaryAdapter: JsonAdapter<WalletBeneficiary?> =
      moshi.adapter(WalletBeneficiary::class.java, emptySet(), "beneficiary")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val listOfDocumentAdapter: JsonAdapter<List<Document>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Document::class.java), emptySet(),
      "documents")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  /**
   * Shared by endDate and nextTransactionDate, which are both nullable dates.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "endDate")

  private val transferFrequencyAdapter: JsonAdapter<TransferFrequency> =
      moshi.adapter(TransferFrequency::class.java, emptySet(), "frequency")

  @Volatile
  private var constructorRef: Constructor<TransferGet>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TransferGet").append(')') }

  public override fun fromJson(reader: JsonReader): TransferGet {
    var id: Long? = null
    var beneficiary: WalletBeneficiary? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    var label: String? = null
    var documents: List<Document>? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var frequency: TransferFrequency? = null
    var nextTransactionDate: Date? = null
    // Bits 0 to 4 and 6 to 9 cover the defaulted properties. documents, at index 5, has no bit
    // because it has no default and must be present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          beneficiary = nullableWalletBeneficiaryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          label = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // documents is required: a null value fails here, and an absent key fails at construction.
        5 -> documents = listOfDocumentAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        6 -> {
          // startDate may be absent, in which case its bit stays set and the default is used, but
          // an explicit null is rejected at once.
          startDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "start_date", reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          endDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          frequency = transferFrequencyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("frequency", "recurrency", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          nextTransactionDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc20 is -1 with nine bits cleared (0x1 + 0x2 + 0x4 + 0x8 + 0x10 + 0x40 + 0x80 + 0x100
    // + 0x200 = 0x3DF). This branch runs only when all nine defaulted keys were read. The casts
    // then hold because null values for currency, startDate and frequency throw above.
    if (mask0 == 0xfffffc20.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransferGet(
          id = id,
          beneficiary = beneficiary,
          amount = amount,
          currency = currency as String,
          label = label,
          documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
          startDate = startDate as Date,
          endDate = endDate,
          frequency = frequency as TransferFrequency,
          nextTransactionDate = nextTransactionDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransferGet> = this.constructorRef ?:
          TransferGet::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          WalletBeneficiary::class.java, BigDecimal::class.java, String::class.java,
          String::class.java, List::class.java, Date::class.java, Date::class.java,
          TransferFrequency::class.java, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only "documents" and "currency" leaves the mask at 0xfffffff7. Every
      // property other than these two then takes its default, and the nulls passed for them are
      // ignored.
      return localConstructor.newInstance(
          id,
          beneficiary,
          amount,
          currency,
          label,
          documents ?: throw Util.missingProperty("documents", "documents", reader),
          startDate,
          endDate,
          frequency,
          nextTransactionDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Nullable properties are written through their nullable adapters, so whether a key with a null
   * value is emitted depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: TransferGet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("beneficiary")
    nullableWalletBeneficiaryAdapter.toJson(writer, value_.beneficiary)
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("documents")
    listOfDocumentAdapter.toJson(writer, value_.documents)
    writer.name("start_date")
    dateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableDateAdapter.toJson(writer, value_.endDate)
    writer.name("recurrency")
    transferFrequencyAdapter.toJson(writer, value_.frequency)
    writer.name("next_transaction_date")
    nullableDateAdapter.toJson(writer, value_.nextTransactionDate)
    writer.endObject()
  }
}
