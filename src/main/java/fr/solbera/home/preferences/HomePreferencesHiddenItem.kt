/*
 * Draws the header of the hidden preferences section: a bold grey label from a string resource,
 * with a tall spacer above it and a short one below.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.home.R

/**
 * As an extension of LazyItemScope, it can only be called inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.HomePreferencesHiddenItem() {
    Spacer(Modifier.height(SolberaTheme.dimens.spacing14))
    Text(
        text = stringResource(id = R.string.home_preferences_hidden),
        style = SolberaTheme.typography.body1.bold,
        color = SolberaTheme.colors.grey.greyN1,
    )
    Spacer(Modifier.height(SolberaTheme.dimens.spacing2))
}
