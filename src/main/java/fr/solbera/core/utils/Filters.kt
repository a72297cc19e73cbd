/*
 * Normalises text for matching by stripping accents, trimming and lower-casing; null or blank
 * input gives "".
 */
package fr.solbera.core.utils

import java.text.Normalizer

object Filters {

    fun clean(input: CharSequence?): String {
        if (input.isNullOrBlank()) return ""
        // NFD splits accented letters into base letter plus combining mark, e.g. "É" into "E" and
        // a mark.
        val nfdNormalizedString = Normalizer.normalize(input, Normalizer.Form.NFD)
        return diacritics.replace(nfdNormalizedString, "").trim().toDefaultLowerCase()
    }

    private val diacritics = "[\\p{InCombiningDiacriticalMarks}]".toRegex()

}
