package fr.solbera.core.model

import A4.c_2

import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

import java.lang.reflect.Constructor

class UpsellWalletRequestJsonAdapter(
    moshi: v_2,
) : h<UpsellWalletRequest>() {
    /**
     * The order of these names fixes the indexes 0, 1 and 2 handled in fromJson.
     */
    private val options: m_2.b_2 = m_2.b_2.a("user_id", "source", "phone_number")

    private val longAdapter: h<Long> =
        moshi.f(Long::class.javaPrimitiveType!!, emptySet(), "userId")

    private val stringAdapter: h<String> =
        moshi.f(String::class.java, emptySet(), "source")

    private val nullableStringAdapter: h<String?> =
        moshi.f(String::class.java, emptySet(), "phoneNumber")

    @Volatile
    private var constructorRef: Constructor<UpsellWalletRequest>? = null

    override fun fromJson(reader: m_2): UpsellWalletRequest {
        reader.b()
        var userId: Long? = null
        var source: String? = null
        var phoneNumber: String? = null
        // Each set bit asks the default-arguments constructor to use a parameter's default.
        // Clearing bit 2 (value 4) marks phone_number as read, so 0xFFFFFFFB means it was present.
        var mask = -1

        while (reader.l()) {
            val index = reader.X(options)
            when (index) {
                -1 -> {
                    reader.l0()
                    reader.s0()
                }
                0 -> {
                    userId = longAdapter.fromJson(reader)
                    // An explicit JSON null for a required field is rejected here. A missing field
                    // is rejected after the loop.
                    if (userId == null) throw c_2.w("userId", "user_id", reader)
                }
                1 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) throw c_2.w("source", "source", reader)
                }
                2 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.i()

        // When phone_number was read, every argument is known and the primary constructor is used.
        // Otherwise the default for phoneNumber applies.
        return if (mask == 0xFFFFFFFB.toInt()) {
            UpsellWalletRequest(
                userId = userId ?: throw c_2.o("userId", "user_id", reader),
                source = source ?: throw c_2.o("source", "source", reader),
                phoneNumber = phoneNumber,
            )
        } else {
            // The reflective lookup is cached. Concurrent first calls may each look it up, and the
            // last write is kept.
            val constructor = constructorRef ?: UpsellWalletRequest::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                c_2.c,
            ).also { constructorRef = it }

            // The final null fills the synthetic constructor's trailing marker parameter.
            constructor.newInstance(
                userId ?: throw c_2.o("userId", "user_id", reader),
                source ?: throw c_2.o("source", "source", reader),
                phoneNumber,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: s_2, value_: UpsellWalletRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.t("source")
        stringAdapter.toJson(writer, value_.source)
        // phone_number is always written, passing a null value to nullableStringAdapter.
        writer.t("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.p()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpsellWalletRequest)"
}
