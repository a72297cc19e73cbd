/*
 * Maps PendingBusinessAccessRequest to and from JSON with the keys id and business_unit, handing
 * each value to the Long or CompanyBusinessUnit adapter from Moshi. The company property has no
 * key: fromJson never reads it, so the built object carries its default company, and toJson never
 * writes it. Both keys are required on read, and unknown keys are skipped.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PendingBusinessAccessRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PendingBusinessAccessRequest>() {
  /**
   * Index 0 is id and index 1 is business_unit, matching the branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "business_unit")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val companyBusinessUnitAdapter: JsonAdapter<CompanyBusinessUnit> =
      moshi.adapter(CompanyBusinessUnit::class.java, emptySet(), "businessUnit")

  @Volatile
  private var constructorRef: Constructor<PendingBusinessAccessRequest>? = null

  /**
   * Capacity 50 is the exact result length: 21 prefix characters, 28 for the class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PendingBusinessAccessRequest").append(')') }

  public override fun fromJson(reader: JsonReader): PendingBusinessAccessRequest {
    var id: Long? = null
    var businessUnit: CompanyBusinessUnit? = null
    // Starts with every bit set, meaning "use the default". No branch below clears a bit, since id
    // and businessUnit have no defaults and company is not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails immediately; an id that is absent fails only after the object
        // ends, in the missingProperty checks.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> businessUnit = companyBusinessUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("businessUnit", "business_unit", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With mask0 still -1 this test holds, so the plain constructor runs and company takes its
    // default value.
    if (mask0 == 0xffffffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PendingBusinessAccessRequest(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          businessUnit = businessUnit ?: throw Util.missingProperty("businessUnit", "business_unit",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PendingBusinessAccessRequest> = this.constructorRef ?:
          PendingBusinessAccessRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          CompanyBusinessUnit::class.java, PendingBusinessAccessRequestCompany::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Null for company, with its bit set in mask0, lets the defaults constructor supply the
      // default company.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          businessUnit ?: throw Util.missingProperty("businessUnit", "business_unit", reader),
          /* company */ null,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PendingBusinessAccessRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("business_unit")
    companyBusinessUnitAdapter.toJson(writer, value_.businessUnit)
    writer.endObject()
  }
}
