package fr.solbera.designsystem.theme.template.adviser

import S.B_2
import S.f

import androidx.compose.runtime.Composable

/**
 * Both parameters are ignored, so every loading state shows the default image.
 */
@Composable
internal fun LoadingLambda(scope: B_2, state: f.b_2.b_3) = DefaultWalletAdviserImage()
