/*
 * One-off snackbar events for the beneficiary detail screen: two success messages and one that
 * carries the failure.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

sealed class BeneficiaryActionEvent {
  data object ShowEmailSavedSuccessfullySnackbar : BeneficiaryActionEvent()
  data object ShowBeneficiaryDeletedSuccessfullySnackbar : BeneficiaryActionEvent()
  data class ShowErrorSnackbar(val throwable: Throwable) : BeneficiaryActionEvent()
}
