/*
 * Defines the three parcelable row kinds a company picker list can hold: an empty state, one
 * company, or a too-many-results marker.
 */
package fr.solbera.picker.papperscompany

import android.os.Parcelable
import fr.solbera.core.model.Company
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over these cases needs no else branch.
 */
sealed class PappersCompanyItemToPick : Parcelable {
    @Parcelize
    data object EmptyState : PappersCompanyItemToPick()

    @Parcelize
    data class Item(
        val company: Company,
    ) : PappersCompanyItemToPick()

    @Parcelize
    data object TooManyResult : PappersCompanyItemToPick()
}
