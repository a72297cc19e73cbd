/*
 * Builds the default spacing scale, where each property's Dp value equals the number in its name,
 * for example spacing14 = 14.dp.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.ui.unit.dp

/**
 * Creates a new instance on each call. Because it is a data class, two results compare equal by
 * value.
 */
internal fun buildSolberaDimens(): SolberaDimens =
    SolberaDimens(
        spacing0 = 0.dp,
        spacing1 = 1.dp,
        spacing2 = 2.dp,
        spacing4 = 4.dp,
        spacing6 = 6.dp,
        spacing8 = 8.dp,
        spacing12 = 12.dp,
        spacing14 = 14.dp,
        spacing16 = 16.dp,
        spacing20 = 20.dp,
        spacing24 = 24.dp,
        spacing28 = 28.dp,
        spacing32 = 32.dp,
        spacing40 = 40.dp,
        spacing48 = 48.dp,
        spacing56 = 56.dp,
        spacing60 = 60.dp,
        spacing72 = 72.dp,
    )
