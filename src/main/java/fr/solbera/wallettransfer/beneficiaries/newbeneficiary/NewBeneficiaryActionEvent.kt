/*
 * Defines the one-off UI event the new-beneficiary screen shows, carrying an optional failure
 * cause.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

sealed class NewBeneficiaryActionEvent {
    data class Error(val error: Throwable? = null) : NewBeneficiaryActionEvent()
}
