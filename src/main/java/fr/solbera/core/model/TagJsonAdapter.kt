/*
 * Converts a Tag to and from a JSON object with eight snake_case keys, passing each value to a
 * Moshi adapter built once per instance. fromJson collects the values into locals and clears one
 * mask bit for each defaulted key it reads. If every such key was present, it calls Tag's
 * constructor directly. Otherwise it passes the mask to Tag's synthetic constructor, which is
 * cached after one reflective lookup.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

internal class TagJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tag>() {

  /**
   * Each key's position is the index selectName returns, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "tag_id",
    "name",
    "type",
    "archived_at",
    "amount",
    "is_automatic",
    "client_charge_back"
  )

  /**
   * Serves both id and tag_id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
    Long::class.javaObjectType,
    emptySet(),
    "id"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "name"
  )

  private val nullableTagTypeAdapter: JsonAdapter<Tag.TagType?> = moshi.adapter(
    Tag.TagType::class.java,
    emptySet(),
    "type"
  )

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
    Date::class.java,
    emptySet(),
    "archivedAt"
  )

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(
    BigDecimal::class.java,
    emptySet(),
    "amount"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.java,
    emptySet(),
    "isAutomatic"
  )

  /**
   * fromJson fills this on first use; if two threads race, the reflective lookup simply runs
   * twice.
   */
  @Volatile
  private var constructorRef: Constructor<Tag>? = null

  override fun toString(): String {
    return "GeneratedJsonAdapter(Tag)"
  }

  override fun fromJson(reader: JsonReader): Tag {
    // False is a placeholder for the synthetic constructor's primitive Boolean parameters when a
    // key is absent; the mask makes the constructor use Tag's default instead.
    var localIsAutomatic: Boolean? = false
    var localChargeBackClient: Boolean? = localIsAutomatic

    var localId: Long? = null
    var localTagId: Long? = null
    var localType: Tag.TagType? = null
    var localName: String? = null
    var localArchivedAt: Date? = null
    var localAmount: BigDecimal? = null

    // All bits start set, and reading a key clears its bit (id 0, tag_id 1, type 3, up to
    // client_charge_back 7); bit 2, for name, is never cleared.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId = nullableLongAdapter.fromJson(reader)

          // The bit is cleared even for a JSON null, so an explicit null replaces Tag's default
          // while an absent key keeps it.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          localTagId = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          localName = stringAdapter.fromJson(reader)
          // An explicit null name fails here, while an absent name fails after endObject; a
          // repeated key overwrites the earlier value.
          if (localName == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          localType = nullableTagTypeAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          localArchivedAt = nullableDateAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          localAmount = nullableBigDecimalAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          localIsAutomatic = booleanAdapter.fromJson(reader)
          if (localIsAutomatic == null) {
            throw Util.unexpectedNull("isAutomatic", "is_automatic", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          localChargeBackClient = booleanAdapter.fromJson(reader)
          if (localChargeBackClient == null) {
            throw Util.unexpectedNull("chargeBackClient", "client_charge_back", reader)
          }
          mask = mask and 0xffffff7f.toInt()
        }

        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this only when bits 0, 1 and 3 to 7 are all clear, meaning all seven
    // defaulted keys were read; for example, a body with only id and name leaves 0xfffffffe and
    // takes the else branch. Both casts hold here because both booleans were read and
    // null-checked.
    if (mask == 0xffffff04.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Tag(
        id = localId,
        tagId = localTagId,
        name = localName ?: throw Util.missingProperty("name", "name", reader),
        type = localType,
        archivedAt = localArchivedAt,
        amount = localAmount,
        isAutomatic = localIsAutomatic as Boolean,
        chargeBackClient = localChargeBackClient as Boolean
      )
    } else {
      // Some properties were absent: use the synthetic constructor so Tag's defaults apply
      val localConstructor: Constructor<Tag> = this.constructorRef ?: Tag::class.java.getDeclaredConstructor(
        Long::class.javaObjectType,
        Long::class.javaObjectType,
        String::class.java,
        Tag.TagType::class.java,
        Date::class.java,
        BigDecimal::class.java,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Set mask bits make the constructor substitute Tag's defaults in those positions; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        localId,
        localTagId,
        localName ?: throw Util.missingProperty("name", "name", reader),
        localType,
        localArchivedAt,
        localAmount,
        localIsAutomatic,
        localChargeBackClient,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Tag?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    // All eight keys are always written, in this fixed order.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)

    writer.name("tag_id")
    nullableLongAdapter.toJson(writer, value_.tagId)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("type")
    nullableTagTypeAdapter.toJson(writer, value_.type)

    writer.name("archived_at")
    nullableDateAdapter.toJson(writer, value_.archivedAt)

    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)

    writer.name("is_automatic")
    booleanAdapter.toJson(writer, value_.isAutomatic)

    writer.name("client_charge_back")
    booleanAdapter.toJson(writer, value_.chargeBackClient)

    writer.endObject()
  }
}
