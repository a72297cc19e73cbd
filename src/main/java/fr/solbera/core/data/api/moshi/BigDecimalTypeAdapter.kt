/*
 * Maps JSON numbers to BigDecimal and back, passing through Double in both directions.
 */
package fr.solbera.core.data.api.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalTypeAdapter {

    @FromJson
    fun fromJson(value: Double): BigDecimal {
        // valueOf uses the double's shortest decimal string, so 0.1 becomes exactly 0.1.
        return BigDecimal.valueOf(value)
    }

    @ToJson
    fun toJson(value: BigDecimal): Double {
        return value.toDouble()
    }
}
