/*
 * Checks AmountFormatter's output under the French locale for each option its callers pass, and
 * checks the month and day ids used to group dates. No-break and narrow no-break spaces printed by
 * the locale are turned into plain spaces before comparing.
 */
package fr.solbera.core.utils

import androidx.test.core.app.ApplicationProvider
import fr.solbera.core.preference.AppSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AmountFormatterTest {

    private fun formatter(): AmountFormatter {
        // Set before each formatter is made so the French separators hold; Locale.setDefault
        // changes the default for the whole JVM, not just this test.
        Locale.setDefault(Locale.FRANCE)
        return AmountFormatter(AppSharedPreferences(ApplicationProvider.getApplicationContext()))
    }

    private fun digits(text: String) = text.replace('\u00a0', ' ').replace('\u202f', ' ')

    @Test
    fun formatsWithTheOptionsItsCallersPass() {
        val f = formatter()
        assertEquals("1 234,56 €", digits(f.formatBalanceAndCurrency(BigDecimal("1234.56"))))
        assertEquals("1 234,56 €", digits(f.formatBalanceAndCurrency(amount = BigDecimal("1234.56"))))
        assertEquals("1 234,56", digits(f.formatBalanceAndCurrency(amount = BigDecimal("1234.56"), hideCurrency = true)))
        // roundToInt turns 1234.5 into 1 235 with no decimals.
        assertEquals("1 235 €", digits(f.formatBalanceAndCurrency(BigDecimal("1234.5"), roundToInt = true)))
        // absoluteValue drops the sign and hideDecimals the cents: -12.40 becomes 12.
        assertEquals("12 €", digits(f.formatBalanceAndCurrency(BigDecimal("-12.40"), absoluteValue = true, hideDecimals = true)))
        // abbreviate divides by a thousand and keeps two decimals: 12300 becomes 12,30 with a k
        // suffix.
        assertEquals("12,30k €", digits(f.formatBalanceAndCurrency(BigDecimal("12300"), abbreviate = true)))
        assertEquals("300 €", digits(f.formatBalanceAndCurrency(amount = BigDecimal("300"), isIntegerPartBigger = true)))
        // A null amount is printed as zero.
        assertEquals("0,00 €", digits(f.formatBalanceAndCurrency(null, null)))
    }

    @Test
    fun monthAndDayIdsGroupDates() {
        val a = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 3) }.time
        val b = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 28) }.time
        // The month id is year × 12 plus the zero-based month, so March adds 2. Two days of one
        // month share a month id, and day ids 25 days apart differ by 25.
        assertEquals(2024 * 12L + 2, a.getMonthId())
        assertEquals(getMonthId(a), getMonthId(date = b))
        assertEquals(a.getDayId() + 25, getDayId(b))
    }
}
