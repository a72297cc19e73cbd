/*
 * Orders tips so that AddCardToGooglePay tips come before all other tips; among tips of the same
 * kind the comparison returns 0.
 */
package fr.solbera.home

import fr.solbera.data.home.models.HomeItem

class TipAddCardToGooglePayComparator : Comparator<HomeItem.Tip.TipItem> {
    override fun compare(a: HomeItem.Tip.TipItem, b: HomeItem.Tip.TipItem): Int {
        val aIsAddCardToGooglePay = a is HomeItem.Tip.TipItem.AddCardToGooglePay
        val bIsAddCardToGooglePay = b is HomeItem.Tip.TipItem.AddCardToGooglePay
        // The arguments are swapped because false sorts before true. If a is AddCardToGooglePay
        // and b is not, compareValues(false, true) is negative, so a comes first.
        return compareValues(bIsAddCardToGooglePay, aIsAddCardToGooglePay)
    }
}
