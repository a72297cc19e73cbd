/*
 * Declares the composition locals for the design-system tokens and the SolberaTheme composable
 * that builds one value per token set and provides them all to its content. Reads through the
 * SolberaTheme object resolve to these provided values, or to each local's default when no theme
 * encloses the caller.
 */
@file:JvmName("SolberaThemeKt")

package fr.solbera.designsystem.theme.atoms

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import fr.solbera.designsystem.theme.atoms.color.buildSolberaColorsPalette
import fr.solbera.designsystem.theme.atoms.color.semantic.SolberaColorScheme
import fr.solbera.designsystem.theme.atoms.color.semantic.rememberSolberaColorScheme

/**
 * Static locals make a new provided value recompose the whole subtree. Each default applies only
 * when no SolberaTheme is above the caller.
 */
val LocalSolberaColors = staticCompositionLocalOf {
    // Uses buildSolberaColorsPalette without arguments, whereas SolberaTheme passes the invoice
    // flag.
    buildSolberaColorsPalette()
}

val LocalSolberaColorSchemeV2 = staticCompositionLocalOf {
    // With no enclosing theme the V2 scheme falls back to the light variant.
    SolberaColorScheme.light()
}

val LocalSolberaTypography = staticCompositionLocalOf {
    buildSolberaTypography()
}

val LocalSolberaDimens = staticCompositionLocalOf {
    buildSolberaDimens()
}

val LocalSolberaRadius = staticCompositionLocalOf {
    buildSolberaRadius()
}

@Composable
fun SolberaTheme(
    @Suppress("UNUSED_PARAMETER") darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Reads the package-name check during composition; the palette below is keyed on it.
    val isInvoiceApp = SolberaTheme.isInvoiceApp

    // Keyed on isInvoiceApp, so the palette is rebuilt only when that flag changes; otherwise the
    // same instance is reused and the static local does not recompose its readers.
    val solberaColors = remember(isInvoiceApp) {
        buildSolberaColorsPalette(isInvoiceApplication = isInvoiceApp)
    }
    val solberaColorSchemeV2 = rememberSolberaColorScheme(isDarkSystemInUse = false)
    // Remembered without keys, so each is built once while this call stays in composition.
    val solberaTypography = remember { buildSolberaTypography() }
    val solberaDimens = remember { buildSolberaDimens() }
    val solberaRadius = remember { buildSolberaRadius() }

    // A nested SolberaTheme inside content provides its own values and shadows these for its
    // subtree.
    CompositionLocalProvider(
        LocalSolberaColors provides solberaColors,
        LocalSolberaColorSchemeV2 provides solberaColorSchemeV2,
        LocalSolberaTypography provides solberaTypography,
        LocalSolberaDimens provides solberaDimens,
        LocalSolberaRadius provides solberaRadius,
        content = content
    )
}
