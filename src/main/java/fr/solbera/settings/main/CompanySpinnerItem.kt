/*
 * Models each spinner row as either a company summary or a loading placeholder, so the adapter can
 * branch on the subclass.
 */
package fr.solbera.settings.main

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.model.CompanyShort

@StabilityInferred(parameters = 1)
sealed class CompanySpinnerItem {

    @StabilityInferred(parameters = 0)
    data class CompanyShortItem(val company: CompanyShort) : CompanySpinnerItem()

    @StabilityInferred(parameters = 1)
    data object CompanySkeletonItem : CompanySpinnerItem()
}
