package fr.solbera.designsystem.theme.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import fr.solbera.designsystem.theme.atoms.color.SolberaColorsPalette
import fr.solbera.designsystem.theme.atoms.color.semantic.SolberaColorScheme

/**
 * Each getter reads a composition local, so it must be called during composition. Without an
 * enclosing SolberaTheme it returns the local's default.
 */
object SolberaTheme {
    val colors: SolberaColorsPalette
        @Composable
        get() = LocalSolberaColors.current

    val colorsV2: SolberaColorScheme
        @Composable
        get() = LocalSolberaColorSchemeV2.current

    val dimens: SolberaDimens
        @Composable
        get() = LocalSolberaDimens.current

    val radius: SolberaRadius
        @Composable
        get() = LocalSolberaRadius.current

    val typography: SolberaTypography
        @Composable
        get() = LocalSolberaTypography.current

    // Utility flags
    val isInvoiceApp: Boolean
        /**
         * Any package name starting with "fr.solbera.invoice" counts, including suffixed variants of
         * that id.
         */
        @Composable
        get() = LocalContext.current.packageName.startsWith("fr.solbera.invoice")
}
