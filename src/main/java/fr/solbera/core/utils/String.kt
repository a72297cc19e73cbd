/*
 * Locale-aware string helpers for date formats and casing, plus display formatting for IBAN and
 * SIREN/SIRET numbers. Emails and passwords are checked with regexes, and phone numbers with
 * libphonenumber using France as the default region. The span builders resolve a resource text
 * first, as plural or not, then search each subtext resource in it by index and style it as
 * extra-bold, italic or clickable. Subtexts must therefore appear verbatim in the resolved text.
 */
package fr.solbera.core.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import fr.solbera.core.R
import java.text.SimpleDateFormat
import java.util.Locale

fun String.defaultSimpleDateFormat(): SimpleDateFormat = SimpleDateFormat(this, Locale.getDefault())

/**
 * Uppercases only the first char, via titlecase in the default locale. For example, "paris"
 * becomes "Paris", and an empty string comes back unchanged.
 */
fun String.defaultCapitalize() = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

fun String.toDefaultLowerCase(): String = this.lowercase(Locale.getDefault())

fun String.toDefaultUpperCase(): String = this.uppercase(Locale.getDefault())

/**
 * Splits the text into groups of four joined by spaces, so "FR7630006000" gives "FR76 3000 6000".
 * Null stays null.
 */
fun String?.formatToIban(): String? = this?.chunked(4)?.joinToString(" ")

/**
 * A 9-char SIREN becomes three groups of three. A 14-char SIRET becomes 3-3-3-3-2, so
 * "12345678901234" gives "123 456 789 012 34". Any other length is returned as is.
 */
fun String?.formatSirenSiret(): String? = when {
    this == null -> null
    length == 9 -> chunked(3).joinToString(" ")
    length == 14 -> "${substring(0, 3)} " +
        "${substring(3, 6)} " +
        "${substring(6, 9)} " +
        "${substring(9, 12)} " +
        substring(12, 14)
    else -> this
}

/**
 * Maps "" to null, while a blank string such as " " is kept.
 */
fun String.toNullIfEmpty() = this.ifEmpty { null }

/**
 * Keeps the first four and the last three chars around a bullet separator, so "FR7612345678" gives
 * "FR76 ••• 678". Null, or text shorter than four chars, is returned unchanged.
 */
fun String?.prepareIbanText(): String? {
    this?.let {
        if (it.length >= 4) {
            return it.substring(0, 4) + " ••• " + it.substring(it.length - 3, it.length)
        }
    }
    return this
}

/**
 * Uses contains, so the pattern may match anywhere inside the text rather than the whole string.
 */
fun String?.isCustomerCareEmail(): Boolean = !this.isNullOrBlank() && this.contains("impersonate\\+[0-9a-zA-Z]+@company\\.example".toRegex())

fun String?.isValidEmail(): Boolean {
    return !this.isNullOrBlank() && this.contains("[A-Za-z0-9._%+&-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}".toRegex())
}

/**
 * The lookaheads require at least one uppercase letter, one lowercase letter, one digit and one
 * symbol from the listed set, and the text must be at least 12 characters long.
 */
fun String?.isValidPassword(): Boolean {
    return !this.isNullOrBlank() && this.contains("^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*[?./+,;:=%^*\$\\-_()!'\"&@#<>|`]).{12,}\$".toRegex())
}

/**
 * JvmName is needed because this function and the String? extension with the same name would
 * otherwise compile to the same JVM signature.
 */
@JvmName("validEmail")
fun isValidEmail(text: String?): Boolean = text.isValidEmail()

@JvmName("validPassword")
fun isValidPassword(text: String?): Boolean = text.isValidPassword()

@JvmName("validPhoneNumber")
fun isValidPhoneNumber(text: String?): Boolean = text.isValidPhoneNumber()

