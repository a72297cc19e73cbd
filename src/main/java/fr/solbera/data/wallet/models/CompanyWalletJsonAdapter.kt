/*
 * Converts CompanyWallet objects to and from JSON with the keys status, is_creation,
 * has_remediation and can_postpone_remediation. fromJson reads the three boolean flags into locals
 * and clears one mask bit for each flag it finds. It then calls the constructor directly when all
 * three appeared, or a cached reflective defaults constructor otherwise, so missing flags take
 * their declared defaults. status has no bit and is null when absent. toJson writes the four keys
 * back in the same order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CompanyWalletJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompanyWallet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "is_creation",
      "has_remediation", "can_postpone_remediation")

  private val nullableCompanyWalletStatusAdapter: JsonAdapter<CompanyWalletStatus?> =
      moshi.adapter(CompanyWalletStatus::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCreation")

  @Volatile
  private var constructorRef: Constructor<CompanyWallet>? = null

  /**
   * 35 is the exact length of the result: a 21-character prefix, the 13-character type name and
   * one parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CompanyWallet").append(')') }

  public override fun fromJson(reader: JsonReader): CompanyWallet {
    var status: CompanyWalletStatus? = null
    // The flags start as false rather than null because the reflective constructor takes primitive
    // boolean parameters. A missing flag still needs a non-null placeholder, which the constructor
    // replaces with its default because that flag's mask bit stays set.
    var isCreation: Boolean? = false
    var hasRemediation: Boolean? = false
    var canPostPoneRemediation: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // status is stored as read, so an explicit JSON null and a missing key both give null.
        0 -> status = nullableCompanyWalletStatusAdapter.fromJson(reader)
        1 -> {
          // A JSON null here is rejected with an error naming both the property and the key,
          // rather than being treated like a missing flag.
          isCreation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCreation",
              "is_creation", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hasRemediation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasRemediation", "has_remediation", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          canPostPoneRemediation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("canPostPoneRemediation", "can_postpone_remediation",
              reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 has exactly bits 1 to 3 cleared. Example: with status and is_creation only, just
    // bit 1 is cleared, leaving 0xfffffffd, so the reflective branch gives has_remediation and
    // can_postpone_remediation their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  CompanyWallet(
          status = status,
          isCreation = isCreation as Boolean,
          hasRemediation = hasRemediation as Boolean,
          canPostPoneRemediation = canPostPoneRemediation as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CompanyWallet> = this.constructorRef ?:
          CompanyWallet::class.java.getDeclaredConstructor(CompanyWalletStatus::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the parameter types given to getDeclaredConstructor, ending
      // with the mask and the null marker.
      return localConstructor.newInstance(
          status,
          isCreation,
          hasRemediation,
          canPostPoneRemediation,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CompanyWallet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableCompanyWalletStatusAdapter.toJson(writer, value_.status)
    writer.name("is_creation")
    booleanAdapter.toJson(writer, value_.isCreation)
    writer.name("has_remediation")
    booleanAdapter.toJson(writer, value_.hasRemediation)
    writer.name("can_postpone_remediation")
    booleanAdapter.toJson(writer, value_.canPostPoneRemediation)
    writer.endObject()
  }
}
