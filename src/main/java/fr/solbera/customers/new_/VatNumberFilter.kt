package fr.solbera.customers.new_

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only the letters and digits a VAT number is made of, e.g. "FR 12 345" becomes "FR12345".
 */
class VatNumberFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() }
        return if (kept.length == end - start) null else kept
    }
}
