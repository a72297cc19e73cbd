package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class ThirdPartyCustomerJsonAdapter(moshi: v_2) : h<ThirdPartyCustomer>() {
  private val options: m_2.b_2 = m_2.b_2.a("id")


  private val nullableLongAdapter: h<Long?> = moshi.f(Long::class.javaObjectType, emptySet(),
      "id")


  /**
   * Looked up once and reused. Two threads racing on first use each fetch an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ThirdPartyCustomer>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ThirdPartyCustomer").append(')')
    }


  override fun fromJson(reader: m_2): ThirdPartyCustomer {
    reader.b()
    var id: Long? = null
    // Starts with every bit set. Reading id clears bit 0, so 0xfffffffe means id was present, even
    // if its value was null.
    var mask0 = -1

    while (reader.l()) {
      when (reader.X(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.l0()
          reader.s0()
        }
      }
    }
    reader.i()

    // When id is absent, mask0 stays -1 and the defaults constructor fills id from the declared
    // default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ThirdPartyCustomer(
          id = id
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ThirdPartyCustomer::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          Int::class.javaPrimitiveType,
          c_2.c)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: s_2, value_: ThirdPartyCustomer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("id")
    nullableLongAdapter.toJson(writer, value_.id)

    writer.p()
  }
}
