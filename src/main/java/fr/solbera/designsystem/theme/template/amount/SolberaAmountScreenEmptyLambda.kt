/*
 * A composable with no parameters and an empty body, so calling it emits nothing.
 */
package fr.solbera.designsystem.theme.template.amount

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyLambda() {
}
