/*
 * Converts BillerConnection to and from a JSON object keyed id, name, status,
 * synchronization_date, fields, biller and authorization_url. id, name, status and biller are
 * required and throw when null or missing. status, biller, the date and the list are decoded by
 * adapters the given Moshi supplies for StatusType, Biller, Date and List of BillerField. The
 * three nullable fields are tracked in mask0: absent keys get the class defaults through a cached
 * reflective constructor, while a payload carrying all three uses the plain constructor.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class BillerConnectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillerConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "status",
      "synchronization_date", "fields", "biller", "authorization_url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * How a status value becomes a StatusType is left to whatever adapter the Moshi instance returns
   * for that type.
   */
  private val statusTypeAdapter: JsonAdapter<BillerConnection.StatusType> =
      moshi.adapter(BillerConnection.StatusType::class.java, emptySet(), "status")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "synchronizationDate")

  private val nullableListOfBillerFieldAdapter: JsonAdapter<List<BillerField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BillerField::class.java),
      emptySet(), "fields")

  private val billerAdapter: JsonAdapter<Biller> = moshi.adapter(Biller::class.java, emptySet(),
      "biller")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorizationUrl")

  @Volatile
  private var constructorRef: Constructor<BillerConnection>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BillerConnection").append(')') }

  public override fun fromJson(reader: JsonReader): BillerConnection {
    var id: Long? = null
    var name: String? = null
    var status: BillerConnection.StatusType? = null
    var synchronizationDate: Date? = null
    var fields: List<BillerField>? = null
    var biller: Biller? = null
    var authorizationUrl: String? = null
    // Bits 3, 4 and 6 belong to synchronizationDate, fields and authorizationUrl; bits 0, 1, 2 and
    // 5 belong to required parameters and stay set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> status = statusTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> {
          synchronizationDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fields = nullableListOfBillerFieldAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // biller must be present and non-null, so a connection cannot be decoded without its
        // nested biller object.
        5 -> biller = billerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("biller",
            "biller", reader)
        6 -> {
          authorizationUrl = nullableStringAdapter.fromJson(reader)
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
    // 0xffffffa7 is -1 with bits 3, 4 and 6 cleared (0xff minus 0x08, 0x10 and 0x40 gives 0xa7). A
    // payload lacking authorization_url leaves bit 6 set, mask0 becomes 0xffffffe7, and the
    // reflective branch runs.
    if (mask0 == 0xffffffa7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BillerConnection(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          synchronizationDate = synchronizationDate,
          fields = fields,
          biller = biller ?: throw Util.missingProperty("biller", "biller", reader),
          authorizationUrl = authorizationUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BillerConnection> = this.constructorRef ?:
          BillerConnection::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, BillerConnection.StatusType::class.java, Date::class.java,
          List::class.java, Biller::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The looked-up parameter list mirrors the seven properties in order, followed by the Int
      // mask and the marker type, so changing the class's constructor requires changing that list.
      // Required values are checked again here in the order id, name, status, biller, and the
      // first missing one is reported.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          synchronizationDate,
          fields,
          biller ?: throw Util.missingProperty("biller", "biller", reader),
          authorizationUrl,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all seven keys in options order; a null synchronizationDate, fields or authorizationUrl
   * is still named and handed to its nullable adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: BillerConnection?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("status")
    statusTypeAdapter.toJson(writer, value_.status)
    writer.name("synchronization_date")
    nullableDateAdapter.toJson(writer, value_.synchronizationDate)
    writer.name("fields")
    nullableListOfBillerFieldAdapter.toJson(writer, value_.fields)
    writer.name("biller")
    billerAdapter.toJson(writer, value_.biller)
    writer.name("authorization_url")
    nullableStringAdapter.toJson(writer, value_.authorizationUrl)
    writer.endObject()
  }
}
