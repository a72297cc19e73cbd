package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@StabilityInferred(parameters = 0)
class ThirdPartyCustomerRequestJsonAdapter(moshi: v_2) :
    h<ThirdPartyCustomerRequest>() {
  private val options: m_2.b_2 = m_2.b_2.a("client_name")

  private val stringAdapter: h<String> = moshi.f(String::class.java, emptySet(), "customerName")

  /**
   * No mask is kept because customerName has no default and must always be present.
   */
  public override fun fromJson(reader: m_2): ThirdPartyCustomerRequest {
    reader.b()
    var customerName: String? = null
    while (reader.l()) {
      when (reader.X(options)) {
        // A JSON null for client_name throws at once rather than being treated as absent.
        0 -> customerName = stringAdapter.fromJson(reader) ?: throw
            c_2.w("customerName", "client_name", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.l0()
          reader.s0()
        }
      }
    }
    reader.i()
    // customerName is still null here only if client_name never appeared, which also throws, so a
    // request is never built without a name.
    return ThirdPartyCustomerRequest(
        customerName = customerName ?: throw c_2.o("customerName", "client_name",
            reader),
    )
  }

  public override fun toJson(writer: s_2, value_: ThirdPartyCustomerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("client_name")
    stringAdapter.toJson(writer, value_.customerName)
    writer.p()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ThirdPartyCustomerRequest").append(')')
    }
}
