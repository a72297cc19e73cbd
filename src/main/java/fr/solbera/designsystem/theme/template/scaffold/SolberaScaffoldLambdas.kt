/*
 * Defines six pairs of composable lambdas: in each pair, a Modifier-taking lambda draws a Surface
 * in the theme's transparent colour, and a no-argument lambda with an empty body serves as that
 * Surface's content. Callers get a slot that paints nothing visible, and the pairs differ only in
 * which properties they reference.
 */
package fr.solbera.designsystem.theme.template.scaffold

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.solbera.designsystem.theme.atoms.SolberaTheme

internal object SolberaScaffoldLambdas {
    /**
     * The content lambda is read only when this lambda runs, after the object has finished
     * initializing, so it may be declared below.
     */
    val lambda1714148096: @Composable (Modifier) -> Unit = {
        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda1518248252,
        )
    }

    val lambda1518248252: @Composable () -> Unit = {}

    val lambda364247071: @Composable (Modifier) -> Unit = {

        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda614733221,
        )
    }
    val lambda614733221: @Composable () -> Unit = {}

    val lambda1667057768: @Composable (Modifier) -> Unit = {
        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda1162919260,
        )
    }
    val lambda1162919260: @Composable () -> Unit = {}

    val lambda1547599747: @Composable (Modifier) -> Unit = {
        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda1700755129,
        )
    }

    val lambda1700755129: @Composable () -> Unit = {}

    val lambda1817166897: @Composable (Modifier) -> Unit = {
        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda1431187979,
        )
    }
    val lambda1431187979: @Composable () -> Unit = {}

    val lambda1535645178: @Composable (Modifier) -> Unit = {
        Surface(
            color = SolberaTheme.colors.other.transparent,
            content = lambda112412994,
        )
    }
    /**
     * Empty body, so the Surface in lambda1535645178 has no children.
     */
    val lambda112412994: @Composable () -> Unit = {}
}
