/*
 * Adds a fixed vertical gap of the theme's spacing8 height between lazy list entries; as a
 * LazyItemScope extension, it can only be called inside a lazy item block.
 */
package fr.solbera.designsystem.theme.organism.bottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
internal fun LazyItemScope.SolberaBottomSheetActionsSpacer() =
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
