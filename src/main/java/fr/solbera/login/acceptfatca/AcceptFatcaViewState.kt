/*
 * Holds a loading flag, three nullable Boolean answers that default to null, and one mandatory
 * flag that defaults to true.
 */
package fr.solbera.login.acceptfatca

data class AcceptFatcaViewState(
    val showLoading: Boolean = false,
    val isPersonalTaxResidenceInFrance: Boolean? = null,
    val isUsPerson: Boolean? = null,
    val isOutsideEu: Boolean? = null,
    val isOutsideEuMandatory: Boolean = true
)
