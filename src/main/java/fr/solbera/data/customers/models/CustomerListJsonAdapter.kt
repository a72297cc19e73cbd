/*
 * Converts CustomerList values to and from JSON objects with Moshi. fromJson matches each key
 * against the options table and reads its value into a nullable local. It then checks that the
 * required keys were present and builds the object. When both "archived" and "payment_status" were
 * present it uses the ordinary constructor; otherwise it uses the Kotlin defaults constructor,
 * found by reflection and cached in constructorRef. toJson writes the same seven keys in the same
 * order and maps property names back to their JSON keys, such as customerFirstLetters to "slug".
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class CustomerListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerList>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson; "slug" feeds customerFirstLetters and "archived" feeds isArchived.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "balance_including_taxes", "archived", "color", "slug", "payment_status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One adapter serves name, color and slug, and all three reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "balanceIncludingTaxes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isArchived")

  private val nullablePaymentStatusAdapter: JsonAdapter<PaymentStatus?> =
      moshi.adapter(PaymentStatus::class.java, emptySet(), "paymentStatus")

  /**
   * Filled the first time the defaults constructor is needed. It is volatile so other threads see
   * the cached value; if two threads race, the lookup simply runs twice and stores an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CustomerList>? = null

  /**
   * The capacity of 34 is exactly the length of the text built, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CustomerList").append(')') }

  public override fun fromJson(reader: JsonReader): CustomerList {
    var id: Long? = null
    var name: String? = null
    var balanceIncludingTaxes: BigDecimal? = null
    // The false start value matters only on the reflective path with bit 3 still set, and there
    // the constructor applies its own default instead.
    var isArchived: Boolean? = false
    var color: String? = null
    var customerFirstLetters: String? = null
    var paymentStatus: PaymentStatus? = null
    // Every bit starts set. Reading "archived" clears bit 3 and reading "payment_status" clears
    // bit 6, so any bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit null for name, color or slug
      // throws at once with the JSON path.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // An explicit null and an absent key both leave this null; it has no mask bit, so it is
        // always passed exactly as read.
        2 -> balanceIncludingTaxes = nullableBigDecimalAdapter.fromJson(reader)
        3 -> {
          isArchived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArchived",
              "archived", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        5 -> customerFirstLetters = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customerFirstLetters", "slug", reader)
        6 -> {
          paymentStatus = nullablePaymentStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffb7 is -1 with only bits 3 and 6 cleared, meaning both defaulted keys appeared. For
    // example, input with "archived" but no "payment_status" leaves mask0 at 0xfffffff7, so the
    // reflective branch runs with bit 6 set.
    if (mask0 == 0xffffffb7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  CustomerList(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          balanceIncludingTaxes = balanceIncludingTaxes,
          isArchived = isArchived as Boolean,
          color = color ?: throw Util.missingProperty("color", "color", reader),
          customerFirstLetters = customerFirstLetters ?:
              throw Util.missingProperty("customerFirstLetters", "slug", reader),
          paymentStatus = paymentStatus
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomerList> = this.constructorRef ?:
          CustomerList::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, BigDecimal::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, PaymentStatus::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor that takes the seven property types followed by an Int mask and
          // the marker type, the defaults constructor Kotlin provides for parameters with default
          // values.
          this.constructorRef = it }
      // The required keys id, name, color and slug are checked on both paths after the whole
      // object has been consumed, and the first one absent in this argument order is the one
      // reported. The mask is passed as the Int argument, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          balanceIncludingTaxes,
          isArchived,
          color ?: throw Util.missingProperty("color", "color", reader),
          customerFirstLetters ?: throw Util.missingProperty("customerFirstLetters", "slug",
              reader),
          paymentStatus,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CustomerList?): Unit {
    if (value_ == null) {
      // A null input is rejected; a caller that needs null handling wraps the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("balance_including_taxes")
    // For the nullable balance and payment status, the writer's serializeNulls setting decides
    // whether a null is written or the name is dropped.
    nullableBigDecimalAdapter.toJson(writer, value_.balanceIncludingTaxes)
    writer.name("archived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    // customerFirstLetters is written under "slug", the same key fromJson reads it from, so a
    // round trip keeps the value.
    writer.name("slug")
    stringAdapter.toJson(writer, value_.customerFirstLetters)
    writer.name("payment_status")
    nullablePaymentStatusAdapter.toJson(writer, value_.paymentStatus)
    writer.endObject()
  }
}
