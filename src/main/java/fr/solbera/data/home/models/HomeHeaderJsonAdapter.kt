/*
 * Maps HomeHeader to and from a JSON object whose only key, "count_unread_thread", fills
 * unreadMessagingThreadsCount. When the key is absent, fromJson leaves the value to the class
 * default. It does this by passing a mask to the defaults constructor, which it finds by
 * reflection and caches in constructorRef.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomeHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count_unread_thread")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unreadMessagingThreadsCount")

  @Volatile
  private var constructorRef: Constructor<HomeHeader>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HomeHeader").append(')') }

  public override fun fromJson(reader: JsonReader): HomeHeader {
    // The 0 is only a placeholder that gives the reflective call a non-null Int to pass; the
    // constructor ignores it while bit 0 of the mask is set.
    var unreadMessagingThreadsCount: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this non-null Int throws instead of falling back to the default.
          unreadMessagingThreadsCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unreadMessagingThreadsCount", "count_unread_thread",
              reader)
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
    // This matches only when bit 0 was cleared, meaning the key was read, so the cast to Int holds
    // a parsed value. An empty object {} leaves mask0 at -1 and goes to the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HomeHeader(
          unreadMessagingThreadsCount = unreadMessagingThreadsCount as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HomeHeader> = this.constructorRef ?:
          HomeHeader::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the types in the lookup: the count, then the mask as a primitive int,
      // then a null marker.
      return localConstructor.newInstance(
          unreadMessagingThreadsCount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HomeHeader?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count_unread_thread")
    intAdapter.toJson(writer, value_.unreadMessagingThreadsCount)
    writer.endObject()
  }
}
