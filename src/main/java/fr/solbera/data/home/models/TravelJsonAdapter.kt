/*
 * Maps a Travel record to and from a JSON object of fourteen keys. Nested values go to adapters
 * for Vehicle, TravelAddress, lists of Tag, BigDecimal and a SerializeDateIso-qualified Date.
 * fromJson reads keys in any order and, in mask0, marks each of the thirteen parameters it tracks;
 * vehicle is not tracked and must always be present. When every tracked key was read it calls the
 * constructor directly; otherwise it calls the default-argument constructor by reflection, cached
 * in constructorRef. toJson writes all fourteen keys in options order.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeDateIso
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class TravelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Travel>() {
  /**
   * Each name's index is its case number in fromJson and, for every key but vehicle, the bit
   * cleared in mask0, so reordering breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "vehicle",
      "vehicle_id", "departure_address", "arrival_company_name", "arrival_address", "round_trip",
      "distance", "comment", "tags", "estimated_amount", "locked", "is_used_by_expense_report")

  /**
   * id is read and written as nullable, so a JSON null id is kept as null rather than rejected,
   * unlike vehicle_id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Passing SerializeDateIso makes moshi return the Date adapter registered for that qualifier
   * rather than the plain one, for both reading and writing date.
   */
  private val dateAtSerializeDateIsoAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      setOf(SerializeDateIso()), "date")

  private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(Vehicle::class.java, emptySet(),
      "vehicle")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "vehicleId")

  /**
   * Shared by departure_address and arrival_address; both accept null.
   */
  private val nullableTravelAddressAdapter: JsonAdapter<TravelAddress?> =
      moshi.adapter(TravelAddress::class.java, emptySet(), "departureAddress")

  /**
   * Shared by arrival_company_name and comment.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "arrivalCompanyName")

  /**
   * Shared by round_trip, locked and is_used_by_expense_report.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRoundTrip")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "distance")

  /**
   * Requested as the parameterized type List<Tag>, so elements go through moshi's Tag adapter. A
   * JSON null for tags throws in fromJson.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "estimatedAmount")

  /**
   * Filled on the first input that lacks a tracked key and reused afterwards. Two threads racing
   * here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Travel>? = null

  /**
   * Capacity 28 matches the result: 21 characters of prefix, 6 for Travel and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Travel").append(')') }

  public override fun fromJson(reader: JsonReader): Travel {
    var id: Long? = null
    var date: Date? = null
    var vehicle: Vehicle? = null
    // vehicleId, isRoundTrip, distance, locked and isUsedByExpenseReport start at zero values
    // because the reflective call cannot pass null to a primitive parameter. When their mask bit
    // is still set, the defaults constructor ignores these values.
    var vehicleId: Long? = 0L
    var departureAddress: TravelAddress? = null
    var arrivalCompanyName: String? = null
    var arrivalAddress: TravelAddress? = null
    var isRoundTrip: Boolean? = false
    var distance: Int? = 0
    var comment: String? = null
    var tags: List<Tag>? = null
    var estimatedAmount: BigDecimal? = null
    var locked: Boolean? = false
    var isUsedByExpenseReport: Boolean? = false
    // Every bit starts set, and each key read except vehicle clears the bit for its parameter
    // position, so bit 2 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null still clears the bit, so the key counts as present and null replaces
          // the default; only an absent key gets the default. The same holds for
          // departure_address, arrival_company_name, arrival_address and comment.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          date = dateAtSerializeDateIsoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
              "date", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // No bit is cleared for vehicle; whether it was present is checked only when the object is
        // built.
        2 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle",
            "vehicle", reader)
        3 -> {
          vehicleId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId",
              "vehicle_id", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          departureAddress = nullableTravelAddressAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          arrivalCompanyName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          arrivalAddress = nullableTravelAddressAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isRoundTrip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRoundTrip",
              "round_trip", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
              "distance", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A JSON null for tags throws, but an absent tags key leaves bit 10 set so the default
          // applies.
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          estimatedAmount = bigDecimalAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("estimatedAmount", "estimated_amount", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          locked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locked", "locked",
              reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          isUsedByExpenseReport = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isUsedByExpenseReport", "is_used_by_expense_report",
              reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc004 is -1 with bits 0 to 13 cleared except bit 2, which belongs to vehicle, so it
    // means every key other than vehicle was read. Omitting only comment, for example, leaves bit
    // 9 set, giving 0xffffc204 and the reflective branch.
    if (mask0 == 0xffffc004.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Travel(
          id = id,
          date = date as Date,
          vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
          vehicleId = vehicleId as Long,
          departureAddress = departureAddress,
          arrivalCompanyName = arrivalCompanyName,
          arrivalAddress = arrivalAddress,
          isRoundTrip = isRoundTrip as Boolean,
          distance = distance as Int,
          comment = comment,
          tags = tags as List<Tag>,
          estimatedAmount = estimatedAmount as BigDecimal,
          locked = locked as Boolean,
          isUsedByExpenseReport = isUsedByExpenseReport as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Travel> = this.constructorRef ?:
          Travel::class.java.getDeclaredConstructor(Long::class.javaObjectType, Date::class.java,
          Vehicle::class.java, Long::class.javaPrimitiveType, TravelAddress::class.java,
          String::class.java, TravelAddress::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, List::class.java,
          BigDecimal::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // vehicle is checked before the call in either branch, so a missing vehicle fails the same
      // way whatever else was absent. The arguments follow the parameter types looked up above and
      // end with mask0 and a null marker.
      return localConstructor.newInstance(
          id,
          date,
          vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
          vehicleId,
          departureAddress,
          arrivalCompanyName,
          arrivalAddress,
          isRoundTrip,
          distance,
          comment,
          tags,
          estimatedAmount,
          locked,
          isUsedByExpenseReport,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Nothing is written conditionally: each of the fourteen keys is emitted. For a null id,
   * address, company name or comment, the nullable adapters write a JSON null, which the writer
   * may drop depending on its serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Travel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("date")
    dateAtSerializeDateIsoAdapter.toJson(writer, value_.date)
    writer.name("vehicle")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("vehicle_id")
    longAdapter.toJson(writer, value_.vehicleId)
    writer.name("departure_address")
    nullableTravelAddressAdapter.toJson(writer, value_.departureAddress)
    writer.name("arrival_company_name")
    nullableStringAdapter.toJson(writer, value_.arrivalCompanyName)
    writer.name("arrival_address")
    nullableTravelAddressAdapter.toJson(writer, value_.arrivalAddress)
    writer.name("round_trip")
    booleanAdapter.toJson(writer, value_.isRoundTrip)
    writer.name("distance")
    intAdapter.toJson(writer, value_.distance)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("estimated_amount")
    bigDecimalAdapter.toJson(writer, value_.estimatedAmount)
    writer.name("locked")
    booleanAdapter.toJson(writer, value_.locked)
    writer.name("is_used_by_expense_report")
    booleanAdapter.toJson(writer, value_.isUsedByExpenseReport)
    writer.endObject()
  }
}
