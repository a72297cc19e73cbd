/*
 * Turns a company or person remediation record into the ordered list of form rows a screen
 * renders, one builder per kind of record. Each builder reads three inputs: a screen state with
 * the values being typed, a view with the stored record, reference lists and the button flag, and
 * an action object whose callbacks are wired into the rows. Rows are added in display order, so a
 * row's list position is its screen position. Nothing is kept between calls, and which rows exist
 * is decided at call time, so the caller must build the list again for a changed answer to add or
 * remove rows.
 */
package fr.solbera.remediation.edit.form

import fr.solbera.core.model.ApeCode
import fr.solbera.core.utils.Formats
import fr.solbera.data.remediation.models.RemediationTypeEnum
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem.SolberaBottomSheetDataItem
import fr.solbera.remediation.R
import fr.solbera.remediation.edit.company.RemediationEditCompanyScreenState
import fr.solbera.remediation.edit.company.RemediationEditCompanyView
import fr.solbera.remediation.edit.company.RemediationEditCompanyViewAction
import fr.solbera.remediation.edit.form.RemediationFormViewType.Header
import fr.solbera.remediation.edit.form.RemediationFormViewType.HyperText
import fr.solbera.remediation.edit.form.RemediationFormViewType.InputDate
import fr.solbera.remediation.edit.form.RemediationFormViewType.InputList
import fr.solbera.remediation.edit.form.RemediationFormViewType.InputText
import fr.solbera.remediation.edit.form.RemediationFormViewType.RadioRegion
import fr.solbera.remediation.edit.form.RemediationFormViewType.Text
import fr.solbera.remediation.edit.form.RemediationFormViewType.TitleRegion
import fr.solbera.remediation.edit.form.RemediationFormViewType.ValidButton
import fr.solbera.remediation.edit.user.RemediationEditUserScreenState
import fr.solbera.remediation.edit.user.RemediationEditUserView
import fr.solbera.remediation.edit.user.RemediationEditUserViewAction

/**
 * Has no fields, so both builders depend only on their arguments and any instance gives the same
 * result for the same inputs.
 */
class RemediationTypeViewManager {

