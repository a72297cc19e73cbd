/*
 * Shared number and date formatters. Percentage, VAT and amount formats are built once in init and
 * then reused. Each date property builds its format again on every read. Currency formats are
 * created on first request and cached per currency, sign and fraction-digit settings. Percentage
 * formatting takes values in percent points.
 */
package fr.solbera.core.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency

object Formats {

    val amountFormat: NumberFormat

    private val percentageFormat: NumberFormat

    val vatFormat: NumberFormat

    /**
     * Each read calls defaultSimpleDateFormat on the pattern again rather than keeping a stored
     * instance.
     */
    @JvmStatic
    val fullDateFormat: SimpleDateFormat
        get() = "dd MMMM yyyy".defaultSimpleDateFormat()

    val fullDateFormatWithDayName: SimpleDateFormat
        get() = "EEEE dd MMMM yyyy".defaultSimpleDateFormat()

    /**
     * Wraps the format so the first output character is upper-cased, e.g. a leading day name.
     */
    val fullDateFormatWithDayNameCapitalized: Format
        get() = fullDateFormatWithDayName.capitalized()

    val dayMonthFormat: SimpleDateFormat
        get() = "dd MMM".defaultSimpleDateFormat()

    val dayMonthFormatWithDayName: SimpleDateFormat
        get() = "EEEE dd MMMM".defaultSimpleDateFormat()

    val dayMonthFormatWithDayNameCapitalized: Format
        get() = dayMonthFormatWithDayName.capitalized()

    val dayMonthFormatWithDayNameAndHour: SimpleDateFormat
        get() = "EEEE dd MMMM HH:mm:ss".defaultSimpleDateFormat()

    val dateFormatWithSlashes: SimpleDateFormat
        get() = "dd/MM/yy".defaultSimpleDateFormat()

    val fullDateFormatWithSlashes: SimpleDateFormat
        get() = "dd/MM/yyyy".defaultSimpleDateFormat()


    @JvmStatic
    val monthFormat: SimpleDateFormat
        get() = "MMMM".defaultSimpleDateFormat()

    @JvmStatic
    val monthYearFormat: SimpleDateFormat
        get() = "MMMM yyyy".defaultSimpleDateFormat()

    val monthYearFormatWithSlashes: SimpleDateFormat
        get() = "MM/yy".defaultSimpleDateFormat()

    val dayMonthFormatWithSlashes: SimpleDateFormat
        get() = "dd/MM".defaultSimpleDateFormat()

    @JvmStatic
    val shortDateFormat: DateFormat
        // locale's short date format.
        get() = DateFormat.getDateInstance(DateFormat.SHORT)

    /**
     * The JvmName keeps this from clashing with the JVM getter getShortDateFormat generated for
     * the property.
     */
    @JvmName("shortDateFormatOf")
    fun getShortDateFormat(): DateFormat = shortDateFormat

    @JvmName("fullDateFormatOf")
    fun getFullDateFormat(): SimpleDateFormat = fullDateFormat

    @JvmStatic
    val longDateFormat: DateFormat
        // locale's long date format.
        get() = DateFormat.getDateInstance(DateFormat.LONG)

    @JvmStatic
    val yearMonthDayFormat: SimpleDateFormat
        // short date format in year, month and day (ex: 20010310 for 10th March 2001).
        get() = "yyyyMMdd".defaultSimpleDateFormat()

    /**
     * The vals above are assigned here. currencyFormats is declared below and initialised after
     * this block, which is why this block must not use it.
     */
    init {
        percentageFormat = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
        vatFormat = NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
        // Always two fraction digits, so 3 formats as "3.00" with the locale's separators. Parsing
        // returns BigDecimal.
        amountFormat = NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
            (this as DecimalFormat).setParseBigDecimal(true)
        }
    }

    /**
     * Returned formats are shared through this map, so changing one alters every later result for
     * the same key.
     */
    private val currencyFormats: MutableMap<String, NumberFormat> = mutableMapOf()

    @JvmStatic
    fun getCurrencyFormat(
        currencyCode: String,
        showSign: Boolean = false,
        minFractionDigits: Int = 2,
        maxFractionDigits: Int = 2
    ): NumberFormat {
        // The sign and the fraction digits change the format, so they are part of the cache key.
        var prefix = if (showSign && minFractionDigits == 0) "signedMinFractionDigitsNone"
        else if (showSign) "signed"
        else if (minFractionDigits == 0) "minFractionDigitsNone"
        else ""

        // Example: showSign = true with "EUR" and two fraction digits gives the key "signedEUR:2:2".
        var key: String = prefix + currencyCode + ":" + minFractionDigits + ":" + maxFractionDigits
        return currencyFormats[key] ?: run {
            val format = NumberFormat.getCurrencyInstance() as DecimalFormat
            // An unknown code makes Currency.getInstance throw IllegalArgumentException. The raw
            // code is then used as the symbol, e.g. "XYZ".
            try {
                format.currency = Currency.getInstance(currencyCode)
            } catch (e: IllegalArgumentException) {
                format.decimalFormatSymbols = format.decimalFormatSymbols.apply {
                    this.currencySymbol = currencyCode
                }
            }
            if (showSign) {
                // DecimalFormat takes only the prefix and suffix from the negative subpattern, so
                // negatives keep the positive digit layout, e.g. "- 12.50 ¤".
                format.applyPattern("+ #,##0.00 \u00a4;- # \u00a4")
            }
            // Set after applyPattern because the pattern's "0.00" would otherwise fix the fraction
            // digits to two.
            format.minimumFractionDigits = minFractionDigits
            format.maximumFractionDigits = maxFractionDigits
            format.setParseBigDecimal(true)
            currencyFormats[key] = format
            format
        }
    }

    /**
     * Uses the cached unsigned two-digit format for the currency.
     */
    @JvmStatic
    fun formatBalanceAndCurrency(
        balance: BigDecimal,
        currency: String = "EUR"
    ): String = getCurrencyFormat(currency).format(balance)

    fun formatPercentage(value: BigDecimal?): String? =
        value?.let {
            // The percent format multiplies by 100, so 12.5 becomes 0.125 and prints as "12.5%".
            percentageFormat.format(it.divide(BigDecimal(100)))
        }

    fun formatPhoneNumber(phoneNumber: String?): String? =
        phoneNumber?.runCatching {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // Numbers without an international prefix are read in the region libphonenumber gives
            // for calling code 33. Any parse or format failure yields null.
            val numberProto = phoneUtil.parse(phoneNumber, phoneUtil.getRegionCodeForCountryCode(33))
            phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        }?.getOrNull()
}
