/*
 * UI states for the tax regime form: loading, idle form, or failure.
 */
package fr.solbera.home.taxregime

sealed class TaxRegimeViewState {
    data object Loading : TaxRegimeViewState()

    data object TaxRegime : TaxRegimeViewState()

    data class Error(val throwable: Throwable?) : TaxRegimeViewState()
}
