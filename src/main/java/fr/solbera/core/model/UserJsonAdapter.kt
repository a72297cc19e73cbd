/*
 * Moshi adapter that reads a User from a JSON object with fourteen snake_case keys and writes it
 * back. fromJson walks the object and matches each key to its index in options. It reads the value
 * with the delegate adapter for that type and clears the matching bit in a mask, skipping keys it
 * does not know. When all fourteen keys were seen it calls User's constructor directly; otherwise
 * it calls the Kotlin defaults constructor through reflection, so User's own defaults fill the
 * gaps. toJson writes every key in the same order.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import fr.solbera.core.data.api.moshi.SerializeNull

import java.lang.reflect.Constructor
import java.util.Date

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {

    /**
     * Order matters: selectName returns the position in this list, the when branches in fromJson
     * use those positions, and branch n clears bit n of mask0, so reordering or inserting a key
     * shifts all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "created_at",
        "civility",
        "firstname",
        "lastname",
        "address",
        "email",
        "phone",
        "has_wallet_access",
        "active_company",
        "active_company_object",
        "roles",
        "billing_plan",
        "has_signature"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "createdAt"
    )

    private val nullableCivilityAdapter: JsonAdapter<Civility?> = moshi.adapter(
        Civility::class.java,
        emptySet(),
        "civility"
    )

    /**
     * Shared by firstname, lastname, email and billing_plan, even though it is looked up under the
     * name firstname.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "firstname"
    )

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(
        Address::class.java,
        emptySet(),
        "address"
    )

    /**
     * Same Java type as nullableStringAdapter but requested with the SerializeNull qualifier, so
     * phone is read and written by whatever adapter Moshi holds for that qualifier rather than the
     * plain string one.
     */
    private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(SerializeNull()),
        "phone"
    )

    /**
     * Primitive boolean adapter: a JSON null for has_wallet_access is rejected rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "hasWalletAccess"
    )

    private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(
        Company::class.java,
        emptySet(),
        "activeCompany"
    )

    /**
     * Built for a java.util.List of UserRole; a null list is rejected in fromJson because roles is
     * non-nullable in User.
     */
    private val listOfUserRoleAdapter: JsonAdapter<List<UserRole>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            UserRole::class.java
        ),
        emptySet(),
        "roles"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "hasSignature"
    )

    /**
     * Defaults constructor, looked up on first use and reused afterwards; volatile so a reference
     * stored by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User {
        var id: Long? = null
        var created_at: Date? = null
        var civility: Civility? = null
        var firstname: String? = null
        var lastname: String? = null
        var address: Address? = null
        var email: String? = null
        var phone: String? = null
        // Starts as false rather than null, but it reaches User only when key 8 was read;
        // otherwise bit 8 of mask0 stays set and the defaults constructor ignores it in favour of
        // User's default.
        var has_wallet_access: Boolean? = false
        var active_company: Long? = null
        var active_company_object: Company? = null
        var roles: List<UserRole>? = null
        var billing_plan: String? = null
        var has_signature: Boolean? = null
        // -1 has every bit set, and each key read clears its bit, so a set bit among the low
        // fourteen means the argument is missing. Example: JSON with only id and roles clears bits
        // 0 and 11, leaving 0xfffff7fe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one and its bit
            // simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value are consumed, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    created_at = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    civility = nullableCivilityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    firstname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    address = nullableAddressAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    phone = nullableStringAtSerializeNullAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // Util.unexpectedNull builds an exception naming the property, the JSON key
                    // and the reader's path, so a null here aborts the whole read.
                    has_wallet_access = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hasWalletAccess", "has_wallet_access",
                            reader
                        )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    active_company = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    active_company_object = nullableCompanyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // Same rule as has_wallet_access: roles may be absent but never null.
                    roles = listOfUserRoleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "roles",
                            "roles", reader
                        )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    billing_plan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    has_signature = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 is -1 with bits 0 to 13 cleared, meaning all fourteen keys were present; both
        // casts below then hold because their branches refused null.
        if (mask0 == 0xffffc000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return User(
                id = id,
                createdAt = created_at,
                civility = civility,
                firstname = firstname,
                lastname = lastname,
                address = address,
                email = email,
                phone = phone,
                hasWalletAccess = has_wallet_access as Boolean,
                activeCompanyId = active_company,
                activeCompany = active_company_object,
                roles = roles as List<UserRole>,
                billingPlan = billing_plan,
                hasSignature = has_signature
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<User> = this.constructorRef ?:
            User::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, Date::class.java, Civility::class.java, String::class.java, String::class.java, Address::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Company::class.java,
                MutableList::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter list: the fourteen values, then mask0,
            // whose set bits select defaults, then null for the marker parameter. Values left null
            // or false here are ignored wherever their bit is set. Exceptions thrown inside User's
            // construction arrive wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                id,
                created_at,
                civility,
                firstname,
                lastname,
                address,
                email,
                phone,
                has_wallet_access,
                active_company,
                active_company_object,
                roles,
                billing_plan,
                has_signature,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all fourteen keys in the order of options. Null properties go through the nullable
     * adapters, so whether a null is actually emitted depends on the writer's serializeNulls
     * setting and, for phone, on the qualified adapter.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("created_at")
        nullableDateAdapter.toJson(writer, value_.createdAt)
        writer.name("civility")
        nullableCivilityAdapter.toJson(writer, value_.civility)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value_.lastname)
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value_.address)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.phone)
        writer.name("has_wallet_access")
        booleanAdapter.toJson(writer, value_.hasWalletAccess)
        writer.name("active_company")
        nullableLongAdapter.toJson(writer, value_.activeCompanyId)
        writer.name("active_company_object")
        nullableCompanyAdapter.toJson(writer, value_.activeCompany)
        writer.name("roles")
        listOfUserRoleAdapter.toJson(writer, value_.roles)
        writer.name("billing_plan")
        nullableStringAdapter.toJson(writer, value_.billingPlan)
        writer.name("has_signature")
        nullableBooleanAdapter.toJson(writer, value_.hasSignature)
        writer.endObject()
    }

    /**
     * Capacity 26 is exactly the length of GeneratedJsonAdapter(User).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }
}