    /**
     * Builds the company form. The rows come in this order: identity, activity, the optional
     * company details and address, then the US-person and EU-activity questions, and finally the
     * confirm button. Text rows take their value from the screen state, while pick-list rows take
     * theirs from the stored company matched against the view's reference lists. Each row carries
     * its callback from the action object, so user input goes back through those callbacks and not
     * through the returned list.
     */
    fun getFormCompanyRemediation(
        remediationEditCompanyScreenState: RemediationEditCompanyScreenState,
        remediationEditCompanyViewAction: RemediationEditCompanyViewAction,
        remediationEditCompanyView: RemediationEditCompanyView
    ): List<RemediationFormViewType> {
        // Assigned exactly once inside the type branch below, so the shared rows appended after
        // the branch always extend the list that branch created.
        val list: ArrayList<RemediationFormViewType>

        // The when is used as a statement on an enum, and the list is read after it. The compiler
        // therefore requires a branch for every enum value, and each branch must assign the list.
        // A new remediation type needs its own branch here before this compiles.
        when (remediationEditCompanyView.remediationCompany.type) {
            RemediationTypeEnum.LIGHT_REVIEW -> {
                // The header, the information title and the read-only registration number open the
                // list for every company, individual businesses included.
                list = arrayListOf(
                    Header(
                        drawableId = R.drawable.illu_remediation_company,
                        titleId = R.string.remediation_edit_company_subtitle
                    ),
                    TitleRegion(
                        titleId = R.string.remediation_edit_company_information_title
                    ),
                    Text(
                        titleId = R.string.remediation_edit_company_information_siren,
                        value = remediationEditCompanyView.remediationCompany.siret
                    ),
                )

                // The corporate name is tested apart from the later non-individual block because
                // it must sit above the activity row, which every company gets. For an individual
                // business the activity row therefore follows the registration number directly.
                if (!remediationEditCompanyView.remediationCompany.isIndividualBusiness) {
                    // The suffix is null because only the share capital row carries a unit.
                    list.add(
                        InputText(
                            titleId = R.string.remediation_edit_company_information_corporate_name,
                            suffix = null,
                            value = remediationEditCompanyScreenState.corporateName,
                            onValueChange = remediationEditCompanyViewAction.onCorporateNameChanged
                        )
                    )
                }

                // activity
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_company_information_NAF,
                        value = remediationEditCompanyView.remediationData.apeCodeList.firstOrNull {
                            // Shows the stored code with its label when the reference list has an
                            // entry with the same code. For example, code 6201Z with label
                            // Software displays as "6201Z - Software". With no matching entry, the
                            // raw stored code is shown alone, so an unknown code still appears and
                            // the field is never blank for it.
                            it.code == remediationEditCompanyView.remediationCompany.apeCode
                        }?.let { "${it.code} - ${it.label}" }
                            ?: remediationEditCompanyView.remediationCompany.apeCode,
                        actionItems = remediationEditCompanyView.remediationData.apeCodeList.fold(
                            initial = ArrayList<SolberaBottomSheetDataItem>()
                        ) { acc, item ->
                            acc.apply {
                                // Gives one sheet entry per reference code, in list order. Only
                                // entries whose code equals the stored code are marked selected,
                                // so none is marked when the code is unknown. Fold with apply adds
                                // to and returns the same ArrayList each step, so the result is
                                // simply the mapped list. The lambda captures this item, so
                                // picking it sends the whole entry. This is the only pick-list
                                // here with search enabled.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = "${item.code} - ${item.label}",
                                        selected = remediationEditCompanyView.remediationCompany.apeCode == item.code
                                    ) { remediationEditCompanyViewAction.onApeCodeChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = true,
                    )
                )

                // legal form, financial details and address are only asked for non individual businesses
                if (!remediationEditCompanyView.remediationCompany.isIndividualBusiness) {
                    // Legal forms are plain strings. The row shows the stored string as is, and
                    // entries are selected by string equality. When the user picks one, that
                    // string is passed to onLegalFormChanged.
                    list.add(
                        InputList(
                            titleId = R.string.remediation_edit_company_information_legal_form,
                            value = remediationEditCompanyView.remediationCompany.legalForm,
                            actionItems = remediationEditCompanyView.remediationData.legalFormList.fold(
                                initial = ArrayList()
                            ) { acc, item ->
                                acc.apply {
                                    add(
                                        SolberaBottomSheetDataItem(
                                            title = item,
                                            selected = remediationEditCompanyView.remediationCompany.legalForm == item
                                        ) { remediationEditCompanyViewAction.onLegalFormChanged(item) }
                                    )
                                }
                            },
                            isSearchModeEnabled = false,
                        )
                    )

                    // share capital
                    list.add(
                        InputText(
                            titleId = R.string.remediation_edit_company_information_share_capital,
                            suffix = "€",
                            value = remediationEditCompanyScreenState.shareCapital,
                            onValueChange = remediationEditCompanyViewAction.onShareCapitalChanged
                        )
                    )

                    // annual turnover
                    list.add(
                        InputList(
                            titleId = R.string.remediation_edit_company_information_turnover_annual,
                            value = remediationEditCompanyView.remediationCompany.annualTurnover,
                            actionItems = remediationEditCompanyView.remediationData.turnoverAnnual.fold(
                                initial = ArrayList()
                            ) { acc, item ->
                                acc.apply {
                                    // The row shows the stored turnover code unchanged, while each
                                    // entry is titled with item.toString(). Selection and the
                                    // callback both use item.code, so the stored value stays a
                                    // code and never becomes the displayed title.
                                    add(
                                        SolberaBottomSheetDataItem(
                                            title = item.toString(),
                                            selected = remediationEditCompanyView.remediationCompany.annualTurnover == item.code
                                        ) { remediationEditCompanyViewAction.onAnnualTurnoverChanged(item.code) }
                                    )
                                }
                            },
                            isSearchModeEnabled = false,
                        )
                    )

                    // net income range
                    list.add(
                        InputList(
                            titleId = R.string.remediation_edit_company_information_net_income,
                            value = remediationEditCompanyView.remediationCompany.netIncomeRange,
                            actionItems = remediationEditCompanyView.remediationData.netIncomeRange.fold(
                                initial = ArrayList()
                            ) { acc, item ->
                                acc.apply {
                                    // Uses the same pattern as turnover: each entry is compared
                                    // with the stored value and reported by item.code, and titled
                                    // with item.toString().
                                    add(
                                        SolberaBottomSheetDataItem(
                                            title = item.toString(),
                                            selected = remediationEditCompanyView.remediationCompany.netIncomeRange == item.code
                                        ) { remediationEditCompanyViewAction.onNetIncomeRangeChanged(item.code) }
                                    )
                                }
                            },
                            isSearchModeEnabled = false,
                        )
                    )

                    // employee range
                    list.add(
                        InputList(
                            titleId = R.string.remediation_edit_company_information_employee_range,
                            value = remediationEditCompanyView.remediationCompany.employeeRange,
                            actionItems = remediationEditCompanyView.remediationData.employeeRange.fold(
                                initial = ArrayList()
                            ) { acc, item ->
                                acc.apply {
                                    // Employee ranges also select and report by item.code. The
                                    // field itself shows the stored code, not an entry title.
                                    add(
                                        SolberaBottomSheetDataItem(
                                            title = item.toString(),
                                            selected = remediationEditCompanyView.remediationCompany.employeeRange == item.code
                                        ) { remediationEditCompanyViewAction.onEmployeeRangeChanged(item.code) }
                                    )
                                }
                            },
                            isSearchModeEnabled = false,
                        )
                    )

                    // Opens the company address group. Its three text rows read screen state, and
                    // its country row reads the stored company.
                    list.add(
                        TitleRegion(
                            titleId = R.string.remediation_edit_company_address_title
                        )
                    )

                    list.add(
                        InputText(
                            titleId = R.string.remediation_edit_company_address_name,
                            suffix = null,
                            value = remediationEditCompanyScreenState.address,
                            onValueChange = remediationEditCompanyViewAction.onAddressNameChanged
                        )
                    )

                    list.add(
                        InputText(
                            titleId = R.string.remediation_edit_company_address_postal_code,
                            suffix = null,
                            value = remediationEditCompanyScreenState.postalCode,
                            onValueChange = remediationEditCompanyViewAction.onPostalCodeChanged
                        )
                    )

                    list.add(
                        InputText(
                            titleId = R.string.remediation_edit_company_address_city,
                            suffix = null,
                            value = remediationEditCompanyScreenState.city,
                            onValueChange = remediationEditCompanyViewAction.onCityChanged
                        )
                    )

                    // The country is matched by code and its name is shown. Unlike the activity
                    // row, no match gives an empty field rather than the raw code.
                    list.add(
                        InputList(
                            titleId = R.string.remediation_edit_company_address_country,
                            value = remediationEditCompanyView.remediationData.countryList.find { it.code == remediationEditCompanyView.remediationCompany.country }?.name
                                ?: "",
                            actionItems = remediationEditCompanyView.remediationData.countryList.fold(
                                initial = ArrayList()
                            ) { acc, item ->
                                acc.apply {
                                    // Selection compares codes, so two entries sharing a code
                                    // would both show as selected. Picking an entry passes the
                                    // whole country entry to onCountryChanged.
                                    add(
                                        SolberaBottomSheetDataItem(
                                            title = item.name,
                                            selected = remediationEditCompanyView.remediationCompany.country == item.code
                                        ) { remediationEditCompanyViewAction.onCountryChanged(item) }
                                    )
                                }
                            },
                            isSearchModeEnabled = false,
                        )
                    )
                }
            }
        }
        // From here on, rows are added for every company, whatever the type branch or
        // individual-business status.
        list.add(
            TitleRegion(
                titleId = R.string.remediation_edit_company_us_person_title
            )
        )
        list.add(
            RadioRegion(
                titleId = R.string.remediation_edit_company_eu_activity_us_person,
                selectedOption = remediationEditCompanyScreenState.isUsPerson,
                onValueChange = remediationEditCompanyViewAction.onUsPersonChanged
            )
        )
        list.add(
            HyperText(
                titleId = R.string.remediation_edit_company_us_person_question,
                onClick = remediationEditCompanyViewAction.onUsPersonClicked
            )
        )
        list.add(
            TitleRegion(
                titleId = R.string.remediation_edit_company_eu_activity_title
            )
        )
        // The same haveActivityOutsideEU object goes to this radio row as its selected option and
        // is read through .value just below to decide which rows follow.
        list.add(
            RadioRegion(
                titleId = R.string.remediation_edit_company_eu_activity_outside,
                selectedOption = remediationEditCompanyScreenState.haveActivityOutsideEU,
                onValueChange = remediationEditCompanyViewAction.onActivityOutsideEU
            )
        )
        // sanction questions are only shown for an activity outside the EU
        if (remediationEditCompanyScreenState.haveActivityOutsideEU.value) {
            // The value is read only while building. After onActivityOutsideEU changes the answer,
            // the three sanction rows appear or disappear only once the caller rebuilds the list.
            // Hiding them does not clear their answers in the screen state, because this builder
            // only reads them.
            list.add(
                RadioRegion(
                    titleId = R.string.remediation_edit_company_eu_activity_economic_sanctions,
                    selectedOption = remediationEditCompanyScreenState.haveActivityEconomicSanctionEU,
                    onValueChange = remediationEditCompanyViewAction.onActivityEconomicSanctionEU
                )
            )
            // The sanction questions keep a fixed order: economic sanctions, country sanctions,
            // then involvement in sanctions.
            list.add(
                RadioRegion(
                    titleId = R.string.remediation_edit_company_eu_activity_country_sanctions,
                    selectedOption = remediationEditCompanyScreenState.haveActivityCountrySanctionEU,
                    onValueChange = remediationEditCompanyViewAction.onActivityCountrySanctionEU
                )
            )
            list.add(
                RadioRegion(
                    titleId = R.string.remediation_edit_company_eu_activity_involved_sanctions,
                    selectedOption = remediationEditCompanyScreenState.haveActivityInvolvedSanctionEU,
                    onValueChange = remediationEditCompanyViewAction.onActivityInvolvedSanctionEU
                )
            )
        }

        // The confirm button is always the last row. Whether it is enabled comes from the view's
        // flag and is not worked out from the rows built here.
        list.add(
            ValidButton(
                isEnabled = remediationEditCompanyView.isPrimaryButtonEnabled,
                onClick = remediationEditCompanyViewAction.onConfirmClicked
            )
        )
        // The result is typed as a read-only List, but it is the same ArrayList built above.
        return list
    }

