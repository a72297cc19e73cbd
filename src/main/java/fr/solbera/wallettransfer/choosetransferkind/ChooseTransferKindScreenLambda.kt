/*
 * A composable that emits a single Box with the plain Modifier and no children.
 */
package fr.solbera.wallettransfer.choosetransferkind

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ChooseTransferKindScreenLambda() {
    Box(
        modifier = Modifier
    )
}
