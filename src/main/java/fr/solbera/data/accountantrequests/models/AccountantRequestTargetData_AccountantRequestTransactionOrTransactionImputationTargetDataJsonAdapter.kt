/*
 * Reads and writes the transaction-or-imputation target data: three required properties (wording,
 * amount, realization date) and five optional ones with defaults. fromJson matches keys by index
 * and decodes each value with its own adapter, clearing a bit in mask0 for each optional key it
 * sees. After endObject it checks the required locals and builds the object. It uses the direct
 * constructor when all five optional keys appeared, and otherwise the cached reflective defaults
 * constructor with the mask. toJson writes all eight keys in options order.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.MessagingThreadShort
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class
    AccountantRequestTargetData_AccountantRequestTransactionOrTransactionImputationTargetDataJsonAdapter(
  moshi: Moshi,
) :
    JsonAdapter<AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData>()
    {
  // Several JSON names differ from the properties they fill: label fills thirdParty, threads fills
  // messagingThreads and main_bank_transaction_id fills parentTransactionId. Each index is also
  // the bit number used in mask0.
  private val options: JsonReader.Options = JsonReader.Options.of("wording", "amount",
      "realization_date", "imputations", "label", "tags", "threads", "main_bank_transaction_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wording")

  // These first three adapters are non-null, so a JSON null for wording, amount or
  // realization_date fails immediately in fromJson.
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  // The list adapters are nullable, so an imputations value of null is kept as null. They are
  // built from parameterized List types, so each element goes through the adapter of its own model
  // type.
  private val nullableListOfBankTransactionImputationAdapter:
      JsonAdapter<List<BankTransactionImputation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BankTransactionImputation::class.java), emptySet(), "imputations")

  private val nullableThirdPartyAdapter: JsonAdapter<ThirdParty?> =
      moshi.adapter(ThirdParty::class.java, emptySet(), "thirdParty")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val nullableListOfMessagingThreadShortAdapter: JsonAdapter<List<MessagingThreadShort>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessagingThreadShort::class.java),
      emptySet(), "messagingThreads")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentTransactionId")

  // Cached after the first read that lacks an optional key. Because it is @Volatile, a thread
  // either sees the stored constructor or repeats the lookup.
  @Volatile
  private var constructorRef:
      Constructor<AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData>?
      = null

  public override fun toString(): String = buildString(111) {
      append("GeneratedJsonAdapter(").append("AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData {
    var wording: String? = null
    var amount: BigDecimal? = null
    var realizationDate: Date? = null
    var imputations: List<BankTransactionImputation>? = null
    var thirdParty: ThirdParty? = null
    var tags: List<Tag>? = null
    var messagingThreads: List<MessagingThreadShort>? = null
    var parentTransactionId: Long? = null
    // Only bits 3 to 7 are ever cleared. Bits 0 to 2 belong to the required properties, which have
    // no defaults and are checked by null instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For the required keys a repeated key keeps its last value. A null value fails through
        // unexpectedNull with both the property name and the JSON key.
        0 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        1 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        2 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "realization_date", reader)
        3 -> {
          // The bit is cleared whenever the key is present, even with a null value, so an explicit
          // null overrides the default while absence keeps it.
          imputations = nullableListOfBankTransactionImputationAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // The label value is decoded as a ThirdParty object by that type's own adapter.
          thirdParty = nullableThirdPartyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tags = nullableListOfTagAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          messagingThreads = nullableListOfMessagingThreadShortAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // main_bank_transaction_id, when present, is stored as parentTransactionId, and a null
          // value is allowed.
          parentTransactionId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff07 is -1 with bits 3 through 7 cleared, meaning all five optional keys were present.
    // Example: wording, amount, realization_date and tags only give mask0 = 0xffffffdf. The
    // reflective branch then runs and imputations, thirdParty, messagingThreads and
    // parentTransactionId take their defaults.
    if (mask0 == 0xffffff07.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData(
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate",
              "realization_date", reader),
          imputations = imputations,
          thirdParty = thirdParty,
          tags = tags,
          messagingThreads = messagingThreads,
          parentTransactionId = parentTransactionId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor:
          Constructor<AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData>
          = this.constructorRef ?:
          AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData::class.java.getDeclaredConstructor(String::class.java,
          BigDecimal::class.java, Date::class.java, List::class.java, ThirdParty::class.java,
          List::class.java, List::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The lookup lists List three times because generic types are erased, and its order must
      // match the constructor's parameters. A new property needs updating options, the mask
      // constants, that lookup and these arguments together. The required properties are checked
      // here in the order wording, amount, realizationDate, so only the first missing one is
      // reported.
      return localConstructor.newInstance(
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          realizationDate ?: throw Util.missingProperty("realizationDate", "realization_date",
              reader),
          imputations,
          thirdParty,
          tags,
          messagingThreads,
          parentTransactionId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData?):
      Unit {
    // Only non-null values are written. Null must be handled by the nullSafe wrapper before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("realization_date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("imputations")
    nullableListOfBankTransactionImputationAdapter.toJson(writer, value_.imputations)
    // The JSON key label carries thirdParty, mirroring index 4 in options, so a reader of this
    // output maps it back to thirdParty.
    writer.name("label")
    nullableThirdPartyAdapter.toJson(writer, value_.thirdParty)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value_.tags)
    writer.name("threads")
    nullableListOfMessagingThreadShortAdapter.toJson(writer, value_.messagingThreads)
    // Written last, as parentTransactionId. Whether a null value emits this key depends on the
    // writer's serializeNulls setting.
    writer.name("main_bank_transaction_id")
    nullableLongAdapter.toJson(writer, value_.parentTransactionId)
    writer.endObject()
  }
}
