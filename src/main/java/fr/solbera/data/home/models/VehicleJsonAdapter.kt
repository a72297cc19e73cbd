/*
 * Maps Vehicle to and from a JSON object of five required values: id, name, owner, created_at and
 * is_mileage_updatable, the last two bound to createdDate and isMileageUpdatable. fromJson hands
 * owner to a CompanyUser adapter and created_at to moshi's unqualified Date adapter, skips unknown
 * keys, and builds Vehicle only after the object closes. toJson writes the same keys back in the
 * same order.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.CompanyUser
import java.util.Date

public class VehicleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Vehicle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "owner",
      "created_at", "is_mileage_updatable")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val companyUserAdapter: JsonAdapter<CompanyUser> = moshi.adapter(CompanyUser::class.java,
      emptySet(), "owner")

  /**
   * The name createdDate labels this lookup, while the JSON key it serves is created_at.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMileageUpdatable")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Vehicle").append(')') }

  public override fun fromJson(reader: JsonReader): Vehicle {
    var id: Long? = null
    var name: String? = null
    var owner: CompanyUser? = null
    var createdDate: Date? = null
    // Starts at null rather than false, so an absent is_mileage_updatable is reported as missing
    // instead of defaulting to false.
    var isMileageUpdatable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any of the five keys throws here with both the property and JSON
        // names. A key that never appears throws later, from the missingProperty checks.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> owner = companyUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
            "owner", reader)
        3 -> createdDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdDate",
            "created_at", reader)
        4 -> isMileageUpdatable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isMileageUpdatable", "is_mileage_updatable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are checked in order, so with several keys absent the error names the first of
    // id, name, owner, created_at and is_mileage_updatable that is missing.
    return Vehicle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
        createdDate = createdDate ?: throw Util.missingProperty("createdDate", "created_at",
            reader),
        isMileageUpdatable = isMileageUpdatable ?: throw Util.missingProperty("isMileageUpdatable",
            "is_mileage_updatable", reader)
    )
  }

  /**
   * Null input throws instead of writing null; wrap with nullSafe for nullable values.
   */
  public override fun toJson(writer: JsonWriter, value_: Vehicle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("owner")
    companyUserAdapter.toJson(writer, value_.owner)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.createdDate)
    writer.name("is_mileage_updatable")
    booleanAdapter.toJson(writer, value_.isMileageUpdatable)
    writer.endObject()
  }
}
