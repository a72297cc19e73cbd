/*
 * Converts ThirdParty to and from a JSON object with six keys, where client maps to customer and
 * disabled_by maps to isDisabledBy. Each known key is read with its own adapter and clears one bit
 * of a mask, so after the object ends the mask shows which parameters arrived. If all six arrived,
 * the constructor is called directly. Otherwise a reflectively found defaults constructor, cached
 * in constructorRef, receives the mask and fills the absent ones. Writing goes through the same
 * six keys in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class ThirdPartyJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdParty>() {
  /**
   * A name's position here is both the index selectName returns and the bit its case clears, from
   * id as bit 0 to disabled_by as bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "client", "color", "acronym",
      "disabled_by")


  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")


  /**
   * This adapter is non-nullable, which makes label the one key whose JSON null is rejected while
   * reading.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")


  private val nullableThirdPartyCustomerAdapter: JsonAdapter<ThirdPartyCustomer?> =
      moshi.adapter(ThirdPartyCustomer::class.java, emptySet(), "customer")


  /**
   * Shared by color and acronym, since both are optional strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "color")


  private val nullableThirdPartyIsDisabledByAdapter: JsonAdapter<ThirdPartyIsDisabledBy?> =
      moshi.adapter(ThirdPartyIsDisabledBy::class.java, emptySet(), "isDisabledBy")


  @Volatile
  private var constructorRef: Constructor<ThirdParty>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ThirdParty").append(')')
    }


  override fun fromJson(reader: JsonReader): ThirdParty {
    reader.beginObject()
    var id: Long? = null
    var label: String? = null
    var customer: ThirdPartyCustomer? = null
    var color: String? = null
    var acronym: String? = null
    var isDisabledBy: ThirdPartyIsDisabledBy? = null
    // -1 has all 32 bits set; only the low six are cleared below, one for each key seen.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A null label fails at once, while an absent label only leaves bit 1 set.
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          customer = nullableThirdPartyCustomerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          acronym = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isDisabledBy = nullableThirdPartyIsDisabledByAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: with all six keys present the mask is 0xffffffc0 and the direct call runs.
    // {"label":"A","id":1} clears only bits 0 and 1, giving 0xfffffffc, so the reflective path
    // runs with bits 2 to 5 set and customer, color, acronym and isDisabledBy take their defaults.
    // The cast of label holds because bit 1 is cleared only after a non-null label was read.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ThirdParty(
          id = id,
          label = label as String,
          customer = customer,
          color = color,
          acronym = acronym,
          isDisabledBy = isDisabledBy
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ThirdParty::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          java.lang.String::class.java,
          ThirdPartyCustomer::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          ThirdPartyIsDisabledBy::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then come the mask and null for the
      // marker parameter.
      return localConstructor.newInstance(
          id,
          label,
          customer,
          color,
          acronym,
          isDisabledBy,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThirdParty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)

    writer.name("label")
    stringAdapter.toJson(writer, value_.label)

    writer.name("client")
    nullableThirdPartyCustomerAdapter.toJson(writer, value_.customer)

    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)

    writer.name("acronym")
    nullableStringAdapter.toJson(writer, value_.acronym)

    writer.name("disabled_by")
    nullableThirdPartyIsDisabledByAdapter.toJson(writer, value_.isDisabledBy)

    writer.endObject()
  }
}
