/*
 * Renders the header of a preferences list as a lazy-list item: spacing, the header row for the
 * type, then a label saying how many preferences are shown. The count comes from the size of the
 * toggled list held in the Ref. Reading that SnapshotStateList during composition makes this item
 * recompose when the list changes.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.solbera.data.home.models.HomePreference
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.home.R
import kotlin.jvm.internal.Ref

internal class HeaderItemContent(
    private val homePreferencesType: HomePreferencesType,
    private val homePreferencesToggled: Ref.ObjectRef<SnapshotStateList<HomePreference>>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))

        HomePreferencesHeaderRow(type = homePreferencesType)

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

        // With a limit, the label is filled with the current toggled count and the limit (3
        // toggled with limit 5 fills in 3 and 5). With a null limit, the plain label is used and
        // no count is read.
        val shownLabelText = homePreferencesType.homePreferencesToggledLimit?.let {
            stringResource(
                R.string.home_preferences_shown_with_limit,
                homePreferencesToggled.element.size,
                it,
            )
        } ?: stringResource(
            R.string.home_preferences_shown,
        )

        Text(
            text = shownLabelText,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.bold,
        )

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
    }
}
