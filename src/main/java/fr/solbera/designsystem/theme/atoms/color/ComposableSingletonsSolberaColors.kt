/*
 * Holds one prebuilt composable block per color palette preview, each created once when this
 * object is first accessed and then reused rather than rebuilt on every composition. Each block is
 * registered under a fixed integer key that stays with that entry. Most entries only call a named
 * preview function. Three entries (accounts, yellow, brown) lay out their own column with a header
 * above a color grid. Two entries (white, orange) hand over an existing lambda value instead of
 * writing a new block.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

// Each entry wraps its preview block in a composable lambda with a fixed key, untracked.
internal object ComposableSingletonsSolberaColors {
    /**
     * Property names follow their keys: a leading underscore after the dollar sign marks a
     * negative key (`_1566899865` pairs with -1566899865), and no underscore marks a positive one.
     * The cast exposes each entry as a plain composable function type so callers can invoke it
     * like any content lambda.
     */
    internal val `lambda$_1566899865`: @Composable () -> Unit = composableLambdaInstance(
        -1566899865, false, @Composable { errorColorsPreview() }
    ) as @Composable () -> Unit

    /**
     * This preview's body is written out here instead of pointing at a separate INSTANCE. Its
     * colors are read from SolberaTheme each time the block composes, not when this object is
     * initialized.
     */
    internal val `lambda$1550981712`: @Composable () -> Unit = composableLambdaInstance(
        1550981712, false, @Composable {
            // The column takes the full width with 8.dp padding, and the header is emitted before
            // the grid, so it sits above the swatches.
            Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                PreviewColorsHeader("Accounts Colors")
                // The colors are passed in list order (N1, N2, N3, N3Alpha50, N4, N5). Unlike the
                // yellow and brown grids, this call also passes a second argument after the list.
                PreviewColorsGrid(
                    listOf(
                        SolberaTheme.colors.accounts.accountsN1,
                        SolberaTheme.colors.accounts.accountsN2,
                        SolberaTheme.colors.accounts.accountsN3,
                        SolberaTheme.colors.accounts.accountsN3Alpha50,
                        SolberaTheme.colors.accounts.accountsN4,
                        SolberaTheme.colors.accounts.accountsN5,
                    ),
                    SolberaTheme.colors.black.blackAlpha38,
                )
            }
        }
    ) as @Composable () -> Unit

    /**
     * Entries like this one only call a named preview function, so any change to what the preview
     * shows belongs in that function, not here.
     */
    internal val `lambda$_263182245`: @Composable () -> Unit = composableLambdaInstance(
        -263182245, false, @Composable { InvoiceColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_806942153`: @Composable () -> Unit = composableLambdaInstance(
        -806942153, false, @Composable { GreyColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_464544548`: @Composable () -> Unit = composableLambdaInstance(
        -464544548, false, @Composable { BlueColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_958556649`: @Composable () -> Unit = composableLambdaInstance(
        -958556649, false, @Composable { ThirdPartyColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_1113161869`: @Composable () -> Unit = composableLambdaInstance(
        -1113161869, false, @Composable { appColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_1374012448`: @Composable () -> Unit = composableLambdaInstance(
        -1374012448, false, @Composable { checkboxColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_1927432256`: @Composable () -> Unit = composableLambdaInstance(
        -1927432256, false, @Composable { ActionColorsPreview() }
    ) as @Composable () -> Unit

    /**
     * whiteColorsLambda is passed as the block itself, with nothing wrapped around it. Its content
     * is whatever that value holds when this object initializes.
     */
    internal val `lambda$_1003082721`: @Composable () -> Unit = composableLambdaInstance(
        -1003082721, false, whiteColorsLambda
    ) as @Composable () -> Unit

    internal val `lambda$_1189581687`: @Composable () -> Unit = composableLambdaInstance(
        -1189581687, false, @Composable { blackColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$_2076914575`: @Composable () -> Unit = composableLambdaInstance(
        -2076914575, false, @Composable { SunnyColorsPreview() }
    ) as @Composable () -> Unit

    /**
     * As with the white entry, orangeColorsLambda is used directly as the block and is read during
     * this object's initialization.
     */
    internal val `lambda$_274522936`: @Composable () -> Unit = composableLambdaInstance(
        -274522936, false, orangeColorsLambda
    ) as @Composable () -> Unit

    internal val `lambda$255061186`: @Composable () -> Unit = composableLambdaInstance(
        255061186, false, @Composable {
            Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                PreviewColorsHeader("Yellow Colors")
                // Only yellowN1 and yellowN2 are passed, and there is no second argument after the
                // list.
                PreviewColorsGrid(
                    listOf(
                        SolberaTheme.colors.yellow.yellowN1,
                        SolberaTheme.colors.yellow.yellowN2,
                    )
                )
            }
        }
    ) as @Composable () -> Unit

    internal val `lambda$_1704573179`: @Composable () -> Unit = composableLambdaInstance(
        -1704573179, false, @Composable { GreenColorsPreview() }
    ) as @Composable () -> Unit

    internal val `lambda$1435181554`: @Composable () -> Unit = composableLambdaInstance(
        1435181554, false, @Composable {
            Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                PreviewColorsHeader("Brown Colors")
                // Only brownN1 and brownN5 are listed, so the grid shows exactly two swatches in
                // that order.
                PreviewColorsGrid(
                    listOf(
                        SolberaTheme.colors.brown.brownN1,
                        SolberaTheme.colors.brown.brownN5,
                    )
                )
            }
        }
    ) as @Composable () -> Unit

    /**
     * The red preview entry comes last and, like most entries, delegates entirely to its named
     * preview function.
     */
    internal val `lambda$_80786185`: @Composable () -> Unit = composableLambdaInstance(
        -80786185, false, @Composable { RedColorsPreview() }
    ) as @Composable () -> Unit
}
