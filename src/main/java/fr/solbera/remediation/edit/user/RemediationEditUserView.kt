/*
 * Bundles a user and its RemediationData with six bottom-sheet visibility flags, which all start
 * hidden, and whether the primary button is enabled.
 */
package fr.solbera.remediation.edit.user

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationData

data class RemediationEditUserView(
    val remediationUser: Remediation.RemediationUser,
    val remediationData: RemediationData,
    val showBottomSheetGender: MutableState<Boolean> = mutableStateOf(false),
    val showBottomSheetNationality: MutableState<Boolean> = mutableStateOf(false),
    val showBottomSheetBirthCountry: MutableState<Boolean> = mutableStateOf(false),
    val showBottomSheetCountry: MutableState<Boolean> = mutableStateOf(false),
    val showBottomSheetOccupation: MutableState<Boolean> = mutableStateOf(false),
    val showBottomSheetIncome: MutableState<Boolean> = mutableStateOf(false),
    val isPrimaryButtonEnabled: Boolean
)
