/*
 * Immutable snapshot the picker renders, with loading off unless set.
 */
package fr.solbera.customers.countryselector

import fr.solbera.data.customers.models.Country

data class CountrySelectorViewState(
    val countries: List<Country>,
    val showValidateButton: Boolean,
    val showLoading: Boolean = false
)
