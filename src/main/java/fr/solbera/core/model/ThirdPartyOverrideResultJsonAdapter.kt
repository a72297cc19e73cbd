package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@StabilityInferred(parameters = 0)
class ThirdPartyOverrideResultJsonAdapter(moshi: v_2) :
    h<ThirdPartyOverrideResult>() {
  private val options: m_2.b_2 = m_2.b_2.a("label_overload_status")

  private val thirdPartyOverrideStatusAdapter: h<ThirdPartyOverrideStatus> =
      moshi.f(ThirdPartyOverrideStatus::class.java, emptySet(), "thirdPartyOverrideStatus")

  /**
   * No defaults apply, so no mask or reflective constructor is needed.
   */
  public override fun fromJson(reader: m_2): ThirdPartyOverrideResult {
    reader.b()
    var thirdPartyOverrideStatus: ThirdPartyOverrideStatus? = null
    while (reader.l()) {
      when (reader.X(options)) {
        // A JSON null for the status throws immediately instead of counting as absent.
        0 -> thirdPartyOverrideStatus = thirdPartyOverrideStatusAdapter.fromJson(reader) ?: throw
            c_2.w("thirdPartyOverrideStatus", "label_overload_status",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.l0()
          reader.s0()
        }
      }
    }
    reader.i()
    // The status is still null here only when label_overload_status never appeared, and that
    // throws rather than building a result without one.
    return ThirdPartyOverrideResult(
        thirdPartyOverrideStatus = thirdPartyOverrideStatus ?: throw c_2.o("thirdPartyOverrideStatus",
            "label_overload_status", reader),
    )
  }

  public override fun toJson(writer: s_2, value_: ThirdPartyOverrideResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("label_overload_status")
    thirdPartyOverrideStatusAdapter.toJson(writer, value_.thirdPartyOverrideStatus)
    writer.p()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ThirdPartyOverrideResult").append(')')
    }
}
