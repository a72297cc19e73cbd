package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.util.Date

@StabilityInferred(parameters = 0)
class MaintenanceErrorJsonAdapter(moshi: v_2) : h<MaintenanceError>() {
    private val options: m_2.b_2 =
        m_2.b_2.a("estimated_recovery_date", "description")
    private val nullableDateAdapter: h<Date?> =
        moshi.f(Date::class.java, emptySet(), "estimatedRecoveryDate")
    private val nullableStringAdapter: h<String?> =
        moshi.f(String::class.java, emptySet(), "description")

    /**
     * There is no null check here. A missing key or a JSON null leaves the field null, and both
     * give the same object.
     */
    override fun fromJson(reader: m_2): MaintenanceError {
        var estimatedRecoveryDate: Date? = null
        var description: String? = null

        reader.b()
        while (reader.l()) {
            when (reader.X(options)) {
                -1 -> {
                    reader.l0()
                    reader.s0()
                }

                0 -> estimatedRecoveryDate = nullableDateAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.i()
        return MaintenanceError(
            estimatedRecoveryDate = estimatedRecoveryDate,
            description = description,
        )
    }

    override fun toJson(writer: s_2, value: MaintenanceError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both names are written for every value, null fields included, in the same order as
        // options.
        writer.f()
        writer.t("estimated_recovery_date")
        nullableDateAdapter.toJson(writer, value.estimatedRecoveryDate)
        writer.t("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.p()
    }

    /**
     * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "MaintenanceError" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MaintenanceError").append(')')
    }
}