fun String?.isValidPhoneNumber(): Boolean {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        // The region is looked up from country code 33, so national numbers such as "0612345678"
        // parse as French. Any NumberParseException yields false instead of throwing.
        val numberProto = phoneUtil.parse(this, phoneUtil.getRegionCodeForCountryCode(33))
        when (numberProto.countryCode) {
            33 -> phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            else -> phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }
        phoneUtil.isValidNumber(numberProto)
    } catch (e: NumberParseException) {
        false
    }
}

/**
 * Styles the range from startIndex to endIndex with no updateMeasureState override, so measuring
 * keeps the plain bold style from StyleSpan.
 */
@Deprecated("Use getSpannableBold instead")
fun String.toSpannableBold(context: Context, startIndex: Int, endIndex: Int): Spannable {
    val spannable = SpannableString.valueOf(this)
    spannable.setSpan(
        object : StyleSpan(Typeface.BOLD) {
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            }
        },
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return spannable
}

/* Example:
   the text is "My name is %1\$s and I am %2\$s years old."
   it will generate a span with name and 23 in bold */
fun getSpannableBold(context: Context, @StringRes textResId: Int, @StringRes subTextResIds: List<Int>, isTextResIdItalic: Boolean = false, quantity: Int? = null, isPlurals: Boolean = false, repeatBoldForSameSubTextResId: Boolean = false): Spannable {
    // The plurals lookup is used only when isPlurals is set and quantity is non-null. Otherwise
    // quantity is passed as a format argument even when it is null.
    val text: String = if (quantity == null || !isPlurals) {
        context.getString(textResId, quantity)
    } else {
        context.resources.getQuantityString(textResId, quantity, quantity)
    }

    val spannable = SpannableStringBuilder(text)
    // The italic span covers the whole text, and SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at
    // the start, but not at the end, take the style.
    if (isTextResIdItalic) {
        spannable.setSpan(
            object : StyleSpan(Typeface.ITALIC) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = ResourcesCompat.getFont(context, R.font.nunito_italic)
                }
            },
            0,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    // Each subtext is resolved with the same quantity argument. Without repeat, only its first
    // match is bolded. With repeat, every literal occurrence is bolded, the Regex escape keeping
    // metacharacters literal; for example, "ab" in "ab-ab" gives starts 0 and 3.
    subTextResIds.forEach { subTextResId ->
        val subText = context.getString(subTextResId, quantity)
        val subTexts = if (repeatBoldForSameSubTextResId) {
            Regex(Regex.escape(subText)).findAll(text).map { it.range.first }.toList()
        } else {
            listOf(text.indexOf(subText))
        }

        subTexts.forEach { subTextIndex ->

            spannable.setSpan(
                object : StyleSpan(Typeface.BOLD) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
                    }
                },
                subTextIndex,
                subTextIndex + subText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    return spannable
}

/*
it will generate a spannable text whose sub-texts are underlined, clickable and optionally bold */
fun getSpannableClickable(context: Context, @StringRes textResId: Int, @StringRes subTextResId: List<Int>, callbacks: List<() -> Unit>, isSubTextBold: Boolean = true, quantity: Int? = null, isPlurals: Boolean = false): Spannable {
    // Callbacks are matched to subtexts by position, so callbacks needs an entry for every subtext
    // index. Only the first occurrence of each subtext becomes clickable.
    val text: String = if (quantity == null || !isPlurals) {
        context.getString(textResId, quantity)
    } else {
        context.resources.getQuantityString(textResId, quantity, quantity)
    }
    val spannable = SpannableStringBuilder(text)

    subTextResId.forEachIndexed { index, value ->
        val subText = context.getString(value, quantity)
        val subTextStartPosition = text.indexOf(subText)
        val subTextEndPosition = subTextStartPosition + subText.length
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Runs the callback at the same index as this subtext; taps reach this span
                    // only if the hosting TextView uses a movement method such as
                    // LinkMovementMethod.
                    callbacks[index].invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Change the typeface only if the argument isSubTextBold is true
                    if (isSubTextBold) {
                        ds.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
                    }
                    ds.isUnderlineText = true
                }
            },
            subTextStartPosition,
            subTextEndPosition,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    return spannable
}
