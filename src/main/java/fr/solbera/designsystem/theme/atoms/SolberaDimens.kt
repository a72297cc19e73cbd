/*
 * Holds the spacing scale as Dp values, one property per step. @Immutable tells Compose that
 * instances never change, so composables that receive the same instance can skip recomposition.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
public data class SolberaDimens(
  val spacing0: Dp,
  val spacing1: Dp,
  val spacing2: Dp,
  val spacing4: Dp,
  val spacing6: Dp,
  val spacing8: Dp,
  val spacing12: Dp,
  val spacing14: Dp,
  val spacing16: Dp,
  val spacing20: Dp,
  val spacing24: Dp,
  val spacing28: Dp,
  val spacing32: Dp,
  val spacing40: Dp,
  val spacing48: Dp,
  val spacing56: Dp,
  val spacing60: Dp,
  val spacing72: Dp
)
