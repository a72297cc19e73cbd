package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberSolberaColorScheme(
    isDarkSystemInUse: Boolean,
): SolberaColorScheme {
    // Built on first composition and reused on every recomposition, since remember takes no key.
    val scheme = remember {
        buildSolberaColorV2Scheme(
            isDarkSystemInUse = isDarkSystemInUse,
        )
    }
    return scheme
}

fun buildSolberaColorV2Scheme(
    isDarkSystemInUse: Boolean,
): SolberaColorScheme = with(SolberaColorScheme) {
    // with(SolberaColorScheme) makes the companion the receiver, so fromIsDark is its member.
    fromIsDark(isDarkSystemInUse = isDarkSystemInUse)
}
