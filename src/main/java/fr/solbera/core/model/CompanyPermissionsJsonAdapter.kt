/*
 * Converts CompanyPermissions to and from JSON using the company_role and permission_attributes
 * keys. fromJson reads each known key with a delegate adapter and records in a bit mask which
 * constructor parameters were supplied. It then calls either the plain constructor or Kotlin's
 * default-argument constructor. The default-argument constructor is looked up by reflection once
 * and then cached.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

public class CompanyPermissionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyPermissions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("company_role",
      "permission_attributes")

  private val nullableCompanyRoleAdapter: JsonAdapter<CompanyRole?> = moshi.adapter(CompanyRole::class.java,
      emptySet(), "companyRole")

  private val listOfCompanyPermissionAdapter: JsonAdapter<List<CompanyPermission>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CompanyPermission::class.java),
      emptySet(), "permissions")

  /**
   * Holds the cached reflective constructor. Volatile makes a value stored by one thread visible
   * to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CompanyPermissions>? = null

  override fun fromJson(reader: JsonReader): CompanyPermissions {
    var companyRole: CompanyRole? = null
    var permissions: List<CompanyPermission>? = null
    // Bit 0 stands for companyRole and bit 1 for permissions. A set bit means the value was not
    // read, so its default should be used.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          companyRole = nullableCompanyRoleAdapter.fromJson(reader)
          // An explicit JSON null still clears this bit, so the role stays null instead of taking
          // its default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          permissions = listOfCompanyPermissionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("permissions", "permission_attributes", reader)

          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -4 means both bits were cleared, so both values came from the JSON. With only
    // company_role present the mask is -3. Bit 1 stays set, and the default-argument constructor
    // supplies an empty permissions list.
    if (mask0 == -4) {
      return CompanyPermissions(
        companyRole,
        permissions as List<CompanyPermission>
      )
    } else {
      val localConstructor: Constructor<CompanyPermissions> = this.constructorRef ?:
          CompanyPermissions::class.java.getDeclaredConstructor(CompanyRole::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          companyRole,
          permissions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompanyPermissions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("company_role")
    nullableCompanyRoleAdapter.toJson(writer, value_.companyRole)
    writer.name("permission_attributes")
    listOfCompanyPermissionAdapter.toJson(writer, value_.permissions)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CompanyPermissions").append(')') }
}
