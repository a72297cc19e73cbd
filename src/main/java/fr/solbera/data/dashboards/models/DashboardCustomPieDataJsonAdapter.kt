/*
 * Reads and writes DashboardCustomPieData as a JSON object with name, amount and percentage keys.
 * name has a default in the data class, so fromJson records whether it was seen in the bit mask
 * mask0, while amount and percentage are required and non-null. When name was present, the primary
 * constructor is called directly. Otherwise, the Kotlin default-arguments constructor is found by
 * reflection, cached in constructorRef and given the mask, so that it supplies the default for
 * name.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class DashboardCustomPieDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardCustomPieData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "amount", "percentage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "percentage")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads racing on the
   * first lookup may each call getDeclaredConstructor, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardCustomPieData>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardCustomPieData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardCustomPieData {
    var name: String? = null
    var amount: BigDecimal? = null
    var percentage: Float? = null
    // All bits start set, meaning every defaulted parameter counts as missing; bit 0 belongs to
    // name.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        2 -> percentage = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage",
            "percentage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only name's bit is tracked, so 0xfffffffe (-1 with bit 0 cleared) means name was read and no
    // default is needed. Example: input without a name key leaves mask0 at -1, which takes the
    // reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardCustomPieData(
          name = name,
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          percentage = percentage ?: throw Util.missingProperty("percentage", "percentage", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardCustomPieData> = this.constructorRef ?:
          DashboardCustomPieData::class.java.getDeclaredConstructor(String::class.java,
          BigDecimal::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with their declared
      // defaults, so the null passed for name is overwritten while bit 0 is set. A missing amount
      // or percentage still throws while the arguments are built, before the instance is created.
      return localConstructor.newInstance(
          name,
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          percentage ?: throw Util.missingProperty("percentage", "percentage", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardCustomPieData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("percentage")
    floatAdapter.toJson(writer, value_.percentage)
    writer.endObject()
  }
}