    /**
     * Builds the person form in four groups: identity, birth details and nationality, postal
     * address, then occupation and monthly income, followed by the confirm button. There are no
     * conditional rows and nothing is added after the type branch except the button, so every
     * person gets the same rows in the same order. The birth date goes through the shared slash
     * date format, or is empty when absent. Its row gets a regex that only checks shape:
     * 05/03/1990 matches, 5/3/1990 does not, and 99/99/2024 does. The parameter order differs from
     * the company builder, with the view before the action.
     */
    fun getFormUserRemediation(
        remediationEditUserScreenState: RemediationEditUserScreenState,
        remediationEditUserView: RemediationEditUserView,
        remediationEditUserViewAction: RemediationEditUserViewAction
    ): List<RemediationFormViewType> {
        val list: ArrayList<RemediationFormViewType>

        // As in the company form, every enum value needs a branch that assigns the list, or the
        // later reads of the list do not compile.
        when (remediationEditUserView.remediationUser.type) {
            RemediationTypeEnum.LIGHT_REVIEW -> {
                // The header and the first section title use the company illustration and company
                // strings. Only the rows that follow are specific to a person.
                list = arrayListOf(
                    Header(
                        drawableId = R.drawable.illu_remediation_company,
                        titleId = R.string.remediation_edit_company_subtitle
                    ),
                    TitleRegion(
                        titleId = R.string.remediation_edit_company_information_title
                    )
                )

                // lastname
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_information_lastname,
                        suffix = null,
                        value = remediationEditUserScreenState.lastName,
                        onValueChange = remediationEditUserViewAction.onLastNameChanged
                    )
                )

                // firstname
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_information_firstname,
                        suffix = null,
                        value = remediationEditUserScreenState.firstName,
                        onValueChange = remediationEditUserViewAction.onFirstNameChanged
                    )
                )

                // civility
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_information_civility,
                        value = remediationEditUserView.remediationUser.civility,
                        actionItems = remediationEditUserView.remediationData.civilities.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // Civility is stored and compared as its display value. The row
                                // shows the stored string, and entries are titled by item.value
                                // and marked selected when equal to it. The click passes the whole
                                // item, not just the string.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.value,
                                        selected = remediationEditUserView.remediationUser.civility == item.value
                                    ) { remediationEditUserViewAction.onCivilityChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )

                // birth date
                list.add(
                    InputDate(
                        titleId = R.string.remediation_edit_user_information_birth_date,
                        value = remediationEditUserView.remediationUser.birthDate?.let { Formats.fullDateFormatWithSlashes.format(it) }
                            .orEmpty(),
                        regex = Regex("^\\d{2}/\\d{2}/\\d{4}$"),
                        onValueChange = remediationEditUserViewAction.onBirthDateChanged
                    )
                )

                // birth city
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_information_birth_city,
                        suffix = null,
                        value = remediationEditUserScreenState.birthCity,
                        onValueChange = remediationEditUserViewAction.onBirthCityChanged
                    )
                )

                // birth country
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_information_birth_country,
                        value = remediationEditUserView.remediationData.countryList.find { it.code == remediationEditUserView.remediationUser.birthCountry }?.name
                            ?: "",
                        actionItems = remediationEditUserView.remediationData.countryList.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // Birth country follows the address-country pattern: it is matched
                                // by code and shown by name, or empty when unmatched, and the
                                // whole entry goes to onBirthCountryChanged.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.name,
                                        selected = remediationEditUserView.remediationUser.birthCountry == item.code
                                    ) { remediationEditUserViewAction.onBirthCountryChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )

                // nationality
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_information_nationality,
                        value = remediationEditUserView.remediationData.countryList.find { it.code == remediationEditUserView.remediationUser.nationality }?.nationality
                            ?: "",
                        actionItems = remediationEditUserView.remediationData.countryList.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // For nationality, the field shows the matched entry's nationality
                                // text while the sheet entries are titled with country names. Both
                                // come from a lookup by code in the same country list, so the
                                // field text and the selected entry's title differ.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.name,
                                        selected = remediationEditUserView.remediationUser.nationality == item.code
                                    ) { remediationEditUserViewAction.onNationalityChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )

                // Opens the person address group. Its text rows read the screen state, and its
                // country row reads the stored user.
                list.add(
                    TitleRegion(
                        titleId = R.string.remediation_edit_user_address_title
                    )
                )

                // address
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_address_name,
                        suffix = null,
                        value = remediationEditUserScreenState.address,
                        onValueChange = remediationEditUserViewAction.onAddressChanged
                    )
                )

                // post code
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_address_postal_code,
                        suffix = null,
                        value = remediationEditUserScreenState.postalCode,
                        onValueChange = remediationEditUserViewAction.onPostalCodeChanged
                    )
                )

                // city
                list.add(
                    InputText(
                        titleId = R.string.remediation_edit_user_address_city,
                        suffix = null,
                        value = remediationEditUserScreenState.city,
                        onValueChange = remediationEditUserViewAction.onCityChanged
                    )
                )

                // country
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_address_country,
                        value = remediationEditUserView.remediationData.countryList.find { it.code == remediationEditUserView.remediationUser.country }?.name
                            ?: "",
                        actionItems = remediationEditUserView.remediationData.countryList.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // Birth country, nationality and address country each build their
                                // own ArrayList from the same country list. Each marks only the
                                // entry matching its own stored code, so picking in one row does
                                // not change the others.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.name,
                                        selected = remediationEditUserView.remediationUser.country == item.code
                                    ) { remediationEditUserViewAction.onCountryChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )

                // Opens the role group, which holds the occupation and monthly income pick-lists.
                list.add(
                    TitleRegion(
                        titleId = R.string.remediation_edit_user_role_title
                    )
                )

                // occupation
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_role_occupation,
                        value = remediationEditUserView.remediationData.occupationCategoryList.find { it.slug == remediationEditUserView.remediationUser.occupationCategory }?.label
                            ?: "",
                        actionItems = remediationEditUserView.remediationData.occupationCategoryList.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // Occupation categories are keyed by slug, not code. The row shows
                                // the label of the entry whose slug matches, or an empty string
                                // when none does. The click passes the whole category entry.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.label,
                                        selected = remediationEditUserView.remediationUser.occupationCategory == item.slug
                                    ) { remediationEditUserViewAction.onOccupationCategoryChanged(item) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )

                // monthly income
                list.add(
                    InputList(
                        titleId = R.string.remediation_edit_user_role_monthly_income_range,
                        value = remediationEditUserView.remediationUser.monthlyIncomeRange.orEmpty(),
                        actionItems = remediationEditUserView.remediationData.monthlyIncomeRange.fold(
                            initial = ArrayList()
                        ) { acc, item ->
                            acc.apply {
                                // A null stored monthly income is shown as an empty string.
                                // Entries are titled by toString, and selection and the callback
                                // both use item.code, so a null stored value matches no entry that
                                // has a code.
                                add(
                                    SolberaBottomSheetDataItem(
                                        title = item.toString(),
                                        selected = remediationEditUserView.remediationUser.monthlyIncomeRange == item.code
                                    ) { remediationEditUserViewAction.onMonthlyIncomeChanged(item.code) }
                                )
                            }
                        },
                        isSearchModeEnabled = false,
                    )
                )
            }
        }

        // The button is appended after the branch, so it is the last row for every type. Whether
        // it is enabled comes from the view's flag.
        list.add(
            ValidButton(
                isEnabled = remediationEditUserView.isPrimaryButtonEnabled,
                onClick = remediationEditUserViewAction.onConfirmClicked
            )
        )
        return list
    }
}
