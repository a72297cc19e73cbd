/*
 * Converts InvoiceUnit objects to and from a JSON object with the keys "id", "code", "favorite"
 * and "translations". Each value goes through an adapter that is looked up once from the Moshi
 * instance in the constructor. fromJson reads the keys in any order and records in a bit mask
 * which of the two defaulted parameters, isFavorite and translations, were present. It then either
 * calls the constructor directly or calls Kotlin's default-argument constructor by reflection,
 * caching that constructor in constructorRef.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InvoiceUnitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceUnit>() {
  /**
   * Option indexes 0 to 3 are the branch numbers in fromJson, so reordering these names means
   * renumbering those branches. The JSON key "favorite" feeds the property isFavorite.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "favorite",
      "translations")

  /**
   * Non-null Long adapter, so a JSON null for "id" throws unexpectedNull in fromJson instead of
   * producing null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Non-null Boolean adapter, so an explicit null for "favorite" throws, while an absent key falls
   * back to the class default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isFavorite")

  /**
   * Nullable list adapter, so a JSON null for "translations" yields null rather than an error.
   */
  private val nullableListOfInvoiceUnitTranslationAdapter:
      JsonAdapter<List<InvoiceUnitTranslation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      InvoiceUnitTranslation::class.java), emptySet(), "translations")

  @Volatile
  private var constructorRef: Constructor<InvoiceUnit>? = null

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(InvoiceUnit)": 21 + 11 + 1
   * characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InvoiceUnit").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceUnit {
    var id: Long? = null
    var code: String? = null
    // false is only a placeholder. When "favorite" is absent, bit 2 stays set and the
    // default-argument constructor supplies the class default instead.
    var isFavorite: Boolean? = false
    var translations: List<InvoiceUnitTranslation>? = null
    // -1 has every bit set. Bit n is cleared when constructor parameter n is read, and a bit still
    // set tells the default-argument constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id and code have no default. An explicit JSON null throws here, and an absent key throws
        // missingProperty after the loop.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> {
          isFavorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite",
              "favorite", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is accepted and still clears bit 3, so translations becomes null instead
          // of taking the class default.
          translations = nullableListOfInvoiceUnitTranslationAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop an unknown key and its entire value, nested
          // content included, so extra keys do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is every bit except 2 and 3, so this holds only when both "favorite" and
    // "translations" were read. For example, with only "favorite" present, mask0 is 0xfffffffb, so
    // the reflective branch runs with bit 3 set and translations gets its default. The cast of
    // isFavorite is sound because bit 2 is cleared only after a non-null value.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceUnit(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          isFavorite = isFavorite as Boolean,
          translations = translations
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceUnit> = this.constructorRef ?:
          InvoiceUnit::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup matches the default-argument constructor: the four parameters, one Int
          // mask, then the marker type. Changing InvoiceUnit's constructor requires changing this
          // list.
          this.constructorRef = it }
      // id and code are checked while the arguments are built, so a missing required key throws
      // missingProperty before any reflective call. The marker argument is always null.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          isFavorite,
          translations,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null value, then always writes all four keys in the same order as options.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceUnit?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("favorite")
    booleanAdapter.toJson(writer, value_.isFavorite)
    // If translations is null, whether a "translations": null entry appears depends on the
    // writer's serializeNulls setting.
    writer.name("translations")
    nullableListOfInvoiceUnitTranslationAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }
}
