/*
 * Cleans and checks bank identifiers; isIbanValid delegates to iban4j and turns any throwable into
 * false.
 */
package fr.solbera.core.utils

import org.iban4j.IbanUtil

class IbanBicValidator {

    fun cleanIban(iban: String): String {
        return iban.replace("[^A-Za-z0-9]".toRegex(), "").toDefaultUpperCase()
    }

    fun isBicValid(bic: String): Boolean {
        // Only length 8 or 11 and four leading letters are checked; the remaining characters are
        // not.
        if (bic.length != 8 && bic.length != 11) return false
        val core = bic.substring(0, 4)
        return core.all { it.isLetter() }
    }

    fun isIbanValid(iban: String): Boolean {
        return try {
            IbanUtil.validate(iban)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
