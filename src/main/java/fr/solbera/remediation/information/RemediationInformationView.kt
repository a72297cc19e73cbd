/*
 * Maps a RemediationInformationType to a fixed set of Android resource ids for one information
 * screen: an optional upper title, an icon, a title, a subtitle, optional content lines, a warning
 * and a button label. The companion factory is the single place that chooses which ids go with
 * each type.
 */
package fr.solbera.remediation.information

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import fr.solbera.data.remediation.models.RemediationInformationType
import fr.solbera.remediation.R

/**
 * Holds resource ids, not resolved text. upperTitleId and contentListId default to null, so a
 * screen built from this must handle their absence.
 */
data class RemediationInformationView(
    @StringRes val upperTitleId: Int? = null,
    @DrawableRes val iconId: Int,
    @StringRes val titleId: Int,
    @StringRes val subtitleId: Int,
    @StringRes val contentListId: List<Int>? = null,
    @StringRes val warningId: Int,
    @StringRes val buttonId: Int,
) {

    companion object {

        /**
         * The when is the whole expression body, so each branch's constructor call is the returned
         * value.
         */
        fun getRemediationInformationView(remediationInformationType: RemediationInformationType) = when (remediationInformationType) {
            // INTRO fills every field, with its three content lines in display order.
            RemediationInformationType.INTRO -> RemediationInformationView(
                upperTitleId = R.string.remediation_intro_upper_title,
                iconId = R.drawable.illu_solbera_vertical,
                titleId = R.string.remediation_intro_title,
                subtitleId = R.string.remediation_intro_subtitle,
                contentListId = listOf(
                    R.string.remediation_intro_content_1,
                    R.string.remediation_intro_content_2,
                    R.string.remediation_intro_content_3
                ),
                warningId = R.string.remediation_intro_warning,
                buttonId = R.string.remediation_intro_primary_button,
            )
            // OUTRO leaves upperTitleId and contentListId null, so it shows no upper title and no
            // content list.
            RemediationInformationType.OUTRO -> RemediationInformationView(
                iconId = R.drawable.illu_remediation_outro,
                titleId = R.string.remediation_outro_title,
                subtitleId = R.string.remediation_outro_subtitle,
                warningId = R.string.remediation_outro_warning,
                buttonId = R.string.remediation_outro_primary_button,
            )
        }
    }
}
