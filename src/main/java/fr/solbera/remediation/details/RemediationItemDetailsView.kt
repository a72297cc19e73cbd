/*
 * Base for list rows: a string resource title, its remediation and a drawable icon.
 */
package fr.solbera.remediation.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.data.remediation.models.Remediation

abstract class RemediationItemDetailsView(
    @StringRes val title: Int,
    open val remediation: Remediation,
    @DrawableRes val iconId: Int,
)
