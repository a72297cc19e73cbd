/*
 * Holds one company item, its user items and both buttons' enabled flags.
 */
package fr.solbera.remediation.details

data class RemediationDetailsView(
    val companyItemDetailsView: CompanyItemDetailsView,
    val usersItemDetailsView: List<UserItemDetailsView>,
    val isPrimaryButtonEnabled: Boolean,
    val isSecondaryButtonEnabled: Boolean,
)
