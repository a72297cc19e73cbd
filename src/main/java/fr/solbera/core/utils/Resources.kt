/*
 * Picks a color for a money amount: action_n_1 only when the amount is non-null, strictly positive
 * and not pending; zero, negative, null or pending amounts get grey_n_1.
 */
package fr.solbera.core.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import fr.solbera.core.R
import java.math.BigDecimal

object Resources {

    @JvmStatic
    @ColorInt
    fun getAmountColor(context: Context, amount: BigDecimal?, isTransactionPending: Boolean = false): Int {
        return ContextCompat.getColor(
            context, if (amount != null && amount.signum() > 0 && !isTransactionPending) {
                R.color.action_n_1
            } else {
                R.color.grey_n_1
            }
        )
    }
}
