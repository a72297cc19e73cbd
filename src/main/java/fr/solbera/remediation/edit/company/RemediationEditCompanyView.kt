/*
 * Bundles the company being edited, its reference data and the primary-button flag with six
 * visibility flags for bottom-sheet pickers, each defaulting to a new false state.
 */
package fr.solbera.remediation.edit.company

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationData

/**
 * copy() reuses the same MutableState objects unless new ones are passed, so a copy and its source
 * toggle the same sheets.
 */
data class RemediationEditCompanyView(val remediationCompany: Remediation.RemediationCompany, val remediationData: RemediationData, val isPrimaryButtonEnabled: Boolean, val showBottomSheetApeCode: MutableState<Boolean> = mutableStateOf(false), val showBottomSheetLegalForm: MutableState<Boolean> = mutableStateOf(false), val showBottomSheetAnnualTurnover: MutableState<Boolean> = mutableStateOf(false), val showBottomSheetNetIncomeRange: MutableState<Boolean> = mutableStateOf(false), val showBottomSheetNetEmployeeRange: MutableState<Boolean> = mutableStateOf(false), val showBottomSheetCountry: MutableState<Boolean> = mutableStateOf(false))
