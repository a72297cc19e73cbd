package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class ThirdPartyJsonAdapter(moshi: v_2) : h<ThirdParty>() {
  /**
   * This order fixes the when indexes below. The key "client" fills the customer property.
   */
  private val options: m_2.b_2 = m_2.b_2.a("id", "label", "client", "color", "acronym",
      "disabled_by")


  private val nullableLongAdapter: h<Long?> = moshi.f(Long::class.javaObjectType, emptySet(),
      "id")


  private val stringAdapter: h<String> = moshi.f(String::class.java, emptySet(), "label")


  private val nullableThirdPartyCustomerAdapter: h<ThirdPartyCustomer?> =
      moshi.f(ThirdPartyCustomer::class.java, emptySet(), "customer")


  private val nullableStringAdapter: h<String?> = moshi.f(String::class.java, emptySet(),
      "color")


  private val nullableThirdPartyIsDisabledByAdapter: h<ThirdPartyIsDisabledBy?> =
      moshi.f(ThirdPartyIsDisabledBy::class.java, emptySet(), "isDisabledBy")


  /**
   * Cached after the first reflective lookup and reused on later calls.
   */
  @Volatile
  private var constructorRef: Constructor<ThirdParty>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ThirdParty").append(')')
    }


  override fun fromJson(reader: m_2): ThirdParty {
    reader.b()
    var id: Long? = null
    var label: String? = null
    var customer: ThirdPartyCustomer? = null
    var color: String? = null
    var acronym: String? = null
    var isDisabledBy: ThirdPartyIsDisabledBy? = null
    // Bit n is cleared when option n is read, from id at bit 0 to disabled_by at bit 5. A bit is
    // cleared even when the value read is null.
    var mask0 = -1
    while (reader.l()) {
      when (reader.X(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for label throws here, so label's bit is cleared only after a non-null
          // string was read.
          label = stringAdapter.fromJson(reader) ?: throw c_2.w("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          customer = nullableThirdPartyCustomerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          acronym = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isDisabledBy = nullableThirdPartyIsDisabledByAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.l0()
          reader.s0()
        }
      }
    }
    reader.i()

    // 0xffffffc0 is -1 with the low six bits cleared, so all six keys were seen. For example,
    // reading only id and label gives 0xfffffffc, and the other four fields take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ThirdParty(
          id = id,
          label = label as String,
          customer = customer,
          color = color,
          acronym = acronym,
          isDisabledBy = isDisabledBy
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ThirdParty::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          java.lang.String::class.java,
          ThirdPartyCustomer::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          ThirdPartyIsDisabledBy::class.java,
          Int::class.javaPrimitiveType,
          c_2.c)
          .also { this.constructorRef = it }
      // mask0 tells the defaults constructor which arguments to replace with their defaults, so
      // the null passed for an absent field is not used.
      return localConstructor.newInstance(
          id,
          label,
          customer,
          color,
          acronym,
          isDisabledBy,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: s_2, value_: ThirdParty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("id")
    nullableLongAdapter.toJson(writer, value_.id)

    writer.t("label")
    stringAdapter.toJson(writer, value_.label)

    // The JSON name is client, not customer, which matches options index 2.
    writer.t("client")
    nullableThirdPartyCustomerAdapter.toJson(writer, value_.customer)

    writer.t("color")
    nullableStringAdapter.toJson(writer, value_.color)

    writer.t("acronym")
    nullableStringAdapter.toJson(writer, value_.acronym)

    writer.t("disabled_by")
    nullableThirdPartyIsDisabledByAdapter.toJson(writer, value_.isDisabledBy)

    writer.p()
  }
}
