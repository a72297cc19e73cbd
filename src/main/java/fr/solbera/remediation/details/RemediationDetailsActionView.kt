/*
 * Groups the details screen's click callbacks into one value.
 */
package fr.solbera.remediation.details

data class RemediationDetailsActionView(
    val onItemClick: (RemediationItemDetailsView) -> Unit,
    val onPrimaryButtonClicked: () -> Unit,
    val onSecondaryButtonClicked: () -> Unit,
)
