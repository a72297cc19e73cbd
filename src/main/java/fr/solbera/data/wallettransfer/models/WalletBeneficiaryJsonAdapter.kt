/*
 * Reads and writes WalletBeneficiary as a JSON object with thirteen keys, each mapped to a
 * constructor parameter through the options table and one of seven delegate adapters. fromJson
 * collects values into locals and records in mask0 which defaulted parameters appeared. When all
 * of them appeared it calls the constructor directly; otherwise it calls the default-argument
 * constructor through reflection and passes mask0, so that absent parameters take their declared
 * defaults. toJson writes all thirteen keys in options order.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor

public class WalletBeneficiaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletBeneficiary>() {
  /**
   * selectName returns the index into this list. The mask bits set in fromJson follow constructor
   * parameter positions, which this list matches, so reordering keys means renumbering both the
   * when branches and the mask constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "iban", "bic",
      "rib", "treezor_beneficiary_id", "bank", "has_wallet_payouts", "is_personal_beneficiary",
      "acronym", "color", "email", "notify")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  private val nullableRibAdapter: JsonAdapter<Rib?> = moshi.adapter(Rib::class.java, emptySet(),
      "rib")

  private val nullableWalletBeneficiaryBankAdapter: JsonAdapter<WalletBeneficiaryBank?> =
      moshi.adapter(WalletBeneficiaryBank::class.java, emptySet(), "bank")

  /**
   * One instance serves all three Boolean properties. Each caller turns a null result into
   * unexpectedNull, so JSON null is rejected for these keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasWalletTransfers")

  /**
   * Looked up with a SerializeNull annotation instance, so email reads and writes through whatever
   * adapter Moshi resolves for that qualifier, not the plain nullable string adapter.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "email")

  @Volatile
  private var constructorRef: Constructor<WalletBeneficiary>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WalletBeneficiary").append(')') }

  public override fun fromJson(reader: JsonReader): WalletBeneficiary {
    var id: Long? = null
    var name: String? = null
    var iban: String? = null
    var bic: String? = null
    var rib: Rib? = null
    var treezorBeneficiaryId: Long? = null
    var bank: WalletBeneficiaryBank? = null
    // Boolean slots start at false, not null, because the reflective constructor takes primitive
    // booleans and cannot unbox null. When the key is absent its mask bit stays set, and the
    // constructor replaces this placeholder with the declared default.
    var hasWalletTransfers: Boolean? = false
    var isPersonalBeneficiary: Boolean? = false
    var acronym: String? = null
    var color: String? = null
    var email: String? = null
    var mustBeNotified: Boolean? = false
    // Bit n set means parameter n was not read and should take its default. Starting at -1 marks
    // every parameter as defaulted, and each branch clears its own bit once a value is read. name
    // (bit 1) and bank (bit 6) are never cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          iban = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bic = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          rib = nullableRibAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          treezorBeneficiaryId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        // bank leaves mask0 untouched, so an absent bank is simply null.
        6 -> bank = nullableWalletBeneficiaryBankAdapter.fromJson(reader)
        7 -> {
          // JSON null on has_wallet_payouts is rejected here, even though an absent key is allowed
          // and falls back to the default.
          hasWalletTransfers = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasWalletTransfers", "has_wallet_payouts", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          isPersonalBeneficiary = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isPersonalBeneficiary", "is_personal_beneficiary", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          acronym = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          color = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          email = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          mustBeNotified = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mustBeNotified", "notify", reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked value: clearing bits 0, 2–5 and 7–12 from -1 removes 0x1FBD and leaves 0xFFFFE042, in
    // which only bits 1 and 6 remain. Equality therefore means every defaulted key was present.
    // One missing key, such as color, leaves bit 10 set and sends control to the reflective
    // branch.
    if (mask0 == 0xffffe042.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletBeneficiary(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          iban = iban,
          bic = bic,
          rib = rib,
          treezorBeneficiaryId = treezorBeneficiaryId,
          bank = bank,
          hasWalletTransfers = hasWalletTransfers as Boolean,
          isPersonalBeneficiary = isPersonalBeneficiary as Boolean,
          acronym = acronym,
          color = color,
          email = email,
          mustBeNotified = mustBeNotified as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletBeneficiary> = this.constructorRef ?:
          WalletBeneficiary::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Rib::class.java,
          Long::class.javaObjectType, WalletBeneficiaryBank::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 and a null marker. For each set
      // bit the constructor ignores the passed placeholder (null or false) and computes the
      // default instead. name is checked first, so a missing name throws before any reflection.
      return localConstructor.newInstance(
          id,
          name ?: throw Util.missingProperty("name", "name", reader),
          iban,
          bic,
          rib,
          treezorBeneficiaryId,
          bank,
          hasWalletTransfers,
          isPersonalBeneficiary,
          acronym,
          color,
          email,
          mustBeNotified,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every key is written even when its value is null. Whether that null appears in the output is
   * decided by the writer's serializeNulls setting and by each field's adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletBeneficiary?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("rib")
    nullableRibAdapter.toJson(writer, value_.rib)
    writer.name("treezor_beneficiary_id")
    nullableLongAdapter.toJson(writer, value_.treezorBeneficiaryId)
    writer.name("bank")
    nullableWalletBeneficiaryBankAdapter.toJson(writer, value_.bank)
    writer.name("has_wallet_payouts")
    booleanAdapter.toJson(writer, value_.hasWalletTransfers)
    writer.name("is_personal_beneficiary")
    booleanAdapter.toJson(writer, value_.isPersonalBeneficiary)
    writer.name("acronym")
    nullableStringAdapter.toJson(writer, value_.acronym)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("email")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.email)
    writer.name("notify")
    booleanAdapter.toJson(writer, value_.mustBeNotified)
    writer.endObject()
  }
}
