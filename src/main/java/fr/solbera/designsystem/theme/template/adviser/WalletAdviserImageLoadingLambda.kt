/*
 * A composable that ignores its scope and error-state arguments and shows
 * DefaultWalletAdviserImage in their place.
 */
package fr.solbera.designsystem.theme.template.adviser

import coil.compose.SubcomposeAsyncImageScope
import coil.compose.AsyncImagePainter

import androidx.compose.runtime.Composable

@Composable
internal fun LoadingLambda(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error) = DefaultWalletAdviserImage()
