/*
 * Converts ContractTrialRefusals to and from a JSON object whose refusal_dates array goes through
 * the List<Date> adapter taken from Moshi. While reading, fromJson records in a bit mask whether
 * the key appeared. It then builds the object with the plain constructor, or, when the key was
 * absent, with the class's defaults constructor so that refusalDates takes its empty-list default.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class ContractTrialRefusalsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContractTrialRefusals>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refusal_dates")

  private val listOfDateAdapter: JsonAdapter<List<Date>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Date::class.java), emptySet(),
      "refusalDates")

  /**
   * Holds the reflective constructor after its first lookup, so later reads skip
   * getDeclaredConstructor; it is volatile so a value stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ContractTrialRefusals>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ContractTrialRefusals").append(')') }

  public override fun fromJson(reader: JsonReader): ContractTrialRefusals {
    var refusalDates: List<Date>? = null
    // Each set bit means "use the default" for that parameter; bit 0 belongs to refusalDates.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Reading the key, even as an empty array, clears bit 0: -1 and 0xfffffffe gives
        // 0xfffffffe. An explicit null is rejected rather than replaced by the default.
        0 -> {
          refusalDates = listOfDateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("refusalDates", "refusal_dates", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffffe only when refusal_dates was read; otherwise mask0 is still -1 and
    // refusalDates is still null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  ContractTrialRefusals(
          refusalDates = refusalDates as List<Date>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContractTrialRefusals> = this.constructorRef ?:
          ContractTrialRefusals::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passes the null refusalDates with mask -1, so the defaults constructor puts in the empty
      // list.
      return localConstructor.newInstance(
          refusalDates,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ContractTrialRefusals?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refusal_dates")
    listOfDateAdapter.toJson(writer, value_.refusalDates)
    writer.endObject()
  }
}
